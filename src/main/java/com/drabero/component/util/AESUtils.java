package com.drabero.component.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) with the app's fixed key, as Base64 text: used to show device details
 * on the settings page in a form only the app can read back.
 */
public class AESUtils {
    private static final byte[] KEY = "drabero#shy@2021".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "shy@drabero#2021".getBytes(StandardCharsets.UTF_8);

    public static String Encrypt(String content) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE);
        return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String Decrypt(String content) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE);
        return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
