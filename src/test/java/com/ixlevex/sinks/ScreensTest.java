/*
 * Robolectric tests of the version check, the settings links, the manual viewer and the version
 * screen. The version test runs a local UpdateServer that answers with a chosen version code and
 * waits until MyApplication reports that code. It then checks the settings icons on MainActivity
 * and the new-version label on BleActivity.
 */
package com.ixlevex.sinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import update.UpdateServer;

/** Version check, settings screens, manuals and the version screen. */
public class ScreensTest extends AppTest {

    /** Lets the periodic check reach the server and its answer reach the screen. */
    private void checkVersion(int expected) throws InterruptedException {
        // Up to 50 rounds: each round advances virtual time by 1 s so the periodic check fires,
        // then sleeps 100 ms of real time for work that the looper clock does not drive.
        for (int i = 0; i < 50 && app.latestVersionCode != expected; i++) {
            idle(1000);
            Thread.sleep(100);
        }
        // A last real-time wait and a looper run deliver the answer to the screens before the
        // assert.
        Thread.sleep(500);
        idle(10);
        assertEquals(expected, app.latestVersionCode);
    }

    @Test
    public void versionCheckShowsWhetherTheServerHasAnotherVersion() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UpdateServer server = new UpdateServer(36);
        server.useAsProxy();
        checkVersion(36);
        server.stop();
        // A server code that differs from the installed one swaps the plain settings icon for the
        // one marked new.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ib_set).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ib_set_new).getVisibility());
        BleActivity ble = Robolectric.buildActivity(BleActivity.class).setup().get();
        assertEquals(View.VISIBLE, ble.findViewById(R.id.tv_new_version).getVisibility());

        server = new UpdateServer(BuildConfig.VERSION_CODE);
        server.useAsProxy();
        checkVersion(BuildConfig.VERSION_CODE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ib_set).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ib_set_new).getVisibility());

        // the server down: nothing changes
        server.stop();
        // With the server stopped, further checks fail and latestVersionCode keeps its last value.
        idle(5000);
        Thread.sleep(500);
        idle(10);
        assertEquals(BuildConfig.VERSION_CODE, app.latestVersionCode);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ib_set).getVisibility());
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ib_set_new).performClick();
        assertEquals(BleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        BleActivity ble = Robolectric.buildActivity(BleActivity.class).setup().get();
        ble.findViewById(R.id.rl_set_0).performClick();
        assertEquals(VersionActivity.class.getName(), shadowOf(ble).getNextStartedActivity().getComponent().getClassName());
        int[] rows = {R.id.rl_set_1, R.id.rl_set_2, R.id.rl_set_3, R.id.rl_set_4};
        // Rows 3 and 4 pass indexes 4 and 3, so the row order differs from the index order.
        int[] indexes = {1, 2, 4, 3};
        for (int i = 0; i < rows.length; i++) {
            idle(10);
            ble.findViewById(rows[i]).performClick();
            Intent started = shadowOf(ble).getNextStartedActivity();
            assertEquals(PDFActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(indexes[i], started.getIntExtra("pdfIndex", 0));
        }
        ble.findViewById(R.id.ib_cancel).performClick();
        assertTrue(ble.isFinishing());
    }

    @Test
    public void eachManualIndexShowsItsPdf() {
        // Index 4 opens the safety instructions and index 3 the team and products file. Index 7,
        // which no row sends, falls back to the user manual like index 1.
        int[] indexes = {1, 2, 3, 4, 7};
        String[] assets = {"USER_MANUAL.pdf", "MAINTENANCE.pdf", "TEAM_AND_PRODUCTS.pdf", "SAFETY_INSTRUCTIONS.pdf", "USER_MANUAL.pdf"};
        for (int i = 0; i < indexes.length; i++) {
            Intent intent = new Intent(app, PDFActivity.class).putExtra("pdfIndex", indexes[i]);
            PDFActivity pdf = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
            assertEquals(assets[i], pdf.findViewById(R.id.view_pdf).getContentDescription());
        }
    }

    @Test
    public void versionScreenShowsTheVersionAndWhetherAnotherExists() {
        // VersionActivity compares the codes only in onCreate, so each case builds a new activity
        // after setting latestVersionCode.
        app.latestVersionCode = app.nowVersionCode;
        View screen = Robolectric.buildActivity(VersionActivity.class).setup().get().getWindow().getDecorView();
        // Expects version name 1.3.5 after the label and a space.
        assertEquals(app.getString(R.string.version) + " 1.3.5", text(screen, R.id.tv_version));
        assertEquals(app.getString(R.string.version_latest), text(screen, R.id.tv_update));

        app.latestVersionCode = 36;
        screen = Robolectric.buildActivity(VersionActivity.class).setup().get().getWindow().getDecorView();
        assertEquals(app.getString(R.string.version_new), text(screen, R.id.tv_update));
    }
}
