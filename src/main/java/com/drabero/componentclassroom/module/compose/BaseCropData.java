package com.drabero.componentclassroom.module.compose;

import android.os.Parcel;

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

    /** Writes the fields above but checked to a parcel, in the order that readMaterial reads them. */
    protected void writeMaterial(Parcel dest) {
        dest.writeByte(this.isTransparent ? (byte) 1 : (byte) 0);
        dest.writeString(this.mFromType.name());
        dest.writeInt(this.newFlag);
        dest.writeString(this.businessType);
        dest.writeString(this.deviceType);
        dest.writeInt(this.groupId);
        dest.writeInt(this.priority);
        dest.writeString(this.sourceName);
        dest.writeString(this.thumbnailUri);
        dest.writeString(this.sourceUrl);
        dest.writeString(this.sourceId);
        dest.writeString(this.uniqueCode);
        dest.writeInt(this.downloadState);
        dest.writeString(this.localZipPath);
    }

    protected void readMaterial(Parcel in) {
        this.isTransparent = in.readByte() != 0;
        this.mFromType = CropDataType.valueOf(in.readString());
        this.newFlag = in.readInt();
        this.businessType = in.readString();
        this.deviceType = in.readString();
        this.groupId = in.readInt();
        this.priority = in.readInt();
        this.sourceName = in.readString();
        this.thumbnailUri = in.readString();
        this.sourceUrl = in.readString();
        this.sourceId = in.readString();
        this.uniqueCode = in.readString();
        this.downloadState = in.readInt();
        this.localZipPath = in.readString();
    }

    /** The name of the cache folder of this kind of material. */
    public String getDirName() {
        return getClass().getSimpleName();
    }
}
