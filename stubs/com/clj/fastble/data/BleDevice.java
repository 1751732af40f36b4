/*
 * Stand-in for the FastBle library (com.clj.fastble), which no registry here serves: written from
 * this app's calls, over Android's Bluetooth LE API.
 */
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/** A device seen in a scan, with the name and raw advertisement it had then. */
public class BleDevice {
    private final BluetoothDevice mDevice;
    private final String mName;
    private final byte[] mScanRecord;

    public BleDevice(BluetoothDevice device, String name, byte[] scanRecord) {
        mDevice = device;
        mName = name;
        mScanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getName() {
        return mName;
    }

    public String getMac() {
        return mDevice.getAddress();
    }

    public byte[] getScanRecord() {
        return mScanRecord;
    }
}
