/*
 * Room entity for one bound sock, stored as a row of table ble, with its appearance, side, switch,
 * battery and connection status.
 */
package com.ixlevex.sinks.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 绑定的蓝牙设备（表 ble）
 */
@Entity(tableName = "ble")
public class BleListItem {
    /**
     * The constructor leaves this at 0, which Room's autoGenerate treats as unset, so each insert
     * gets a new id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public String mac;
    /**设备类型，见 BleKinds*/
    public int kind;
    public String size;
    public String color;
    /**左右脚*/
    public String location;
    public int deviceSwitch;
    /**电量 0-9*/
    public int electric;
    /**连接状态，见 BleStatus*/
    public int bleStatus;

    /**
     * The argument order puts color before size, the reverse of the field order, so callers must
     * pass them that way. For example, the tests pass the colour string first, then the size
     * string "m".
     */
    public BleListItem(String name, String mac, int kind, String color, String size, String location,
                       int deviceSwitch, int electric, int bleStatus) {
        this.name = name;
        this.mac = mac;
        this.kind = kind;
        this.color = color;
        this.size = size;
        this.location = location;
        this.deviceSwitch = deviceSwitch;
        this.electric = electric;
        this.bleStatus = bleStatus;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getKind() {
        return kind;
    }

    public String getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }

    public String getLocation() {
        return location;
    }

    public int getDeviceSwitch() {
        return deviceSwitch;
    }

    public int getElectric() {
        return electric;
    }

    public int getBleStatus() {
        return bleStatus;
    }
}
