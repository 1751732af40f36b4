/*
 * Stand-in for the FastBle library (com.clj.fastble), which no registry here serves: written from
 * this app's calls, over Android's Bluetooth LE API.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    /** Each value the device notifies. */
    public abstract void onCharacteristicChanged(byte[] data);
}
