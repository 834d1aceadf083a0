package com.drabero.componentclassroom.module.compose;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * A colour of the composer's colour picker (for a frame, the background or a mount paper): one
 * colour, or several drawn as a gradient.
 */
public class CropColor extends BaseCropData {
    public static final String CACHE_NAME = "Color";

    public int[] colors;
    public int thumbnailResId;

    public CropColor() {
    }

    public CropColor(int[] colors, boolean checked) {
        this.colors = colors;
        this.checked = checked;
    }

    /** The first colour as #AARRGGBB, or null without one. */
    public String getColor() {
        return colors == null || colors.length == 0 ? null : String.format("#%08X", colors[0]);
    }

    public String getImage() {
        return thumbnailUri;
    }

    /** A swatch of the colour: filled with it, or with its colours from left to right. */
    public static Drawable getDrawableFromColor(CropColor color) {
        GradientDrawable drawable = new GradientDrawable();
        if (color.colors != null && color.colors.length > 1) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(color.colors);
        } else if (color.colors != null && color.colors.length == 1) {
            drawable.setColor(color.colors[0]);
        }
        return drawable;
    }

    @Override
    public String getDirName() {
        return CACHE_NAME;
    }
}
