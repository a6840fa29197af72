/*
 * Unrelated static helpers: the app's folder for a file type, a long snackbar over an activity's
 * content, the battery charge as a percent string, and a map printed as indented JSON.
 */
package com.obvalin.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Environment;

import com.google.android.material.snackbar.Snackbar;
import com.obvalin.appdata.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * helpers shared across the app
 */
public class Utils {

    public static File getDirectory(Constants.FileType fileType){
        try {
            File parent = Environment.getExternalStorageDirectory();
            // The path is "<external storage>/Courier App/<type directory>", created on first use.
            String path = parent + File.separator + "Courier App" + File.separator + fileType.directory;
            File file = new File(path);
            // mkdirs also creates any missing parents; its result is not checked, and null is
            // returned only when an exception escapes.
            if(!file.exists()) file.mkdirs();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void snackBar(Activity activity, String message) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    // the battery's charge in percent
    public static String getBatteryLevel(Context context) {
        // Passing a null receiver registers nothing and just returns the last sticky battery
        // intent.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer maths truncates: level 30 on scale 200 gives 3000 / 200 = 15.
        return String.valueOf(level * 100 / scale);
    }

    public static String prettyJson(Map<String, String> map) {
        try {
            // Two-space indentation puts each key on its own line, as in "bat_lvl": "15".
            return new JSONObject(map).toString(2);
        } catch (JSONException e) {
            return map.toString();
        }
    }
}
