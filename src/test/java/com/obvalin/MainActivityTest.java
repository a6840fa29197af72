/*
 * Checks that starting MainActivity installs the crash handler, requests the missing storage
 * permission, and, with location granted, copies a simulated GPS fix into LocationUtils.
 */
package com.obvalin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.obvalin.location.LocationUtils;
import com.obvalin.utility.ObvalinExceptionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startInstallsTheCrashReportAndFollowsTheLocation() {
        // Only location is granted, so storage is still missing and onCreate must request both
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ObvalinExceptionHandler);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(52.5);
        location.setLongitude(13.25);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // The listener runs on the main looper, so the looper must be drained before the fields
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        // String.valueOf on the doubles gives exactly "52.5" and "13.25".
        assertEquals("52.5", LocationUtils.LATITUDE);
        assertEquals("13.25", LocationUtils.LONGITUDE);
    }
}
