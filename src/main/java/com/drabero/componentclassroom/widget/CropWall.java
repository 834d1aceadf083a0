/*
 * Holds one wall picture, made locally from a drawable id (optionally with an image name) or from
 * a remote list entry by convertionFromBean, and passed between components as a Parcelable. The
 * Parcel carries the checked flag, the thumbnail id and the image name, then the inherited data
 * through writeMaterial/readMaterial. setDownLoadFilePath and getDirName tie the item to the
 * download cache.
 */
package com.drabero.componentclassroom.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabero.componentclassroom.module.compose.BaseCropData;
import com.drabero.componentclassroom.module.compose.CropDataType;
import com.drabero.componentclassroom.module.compose.WallGroupListBean;

/**
 * A wall item. Its own fields and those it inherits all go through the Parcel.
 */
public class CropWall extends BaseCropData implements Parcelable {

    public int thumbnailResId;
    public String bigImgName;

    public static final String CACHE_NAME = "Wall";

    /**
     * Used only by convertionFromBean.
     */
    private CropWall(){

    }
    /**
     * bigImgName stays null with this constructor until a download sets it.
     */
    public CropWall(int resId, boolean checked) {
        this.thumbnailResId = resId;
        this.checked = checked;
    }

    public CropWall(int resId, String bigImgName, boolean checked) {
        this.thumbnailResId = resId;
        this.bigImgName = bigImgName;
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.thumbnailResId);
        dest.writeString(this.bigImgName);
        // The Parcel constructor reads the same three fields in this order before readMaterial.
        writeMaterial(dest);
    }

    protected CropWall(Parcel in) {
        this.checked = in.readByte() != 0;
        this.thumbnailResId = in.readInt();
        this.bigImgName = in.readString();
        readMaterial(in);
    }

    public static final Parcelable.Creator<CropWall> CREATOR = new Parcelable.Creator<CropWall>() {
        @Override
        public CropWall createFromParcel(Parcel source) {
            return new CropWall(source);
        }

        @Override
        public CropWall[] newArray(int size) {
            return new CropWall[size];
        }
    };


    @Override
    protected void setDownLoadFilePath(String filePath) {
        super.setDownLoadFilePath(filePath);
        // After a download, bigImgName holds the local file path.
        bigImgName = filePath;
    }

    public static CropWall convertionFromBean(WallGroupListBean.SourceListBean sourceListBean) {
        CropWall wall = new CropWall();
        // Remote items get no thumbnailResId, which stays 0; of the thumbnail fields only
        // thumbnailUri is filled.
        wall.mFromType = CropDataType.REMOTE;

        wall.newFlag = sourceListBean.getNewFlag();
        wall.businessType = sourceListBean.getBusinessType();
        wall.deviceType = sourceListBean.getDeviceType();
        wall.groupId = sourceListBean.getGroupId();
        wall.priority = sourceListBean.getPriority();
        wall.sourceName = sourceListBean.getSourceName();
        wall.thumbnailUri = sourceListBean.getThumbnailUrl();
        wall.sourceUrl = sourceListBean.getSourceUrl();
        wall.sourceId = sourceListBean.getSourceId();
        wall.uniqueCode = sourceListBean.getUniqueCode();
        return wall;
    }

    @Override
    public String getDirName() {
        return CACHE_NAME;
    }
}
