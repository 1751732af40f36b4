/*
 * Fake sock peripheral built from Robolectric's Bluetooth shadows. The constructor fills a 16-byte
 * advertising record and installs a connection interceptor. When the app connects, the interceptor
 * offers a service with a write and a notify characteristic and reports the connection, and frames
 * logs every write as hex. advertise, status and drop then push a scan result, a notification
 * frame or a disconnection into the app.
 */
package com.ixlevex.sinks;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A sock as PROTOCOL.md describes it, on Robolectric's Bluetooth classes. */
class Sock {
    static final UUID SERVICE = UUID.fromString("4a5b0001-9c2d-4e8f-a1b3-c5d7e9f10203");
    static final UUID WRITE = UUID.fromString("4a5b0002-9c2d-4e8f-a1b3-c5d7e9f10203");
    static final UUID NOTIFY = UUID.fromString("4a5b0003-9c2d-4e8f-a1b3-c5d7e9f10203");
    static final int LEFT = 1;
    static final int RIGHT = 2;

    final String mac;
    final BluetoothDevice device;
    /** kind 1, pattern 0x11, colour 2, size 2 (M), side, switch, battery */
    final byte[] record = new byte[16];
    /** Every frame the app wrote to this sock. */
    final List<String> frames = new ArrayList<>();
    final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
    BluetoothGatt gatt;
    /** Whether the sock answers a connection. */
    boolean answers = true;

    Sock(String mac, String name, int side, int on, int battery) {
        this.mac = mac;
        device = ShadowBluetoothDevice.newInstance(mac);
        shadowOf(device).setName(name);
        byte[] fields = {1, 0x11, 2, 2, (byte) side, (byte) on, (byte) battery};
        // The seven fields land at record indexes 9 to 15: kind at 9, pattern 10, colour 11, size
        // 12, side 13, switch 14 and battery 15, while bytes 0 to 8 stay zero.
        System.arraycopy(fields, 0, record, 9, fields.length);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, 0) {
            @Override
            public boolean setValue(byte[] value) {
                // The app's writes are captured through setValue on this characteristic.
                frames.add(hex(value));
                return super.setValue(value);
            }
        });
        service.addCharacteristic(notify);
        shadowOf(device).setGattConnectionInterceptor(g -> {
            gatt = g;
            shadowOf(g).addDiscoverableService(service);
            shadowOf(g).allowCharacteristicNotification(notify);
            // With answers false, the gatt is kept but no connection is reported, which leaves the
            // app's attempt pending.
            if (answers) {
                shadowOf(g).notifyConnection(mac);
            }
        });
    }

    Sock(String mac, int side) {
        // The name is the prefix plus the MAC's last two characters, so AA:BB:CC:DD:EE:01 ends in
        // -01; the switch is on and the battery is 7.
        this(mac, "XINKE-" + mac.substring(15), side, 1, 7);
    }

    void advertise() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(device, -60, record);
        AppTest.idle(1000);
    }

    /** A status frame: side, switch, temperature, countdown seconds (0xFFFF none), battery. */
    void status(int on, int temp, int seconds, int battery) {
        // Needs gatt, so the sock must be connected first. The side byte is copied from record
        // index 13, and seconds 600 gives bytes 02 58 while 0xFFFF gives FF FF.
        byte[] frame = {(byte) 0xbc, 1, 0x0b, 1, record[13], (byte) on, (byte) temp, (byte) (seconds >> 8), (byte) seconds,
                0, 0, 0, 0, (byte) battery, (byte) 0xbb};
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, frame);
        AppTest.idle(10);
    }

    void drop() {
        shadowOf(gatt).notifyDisconnection(mac);
        AppTest.idle(10);
    }

    static String hex(byte... bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            // %02X prints a byte's unsigned value, so (byte) 0xBC becomes BC, not a negative
            // number.
            text.append(String.format("%02X ", b));
        }
        return text.toString().trim();
    }
}
