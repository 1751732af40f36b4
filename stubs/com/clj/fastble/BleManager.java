/*
 * Stand-in for the FastBle library (com.clj.fastble), which no registry here serves: written from
 * this app's calls, over Android's Bluetooth LE API.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One scan at a time and any number of connections. Every callback is delivered on the main
 * thread.
 */
@SuppressWarnings("deprecation")
public class BleManager {
    private static final String TAG = "BleManager";
    /** The descriptor that switches a characteristic's notifications on. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static BleManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Connecting and connected devices. */
    private final List<Connection> mConnections = new ArrayList<>();
    private Application mContext;
    private BleScanRuleConfig mScanRule = new BleScanRuleConfig.Builder().build();
    private boolean mLog;
    private int mMaxConnectCount = 7;
    private long mConnectOverTime = 10000;
    private long mOperateTimeout = 5000;

    private BleScanState mScanState = BleScanState.STATE_IDLE;
    private BleScanCallback mScanCallback;
    private List<BleDevice> mScanResults;
    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, final byte[] scanRecord) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onScanResult(device, scanRecord);
                }
            });
        }
    };
    private final Runnable mScanTimeout = new Runnable() {
        @Override
        public void run() {
            cancelScan();
        }
    };

    public static synchronized BleManager getInstance() {
        if (sInstance == null) {
            sInstance = new BleManager();
        }
        return sInstance;
    }

    public void init(Application app) {
        mContext = app;
    }

    public BleManager enableLog(boolean enable) {
        mLog = enable;
        return this;
    }

    /** The app asks for no reconnection (count 0): a lost device is reported, never reconnected here. */
    public BleManager setReConnectCount(int count, long interval) {
        return this;
    }

    public BleManager setMaxConnectCount(int count) {
        mMaxConnectCount = count;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        mConnectOverTime = time;
        return this;
    }

    public BleManager setOperateTimeout(int time) {
        mOperateTimeout = time;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        mScanRule = config;
    }

    public BleScanState getScanSate() {
        return mScanState;
    }

    /** Scans for the rule's time; each device that passes the name rule reaches onScanning once. */
    public void scan(BleScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || mScanState == BleScanState.STATE_SCANNING) {
            callback.onScanStarted(false);
            return;
        }
        mScanCallback = callback;
        mScanResults = new ArrayList<>();
        boolean started = adapter.startLeScan(mLeScanCallback);
        log("scan started " + started);
        if (started) {
            mScanState = BleScanState.STATE_SCANNING;
            mHandler.postDelayed(mScanTimeout, mScanRule.getScanTimeOut());
        }
        callback.onScanStarted(started);
    }

    private void onScanResult(BluetoothDevice device, byte[] scanRecord) {
        String name = device.getName();
        if (mScanState != BleScanState.STATE_SCANNING || !mScanRule.matchesName(name)) {
            return;
        }
        BleDevice bleDevice = new BleDevice(device, name, scanRecord);
        mScanCallback.onLeScan(bleDevice);
        for (BleDevice seen : mScanResults) {
            if (seen.getMac().equals(bleDevice.getMac())) {
                return;
            }
        }
        mScanResults.add(bleDevice);
        mScanCallback.onScanning(bleDevice);
    }

    /** Stops the running scan, which then reports onScanFinished. */
    public void cancelScan() {
        if (mScanState != BleScanState.STATE_SCANNING) {
            return;
        }
        mHandler.removeCallbacks(mScanTimeout);
        BluetoothAdapter.getDefaultAdapter().stopLeScan(mLeScanCallback);
        mScanState = BleScanState.STATE_IDLE;
        mScanCallback.onScanFinished(mScanResults);
    }

    /** Connects, then discovers the services before onConnectSuccess. */
    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        // No check that Bluetooth is on, unlike FastBle, which reports onConnectFail at once when
        // the adapter is disabled.
        callback.onStartConnect();
        if (mConnections.size() >= mMaxConnectCount) {
            callback.onConnectFail(bleDevice, new BleException("more than " + mMaxConnectCount + " connections"));
            return;
        }
        log("connect " + bleDevice.getMac());
        Connection connection = new Connection(bleDevice, callback);
        mConnections.add(connection);
        connection.gatt = bleDevice.getDevice().connectGatt(mContext, mScanRule.isAutoConnect(), connection, BluetoothDevice.TRANSPORT_LE);
        mHandler.postDelayed(connection.timeout, mConnectOverTime);
    }

    /** The device's onDisConnected follows, marked as asked for. */
    public void disconnect(BleDevice bleDevice) {
        Connection connection = find(bleDevice, false);
        if (connection != null) {
            connection.active = true;
            connection.gatt.disconnect();
        }
    }

    public void disconnectAllDevice() {
        for (Connection connection : new ArrayList<>(mConnections)) {
            disconnect(connection.device);
        }
    }

    public void destroy() {
        disconnectAllDevice();
        cancelScan();
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (Connection connection : mConnections) {
            if (connection.connected) {
                devices.add(connection.device);
            }
        }
        return devices;
    }

    /**
     * Sends data as one write and reports it as packet 1 of 1; FastBle by default splits data into
     * 20-byte packets and reports each one with its index and the total.
     */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, final BleWriteCallback callback) {
        final Connection connection = find(bleDevice, true);
        BluetoothGattCharacteristic characteristic = characteristic(connection, uuidService, uuidWrite);
        if (characteristic == null) {
            callback.onWriteFailure(new BleException("no characteristic " + uuidWrite + " on a connected device"));
            return;
        }
        characteristic.setValue(data);
        connection.writeCallback = callback;
        if (!connection.gatt.writeCharacteristic(characteristic)) {
            connection.writeCallback = null;
            callback.onWriteFailure(new BleException("write refused"));
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connection.writeCallback == callback) {
                    connection.writeCallback = null;
                    callback.onWriteFailure(new BleException("write timed out"));
                }
            }
        }, mOperateTimeout);
    }

    /**
     * No operate timeout is set for reads here, unlike FastBle, which fails a read that gets no
     * answer within the operate timeout.
     */
    public void read(BleDevice bleDevice, String uuidService, String uuidRead, BleReadCallback callback) {
        Connection connection = find(bleDevice, true);
        BluetoothGattCharacteristic characteristic = characteristic(connection, uuidService, uuidRead);
        if (characteristic == null) {
            callback.onReadFailure(new BleException("no characteristic " + uuidRead + " on a connected device"));
            return;
        }
        connection.readCallback = callback;
        if (!connection.gatt.readCharacteristic(characteristic)) {
            connection.readCallback = null;
            callback.onReadFailure(new BleException("read refused"));
        }
    }

    /** Switches the characteristic's notifications on; each value then reaches onCharacteristicChanged. */
    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        Connection connection = find(bleDevice, true);
        BluetoothGattCharacteristic characteristic = characteristic(connection, uuidService, uuidNotify);
        if (characteristic == null || !connection.gatt.setCharacteristicNotification(characteristic, true)) {
            callback.onNotifyFailure(new BleException("notification of " + uuidNotify + " refused"));
            return;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            connection.gatt.writeDescriptor(descriptor);
        }
        connection.notifyUuid = characteristic.getUuid();
        connection.notifyCallback = callback;
        callback.onNotifySuccess();
    }

    private Connection find(BleDevice bleDevice, boolean connectedOnly) {
        for (Connection connection : mConnections) {
            if (connection.device == bleDevice && (connection.connected || !connectedOnly)) {
                return connection;
            }
        }
        return null;
    }

    private static BluetoothGattCharacteristic characteristic(Connection connection, String uuidService, String uuidCharacteristic) {
        if (connection == null) {
            return null;
        }
        BluetoothGattService service = connection.gatt.getService(UUID.fromString(uuidService));
        return service == null ? null : service.getCharacteristic(UUID.fromString(uuidCharacteristic));
    }

    private void log(String message) {
        if (mLog) {
            Log.d(TAG, message);
        }
    }

    /** One device's GATT link; the system's callbacks are handed to the main thread. */
    private class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        boolean connected;
        boolean active;
        BleWriteCallback writeCallback;
        BleReadCallback readCallback;
        BleNotifyCallback notifyCallback;
        UUID notifyUuid;
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                fail("connection timed out");
            }
        };

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        private void fail(String reason) {
            if (!mConnections.remove(this)) {
                return;
            }
            mHandler.removeCallbacks(timeout);
            gatt.disconnect();
            gatt.close();
            callback.onConnectFail(device, new BleException(reason));
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        if (!g.discoverServices()) {
                            fail("service discovery refused");
                        }
                    } else if (!connected) {
                        fail("connection failed, status " + status);
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED && mConnections.remove(Connection.this)) {
                        connected = false;
                        g.close();
                        log("disconnected " + device.getMac());
                        callback.onDisConnected(active, device, g, status);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        fail("service discovery failed, status " + status);
                    } else if (!connected && mConnections.contains(Connection.this)) {
                        connected = true;
                        mHandler.removeCallbacks(timeout);
                        log("connected " + device.getMac());
                        callback.onConnectSuccess(device, g, status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final int status) {
            final byte[] value = characteristic.getValue();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    BleWriteCallback written = writeCallback;
                    writeCallback = null;
                    if (written == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        written.onWriteSuccess(1, 1, value);
                    } else {
                        written.onWriteFailure(new BleException("write failed, status " + status));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            onCharacteristicRead(g, characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, final byte[] value, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    BleReadCallback read = readCallback;
                    readCallback = null;
                    if (read == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        read.onReadSuccess(value);
                    } else {
                        read.onReadFailure(new BleException("read failed, status " + status));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(g, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final byte[] value) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (notifyCallback != null && characteristic.getUuid().equals(notifyUuid)) {
                        notifyCallback.onCharacteristicChanged(value);
                    }
                }
            });
        }
    }
}
