/*
 * Checks the crash report path. An uncaught exception makes the handler installed by MainActivity
 * start a chooser over a plain-text send intent carrying device details and the stack trace. The
 * handler then hands the same throwable to the handler that was default before.
 */
package com.obvalin.utility;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.preference.PreferenceManager;

import com.obvalin.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ObvalinExceptionHandlerTest {

    @Test
    public void crashSendsTheReportThenCallsThePlatformHandler() {
        // the platform's handler, which a device always has
        List<Throwable> passedOn = new ArrayList<>();
        // Set before the activity is built, so this recorder is the handler that MainActivity's
        // one replaces and must pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Level 30 on scale 200 must appear as 15 percent in the report.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 200));
        Throwable crash = new RuntimeException("boom", new IllegalStateException("root"));

        Intent send = crash(activity, crash);
        assertEquals("Crash Report", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("crash-reports@mail.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("\n  \"bat_lvl\": \"15\""));
        // Both the exception and its cause must be in the text.
        assertTrue(text.contains("RuntimeException: boom") && text.contains("IllegalStateException: root"));
        assertEquals(Arrays.asList(crash), passedOn);

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("fleet_id", "F7").commit();
        // A stored fleet ID is appended to the subject.
        assertEquals("Crash Report Fleet ID:F7", crash(activity, crash).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private static Intent crash(Activity activity, Throwable crash) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // Each call takes the next started intent, so the second crash yields its own chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Send Crash To:", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send;
    }
}
