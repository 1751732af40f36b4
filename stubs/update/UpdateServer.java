/*
 * Stand-in for the app's update server, which can't be had here. It answers GET /getVersion with
 * {"version_android": N}, the version it was started with. The app keeps its URL: a run points the
 * JVM at this server as its HTTP proxy (http.proxyHost, http.proxyPort), which OkHttp honours.
 */
package update;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {
    private final HttpServer mServer;

    public UpdateServer(int versionAndroid) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/getVersion", exchange -> {
            byte[] body = ("{\"version_android\": " + versionAndroid + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
    }

    /** Sends this JVM's plain HTTP through the server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
    }

    public void stop() {
        mServer.stop(0);
    }
}
