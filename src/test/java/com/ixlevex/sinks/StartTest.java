/*
 * Robolectric tests of MainActivity's start-up on the AppTest base: what the main screen shows for
 * a bound device, which dialogs each missing prerequisite raises and what their yes buttons do,
 * and how the app reacts to Bluetooth state broadcasts. Each test sets shadow state such as
 * permissions, adapter, location provider and system features before building the activity, since
 * the asserted dialogs, toasts and scan already exist right after setup().
 */
package com.ixlevex.sinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Start, prerequisite checks and Bluetooth state. */
public class StartTest extends AppTest {
    /**
     * The three runtime permissions that a yes on the scan or Bluetooth dialog must request; they
     * are compared as a list, so their order counts.
     */
    static final String[] BLUETOOTH = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};

    @Test
    public void startShowsMainScreenInFahrenheitWithBoundSocksDisconnected() {
        bound("AA:BB:CC:DD:EE:01", app.getString(R.string.left), 0);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(BuildConfig.VERSION_CODE, app.nowVersionCode);
        // Read back from the store after setup, so it reflects whatever launch did to the record
        // bound above.
        assertEquals(1, dao().selectBindBleMac("AA:BB:CC:DD:EE:01").getBleStatus());
        // Position 1 of the unit group goes with the °F text and the maximum checked next.
        assertEquals(1, ((SegmentedButtonGroup) main.findViewById(R.id.sbg_temp_unit)).getPosition());
        assertEquals("86°F", ((TextView) main.findViewById(R.id.tv_temp)).getText().toString());
        assertEquals(app.getString(R.string.f_max), ((TextView) main.findViewById(R.id.tv_temp_max)).getText().toString());
        // the scan rule: only XINKE devices reach the app
        assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
    }

    @Test
    public void eachMissingPrerequisiteAsksAndYesFixesIt() {
        // All four prerequisites go missing at once: permissions denied, adapter off, GPS provider
        // off and no BLE feature.
        shadowOf(app).denyPermissions(PERMISSIONS);
        shadowOf(adapter).setEnabled(false);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The missing BLE feature surfaces as this toast text.
        assertTrue(ShadowToast.showedToast("Not handle bleWorkerError=ERROR_NOT_SUPPORT_BLE"));
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertEquals(4, dialogs.size());
        String[] titles = {app.getString(R.string.dialog_ble_title), app.getString(R.string.dialog_scan_title),
                app.getString(R.string.dialog_gps_title), app.getString(R.string.dialog_position_title)};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], shadowOf((AlertDialog) dialogs.get(i)).getTitle().toString());
        }
        // yes to the scan permission, which the user grants; then to Bluetooth, GPS and the location
        // permission, whose request, made while the first is open, is answered at once with empty arrays
        for (int i : new int[]{1, 0, 2, 3}) {
            ((AlertDialog) dialogs.get(i)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(10);
            // After the scan dialog's yes, the Bluetooth permissions must be the last request;
            // granting them here lets the Bluetooth dialog's yes, clicked next, turn the adapter
            // on.
            if (i == 1) {
                assertEquals(Arrays.asList(BLUETOOTH), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
                shadowOf(app).grantPermissions(BLUETOOTH);
            }
        }
        assertTrue(adapter.isEnabled());
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        // Delivered by hand with a single grant result; afterwards every started intent is
        // drained, so the location settings action is found wherever it sits in the queue of
        // started activities.
        main.onRequestPermissionsResult(2145, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED});
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(main).getNextStartedActivity()) != null; ) {
            started.add(intent.getAction());
        }
        assertTrue(started.contains(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Test
    public void prerequisiteErrorPathsNeitherCrashNorSkipThePermission() {
        // Bluetooth off before its permissions are granted: yes asks for them, as enable() needs them
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(adapter).setEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertFalse(adapter.isEnabled());
        assertEquals(Arrays.asList(BLUETOOTH), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));

        // no Bluetooth at all: no default adapter, and yes to turning it on does nothing
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        shadowOf(app).grantPermissions(PERMISSIONS);
        // A second activity, built after support is turned off; getLatestDialog below is its
        // dialog, not the first activity's.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowToast.showedToast("Not handle bleWorkerError=ERROR_NOT_SUPPORT_BLE"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_ble_title), shadowOf(dialog).getTitle().toString());
        // No assertion follows: the test passes as long as this click and the idle after it throw
        // nothing while there is no default adapter.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    @Test
    public void bluetoothOnScansAndOffAsksToTurnItOn() {
        // No activity is built in this test; the broadcast goes through the application, and the
        // off state leaves it not scanning, with a prompt toast.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle(10);
        assertEquals(app.getString(R.string.tip_open_ble), ShadowToast.getTextOfLatestToast());
        assertFalse(app.isScanning);

        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle(10);
        // STATE_ON starts a scan: the flag turns on and exactly one LE scan callback is registered
        // with the shadow adapter.
        assertTrue(app.isScanning);
        assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
    }
}
