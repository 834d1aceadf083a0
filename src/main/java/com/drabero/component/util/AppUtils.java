package com.drabero.component.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Device helpers.
 */
public class AppUtils {

    /** A tablet: the screen layout is large or bigger. */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
