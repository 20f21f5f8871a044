/*
 * Null-tolerant emptiness check: null and "" give true, while " " gives false.
 */
package com.evdazo.f3.android.util.base;

public class StringUtil {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
