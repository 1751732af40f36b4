package com.ixlevex.sinks.entity;

/***
 * 类型：
 * 1.袜子
 * 2.衣服
 * 3.鞋垫
 */
public class BleKinds {
    /**设备类型：袜子*/
    public static final int SOCKS = 1;
    /**设备类型：衣服*/
    public static final int CLOTHES = 2;
    /**设备类型：鞋垫*/
    public static final int INSOLE = 3;
}
