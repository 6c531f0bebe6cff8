package com.dortator.android.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encodings used on requests: Base64, RSA with a public key, and MD5.
 */
public class EncrypUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Base64 of the text's UTF-8 bytes, on one line.
     */
    public static String getBase64(String text) {
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    /**
     * Encrypts the text's UTF-8 bytes with the Base64 X.509 RSA public key (PKCS#1 padding), in
     * sections of at most key size - 11 bytes, and returns the joined cipher text in Base64.
     */
    public static String getRsaStringSection(String data, String publicKey) {
        try {
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            int section = (key.getModulus().bitLength() + 7) / 8 - 11;
            byte[] bytes = data.getBytes(UTF8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < bytes.length; offset += section) {
                out.write(cipher.doFinal(bytes, offset, Math.min(section, bytes.length - offset)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalArgumentException("RSA encryption failed", e);
        }
    }

    /**
     * MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String getMd5String(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
