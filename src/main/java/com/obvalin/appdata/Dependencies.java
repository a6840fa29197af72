/*
 * Static readers of device and app details (screen class, version code and name, OS release, maker
 * and model, Android ID and a stored fleet ID), each taking what it needs from the Context or
 * Build and keeping no state.
 */
package com.obvalin.appdata;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

/**
 * details of the device and the app
 */
public class Dependencies {

    // 1 for a tablet (a large screen or more), 0 for a phone
    public static int getDeviceType(Context context) {
        // Masking leaves only the size constant, so SMALL and NORMAL give 0 while LARGE and XLARGE
        // give 1; an undefined size, which is 0, also counts as a phone.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 1 : 0;
    }

    public static String getAppVersionCode(Context context) {
        return String.valueOf(getPackageInfo(context).versionCode);
    }

    public static String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name is looked up here, so a miss is treated as impossible and
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String getDeviceOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    // ANDROID_ID: apps cannot read the IMEI on current Android
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getFleetId(Context context) {
        // Null until something stores a value under "fleet_id" in the default preferences.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("fleet_id", null);
    }
}
