package com.drabero.componentclassroom.module.compose;

/**
 * A material of the photo composer: whether it is picked, where it comes from and, for a
 * downloaded one, the server's description of it and its download state (0 not downloaded,
 * 1 done, 2 downloading, 3 failed) and unpacked folder; a transparent one is the "none" choice.
 */
public class BaseCropData {
    public boolean checked;
    public boolean isTransparent;
    public CropDataType mFromType = CropDataType.LOCAL;
    public int newFlag;
    public String businessType;
    public String deviceType;
    public int groupId;
    public int priority;
    public String sourceName;
    public String thumbnailUri;
    public String sourceUrl;
    public String sourceId;
    public String uniqueCode;
    public int downloadState;
    public String localZipPath;

    /** The folder the material's package was unpacked into. */
    protected void setDownLoadFilePath(String filePath) {
        localZipPath = filePath;
    }

    /** The name of the cache folder of this kind of material. */
    public String getDirName() {
        return getClass().getSimpleName();
    }
}
