/*
 * Robolectric tests of the bindings DAO, of the ByteUtil and CFUtil conversions with their
 * fallback values, and of how SegmentProgressBar draws. The DAO test keeps a forever-observer on
 * the bound list and reads its latest emission as the table's current state. The bar test lays the
 * bar out at a fixed size and records each rounded rectangle drawn through a Canvas subclass.
 */
package com.ixlevex.sinks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.ixlevex.sinks.entity.BleListItem;
import com.ixlevex.sinks.utils.ByteUtil;
import com.ixlevex.sinks.utils.CFUtil;
import com.ixlevex.sinks.widget.SegmentProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Bindings store, conversions and the segmented bar. */
public class StoreTest extends AppTest {

    @Test
    public void everyQueryAndUpdateWorksOnTableBle() {
        List<List<BleListItem>> live = new ArrayList<>();
        // observeForever needs no lifecycle owner; each emission is appended, so the last element
        // is the newest list.
        dao().selectBindBle().observeForever(live::add);
        bound("A1", "Left", 0);
        bound("A2", "Right", 0);
        assertEquals(2, live.get(live.size() - 1).size());
        assertEquals("A2", dao().selectBindBleKindLocation(1, "Right").getMac());

        dao().updateBindBleStatus("A1", 2);
        dao().updateBindBleSwitch("A1", 0);
        dao().updateBindBleSynEle("A1", 3);
        BleListItem a1 = dao().selectBindBleMac("A1");
        assertEquals(2, a1.getBleStatus());
        assertEquals(0, a1.getDeviceSwitch());
        assertEquals(3, a1.getElectric());
        // Update by location: only A2 is bound as Right at this point, so it alone gets electric 8
        // and is found again by that value.
        dao().updateBindBleSynEleByLocation("Right", 8);
        assertEquals("A2", dao().selectBindBleKindElectric(1, 8).get(0).getMac());
        // Also moves A1 to Right with electric 9, as the combined check shows.
        dao().updateBindBleMes("A1", 1, "XL", "Red", "Right", 9);
        a1 = dao().selectBindBleMac("A1");
        assertEquals("XL Red Right 9", a1.getSize() + " " + a1.getColor() + " " + a1.getLocation() + " " + a1.getElectric());
        // Resets bound statuses; A1's goes from 2 back to 1.
        dao().updateAllBindBleStatus();
        assertEquals(1, dao().selectBindBleMac("A1").getBleStatus());

        BleListItem again = new BleListItem("X", "A3", 1, "c", "s", "Left", 1, 1, 1);
        again.id = a1.id;
        // An item reusing A1's id breaks the primary key, so the insert fails rather than
        // replacing the row.
        assertThrows(SQLiteConstraintException.class, () -> dao().insertBindBle(again));
        dao().deleteBindBle("A1");
        assertNull(dao().selectBindBleMac("A1"));
        assertEquals(1, live.get(live.size() - 1).size());
    }

    @Test
    public void byteConversionsAndTheirFallbacks() {
        // Two upper-case hex digits and a dot per byte: 0x0A gives 0A. and 0xFF gives FF.
        assertEquals("0A.FF.", ByteUtil.byteToString(new byte[]{0x0A, (byte) 0xFF}));
        assertEquals("", ByteUtil.byteToString(null));
        // Bytes count as unsigned: big-endian FF,02 gives 0xFF02 (65282), while byte2ArrayToInt
        // reads them little-endian as 0x02FF (767).
        assertEquals(0xFF02, ByteUtil.byteToInt(new byte[]{(byte) 0xFF, 2}));
        assertEquals(0x02FF, ByteUtil.byte2ArrayToInt(new byte[]{(byte) 0xFF, 2}));
        // Only the low two bytes survive, high byte first: 0x10708 loses its 0x1 and becomes
        // 07,08.
        assertArrayEquals(new byte[]{0x07, 0x08}, ByteUtil.intToByte(0x10708));
        assertEquals(app.getString(R.string.xl), ByteUtil.byteToSize(app, (byte) 4));
        // Code 9 yields the l string, one of the fallbacks the test name refers to; likewise 7
        // yields left and 10 an electric level of 0.
        assertEquals(app.getString(R.string.l), ByteUtil.byteToSize(app, (byte) 9));
        assertEquals(app.getString(R.string.color_1203), ByteUtil.byteToColor(app, (byte) 0x12, (byte) 3));
        assertEquals(app.getString(R.string.color_1105), ByteUtil.byteToColor(app, (byte) 0x11, (byte) 9));
        assertEquals(app.getString(R.string.color_2303), ByteUtil.byteToColor(app, (byte) 0x23, (byte) 9));
        assertEquals(app.getString(R.string.black), ByteUtil.byteToColor(app, (byte) 0x31, (byte) 1));
        assertEquals(app.getString(R.string.right), ByteUtil.byteToLocation(app, (byte) 2));
        assertEquals(app.getString(R.string.left), ByteUtil.byteToLocation(app, (byte) 7));
        assertEquals(9, ByteUtil.byteToEle((byte) 9));
        assertEquals(0, ByteUtil.byteToEle((byte) 10));
        assertEquals(1, ByteUtil.byteToSwitch((byte) 1));
        assertEquals(0, ByteUtil.byteToSwitch((byte) 2));
        assertEquals(99, CFUtil.cToF(36.6f));
        // 100 °F is 37.78 °C; the int result 38 shows it is not truncated.
        assertEquals(38, CFUtil.fToC(100));
    }

    @Test
    public void segmentBarDrawsMaxSegmentsWithProgressFilled() {
        SegmentProgressBar bar = new SegmentProgressBar(app, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.max, "5")
                .addAttribute(android.R.attr.progress, "2")
                .addAttribute(R.attr.segmentBackgroundColor, "#333333")
                .addAttribute(R.attr.segmentProgressColor, "#FF0000")
                .build());
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 20);
        // Expected: one background rect across all 400, then the 2 filled segments; 5 segments and
        // 4 gaps of 10 fill 400, so each segment is 72 wide and the second runs from 82 to 154.
        List<String> drawn = new ArrayList<>();
        bar.draw(new Canvas() {
            @Override
            public void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry, Paint paint) {
                drawn.add(Math.round(left) + "-" + Math.round(right) + (paint.getColor() == Color.RED ? " filled" : " back"));
            }
        });
        // a slot of 80 with a gap of 10: segments of 72
        assertEquals(List.of("0-400 back", "0-72 filled", "82-154 filled"), drawn);
    }
}
