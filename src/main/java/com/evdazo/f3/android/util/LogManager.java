/*
 * Thin wrappers over android.util.Log under the F3 tag. e instead tags with the caller's class
 * name, the push log adds a -push suffix, and logEx also prints the stack trace.
 */
package com.evdazo.f3.android.util;

import android.util.Log;

public class LogManager {

    private static final String TAG = "F3";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(Class<?> cls, String msg) {
        Log.e(cls.getSimpleName(), msg);
    }

    public static void logEx(Exception e) {
        Log.e(TAG, e.toString(), e);
    }

    public static void logSysInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logPushForGeiTui(String msg) {
        Log.i(TAG + "-push", msg);
    }
}
