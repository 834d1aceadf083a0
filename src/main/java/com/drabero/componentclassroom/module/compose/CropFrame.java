package com.drabero.componentclassroom.module.compose;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture frame for the work: its thumbnail, whether it is the "no frame" choice, its border
 * width in pixels and colour, and for a downloaded one the frame pictures in its package.
 */
public class CropFrame extends BaseCropData {
    public static final String CACHE_NAME = "Frame";

    public int thumbnailRedId;
    public int thumbnailResId;
    public int borderWidth;
    public int borderColor;
    public String bigImgName;
    public final List<String> mFrameNames = new ArrayList<>();
    /** 1: a frame whose colour can be picked from frameColors. */
    public int frameClass;
    public List<CropColor> frameColors;

    public CropFrame() {
    }

    public CropFrame(String uniqueCode, int thumbnailResId, int borderWidth, int borderColor, boolean isTransparent) {
        this.uniqueCode = uniqueCode;
        this.thumbnailRedId = thumbnailResId;
        this.thumbnailResId = thumbnailResId;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.isTransparent = isTransparent;
    }

    public void setFrameNamesForFile(List<String> names) {
        mFrameNames.clear();
        if (names != null) {
            mFrameNames.addAll(names);
        }
    }

    @Override
    protected void setDownLoadFilePath(String filePath) {
        super.setDownLoadFilePath(filePath);
        bigImgName = filePath;
    }

    @Override
    public String getDirName() {
        return CACHE_NAME;
    }
}
