/*
 * Predicate that decides from a device, its scan record and its signal strength whether to keep
 * it.
 */
package com.ixlevex.blelib.scan;

import android.bluetooth.BluetoothDevice;

public interface IDeviceFilter {

    boolean test(BluetoothDevice device, byte[] scanRecord, int rssi);
}
