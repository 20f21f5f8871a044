/*
 * Decodes Base64 text, decrypts the bytes with DES in ECB mode with PKCS5 padding, and reads the
 * result as UTF-8.
 */
package com.evdazo.f3.android.util;

import com.evdazo.f3.android.util.base.Base64Utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class SecurityUtil {

    /**
     * Decrypts a Base64 DES/ECB/PKCS5 text; the DES key is the first 8 bytes of key.
     */
    public static String desDecrypt(String base64, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec throws InvalidKeyException when the UTF-8 key is shorter than 8 bytes, so
        // short keys fail here before any decryption.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        return new String(cipher.doFinal(Base64Utils.decode(base64)), "UTF-8");
    }
}
