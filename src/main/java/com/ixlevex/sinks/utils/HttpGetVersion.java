/*
 * Asks an update endpoint for the latest Android version code and stores it in the
 * application-wide latestVersionCode. It then tells the rest of the app through EventBus whether
 * the installed nowVersionCode matches it. The request is queued with OkHttp, so getAndroidVersion
 * returns at once and the result arrives later on an OkHttp worker thread. Callers must listen for
 * the IS_NEW_VERSION or IS_OLD_VERSION events instead of reading a return value.
 */
package com.ixlevex.sinks.utils;

import android.util.Log;

import com.ixlevex.sinks.application.MyApplication;
import com.ixlevex.sinks.eventbus.EventType;
import com.ixlevex.sinks.eventbus.MessageEvent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetVersion {

    public static void getAndroidVersion() {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url("http://update.example/getVersion")
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            // A network failure posts no event and leaves latestVersionCode as it was.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls onResponse for any HTTP status, so an error page also reaches the
                // JSON parse below; string() reads the whole body and closes it.
                final String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // A body that is not JSON or lacks this key posts nothing, as a failed request.
                    MyApplication.getInstance().latestVersionCode = jsonObject.getInt("version_android");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                Log.e("安卓最新版本号", String.valueOf(MyApplication.getInstance().latestVersionCode));
                // Any mismatch, whether the server value is higher or lower, posts IS_OLD_VERSION.
                if (MyApplication.getInstance().latestVersionCode == MyApplication.getInstance().nowVersionCode) {
                    // 是最新版本
                    EventBus.getDefault().post(new MessageEvent(EventType.IS_NEW_VERSION, null));
                } else {
                    // 不是最新版本，提示是否更新
                    EventBus.getDefault().post(new MessageEvent(EventType.IS_OLD_VERSION, null));
                }
            }
        });
    }
}
