package com.drabero.componentclassroom.module.compose;

/**
 * A colour of the composer's colour picker (for a frame or the background).
 */
public class CropColor extends BaseCropData {
    public static final String CACHE_NAME = "Color";

    public String colors;
    public int thumbnailResId;
    public boolean isTransparent;

    public CropColor() {
    }

    public CropColor(String colors, boolean checked) {
        this.colors = colors;
        this.checked = checked;
    }

    public String getColor() {
        return colors;
    }

    public String getImage() {
        return thumbnailUri;
    }

    @Override
    public String getDirName() {
        return CACHE_NAME;
    }
}
