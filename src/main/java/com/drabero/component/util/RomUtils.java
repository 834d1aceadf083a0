/*
 * Detects Xiaomi-family devices by lower-casing the manufacturer and brand, treating a null as
 * empty; a brand containing redmi also counts.
 */
package com.drabero.component.util;

import android.os.Build;

import java.util.Locale;

/**
 * Which vendor system the device runs.
 */
public class RomUtils {

    public static boolean isXiaomi() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.US);
        return manufacturer.contains("xiaomi") || brand.contains("xiaomi") || brand.contains("redmi");
    }
}
