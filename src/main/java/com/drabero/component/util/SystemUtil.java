package com.drabero.component.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and unit conversion helpers based on the display metrics of a context.
 */
public class SystemUtil {

    private SystemUtil() {
    }

    /**
     * Width of the screen in pixels.
     */
    public static int getWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Converts dp to whole pixels, rounding to the nearest pixel.
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
