package com.drabero.component.share;

import android.text.TextUtils;
import android.util.Base64;

/**
 * Decodes the Base64 image data that share info carries, with or without a "data:...;base64,"
 * prefix.
 */
public class Base64Util {

    private Base64Util() {
    }

    /**
     * Returns the decoded bytes, or an empty array for empty or malformed input.
     */
    public static byte[] decode(String data) {
        if (TextUtils.isEmpty(data)) {
            return new byte[0];
        }
        String body = data;
        int comma = body.indexOf(',');
        if (body.startsWith("data:") && comma >= 0) {
            body = body.substring(comma + 1);
        }
        try {
            return Base64.decode(body, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
