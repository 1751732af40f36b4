package com.ixlevex.sinks.eventbus;

/**eventbus通知类型类
 * 主要用于通知蓝牙或业务的连接状态*/
public enum EventType {
    //开始蓝牙扫描
    BT_START_SCAN,
    //更新蓝牙扫描
    BT_UPDATE_SCAN,
    //完成蓝牙扫描
    BT_END_SCAN,
    //蓝牙已连接
    BT_CONNECTED,
    //蓝牙：左脚连接
    BT_CONNECTED_SOCK_LEFT,
    //蓝牙：右脚连接
    BT_CONNECTED_SOCK_RIGHT,
    //蓝牙连接中
    BT_CONNECTING,
    //蓝牙断开连接
    BT_DISCONNECTED,
    //自动连接后，过滤结果没有的特殊处理
    BT_AUTO_CONNECTED,
    //左脚断开连接
    BT_DISCONNECTED_SOCK_LEFT,
    //右脚断开连接
    BT_DISCONNECTED_SOCK_RIGHT,
    //通知信息
    BT_NOTIFY_MESSAGE,
    //旧版
    IS_OLD_VERSION,
    //新版
    IS_NEW_VERSION
}
