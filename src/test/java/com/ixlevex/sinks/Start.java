/*
 * Boots the app in Robolectric from its manifest's launch intent and prints the launched
 * activity's visible view tree. start() first starts an UpdateServer for the build's version code
 * and calls useAsProxy, then resolves the launcher class and runs it through setup(). Seven
 * one-second idleFor steps advance the main looper's clock, and real 300 ms sleeps between them
 * give other threads wall-clock time to post back. A last idle runs what they queued, and print
 * then walks the content view depth-first.
 */
package com.ixlevex.sinks;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import update.UpdateServer;

/**
 * The app's start, not a test (README): Robolectric hosts the app as a device would, creating the
 * manifest's application and then the launcher activity, with the update-server stand-in answering.
 * After a few seconds of the app's time it prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        UpdateServer server = new UpdateServer(BuildConfig.VERSION_CODE);
        server.useAsProxy();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher component is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        for (int second = 0; second < 7; second++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(300);
        }
        shadowOf(getMainLooper()).idle();
        System.out.println("Screen " + activity.getClass().getSimpleName() + " of " + app.getClass().getName());
        print(activity.findViewById(android.R.id.content), "");
        server.stop();
    }

    /**
     * Skips an INVISIBLE or GONE view together with its whole subtree; a checked CheckBox with id
     * cb and text On, one level down, prints as '  CheckBox cb "On" [x]'.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " " + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof CompoundButton) {
            line += ((CompoundButton) view).isChecked() ? " [x]" : " [ ]";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
