package com.ixlevex.sinks.entity;

/***
 * 类型：
 * 0.连接
 * 1.断开
 * 2.连接中
 */
public class BleStatus {
    /**已连接蓝牙*/
    public static final int CONNECTED = 0;
    /**未连接蓝牙*/
    public static final int DISCONNECTED = 1;
    /**连接中蓝牙*/
    public static final int CONNECTING = 2;
}
