/*
 * Decodes standard-alphabet Base64 through Android's decoder with DEFAULT flags. Malformed input
 * throws IllegalArgumentException.
 */
package com.evdazo.f3.android.util.base;

import android.util.Base64;

public class Base64Utils {

    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
