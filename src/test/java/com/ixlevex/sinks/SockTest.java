/*
 * Robolectric tests of scanning, binding, automatic reconnection, the BleActivity side panels, and
 * how MainActivity follows connections and status frames, each driven through the fake Sock. The
 * tests read the stored row for a MAC to check binding and connection status, and they inspect the
 * frames each sock received.
 */
package com.ixlevex.sinks;

import static com.ixlevex.sinks.Sock.LEFT;
import static com.ixlevex.sinks.Sock.RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.jaygoo.widget.RangeSeekBar;
import com.ixlevex.sinks.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Scan, binding, connection life, panels, main screen sock state and notifications. */
public class SockTest extends AppTest {
    static final String MAC_LEFT = "AA:BB:CC:DD:EE:01";
    static final String MAC_RIGHT = "AA:BB:CC:DD:EE:02";

    /**
     * Reads bleStatus of the stored row; a MAC with no row makes this throw on the null result.
     */
    private int status(String mac) {
        return dao().selectBindBleMac(mac).getBleStatus();
    }

    @Test
    public void scanListsOnlySocksWithAFullRecord() {
        BleActivity ble = Robolectric.buildActivity(BleActivity.class).setup().get();
        assertEquals(View.VISIBLE, ble.findViewById(R.id.pb_loading).getVisibility());
        new Sock(MAC_LEFT, LEFT).advertise();
        // Three advertisements: a full record with the expected name, the same record under
        // another name, and a record cut to 15 bytes that loses the battery at index 15. Only the
        // first is listed.
        new Sock("AA:BB:CC:DD:EE:03", "HEADSET", LEFT, 1, 7).advertise();
        Sock shortRecord = new Sock("AA:BB:CC:DD:EE:04", RIGHT);
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(shortRecord.device, -60, Arrays.copyOf(shortRecord.record, 15));
        idle(100);

        RecyclerView list = ble.findViewById(R.id.rv_scan);
        assertEquals(1, list.getAdapter().getItemCount());
        View item = list.getChildAt(0);
        assertEquals("XINKE-01", text(item, R.id.name));
        assertEquals(MAC_LEFT, text(item, R.id.mac));
        // Colour 2 and size 2 from the record show as Grey_M, and battery byte 7 becomes the
        // icon's level.
        assertEquals("Grey_M", text(item, R.id.rb_scan_item));
        assertEquals(7, item.findViewById(R.id.iv_ele).getBackground().getLevel());
        // After 10 s the scan has ended and the loading indicator is hidden.
        idle(10000);
        assertEquals(View.INVISIBLE, ble.findViewById(R.id.pb_loading).getVisibility());
    }

    /** The scan screen lists the sock; a tap connects it and asks whether to bind it. */
    private static View tapScanned(Sock sock) {
        BleActivity ble = Robolectric.buildActivity(BleActivity.class).setup().get();
        sock.advertise();
        View item = ((RecyclerView) ble.findViewById(R.id.rv_scan)).getChildAt(0);
        // Tapping the listed sock connects it; the 100 ms idle lets the bind dialog appear.
        item.performClick();
        idle(100);
        return item;
    }

    @Test
    public void bindingReplacesTheSockOnTheSameSideAndSendsTheFrames() {
        bound("AA:BB:CC:DD:EE:09", app.getString(R.string.left), 1);
        Sock sock = new Sock(MAC_LEFT, LEFT);
        View item = tapScanned(sock);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        idle(1000);

        // The older left row is gone, and the new sock's row is stored with status 0.
        assertNull(dao().selectBindBleMac("AA:BB:CC:DD:EE:09"));
        assertEquals(0, status(MAC_LEFT));
        assertEquals(Arrays.asList("BC C1 04 C1 BB", "BC C1 04 C1 BB", "BC 02 06 01 01 01 BB"), sock.frames);
        // A second tap on the now connected sock only shows a toast.
        item.performClick();
        assertEquals(app.getString(R.string.already_connected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingABindingDisconnectsTheSock() {
        Sock sock = new Sock(MAC_LEFT, LEFT);
        View item = tapScanned(sock);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog, writes the same disconnect frame the panel test expects, and
        // leaves nothing connected or stored.
        dialog.findViewById(R.id.tv_cancel).performClick();
        idle(100);

        assertFalse(dialog.isShowing());
        assertEquals("BC C2 05 C2 BB", sock.frames.get(sock.frames.size() - 1));
        assertTrue(app.bleManager.getAllConnectedDevice().isEmpty());
        assertNull(dao().selectBindBleMac(MAC_LEFT));
        // the loss started a new scan, which the sock has not answered yet
        item.performClick();
        assertEquals(app.getString(R.string.refresh_scan), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boundSocksConnectByThemselvesAndTheirStatusFollows() {
        bound(MAC_LEFT, app.getString(R.string.left), 1);
        bound(MAC_RIGHT, app.getString(R.string.right), 1);
        // The scan is started directly with no screen open, so bound socks connect on their own.
        app.startScan();
        Sock right = new Sock(MAC_RIGHT, RIGHT);
        right.advertise();
        // Statuses seen here: 0 after the connection, 1 after the drop, 2 while a connection goes
        // unanswered, and 1 again once 10 s pass.
        assertEquals(0, status(MAC_RIGHT));
        // the battery comes from scan record index 15, not the switch at 14
        assertEquals(7, dao().selectBindBleMac(MAC_RIGHT).getElectric());
        assertEquals(Arrays.asList("BC 01 09 01 02 BB"), right.frames);
        right.drop();
        assertEquals(1, status(MAC_RIGHT));
        // A lost connection restarts scanning.
        assertTrue(app.isScanning);

        Sock left = new Sock(MAC_LEFT, LEFT);
        // The left sock keeps the app's connection attempt pending.
        left.answers = false;
        left.advertise();
        assertEquals(2, status(MAC_LEFT));
        idle(10000);
        assertEquals(1, status(MAC_LEFT));
    }

    @Test
    public void panelsShowTheConnectedSockAndDisconnectUnbindsIt() {
        bound(MAC_LEFT, app.getString(R.string.left), 1);
        BleActivity ble = Robolectric.buildActivity(BleActivity.class).setup().get();
        Sock sock = new Sock(MAC_LEFT, LEFT);
        sock.advertise();
        // The panel text comes from the record's size and colour bytes; the right panel, with no
        // sock, shows the default message.
        assertEquals("Size: M", text(ble.getWindow().getDecorView(), R.id.tv_sock_size_left));
        assertEquals("Colour: Grey", text(ble.getWindow().getDecorView(), R.id.tv_sock_color_left));
        assertEquals(7, ble.findViewById(R.id.iv_sock_ele_left).getBackground().getLevel());
        assertEquals(app.getString(R.string.default_mes), text(ble.getWindow().getDecorView(), R.id.tv_sock_size_right));

        // Disconnecting from the panel and confirming writes the disconnect frame, unbinds the row
        // and resets the left panel.
        ble.findViewById(R.id.tv_con_dis_left).performClick();
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        idle(100);
        assertEquals("BC C2 05 C2 BB", sock.frames.get(sock.frames.size() - 1));
        assertTrue(app.bleManager.getAllConnectedDevice().isEmpty());
        assertNull(dao().selectBindBleMac(MAC_LEFT));
        assertEquals(app.getString(R.string.default_mes), text(ble.getWindow().getDecorView(), R.id.tv_sock_size_left));
    }

    @Test
    public void mainScreenFollowsTheConnections() {
        bound(MAC_LEFT, app.getString(R.string.left), 1);
        bound(MAC_RIGHT, app.getString(R.string.right), 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new Sock(MAC_LEFT, LEFT).advertise();
        Sock right = new Sock(MAC_RIGHT, RIGHT);
        right.advertise();
        CheckBox left = main.findViewById(R.id.cb_item_left);
        assertTrue(left.isChecked() && left.isClickable());
        assertTrue(((CheckBox) main.findViewById(R.id.cb_item_right)).isChecked());
        // A connected side shows an animated connection icon. The drop on the right stops that
        // animation, while the left stays checked.
        assertTrue(main.findViewById(R.id.iv_right_con).getBackground() instanceof AnimationDrawable);
        assertEquals("Grey_M", text(main.getWindow().getDecorView(), R.id.cb_kind_1));

        right.drop();
        assertFalse(((CheckBox) main.findViewById(R.id.cb_item_right)).isChecked());
        assertFalse(main.findViewById(R.id.iv_right_con).getBackground() instanceof AnimationDrawable);
        assertTrue(left.isChecked());
    }

    @Test
    public void statusFramesStoreTheBatteryAndMoveTheMainScreen() throws InterruptedException {
        bound(MAC_LEFT, app.getString(R.string.left), 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sock sock = new Sock(MAC_LEFT, LEFT);
        sock.advertise();
        SegmentedButtonGroup power = main.findViewById(R.id.sbg_switch);

        // The frame carries switch on, 45 °C, 600 s and battery 6. It gives power position 0, 113
        // °F, a countdown slider at 10 (600 s as minutes), a ticked countdown box, and battery 6
        // in both the preferences and the database.
        sock.status(1, 45, 600, 6);
        assertEquals(6, SPUtil.getElectric(app, "1" + app.getString(R.string.left)));
        assertEquals(6, dao().selectBindBleMac(MAC_LEFT).getElectric());
        assertEquals(0, power.getPosition());
        assertEquals("113°F", text(main.getWindow().getDecorView(), R.id.tv_temp));
        assertEquals(10, Math.round(((RangeSeekBar) main.findViewById(R.id.sb_time)).getLeftSeekBar().getProgress()));
        assertTrue(((CheckBox) main.findViewById(R.id.cb_time)).isChecked());
        assertEquals(6, ((ImageView) main.findViewById(R.id.iv_ele_left)).getBackground().getLevel());

        // the screen takes no frame for 1.3 s (real time) after its countdown box changed
        Thread.sleep(1400);
        // Switched off with no countdown: the stored battery becomes 0 despite battery byte 6,
        // power moves to position 1, the temperature returns to 86 °F and the countdown box
        // clears.
        sock.status(0, 45, 0xFFFF, 6);
        assertEquals(0, SPUtil.getElectric(app, "1" + app.getString(R.string.left)));
        assertEquals(1, power.getPosition());
        assertEquals("86°F", text(main.getWindow().getDecorView(), R.id.tv_temp));
        assertFalse(((CheckBox) main.findViewById(R.id.cb_time)).isChecked());
    }
}
