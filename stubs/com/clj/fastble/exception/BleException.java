/*
 * Stand-in for the FastBle library (com.clj.fastble), which no registry here serves: written from
 * this app's calls, over Android's Bluetooth LE API.
 */
package com.clj.fastble.exception;

/** Why a connection or an operation failed. */
public class BleException extends Exception {
    public BleException(String description) {
        super(description);
    }
}
