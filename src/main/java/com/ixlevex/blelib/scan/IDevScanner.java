/*
 * Scanner that the caller starts and stops, reporting each found device with its scan record and
 * signal strength, or a list of errors, to the registered listeners.
 */
package com.ixlevex.blelib.scan;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public interface IDevScanner {

    void addFindDeviceListener(FindDeviceListener listener);

    void removeFindDeviceListener(FindDeviceListener listener);

    void start();

    void stop();

    interface FindDeviceListener {

        void onFindDevice(BluetoothDevice device, byte[] scanRecord, int rssi);

        void onFoundError(List<BleWorkerError> errors);
    }
}
