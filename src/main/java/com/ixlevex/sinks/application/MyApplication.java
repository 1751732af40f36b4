/*
 * Runs the app's Bluetooth LE work from the process-wide Application object: it configures the
 * FastBle manager, scans for devices whose names match connectName, and keeps the results in two
 * MAC-keyed maps for screens to read. A broadcast receiver restarts scanning when the adapter
 * turns on. Each disconnect also triggers a rescan, and bound devices found in the Room bind table
 * are connected automatically. Successful connections write the scan-record details to the
 * database, send an initial command frame and subscribe to notifications, whose payloads are saved
 * through SPUtil and Room. Every state change is posted on the default EventBus with a null
 * payload, except notifications, which carry the raw bytes. A handler also polls HttpGetVersion
 * every five seconds after a one-second start.
 */
package com.ixlevex.sinks.application;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.ixlevex.sinks.R;
import com.ixlevex.sinks.entity.BleKinds;
import com.ixlevex.sinks.entity.BleListItem;
import com.ixlevex.sinks.entity.BleStatus;
import com.ixlevex.sinks.entity.ConKinds;
import com.ixlevex.sinks.eventbus.EventType;
import com.ixlevex.sinks.eventbus.MessageEvent;
import com.ixlevex.sinks.room.AppDatabase;
import com.ixlevex.sinks.utils.ByteUtil;
import com.ixlevex.sinks.utils.HttpGetVersion;
import com.ixlevex.sinks.utils.SPUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The static instance is only set in onCreate, so getInstance returns null before the framework
 * has created the Application.
 */
public class MyApplication extends Application {
    private static MyApplication myApplication;
    /**
     * The field takes the library singleton when the object is built, but the manager is not
     * usable until init(this) runs in onCreate.
     */
    public BleManager bleManager = BleManager.getInstance();
    //硬件控制uuid
    private final static String ServiceUuid = "4a5b0001-9c2d-4e8f-a1b3-c5d7e9f10203";
    /**
     * writeToDevice, write and read all target CharacterWriteUuid, while setNotify subscribes to
     * CharacterNotifyUuid; every one of these calls addresses ServiceUuid.
     */
    private final static String CharacterWriteUuid = "4a5b0002-9c2d-4e8f-a1b3-c5d7e9f10203";
    private final static String CharacterNotifyUuid = "4a5b0003-9c2d-4e8f-a1b3-c5d7e9f10203";

    //true:自动连接已绑定的蓝牙
    public boolean isScanning=false;
    /**
     * When true, onScanning connects any scanned device whose MAC has a bound record in the
     * database; isScanning above goes true in onScanStarted and false in onScanFinished.
     */
    public boolean isAutoConnect=true;
    /**
     * Scan list keyed by a BleListItem built from the scan record, with LinkedHashMap keeping
     * insertion order; it is cleared at each scan start and re-seeded with already connected
     * devices before new results arrive.
     */
    public Map<BleListItem,BleDevice> bleDeviceHashMap=new LinkedHashMap<>();
    /**
     * Same entries as the scan list but without the re-seeded connected devices; onConnectSuccess
     * removes entries by MAC, so it holds devices seen but not yet connected.
     */
    public Map<BleListItem,BleDevice> bleDeviceHashMapNoCon=new LinkedHashMap<>();

    /**
     * Only isBleReConnect reads this list, matching entries by MAC.
     */
    public List<BleDevice> disReConnectBles=new ArrayList<>();

    public int temp=30;

    /**
     * Filled from PackageInfo in onCreate; it stays 0 if the package lookup fails.
     */
    public int nowVersionCode=0;
    public int latestVersionCode=0;

    /**
     * Serves as both the scan-rule name filter and the substring test in onScanning; setScanRule
     * reads it once in onCreate, so a later change affects only the onScanning test.
     */
    public String connectName ="XINKE";

    /**
     * Built during field initialisation, so the handler is bound to the thread that constructs the
     * Application.
     */
    Handler versionHandler=new Handler();
    /**
     * The runnable re-posts itself after each run, so the version request repeats every 5000 ms
     * for as long as the process lives; nothing in this class removes it.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            //获取版本
           HttpGetVersion.getAndroidVersion();
            versionHandler.postDelayed(this,5000);
        }
    };

    public static MyApplication getInstance(){
        return myApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate so that the receiver, callbacks and other classes can
        // reach this object through getInstance.
        myApplication = this;

        bleManager.init(this);
        // A reconnect count of 0 leaves reconnection to onDisConnected, which rescans and
        // auto-connects bound devices; the settings allow at most 7 connections, a 10 s connect
        // timeout and a 5 s timeout per operation.
        bleManager
                .enableLog(true)
                .setReConnectCount(0, 5000)
                .setMaxConnectCount(7)
                .setConnectOverTime(10000)
                .setOperateTimeout(5000);

        // Must run after init, because the rule is handed to the manager that init prepared.
        setScanRule();

        // Subscribes to adapter state changes only, as makeFilter adds that single action.
        registerReceiver(mReceiver, makeFilter());

        // If the package lookup throws, the stack trace is printed and startup continues.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getApplicationContext().getPackageName(), 0);
            nowVersionCode=info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The first version request fires one second after startup, and runnable repeats it from
        // then on.
        versionHandler.postDelayed(runnable,1000);

    }

    //蓝牙状态监听
    private BroadcastReceiver mReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only ACTION_STATE_CHANGED can arrive through this filter, so this outer switch has
            // one case.
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra defaults to 0, which matches none of the four cases, so
                    // nothing happens.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState){
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.e("TAG","TURNING_ON");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            // Turning the adapter on starts a fresh scan, which lets bound devices
                            // reconnect without any user action.
                            if (MyApplication.getInstance().bleManager != null) {
                                startScan();
                            }
                            Log.e("TAG","STATE_ON");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.e("TAG","STATE_TURNING_OFF");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            Log.e("TAG","STATE_OFF");
                            // A long toast asks the user to turn Bluetooth back on; no scan is
                            // attempted while the adapter is off.
                            Toast.makeText(context,getString(R.string.tip_open_ble), Toast.LENGTH_LONG).show();
                            break;
                    }
                    break;
            }
        }
    };

    private IntentFilter makeFilter(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    private void setScanRule() {
        // With FastBle the first setDeviceName argument turns on fuzzy name matching, and
        // onScanning applies the same contains test again.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, connectName)   // 只扫描指定广播名的设备，可选
                .setAutoConnect(false)      // 连接时的autoConnect参数，可选，默认false
                .setScanTimeOut(10000)              // 扫描超时时间，可选，默认10秒
                .build();
        bleManager.initScanRule(scanRuleConfig);
    }

    /**
     * On Android 12 (API 31) and later, scanning needs all three runtime Bluetooth permissions; if
     * any is missing, a toast is shown and no scan starts. Older versions skip this check here.
     */
    public void startScan(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (checkSelfPermission( Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission( Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission( Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(MyApplication.this, getString(R.string.dialog_scan_message), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // A scan already in progress is cancelled before a new one starts, but only when the flag
        // and the manager's own state both say scanning.
        if (isScanning&&bleManager.getScanSate()== BleScanState.STATE_SCANNING){
            bleManager.cancelScan();
        }

        bleManager.scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                Log.d("","");
                // Both maps are cleared here, and connected devices are then put back into
                // bleDeviceHashMap only, built from bytes 9 to 15 of their stored scan records and
                // marked DISCONNECTED.
                isScanning=true;
                bleDeviceHashMap.clear();
                bleDeviceHashMapNoCon.clear();

                List<BleDevice> list=bleManager.getAllConnectedDevice();
                for (BleDevice bleDevice:
                list) {
                    Log.d("",""+bleDevice.getName()+""+bleDevice.getMac());
                    BleListItem bleListItem=new BleListItem(bleDevice.getName(),bleDevice.getMac(),bleDevice.getScanRecord()[9]
                            ,ByteUtil.byteToColor(MyApplication.this,bleDevice.getScanRecord()[10],bleDevice.getScanRecord()[11]),
                            ByteUtil.byteToSize(MyApplication.this,bleDevice.getScanRecord()[12]),ByteUtil.byteToLocation(MyApplication.this,bleDevice.getScanRecord()[13])
                            ,ByteUtil.byteToSwitch(bleDevice.getScanRecord()[14]),ByteUtil.byteToEle(bleDevice.getScanRecord()[15]),BleStatus.DISCONNECTED);

                    bleDeviceHashMap.put(bleListItem,bleDevice);
                }

                // Listeners get BT_START_SCAN only after the maps have been rebuilt, so a screen
                // that reads them on this event sees the seeded entries.
                EventBus.getDefault().post(new MessageEvent(EventType.BT_START_SCAN,null));
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {

                // Raw results pass straight to the base class; all filtering happens in
                // onScanning.
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                Log.d("",""+bleDevice.getName()+""+bleDevice.getMac());
                // A result is accepted only if its name contains connectName, the same BleDevice
                // is not already a value in the scan list, and its scan record has more than 15
                // bytes, so indexes 9 through 15 exist; for example, a 16-byte record passes with
                // index 15 as its last byte.
                if (bleDevice.getName()!=null&&bleDevice.getName().contains(connectName)&&!bleDeviceHashMap.containsValue(bleDevice)
                        &&bleDevice.getScanRecord()!=null&&bleDevice.getScanRecord().length>15){
                    Log.d("\u626b\u63cf\u72b6\u6001\u76d1\u542c(\u8fc7\u6ee4\u540e)",""+bleDevice.getName()+""+bleDevice.getMac()
                            +""+ ByteUtil.byteToString(bleDevice.getScanRecord()));
                    BleListItem bleListItem=new BleListItem(bleDevice.getName(),bleDevice.getMac(),bleDevice.getScanRecord()[9]
                            ,ByteUtil.byteToColor(MyApplication.this,bleDevice.getScanRecord()[10],bleDevice.getScanRecord()[11]),
                            ByteUtil.byteToSize(MyApplication.this,bleDevice.getScanRecord()[12]),ByteUtil.byteToLocation(MyApplication.this,bleDevice.getScanRecord()[13])
                    ,ByteUtil.byteToSwitch(bleDevice.getScanRecord()[14]),ByteUtil.byteToEle(bleDevice.getScanRecord()[15]),BleStatus.DISCONNECTED);

                    // Each result creates a new key, so entries with the same MAC are removed
                    // first; this leaves one scan-list entry per MAC however BleListItem defines
                    // equality.
                    removeByIterator(bleListItem);
                    bleDeviceHashMap.put(bleListItem,bleDevice);
                    bleDeviceHashMapNoCon.put(bleListItem,bleDevice);

                    //自动连接已绑定的袜子
                    if (isAutoConnect) {
                        // The database is queried on the scan callback's thread, and a connection
                        // starts only when a bind record exists for this MAC.
                        if (AppDatabase.getInstance(getApplicationContext()).bleDao().selectBindBleMac(bleDevice.getMac())!=null) {
                            connect(bleDevice,ConKinds.AUTOCON);
                        }
                    }


                }
                // BT_UPDATE_SCAN is posted for every result, including ones the filter above
                // rejected.
                EventBus.getDefault().post(new MessageEvent(EventType.BT_UPDATE_SCAN,null));
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                Log.d("","");
                // Called when the scan ends; with the rule set in setScanRule, that is 10 seconds
                // after it starts.
                isScanning=false;
                EventBus.getDefault().post(new MessageEvent(EventType.BT_END_SCAN,null));
            }
        });
    }

    /**
     * Any conKind other than ConKinds.AUTOCON takes the manual branch in onConnectSuccess.
     */
    public void connect(final BleDevice bleDevice, int conKind){//conKind=0时为自动连接，为1时为手动连接
        bleManager.connect(bleDevice, new BleGattCallback() {
                    @Override
                    public void onStartConnect() {
                        //开始连接:
                        Log.d("","" + bleDevice.getName() + "");
                        //这里改连接状态为连接中
                        AppDatabase.getInstance(getApplicationContext()).bleDao().updateBindBleStatus(bleDevice.getMac(),BleStatus.CONNECTING);
                        // The database status is set to CONNECTING before this event, so listeners
                        // that re-query see the new state.
                        EventBus.getDefault().post(new MessageEvent(EventType.BT_CONNECTING,null));
                    }

                    @Override
                    public void onConnectFail(BleDevice bleDevice, BleException exception) {
                        //连接失败:
                        Log.d("","" + bleDevice.getName() + "");
                        //这里改连接状态为断开连接
                        AppDatabase.getInstance(getApplicationContext()).bleDao().updateBindBleStatus(bleDevice.getMac(),BleStatus.DISCONNECTED);
                        // A failed attempt is stored and announced as DISCONNECTED; no retry
                        // happens here.
                        EventBus.getDefault().post(new MessageEvent(EventType.BT_DISCONNECTED,null));
                    }

                    @Override
                    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                        //连接成功:

                        Log.d("","" + bleDevice.getName() + "");

                        //改更新后的列表map
                        for(Iterator<Map.Entry<BleListItem,BleDevice>> iterator = bleDeviceHashMapNoCon.entrySet().iterator(); iterator.hasNext();){
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException, and every key with this MAC is
                            // dropped, not just the first.
                            BleListItem mapKey = iterator.next().getKey();
                            if (mapKey.getMac().equals(bleDevice.getMac())){
                                iterator.remove();
                            }
                        }

                        //改扫描数据
                        AppDatabase.getInstance(getApplicationContext()).bleDao().updateBindBleMes(bleDevice.getMac(),bleDevice.getScanRecord()[9]
                                ,ByteUtil.byteToSize(MyApplication.this,bleDevice.getScanRecord()[12]),ByteUtil.byteToColor(MyApplication.this,bleDevice.getScanRecord()[10],bleDevice.getScanRecord()[11])
                                ,ByteUtil.byteToLocation(MyApplication.this,bleDevice.getScanRecord()[13]),ByteUtil.byteToEle(bleDevice.getScanRecord()[15]));

                        //这里改连接状态为连接
                        AppDatabase.getInstance(getApplicationContext()).bleDao().updateBindBleStatus(bleDevice.getMac(),BleStatus.CONNECTED);

                        // Both branches run after the scan-record details and the CONNECTED status
                        // have been written to the database.
                        if(conKind==ConKinds.AUTOCON) {//自动连接
                            Log.d("","");

                            // If the switch byte is anything other than 1, a side-specific frame
                            // is written 500 ms later; write sends it to every connected device,
                            // not only this one. Otherwise sendGetMes queries this device alone.
                            if (ByteUtil.byteToSwitch(bleDevice.getScanRecord()[14]) != 1)
                            {
                                Handler handler=new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The delayed frame is sent only when byte 9 of the scan
                                        // record equals BleKinds.SOCKS.
                                        if(bleDevice.getScanRecord()[9]==BleKinds.SOCKS) {

                                            // The side test compares against the localised
                                            // R.string.left text, so it relies on byteToLocation
                                            // returning that same resource string.
                                            if(ByteUtil.byteToLocation(MyApplication.this,bleDevice.getScanRecord()[13]).equals(getString(R.string.left))) {
                                                MyApplication.getInstance().write(new byte[]{(byte) 0xbc, (byte) 0x02, (byte) 0x06, (byte) 0x01, 0x01, 0x01, (byte) 0xbb});//左
                                            }else {
                                                MyApplication.getInstance().write(new byte[]{(byte) 0xbc, (byte) 0x02, (byte) 0x06, (byte) 0x01, 0x02, 0x01, (byte) 0xbb});//右
                                            }
                                        }
                                    }
                                }, 500);
                            } else {
                                sendGetMes(bleDevice);
                            }

                            // After BT_AUTO_CONNECTED, control still goes on to setNotify and the
                            // general BT_CONNECTED event below.
                            EventBus.getDefault().post(new MessageEvent(EventType.BT_AUTO_CONNECTED,null));
                        }else {//手动连接
                            Log.d("","");

                            // A manual connection sends a single fixed frame straight away, and
                            // only to this device.
                            MyApplication.getInstance().writeToDevice(bleDevice,new byte[]{(byte) 0xbc, (byte) 0xc1, (byte) 0x04, (byte) 0xc1, (byte) 0xbb});
                        }


                        // The notify request is issued after the immediate manual write, but
                        // before the delayed frames of the auto branch.
                        setNotify(bleDevice);

                        EventBus.getDefault().post(new MessageEvent(EventType.BT_CONNECTED,null));
                        //左右脚信号
                        if (ByteUtil.byteToLocation(MyApplication.this,bleDevice.getScanRecord()[13]).equals(getString(R.string.left))){
                            // Each connection also raises a side event: left when byteToLocation
                            // gives the left string, right for any other value.
                            EventBus.getDefault().post(new MessageEvent(EventType.BT_CONNECTED_SOCK_LEFT,null));
                        }else {
                            EventBus.getDefault().post(new MessageEvent(EventType.BT_CONNECTED_SOCK_RIGHT,null));
                        }

                    }

                    @Override
                    public void onDisConnected(boolean isActiveDisConnected, final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                        //连接中断:
                        Log.d("",""+bleDevice.getName()+"");
                        // The database is marked DISCONNECTED first; then a side-specific event
                        // and the general event are posted in that order.
                        AppDatabase.getInstance(getApplicationContext()).bleDao().updateBindBleStatus(bleDevice.getMac(),BleStatus.DISCONNECTED);

                        if (ByteUtil.byteToLocation(MyApplication.this,bleDevice.getScanRecord()[13]).equals(getString(R.string.left))){
                            EventBus.getDefault().post(new MessageEvent(EventType.BT_DISCONNECTED_SOCK_LEFT,null));
                        }else {
                            EventBus.getDefault().post(new MessageEvent(EventType.BT_DISCONNECTED_SOCK_RIGHT,null));
                        }

                        EventBus.getDefault().post(new MessageEvent(EventType.BT_DISCONNECTED,null));

                        // Every disconnect restarts scanning, including ones this app started
                        // itself, since isActiveDisConnected is not checked; the rescan is how
                        // bound devices get reconnected.
                        startScan();
                    }
                });
    }

    /**
     * Removes every scan-list entry whose key has the same MAC as deleteKey, whatever its other
     * fields are; bleDeviceHashMapNoCon is not touched.
     */
    public void removeByIterator(BleListItem deleteKey){
        for (Iterator<Map.Entry<BleListItem, BleDevice>> it = bleDeviceHashMap.entrySet().iterator(); it.hasNext();) {
            Map.Entry<BleListItem, BleDevice> item = it.next();
            BleListItem key=item.getKey();
            if (key.getMac().equals(deleteKey.getMac()))
                it.remove();
        }
    }

    //按mac从扫描列表中查找ble设备
    public BleDevice findDeviceFromScan(BleListItem bleListItem){
        // A linear search in insertion order that returns the first entry with a matching MAC, or
        // null if there is none.
        for (Map.Entry<BleListItem,BleDevice> bleDevice:
                bleDeviceHashMap.entrySet()) {
            if (bleDevice.getKey().getMac().equals(bleListItem.getMac())){
                return bleDevice.getValue();
            }
        }
        return null;
    }

    /**
     * Returns true unless some entry in disReConnectBles has the same MAC, so an empty list gives
     * true for every device.
     */
    public boolean isBleReConnect(BleDevice bleDevice){
        boolean flag=true;
        for (BleDevice bleDevice1:
        disReConnectBles) {
            if (bleDevice.getMac().equals(bleDevice1.getMac())){
                flag=false;
            }
        }
        return flag;
    }

    /**
     * Writes to this single device right away; a failed write is dropped without any retry or
     * event.
     */
    public void writeToDevice(BleDevice bleDevice,byte[] data){
        Log.d("writeToDevice",ByteUtil.byteToString(data));
        bleManager.write(
                bleDevice,
                ServiceUuid,
                CharacterWriteUuid,
                data,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        //发送数据到设备成功:
                        Log.d("writeToDeviceSuccess",ByteUtil.byteToString(data));
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        //发送数据到设备失败:
                    }
                });
    }

    /**
     * Sends the frame to every currently connected device. Each write is posted separately with a
     * 200 ms delay, all measured from the same moment, so they run at about the same time rather
     * than one after another. new Handler() needs a Looper on the calling thread, and an empty
     * device list does nothing.
     */
    public void write(final byte[] data) {
        Log.d("BleWrite",ByteUtil.byteToString(data));

        List<BleDevice> allconnectedBleDevice=bleManager.getAllConnectedDevice();
        for (final BleDevice bleDevice:
             allconnectedBleDevice) {

            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bleManager.write(
                            bleDevice,
                            ServiceUuid,
                            CharacterWriteUuid,
                            data,
                            new BleWriteCallback() {

                                @Override
                                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                    //发送数据到设备成功:
                                    Log.d("BleWriteSuccess",ByteUtil.byteToString(data));
                                }

                                @Override
                                public void onWriteFailure(BleException exception) {
                                    //发送数据到设备失败:
                                }
                            });
                }
            }, 200);
        }


    }

    /**
     * Reads from the write characteristic; both the success and failure callbacks ignore their
     * result.
     */
    public void read(final BleDevice bleDevice) {
        bleManager.read(
                bleDevice,
                ServiceUuid,
                CharacterWriteUuid,
                new BleReadCallback() {

                    @Override
                    public void onReadSuccess(byte[] data) {
                        //读取蓝牙数据成功:
                    }

                    @Override
                    public void onReadFailure(BleException exception) {
                        //读取蓝牙数据失败:
                    }
                });
    }

    /**
     * Subscribes to the notify characteristic; the success and failure callbacks only log the
     * device MAC.
     */
    public void setNotify(final BleDevice bleDevice) {
        bleManager.notify(
                bleDevice,
                ServiceUuid,
                CharacterNotifyUuid,
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        //打开通知操作成功:
                        Log.d("","\u6253\u5f00\u901a\u77e5\u64cd\u4f5c\u6210\u529f:"+ bleDevice.getMac());
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        //打开通知操作失败:
                        Log.d("","\u6253\u5f00\u901a\u77e5\u64cd\u4f5c\u5931\u8d25:"+ bleDevice.getMac());
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        //特性变化:
                        Log.d("",""+data.length+"" + ByteUtil.byteToString(data));
                        // Frames shorter than 15 bytes, or with byte 1 not equal to 1, are only
                        // logged. For example, a 15-byte frame with byte 1 = 1, byte 3 = 1 and
                        // byte 4 = 1 saves a battery value under the key "1" plus the left string.
                        if(data.length>=15&&data[1]==1) {
                            // Byte 4 selects the side (1 is left, anything else is right); byte 5
                            // = 0 saves byteToEle(0), and any other value saves byteToEle of byte
                            // 13.
                            if(data[3]==1) {
                                if(data[4]==1) {//左
                                    if (data[5] == 0) {
                                        SPUtil.setElectric(getApplicationContext(), 1 + getString(R.string.left), ByteUtil.byteToEle((byte) 0));
                                    } else {
                                        SPUtil.setElectric(getApplicationContext(), 1 + getString(R.string.left), ByteUtil.byteToEle(data[13]));

                                    }
                                }else {//右
                                    if (data[5] == 0) {
                                        SPUtil.setElectric(getApplicationContext(), 1 + getString(R.string.right), ByteUtil.byteToEle((byte) 0));
                                    } else {
                                        SPUtil.setElectric(getApplicationContext(), 1+getString(R.string.right), ByteUtil.byteToEle(data[13]));
                                    }
                                }
                            }

                            // The event and the Room battery update below run for every frame that
                            // passes the outer check, even when byte 3 is not 1; the Room update
                            // always uses byte 13, whatever byte 5 is.
                            EventBus.getDefault().post(new MessageEvent(EventType.BT_NOTIFY_MESSAGE,data));

                            //更新电量到room
                            AppDatabase.getInstance(getApplicationContext()).bleDao().updateBindBleSynEle(bleDevice.getMac(),ByteUtil.byteToEle(data[13]));

                        }

                    }
                });
    }

    /**
     * Only devices whose scan-record byte 9 equals BleKinds.SOCKS get a frame, sent 300 ms later
     * and chosen by the side from byte 13; any other device gets nothing.
     */
    public void sendGetMes(final BleDevice bleDevice){
        if(bleDevice.getScanRecord()[9]==BleKinds.SOCKS) {

            if(ByteUtil.byteToLocation(MyApplication.this,bleDevice.getScanRecord()[13]).equals(getString(R.string.left))) {
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        MyApplication.getInstance().writeToDevice(bleDevice,new byte[]{(byte) 0xbc, (byte) 0x01, (byte) 0x09, (byte) 0x01, 0x01, (byte) 0xbb});//左

                    }
                }, 300);
            }else {
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        MyApplication.getInstance().writeToDevice(bleDevice,new byte[]{(byte) 0xbc, (byte) 0x01, (byte) 0x09, (byte) 0x01, 0x02, (byte) 0xbb});//右
                    }
                }, 300);
            }
        }

    }
}
