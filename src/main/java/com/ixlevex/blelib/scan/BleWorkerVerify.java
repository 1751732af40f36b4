/*
 * Readiness checks that keep their failures: doVerify combines the individual checks and fills the
 * list that getBleWorkerErrors returns.
 */
package com.ixlevex.blelib.scan;

import java.util.List;

public interface BleWorkerVerify extends BleWorkerErrorHandler {

    List<BleWorkerError> getBleWorkerErrors();

    /** Make sure the app can work completely */
    boolean doVerify();

    boolean isSupportBLE();

    boolean isEnableBluetooth();

    boolean isEnableBluetoothScan();

    boolean isEnableGps();

    boolean isLocationPermission();
}
