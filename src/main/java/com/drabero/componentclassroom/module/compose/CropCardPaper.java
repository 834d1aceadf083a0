package com.drabero.componentclassroom.module.compose;

/**
 * A mount paper behind the work: its kind, colour and picture.
 */
public class CropCardPaper extends BaseCropData {
    public static final String CACHE_NAME = "Card";

    public int paperType;
    public CropColor color;
    public int thumbnailResId;
    public String bigImgName;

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
