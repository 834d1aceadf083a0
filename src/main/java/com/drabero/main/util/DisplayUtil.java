package com.drabero.main.util;

import com.drabero.commonlib.widget.Dimensions;

/**
 * Converts between dp and pixels with the density of the system display, so no Context is needed.
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * dp to pixels, rounded to the nearest pixel. At density 3, 270dp gives 810px.
     */
    public static int dip2px(float dpValue) {
        return Dimensions.dip2px(dpValue);
    }
}
