/*
 * Holds one scene picture and the rectangle (frameAreaX/Y/W/H) where a frame goes on it. It is
 * built either locally through the public constructor or from a remote list entry by
 * convertionFromBean, and is passed between components as a Parcelable. writeToParcel and the
 * Parcel constructor handle this class's fields, then hand off to the inherited
 * writeMaterial/readMaterial. After a download, setDownLoadFilePath points bigImgName at the local
 * file, and getDirName names the cache folder.
 */
package com.drabero.componentclassroom.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabero.componentclassroom.module.compose.BaseCropData;
import com.drabero.componentclassroom.module.compose.CropDataType;
import com.drabero.componentclassroom.module.compose.SceneGroupListBean;

public class CropScene extends BaseCropData implements Parcelable {

    public int resId;
    public String bigImgName;

    /**
     * 画框坐标范围
     */
    public int frameAreaW;
    public int frameAreaH;
    public int frameAreaX;
    public int frameAreaY;

    public static final String CACHE_NAME = "Scene";

    /**
     * Used only by convertionFromBean, which fills the inherited fields itself.
     */
    private CropScene() {

    }

    /**
     * Argument order is width, height, x, y, unlike the x, y, width, height order the bean
     * conversion reads.
     */
    public CropScene(int resId, String name, int w, int h, int x, int y, boolean checked) {
        this.resId = resId;
        this.checked = checked;
        this.bigImgName = name;
        this.frameAreaW = w;
        this.frameAreaH = h;
        this.frameAreaX = x;
        this.frameAreaY = y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.resId);
        dest.writeString(this.bigImgName);
        dest.writeInt(this.frameAreaW);
        dest.writeInt(this.frameAreaH);
        dest.writeInt(this.frameAreaX);
        dest.writeInt(this.frameAreaY);
        // Base-class data goes last, so the Parcel constructor reads it last as well.
        writeMaterial(dest);
    }

    protected CropScene(Parcel in) {
        this.checked = in.readByte() != 0;
        this.resId = in.readInt();
        this.bigImgName = in.readString();
        this.frameAreaW = in.readInt();
        this.frameAreaH = in.readInt();
        this.frameAreaX = in.readInt();
        this.frameAreaY = in.readInt();
        readMaterial(in);
    }

    public static final Parcelable.Creator<CropScene> CREATOR = new Parcelable.Creator<CropScene>() {
        @Override
        public CropScene createFromParcel(Parcel source) {
            return new CropScene(source);
        }

        @Override
        public CropScene[] newArray(int size) {
            return new CropScene[size];
        }
    };


    @Override
    protected void setDownLoadFilePath(String filePath) {
        super.setDownLoadFilePath(filePath);
        // Replaces the name given at construction with the downloaded file path, so later reads of
        // bigImgName get the local file.
        bigImgName = filePath;
    }

    public static CropScene convertionFromBean(SceneGroupListBean.SourceListBean sourceListBean) {
        CropScene scene = new CropScene();
        // Marks the item as coming from the server, unlike items made with the public constructor.
        scene.mFromType = CropDataType.REMOTE;

        scene.newFlag = sourceListBean.getNewFlag();
        scene.businessType = sourceListBean.getBusinessType();
        scene.deviceType = sourceListBean.getDeviceType();
        scene.groupId = sourceListBean.getGroupId();
        scene.priority = sourceListBean.getPriority();
        scene.sourceName = sourceListBean.getSourceName();
        scene.thumbnailUri = sourceListBean.getThumbnailUrl();
        scene.sourceUrl = sourceListBean.getSourceUrl();
        scene.sourceId = sourceListBean.getSourceId();
        scene.uniqueCode = sourceListBean.getUniqueCode();
        // Only the first position entry is used; with an empty list the frame rectangle stays 0,
        // 0, 0, 0.
        if(sourceListBean.getSourceWorksPositionDTOList().size() > 0){
            SceneGroupListBean.SourceListBean.SourceWorksPositionDTOListBean worksPositionDTOListBean = sourceListBean.getSourceWorksPositionDTOList().get(0);
            scene.frameAreaX = worksPositionDTOListBean.getXcoordinate();
            scene.frameAreaY = worksPositionDTOListBean.getYcoordinate();
            scene.frameAreaW = worksPositionDTOListBean.getWidth();
            scene.frameAreaH = worksPositionDTOListBean.getHeight();
        }

        return scene;
    }

    @Override
    public String getDirName() {
        return CACHE_NAME;
    }
}
