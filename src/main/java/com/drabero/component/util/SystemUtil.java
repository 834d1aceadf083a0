package com.drabero.component.util;

import android.content.Context;

import com.drabero.commonlib.widget.Dimensions;

/**
 * Screen size and unit conversion for the work review screen; the same helpers the bottom bar and
 * the widgets use.
 */
public class SystemUtil {

    private SystemUtil() {
    }

    /**
     * Width of the screen in pixels.
     */
    public static int getWidth(Context context) {
        return Dimensions.getScreenWidth(context);
    }

    /**
     * Converts dp to whole pixels, rounding to the nearest pixel.
     */
    public static int dp2px(Context context, float dpValue) {
        return com.drabero.bottomtablayout.SystemUtil.dp2px(context, dpValue);
    }
}
