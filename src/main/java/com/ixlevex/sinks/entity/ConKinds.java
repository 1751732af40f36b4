package com.ixlevex.sinks.entity;

/***
 * 类型：
 * 0.auto
 * 1.manual
 */
public class ConKinds {
    /**自动连接*/
    public static final int AUTOCON = 0;
    /**手动连接*/
    public static final int MANUALCON = 1;
}
