package io.agora.education.util;

import java.util.UUID;

public class UUIDUtil {
    /** A new random id without dashes. */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
