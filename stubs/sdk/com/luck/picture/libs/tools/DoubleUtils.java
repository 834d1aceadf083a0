/*
 * Stand-in for PictureSelector's click guard (not served): tells a second click that comes too
 * soon after the one before.
 */
package com.luck.picture.libs.tools;

import android.os.SystemClock;

public class DoubleUtils {
    private static final long TIME = 800;
    private static long lastClickTime;

    /** True when this click comes within 800 ms of the last one that counted. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        // a clock behind the last click (a new run of the host) starts afresh
        if (lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** The same check under its other name. */
    public static boolean isFastLoubleClick() {
        return isFastDoubleClick();
    }
}
