package com.drabero.component.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Places the zones of a game step on the screen. Zones are given in the course design's units, in
 * which the screen is 375 wide; a step picture is as wide as the screen and its height is its
 * width times its ratio, centred in the step view.
 */
public class HotspotSelectUtil {
    private static final double DESIGN_WIDTH = 375d;

    public static int getScreeWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreeHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    private static double scale(Context context) {
        return getScreeWidth(context) / DESIGN_WIDTH;
    }

    /** An x or a width in pixels. */
    public static int getHotspotStartXOrWidth(Context context, double value) {
        return (int) Math.round(value * scale(context));
    }

    /** A height in pixels. */
    public static int getHotspotHeight(Context context, double ratio, double h) {
        return (int) Math.round(h * scale(context));
    }

    /** A y in pixels from the top of the picture. */
    public static int getHotspotStartY(Context context, double ratio, double y) {
        return (int) Math.round(y * scale(context));
    }

    /** A y in pixels from the top of a view of the given height, the picture centred in it. */
    public static int getHotspotScreenStartY(Context context, double ratio, double y, int viewHeight) {
        int pictureHeight = (int) Math.round(getScreeWidth(context) * ratio);
        int top = viewHeight > pictureHeight ? (viewHeight - pictureHeight) / 2 : 0;
        return top + getHotspotStartY(context, ratio, y);
    }
}
