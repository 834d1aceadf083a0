package com.drabero.bottomtablayout;

import android.content.Context;

/**
 * Screen unit conversions used by the bottom bar and the lists.
 */
public class SystemUtil {

    private SystemUtil() {
    }

    /**
     * Converts dp to whole pixels, rounding to the nearest pixel.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
