package com.talnoria.interest.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with the fixed key below; the result is Base64 text without line
 * breaks. The server decrypts the request field with the same key.
 */
public class AesUtils {

    public static final String KEY = "qb7Kx2Lm9Rt4Vw6Z";

    private static final AesUtils instance = new AesUtils();

    public static AesUtils getInstance() {
        return instance;
    }

    public String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's 16 UTF-8 bytes select AES-128; its mode, padding and bytes must match the
            // server's.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            // A null text throws here and is caught below, giving "".
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure gives "" rather than null.
            return "";
        }
    }
}
