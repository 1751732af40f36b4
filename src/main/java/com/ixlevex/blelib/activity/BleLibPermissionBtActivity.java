/*
 * Base activity that, when a subclass opts in, checks on every resume whether Bluetooth LE work
 * can proceed and shows one dialog for each failed check. onCreate builds the verifier and
 * onResume runs the check, both under the same opt-in flag. requestAppPermissionIfNeed maps each
 * error in the verifier's list to a dialog code from 0 to 3. showPermissionsDialog turns that code
 * into a title, a message and a positive-button action: enabling Bluetooth, opening location
 * settings or requesting permissions. Permission answers come back through
 * onRequestPermissionsResult.
 */
package com.ixlevex.blelib.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.ixlevex.blelib.scan.BleWorkerError;
import com.ixlevex.blelib.scan.impl.BleWorkerVerifyImpl;
import com.ixlevex.sinks.R;

public abstract class BleLibPermissionBtActivity extends AppCompatActivity {

    /**
     * Created in onCreate only when isEnableWorkBleLibBluetoothActivity returns true, and every
     * later use sits behind the same check. The subclass's answer must therefore not change from
     * false to true after creation, or this field is still null when it is used.
     */
    private BleWorkerVerifyImpl mBleWorkerVerify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isEnableWorkBleLibBluetoothActivity()) {
            // Passes this activity as the context, so the permission checks run against this app.
            mBleWorkerVerify = new BleWorkerVerifyImpl(this, BluetoothAdapter.getDefaultAdapter(), (LocationManager) getSystemService(Context.LOCATION_SERVICE));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, the checks repeat after the user comes back from a
        // permission prompt or the settings screen, and dialogs for problems that are still
        // unresolved appear again.
        if (isEnableWorkBleLibBluetoothActivity()) requestAppPermissionIfNeed();
    }

    /**
     * Subclasses return true to opt in; the same answer gates both the creation of the verifier
     * and the resume check.
     */
    abstract protected boolean isEnableWorkBleLibBluetoothActivity();


    /**
     * Shows a dialog for each failed check, so the user can grant the missing permission or enable the service
     */
    private void requestAppPermissionIfNeed() {
        // doVerify refills the error list before it is read, so the loop sees only this run's
        // failures. Several failures show several dialogs at once: with Bluetooth off and GPS off,
        // and the other checks passing, codes 0 and 1 are shown, the GPS dialog last.
        if (!mBleWorkerVerify.doVerify()) {
            for (BleWorkerError e : mBleWorkerVerify.getBleWorkerErrors()) {
                switch (e) {
                    case ERROR_BLUETOOTH_DISABLE:
                        showPermissionsDialog(0);
                        break;
                    case ERROR_GPS_DISABLE:
                        showPermissionsDialog(1);
                        break;
                    case ERROR_NOT_LOCATION_PERMISSION:
                        showPermissionsDialog(2);
                        break;
                    case ERROR_SCAN_PERMISSION:
                        showPermissionsDialog(3);
                        break;
                    // ERROR_NOT_SUPPORT_BLE is the only enum value without a dialog, so it lands
                    // here as a toast.
                    default:
                        Toast.makeText(BleLibPermissionBtActivity.this, "Not handle bleWorkerError=" + e, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        }
    }

    /**
     * @param permissions integer, 0:ERROR_BLUETOOTH_DISABLE, 1:ERROR_GPS_DISABLE, 2:ERROR_NOT_LOCATION_PERMISSION, 3:ERROR_SCAN_PERMISSION
     */
    private void showPermissionsDialog(int permissions) {
        // The empty defaults would stay only for a code outside 0 to 3, which the single caller
        // never passes.
        String title = "";
        String message = "";
        switch (permissions) {
            case 0:
                title = getResources().getString(R.string.dialog_ble_title);
                message = getResources().getString(R.string.dialog_ble_message);
                break;
            case 1:
                title = getResources().getString(R.string.dialog_gps_title);
                message = getResources().getString(R.string.dialog_gps_message);
                break;
            case 2:
                title = getResources().getString(R.string.dialog_position_title);
                message = getResources().getString(R.string.dialog_position_message);
                break;
            case 3:
                title = getResources().getString(R.string.dialog_scan_title);
                message = getResources().getString(R.string.dialog_scan_message);
                break;
        }

        // Captured for the click listener, where this refers to the anonymous listener and not to
        // the activity.
        final Activity activity = this;

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Reads the parameter of the enclosing method, so each dialog acts on its
                        // own code.
                        switch (permissions) {
                            case 0:
                                // From Android 12 enable() needs BLUETOOTH_CONNECT, so until it is
                                // granted the Bluetooth permissions are asked for instead.
                                if (mBleWorkerVerify.isEnableBluetoothScan()) {
                                    mBleWorkerVerify.enableBluetooth();
                                } else {
                                    // Request code 1001 is shared with case 3 and passed on to the
                                    // superclass. After the grant, the next resume shows the
                                    // Bluetooth dialog again, and enable then runs.
                                    ActivityCompat.requestPermissions(BleLibPermissionBtActivity.this, new String[]{
                                            Manifest.permission.BLUETOOTH_SCAN,
                                            Manifest.permission.BLUETOOTH_ADVERTISE,
                                            Manifest.permission.BLUETOOTH_CONNECT}, 1001);
                                }
                                break;
                            case 1:
                                // enableGps opens the location settings screen only if GPS is
                                // still off when the button is pressed.
                                mBleWorkerVerify.enableGps(activity);
                                break;
                            case 2:
                                // 2145 is the only request code this class handles itself in
                                // onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(BleLibPermissionBtActivity.this, new String[]{
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION}, 2145);
                                break;
                            case 3:
                                ActivityCompat.requestPermissions(BleLibPermissionBtActivity.this, new String[]{
                                        Manifest.permission.BLUETOOTH_SCAN,
                                        Manifest.permission.BLUETOOTH_ADVERTISE,
                                        Manifest.permission.BLUETOOTH_CONNECT}, 1001);
                                break;
                        }
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    // The dialog is only dismissed; the check runs again on the next resume.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .create();

        dialog.show();
        // The buttons are looked up after show(), so their colour is set once the dialog has been
        // shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only 2145, the location request, is matched here; 1001 and every other code go to the
        // superclass.
        switch (requestCode) {
            case 2145:
                // An interrupted request answers with empty arrays.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
