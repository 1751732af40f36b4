/*
 * Robolectric tests of MainActivity's controls against two fake socks. Setup binds a left and a
 * right row, opens the screen, lets both socks advertise and connect, then empties their frame
 * logs so each test sees only the frames its own actions cause. The expected frames show commands
 * written to both socks, one frame per side, while a status query goes only to the sock of that
 * side.
 */
package com.ixlevex.sinks;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static com.ixlevex.sinks.Sock.LEFT;
import static com.ixlevex.sinks.Sock.RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.jaygoo.widget.RangeSeekBar;
import com.ixlevex.sinks.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The main screen's controls with both socks connected: temperature, unit, countdown, power, kind and lock, refresh. */
public class ControlTest extends AppTest {
    MainActivity main;
    View screen;
    Sock left;
    Sock right;

    @Before
    public void bothSocksConnected() {
        bound(SockTest.MAC_LEFT, app.getString(R.string.left), 1);
        bound(SockTest.MAC_RIGHT, app.getString(R.string.right), 1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = main.getWindow().getDecorView();
        left = new Sock(SockTest.MAC_LEFT, LEFT);
        right = new Sock(SockTest.MAC_RIGHT, RIGHT);
        left.advertise();
        right.advertise();
        idle(1000);
        left.frames.clear();
        right.frames.clear();
    }

    /**
     * Both socks must hold exactly the same frames, in the same order.
     */
    private void bothGot(String... frames) {
        assertEquals(Arrays.asList(frames), left.frames);
        assertEquals(Arrays.asList(frames), right.frames);
    }

    @Test
    public void draggingTheTemperatureSendsItToEachSideOnRelease() {
        RangeSeekBar temp = main.findViewById(R.id.sb_temp);
        // Down and move update the label only; nothing is written until the finger lifts. The
        // asserted figures fit a 30 to 60 °C slider: half way is 45 °C, shown as 113 °F (45 × 9/5
        // + 32).
        touch(temp, 0.5f, ACTION_DOWN, ACTION_MOVE);
        assertEquals("113°F", text(screen, R.id.tv_temp));
        assertTrue(left.frames.isEmpty());
        touch(temp, 0.5f, ACTION_UP);
        idle(1000);
        bothGot("BC 02 07 01 01 2D BB", "BC 02 07 01 02 2D BB");

        // Button 0 of the unit group is Celsius, so a drag to the right end then shows the top of
        // the range.
        tap(((SegmentedButtonGroup) main.findViewById(R.id.sbg_temp_unit)).getButton(0));
        touch(temp, 1f, ACTION_DOWN, ACTION_MOVE);
        assertEquals("60°C", text(screen, R.id.tv_temp));
    }

    @Test
    public void unitSwitchesTheLabels() {
        SegmentedButtonGroup unit = main.findViewById(R.id.sbg_temp_unit);
        tap(unit.getButton(0));
        assertEquals(app.getString(R.string.c_min), text(screen, R.id.tv_temp_min));
        assertEquals(app.getString(R.string.c_max), text(screen, R.id.tv_temp_max));
        assertEquals("30°C", text(screen, R.id.tv_temp));
        // The starting 30 °C reads 86 °F (30 × 9/5 + 32).
        tap(unit.getButton(1));
        assertEquals(app.getString(R.string.f_min), text(screen, R.id.tv_temp_min));
        assertEquals("86°F", text(screen, R.id.tv_temp));
    }

    @Test
    public void countdownSendsCountdownThenTemperatureAndUncheckingCancelsIt() {
        // Releasing the time slider half way both sets the countdown and ticks its box.
        touch(main.findViewById(R.id.sb_time), 0.5f, ACTION_DOWN, ACTION_MOVE, ACTION_UP);
        CheckBox countdown = main.findViewById(R.id.cb_time);
        assertTrue(countdown.isChecked());
        idle(2000);
        // 30 minutes: 1800 s
        bothGot("BC 03 08 01 01 07 08 BB", "BC 03 08 01 02 07 08 BB", "BC 02 07 01 01 1E BB", "BC 02 07 01 02 1E BB");

        left.frames.clear();
        right.frames.clear();
        // Unchecking sends FF FF, the no-countdown value that Sock.status documents, and then
        // repeats the temperature frames.
        tap(countdown);
        idle(2000);
        assertFalse(countdown.isChecked());
        bothGot("BC 03 08 01 01 FF FF BB", "BC 03 08 01 02 FF FF BB", "BC 02 07 01 01 1E BB", "BC 02 07 01 02 1E BB");
    }

    @Test
    public void powerOffResetsAndPowerOnAsksEachSock() {
        RangeSeekBar temp = main.findViewById(R.id.sb_temp);
        // Moved to 45 first so that the reset to 30 on power off is visible.
        temp.setProgress(45);
        SegmentedButtonGroup power = main.findViewById(R.id.sbg_switch);
        tap(power.getButton(1));
        idle(1000);
        assertEquals(30, Math.round(temp.getLeftSeekBar().getProgress()));
        bothGot("BC 02 06 01 01 00 BB", "BC 02 06 01 02 00 BB");

        left.frames.clear();
        right.frames.clear();
        // Stores battery level 4 under the left side's key so the icon can be checked after power
        // on.
        SPUtil.setElectric(app, "1" + app.getString(R.string.left), 4);
        tap(power.getButton(0));
        idle(2000);
        assertEquals(4, main.findViewById(R.id.iv_ele_left).getBackground().getLevel());
        // Power on sends the on frame for both sides, then asks each sock for its own status.
        assertEquals(Arrays.asList("BC 02 06 01 01 01 BB", "BC 02 06 01 02 01 BB", "BC 01 09 01 01 BB"), left.frames);
        assertEquals(Arrays.asList("BC 02 06 01 01 01 BB", "BC 02 06 01 02 01 BB", "BC 01 09 01 02 BB"), right.frames);
    }

    @Test
    public void oneKindAtATimeAndTheLockGuardsKindOne() {
        CheckBox kind1 = main.findViewById(R.id.cb_kind_1);
        CheckBox kind2 = main.findViewById(R.id.cb_kind_2);
        CheckBox lock = main.findViewById(R.id.cb_lock);
        // Kind 1 starts locked, and the lock box toggles its clickability. Checking either kind
        // unchecks the other and hides or shows the bound-sock row.
        assertFalse(kind1.isClickable());
        kind2.performClick();
        assertFalse(kind1.isChecked());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_bind_socks).getVisibility());
        lock.performClick();
        assertTrue(kind1.isClickable());
        kind1.performClick();
        assertFalse(kind2.isChecked());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_bind_socks).getVisibility());
        lock.performClick();
        assertFalse(kind1.isClickable());
    }

    @Test
    public void checkingASideAsksTheSocksForTheirStatus() {
        ((CheckBox) main.findViewById(R.id.cb_item_left)).performClick();
        idle(1000);
        assertEquals(Arrays.asList("BC 01 09 01 01 BB"), left.frames);
        assertEquals(Arrays.asList("BC 01 09 01 02 BB"), right.frames);
    }
}
