/*
 * Builds a plain-text crash report from an uncaught throwable and offers to send it through a
 * chooser of send apps, then passes the throwable on to the handler that was default when the
 * single instance was created. getInstance creates that instance once and keeps the first activity
 * given. The report holds the throwable and its stack trace, one level of cause, and a map of
 * device and app details.
 */
package com.obvalin.utility;

import android.app.Activity;
import android.content.Intent;

import com.obvalin.appdata.Dependencies;
import com.obvalin.location.LocationUtils;

import java.util.HashMap;

/**
 * Collects details of an uncaught exception and offers to send them as a crash report
 *
 */

public class ObvalinExceptionHandler implements Thread.UncaughtExceptionHandler {

    // store default Exception Handler
    private static Thread.UncaughtExceptionHandler defaultUEH;
    private static Activity app = null;
    private static ObvalinExceptionHandler obvalinExceptionHandler;

    /*
     * keeps the previous default handler and the activity used to send the report
     */
    private ObvalinExceptionHandler(Activity app) {
        // This is read when the single instance is built, so the final forwarding step reaches the
        // handler that was default before this one was installed.
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        ObvalinExceptionHandler.app = app;
    }

    public static ObvalinExceptionHandler getInstance(Activity activity) {
        // Only the first call creates the instance; the activity passed to any later call is
        // ignored.
        if (obvalinExceptionHandler == null)
            obvalinExceptionHandler = new ObvalinExceptionHandler(activity);
        return obvalinExceptionHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        final StackTraceElement[] stacktrace = e.getStackTrace();
        StringBuilder sb = new StringBuilder(e.toString() + "\n\n");
        sb.append("--------- Stack trace ---------\n\n");
        for (StackTraceElement element : stacktrace)
            sb.append("    ").append(element.toString()).append("\n");
        sb.append("-------------------------------\n\n");
        sb.append("--------- Cause ---------\n\n");
        // Only the direct cause is written; causes nested deeper are left out.
        Throwable cause = e.getCause();
        if (cause != null) {
            sb.append(cause.toString()).append("\n\n");
            for (StackTraceElement element : cause.getStackTrace())
                sb.append("    ").append(element.toString()).append("\n");
        }
        sb.append("-------------------------------\n\n");
        // Without an activity the method returns here, so no report is offered and the earlier
        // handler is not called.
        if (app == null) return;
        HashMap<String, String> details = new HashMap<>();
        details.put("device_type", Integer.toString(Dependencies.getDeviceType(app)));
        details.put("latitude", LocationUtils.LATITUDE);
        details.put("longitude", LocationUtils.LONGITUDE);
        details.put("app_version", Dependencies.getAppVersionCode(app));
        details.put("device_os", Dependencies.getDeviceOSVersion());
        details.put("device_desc", Dependencies.getDeviceName());
        details.put("imei_number", Dependencies.getDeviceId(app));
        details.put("package_name", "com.example.courier");
        details.put("store_version", Dependencies.getAppVersionName(app));
        details.put("bat_lvl", Utils.getBatteryLevel(app));
        details.put("version", "v2");

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // For example, a fleet id of 42 gives the subject "Crash Report Fleet ID:42", while a null
        // id gives just "Crash Report".
        String subject = "Crash Report" + (Dependencies.getFleetId(app) == null ? "" : " Fleet ID:" + Dependencies.getFleetId(app));
        StringBuilder body = new StringBuilder("Crash Logs: \n");
        body.append(Utils.prettyJson(details)).append("\n\n");
        body.append(sb).append("\n");
        String emails = "crash-reports@mail.example";
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emails});
        sendIntent.putExtra(Intent.EXTRA_TEXT, body.toString());
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.setType("text/plain");
        app.startActivity(Intent.createChooser(sendIntent, "Send Crash To:"));
        // This runs after the chooser is started, so the earlier handler still receives the same
        // thread and throwable.
        defaultUEH.uncaughtException(t, e);

    }

}
