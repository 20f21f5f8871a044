/*
 * Wraps a Context for reading device identity and for opening URLs; getMe builds a fresh Engine on
 * every call and keeps nothing else. IMSI and IMEI come from TelephonyManager and fall back to an
 * empty string on null or on any exception, such as a SecurityException when the phone-state
 * permission is missing. Callers therefore never get null or an exception from them.
 */
package com.evdazo.f3.android.corea.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

public class Engine {

    private final Context context;

    private Engine(Context context) {
        this.context = context;
    }

    public static Engine getMe(Context context) {
        return new Engine(context);
    }

    /**
     * The SIM's IMSI, or "" when there is none or the system refuses it.
     */
    public String getImsi() {
        try {
            String imsi = getTelephony(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The device's IMEI, or "" when there is none or the system refuses it.
     */
    public static String getIMEI(Context context) {
        try {
            String imei = getTelephony(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    private static TelephonyManager getTelephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Opens the url in whatever views it, with the page title as the "title" extra.
     */
    public static void viewUrl(Context context, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("title", title);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If nothing handles ACTION_VIEW for this URL, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        context.startActivity(intent);
    }
}
