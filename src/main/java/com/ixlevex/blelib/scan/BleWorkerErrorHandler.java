/*
 * Actions that try to resolve a failed check by turning Bluetooth or GPS on.
 */
package com.ixlevex.blelib.scan;

import android.app.Activity;

public interface BleWorkerErrorHandler {

    void enableBluetooth();

    void enableBluetooth(Activity activity, int requestCode);

    void enableGps(Activity activity);
}
