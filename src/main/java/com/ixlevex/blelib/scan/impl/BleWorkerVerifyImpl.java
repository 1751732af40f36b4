/*
 * Checks whether this device and app are ready for Bluetooth LE scanning and offers ways to fix
 * what is not. doVerify calls five checks in a fixed order and records one error per failure in a
 * single list. The list is cleared at the start of every run, and getBleWorkerErrors returns that
 * same object, so callers read it only after doVerify. The enable methods act on the adapter and
 * the location manager given to the constructor.
 */
package com.ixlevex.blelib.scan.impl;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.ixlevex.blelib.scan.BleWorkerError;
import com.ixlevex.blelib.scan.BleWorkerVerify;

import java.util.ArrayList;
import java.util.List;

public class BleWorkerVerifyImpl implements BleWorkerVerify {

    /**
     * The list is reused and never replaced, so anyone holding the returned list sees it change on
     * the next doVerify.
     */
    private final List<BleWorkerError> mBleWorkerErrors = new ArrayList<>();
    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private LocationManager mLocationManager;

    public BleWorkerVerifyImpl(Context context, BluetoothAdapter bluetoothAdapter, LocationManager locationManager) {
        mContext = context;
        mBluetoothAdapter = bluetoothAdapter;
        mLocationManager = locationManager;
    }

    @Override
    public List<BleWorkerError> getBleWorkerErrors() {
        return mBleWorkerErrors;
    }

    @Override
    public boolean doVerify() {
        mBleWorkerErrors.clear();

        // Every check runs even after a failure, so the list holds all the problems at once. For
        // example, Bluetooth off and no location permission, with the other checks passing, yields
        // ERROR_BLUETOOTH_DISABLE then ERROR_NOT_LOCATION_PERMISSION, and the method returns
        // false.
        boolean allOk = true;

        if (!isSupportBLE()) {
            mBleWorkerErrors.add(BleWorkerError.ERROR_NOT_SUPPORT_BLE);
            allOk = false;
        }
        if (!isEnableBluetooth()) {
            mBleWorkerErrors.add(BleWorkerError.ERROR_BLUETOOTH_DISABLE);
            allOk = false;
        }
        if (!isEnableBluetoothScan()) {
            mBleWorkerErrors.add(BleWorkerError.ERROR_SCAN_PERMISSION);
            allOk = false;
        }
        if (!isEnableGps()) {
            mBleWorkerErrors.add(BleWorkerError.ERROR_GPS_DISABLE);
            allOk = false;
        }
        if (!isLocationPermission()) {
            mBleWorkerErrors.add(BleWorkerError.ERROR_NOT_LOCATION_PERMISSION);
            allOk = false;
        }

        return allOk;
    }

    @Override
    public boolean isSupportBLE() {
        // Bluetooth LE arrived in API 18, so older versions fail without asking the package
        // manager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        } else {
            return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        }
    }

    @Override
    public boolean isEnableBluetooth() {
        // A device without Bluetooth has no default adapter.
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    @Override
    public boolean isEnableBluetoothScan() {
        // The three runtime Bluetooth permissions exist from Android 12 (API 31), and all three
        // must be granted. Earlier versions have no such runtime grant, so the check passes there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return ((ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED)
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED);
        } else {
            return true;
        }
    }

    @Override
    public boolean isEnableGps() {
        // Only the GPS provider counts, so network location alone fails this check.
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public boolean isLocationPermission() {
        // Both coarse and fine location are required, so a grant of coarse location alone fails.
        return (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }


    @Override
    public void enableBluetooth() {
        // The result of enable() is ignored; the next doVerify shows whether Bluetooth came on.
        if (mBluetoothAdapter != null) mBluetoothAdapter.enable();
    }

    @Override
    public void enableBluetooth(Activity activity, int requestCode) {
        // The system shows its own enable prompt, and the answer arrives in the activity's
        // onActivityResult with this requestCode.
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }

    @Override
    public void enableGps(Activity activity) {
        // Does nothing when GPS is already on, so a repeated tap opens no settings screen.
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

}
