/*
 * Stand-in for the FastBle library (com.clj.fastble), which no registry here serves: written from
 * this app's calls, over Android's Bluetooth LE API.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
