/*
 * Stand-in for the FastBle library (com.clj.fastble), which no registry here serves: written from
 * this app's calls, over Android's Bluetooth LE API.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/** Scan events, on the main thread: started, every matching result, each new device once, finished. */
public abstract class BleScanCallback {
    public abstract void onScanStarted(boolean success);

    public void onLeScan(BleDevice bleDevice) {
    }

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
