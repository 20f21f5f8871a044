/*
 * Turns a Base64 X.509 public key into an RSA key, encrypts the input block by block with PKCS#1
 * v1.5 padding, and joins the cipher blocks.
 */
package com.evdazo.f3.android.util;

import com.evdazo.f3.android.util.base.Base64Utils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    /**
     * Encrypts data of any length with an X.509 public key (Base64), block by block: each block
     * holds at most key size / 8 - 11 bytes, the limit of PKCS#1 padding.
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64Utils.decode(publicKey));
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(spec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // For a 1024-bit key, 128 - 11 = 117 bytes fit per block. 300 bytes go in as blocks of
        // 117, 117 and 66, giving 3 × 128 = 384 bytes out, and empty input gives an empty array.
        int block = key.getModulus().bitLength() / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
