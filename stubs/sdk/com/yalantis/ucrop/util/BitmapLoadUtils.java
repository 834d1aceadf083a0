/*
 * Stand-in for uCrop's bitmap loading helpers (not served): the largest bitmap side worth
 * decoding on this screen, and the power-of-two sample size that fits a picture into a size.
 */
package com.yalantis.ucrop.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

public class BitmapLoadUtils {
    /** The diagonal of the screen, capped by the largest bitmap a canvas draws. */
    public static int calculateMaxBitmapSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int maxBitmapSize = (int) Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2));
        int canvasMax = Math.min(new Canvas().getMaximumBitmapWidth(), new Canvas().getMaximumBitmapHeight());
        if (canvasMax > 0) {
            maxBitmapSize = Math.min(maxBitmapSize, canvasMax);
        }
        return maxBitmapSize;
    }

    /** Halves the decoded size until both sides are within reqWidth x reqHeight. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        while (height / inSampleSize > reqHeight || width / inSampleSize > reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
