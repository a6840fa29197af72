/*
 * Entry activity: on creation it makes ObvalinExceptionHandler the default handler for uncaught
 * exceptions, asks for fine location and external storage write if either is missing, and starts
 * GPS updates through LocationUtils once location is granted. Updates are tried both right away
 * and after the permission dialog answers, so they start whether the permission was held already
 * or granted now.
 */
package com.obvalin;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obvalin.location.LocationUtils;
import com.obvalin.utility.ObvalinExceptionHandler;

/**
 * the launcher: installs the crash report, asks for permissions, starts location updates
 */
public class MainActivity extends Activity {
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(ObvalinExceptionHandler.getInstance(this));
        // Both permissions are asked for together even when only one is missing, and request code
        // 0 is never checked.
        if (!isGranted(PERMISSIONS[0]) || !isGranted(PERMISSIONS[1]))
            ActivityCompat.requestPermissions(this, PERMISSIONS, 0);
        startLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result arrays are ignored and the permission is read again, so a denial leaves
        // updates off.
        startLocationUpdates();
    }

    private void startLocationUpdates() {
        if (isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) LocationUtils.startUpdates(this);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
