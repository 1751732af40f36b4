/*
 * Robolectric base class for the app's screen tests. Before each test, phone() makes Architecture
 * Components tasks run inline and sets up a phone with LE support, GPS enabled, an enabled adapter
 * and every permission in PERMISSIONS. After each test, resetSingletons closes the database and
 * nulls the static instances of the database, the BLE manager and EventBus. The helpers store
 * bound socks, advance the main looper and send touches.
 */
package com.ixlevex.sinks;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import com.clj.fastble.BleManager;
import com.ixlevex.sinks.application.MyApplication;
import com.ixlevex.sinks.entity.BleListItem;
import com.ixlevex.sinks.room.AppDatabase;
import com.ixlevex.sinks.room.BleDao;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** The host as a phone with Bluetooth on and every permission granted; singletons reset after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String[] PERMISSIONS = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    MyApplication app;
    BluetoothAdapter adapter;

    @Before
    public void phone() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Room's queries and LiveData run inline, as InstantTaskExecutorRule does
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                // Reporting the main thread lets LiveData's main-thread checks pass on the test
                // thread.
                return true;
            }
        });
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    @After
    public void resetSingletons() throws Exception {
        // The database is closed before the field is cleared, because getInstance after clearing
        // would build a fresh database instead of returning the open one.
        AppDatabase.getInstance(app).close();
        // Nulling these statics makes the next test build new instances against its own
        // Application instead of reusing ones bound to this test.
        clear(AppDatabase.class, "instance");
        clear(BleManager.class, "sInstance");
        clear(EventBus.class, "defaultInstance");
        ArchTaskExecutor.getInstance().setDelegate(null);
        // Proxy properties set during one test would otherwise route later tests' HTTP through
        // that proxy.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    static void idle(long millis) {
        // Runs every main-looper task due within the next millis of virtual time, moving the clock
        // forward that far.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    BleDao dao() {
        return AppDatabase.getInstance(app).bleDao();
    }

    /** A binding row as the scan list makes it, for kind 1. */
    BleListItem bound(String mac, String side, int status) {
        // For example, bound(mac, left label, 1) stores kind 1, the colour string, size "m", that
        // side, switch 1, battery 5 and status 1.
        BleListItem item = new BleListItem("XINKE-SOCK", mac, 1, app.getString(R.string.color_1102), app.getString(R.string.m), side, 1, 5, status);
        dao().insertBindBle(item);
        return item;
    }

    /** A finger on the view at fraction x of its width: down, then up (or move) there. */
    static void touch(View view, float x, int... actions) {
        for (int action : actions) {
            // Each action is a new event at x times the width and half the height with times of 0;
            // the 10 ms idle afterwards lets posted work run.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * view.getWidth(), view.getHeight() / 2f, 0));
        }
        idle(10);
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void tap(View view) {
        touch(view, 0.5f, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
    }
}
