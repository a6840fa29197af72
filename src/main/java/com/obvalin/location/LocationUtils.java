/*
 * Holds the latest GPS fix as two static strings that one static listener overwrites; startUpdates
 * registers that listener, after which any code can read LATITUDE and LONGITUDE.
 */
package com.obvalin.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * keeps the last location that the device reported
 */
public class LocationUtils {
    /**
     * Both read "0.0" until the first fix arrives, and are written on the looper of the thread
     * that registered the listener.
     */
    public static String LATITUDE = "0.0", LONGITUDE = "0.0";

    private static final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            LATITUDE = String.valueOf(location.getLatitude());
            LONGITUDE = String.valueOf(location.getLongitude());
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onProviderDisabled(String provider) {}
    };

    /**
     * starts location updates; the location permission must be held
     */
    public static void startUpdates(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS only, with a minimum interval of 5000 ms and a minimum move of 10 m between updates.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, listener);
    }
}
