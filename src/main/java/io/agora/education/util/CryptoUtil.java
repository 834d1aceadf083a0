package io.agora.education.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class CryptoUtil {
    /**
     * The Authorization header for the credentials "key:secret": "Basic " and their Base64, on one
     * line.
     */
    public static String getAuth(String credentials) {
        return "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
