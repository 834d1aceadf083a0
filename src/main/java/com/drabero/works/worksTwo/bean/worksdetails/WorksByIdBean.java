/*
 * Holds one works record as plain fields with getters and setters and lets Android pass it between
 * components as a Parcelable. writeToParcel flattens the fields in a fixed sequence, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same sequence, so those two
 * methods together define a single format. Most values are kept as strings, including the width,
 * height and video length values. A few counts and ages are ints and the coordinates are doubles.
 * Setters only assign, with no validation or conversion, so whatever a caller stores is what gets
 * parceled.
 */
package com.drabero.works.worksTwo.bean.worksdetails;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Each instance is a mutable record: getters return the stored references as they are and setters
 * overwrite them. A null stored here stays null through parceling, because writeString and
 * readString carry null across as null.
 */
public class WorksByIdBean implements Parcelable {

    /**
     * These identifier and time values are kept as raw strings. Nothing in this class parses or
     * compares them, so any numeric or time conversion is left to callers, who must also handle
     * null.
     */
    private String id;
    private String cid;
    private String mid;
    private String ctime;
    private String utime;
    private String del;
    private String userId;
    private String worksName;
    private String worksType;
    private String worksInfoType;
    private String worksOriginUrl;
    private String worksImage;
    /**
     * Width and height values are held as strings, not ints. A caller computing a ratio must parse
     * both, for example "1080" and "1920" give 1080 / 1920 = 0.5625, and must guard against null
     * or non-numeric text first.
     */
    private String worksImageWidth;
    private String worksImageHeight;
    private String worksVideo;
    /**
     * worksVideoSecond is a String while worksSoundSecond below is an int. The two durations
     * therefore travel through different Parcel calls (writeString versus writeInt) and need
     * different handling by callers.
     */
    private String worksVideoSecond;
    private String worksSoundDescUrl;
    private int worksSoundSecond;
    private String worksDesc;
    private String worksVideoImageUrl;
    private String worksVideoImageWidth;
    private String worksVideoImageHeight;
    private String worksImageBox;
    private String worksImageBoxWidth;
    private String worksImageBoxHeight;
    private String worksImageBoxQr;
    private String worksImageBoxQrWidth;
    private String worksImageBoxQrHeight;
    private String worksReportImage;
    private String worksFromType;
    private String originWorksId;
    private String originUserId;
    private String originCreateTime;
    /**
     * Both ages are ints, so an unset value reads as 0 rather than null, and callers cannot tell a
     * missing value from zero.
     */
    private int originWorksAge;
    private int worksAge;
    private String province;
    private String city;
    private String area;
    /**
     * lat and lng are doubles that default to 0.0. An instance never given coordinates reports the
     * point 0.0, 0.0 rather than an absent location.
     */
    private double lat;
    private double lng;
    /**
     * The three counts are ints defaulting to 0, each followed by a String time field that stays
     * null until set.
     */
    private int likeCount;
    private String likeFirstTime;
    private int worksCommentCount;
    private String commentFirstTime;
    private int reviewsCount;
    private String reviewsFirstTime;
    private String status;
    private String imageIsOss;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWorksName() {
        return worksName;
    }

    public void setWorksName(String worksName) {
        this.worksName = worksName;
    }

    public String getWorksType() {
        return worksType;
    }

    public void setWorksType(String worksType) {
        this.worksType = worksType;
    }

    public String getWorksInfoType() {
        return worksInfoType;
    }

    public void setWorksInfoType(String worksInfoType) {
        this.worksInfoType = worksInfoType;
    }

    public String getWorksOriginUrl() {
        return worksOriginUrl;
    }

    public void setWorksOriginUrl(String worksOriginUrl) {
        this.worksOriginUrl = worksOriginUrl;
    }

    public String getWorksImage() {
        return worksImage;
    }

    public void setWorksImage(String worksImage) {
        this.worksImage = worksImage;
    }

    public String getWorksImageWidth() {
        return worksImageWidth;
    }

    public void setWorksImageWidth(String worksImageWidth) {
        this.worksImageWidth = worksImageWidth;
    }

    public String getWorksImageHeight() {
        return worksImageHeight;
    }

    public void setWorksImageHeight(String worksImageHeight) {
        this.worksImageHeight = worksImageHeight;
    }

    public String getWorksVideo() {
        return worksVideo;
    }

    public void setWorksVideo(String worksVideo) {
        this.worksVideo = worksVideo;
    }

    public String getWorksVideoSecond() {
        return worksVideoSecond;
    }

    public void setWorksVideoSecond(String worksVideoSecond) {
        this.worksVideoSecond = worksVideoSecond;
    }

    public String getWorksSoundDescUrl() {
        return worksSoundDescUrl;
    }

    public void setWorksSoundDescUrl(String worksSoundDescUrl) {
        this.worksSoundDescUrl = worksSoundDescUrl;
    }

    public int getWorksSoundSecond() {
        return worksSoundSecond;
    }

    public void setWorksSoundSecond(int worksSoundSecond) {
        this.worksSoundSecond = worksSoundSecond;
    }

    public String getWorksDesc() {
        return worksDesc;
    }

    public void setWorksDesc(String worksDesc) {
        this.worksDesc = worksDesc;
    }

    public String getWorksVideoImageUrl() {
        return worksVideoImageUrl;
    }

    public void setWorksVideoImageUrl(String worksVideoImageUrl) {
        this.worksVideoImageUrl = worksVideoImageUrl;
    }

    public String getWorksVideoImageWidth() {
        return worksVideoImageWidth;
    }

    public void setWorksVideoImageWidth(String worksVideoImageWidth) {
        this.worksVideoImageWidth = worksVideoImageWidth;
    }

    public String getWorksVideoImageHeight() {
        return worksVideoImageHeight;
    }

    public void setWorksVideoImageHeight(String worksVideoImageHeight) {
        this.worksVideoImageHeight = worksVideoImageHeight;
    }

    public String getWorksImageBox() {
        return worksImageBox;
    }

    public void setWorksImageBox(String worksImageBox) {
        this.worksImageBox = worksImageBox;
    }

    public String getWorksImageBoxWidth() {
        return worksImageBoxWidth;
    }

    public void setWorksImageBoxWidth(String worksImageBoxWidth) {
        this.worksImageBoxWidth = worksImageBoxWidth;
    }

    public String getWorksImageBoxHeight() {
        return worksImageBoxHeight;
    }

    public void setWorksImageBoxHeight(String worksImageBoxHeight) {
        this.worksImageBoxHeight = worksImageBoxHeight;
    }

    public String getWorksImageBoxQr() {
        return worksImageBoxQr;
    }

    public void setWorksImageBoxQr(String worksImageBoxQr) {
        this.worksImageBoxQr = worksImageBoxQr;
    }

    public String getWorksImageBoxQrWidth() {
        return worksImageBoxQrWidth;
    }

    public void setWorksImageBoxQrWidth(String worksImageBoxQrWidth) {
        this.worksImageBoxQrWidth = worksImageBoxQrWidth;
    }

    public String getWorksImageBoxQrHeight() {
        return worksImageBoxQrHeight;
    }

    public void setWorksImageBoxQrHeight(String worksImageBoxQrHeight) {
        this.worksImageBoxQrHeight = worksImageBoxQrHeight;
    }

    public String getWorksReportImage() {
        return worksReportImage;
    }

    public void setWorksReportImage(String worksReportImage) {
        this.worksReportImage = worksReportImage;
    }

    public String getWorksFromType() {
        return worksFromType;
    }

    public void setWorksFromType(String worksFromType) {
        this.worksFromType = worksFromType;
    }

    public String getOriginWorksId() {
        return originWorksId;
    }

    public void setOriginWorksId(String originWorksId) {
        this.originWorksId = originWorksId;
    }

    public String getOriginUserId() {
        return originUserId;
    }

    public void setOriginUserId(String originUserId) {
        this.originUserId = originUserId;
    }

    public String getOriginCreateTime() {
        return originCreateTime;
    }

    public void setOriginCreateTime(String originCreateTime) {
        this.originCreateTime = originCreateTime;
    }

    public int getOriginWorksAge() {
        return originWorksAge;
    }

    public void setOriginWorksAge(int originWorksAge) {
        this.originWorksAge = originWorksAge;
    }

    public int getWorksAge() {
        return worksAge;
    }

    public void setWorksAge(int worksAge) {
        this.worksAge = worksAge;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Assigns without a range check, so a negative count is stored and parceled as given.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getLikeFirstTime() {
        return likeFirstTime;
    }

    public void setLikeFirstTime(String likeFirstTime) {
        this.likeFirstTime = likeFirstTime;
    }

    public int getWorksCommentCount() {
        return worksCommentCount;
    }

    public void setWorksCommentCount(int worksCommentCount) {
        this.worksCommentCount = worksCommentCount;
    }

    public String getCommentFirstTime() {
        return commentFirstTime;
    }

    public void setCommentFirstTime(String commentFirstTime) {
        this.commentFirstTime = commentFirstTime;
    }

    public int getReviewsCount() {
        return reviewsCount;
    }

    public void setReviewsCount(int reviewsCount) {
        this.reviewsCount = reviewsCount;
    }

    public String getReviewsFirstTime() {
        return reviewsFirstTime;
    }

    public void setReviewsFirstTime(String reviewsFirstTime) {
        this.reviewsFirstTime = reviewsFirstTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImageIsOss() {
        return imageIsOss;
    }

    public void setImageIsOss(String imageIsOss) {
        this.imageIsOss = imageIsOss;
    }

    /**
     * Returning 0 reports that the flattened form holds no file descriptors; every field is a
     * String, an int or a double.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field into dest in declaration order, using the Parcel call that matches its
     * Java type; the flags argument is not consulted. A Parcel carries no field names, so the
     * Parcel constructor must read the same types in the same sequence. If one writeString were
     * added here without a matching readString there, each later field would be read from the slot
     * of the one before it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null: writeString records a null marker, so readString returns null on
        // the reading side.
        dest.writeString(this.id);
        dest.writeString(this.cid);
        dest.writeString(this.mid);
        dest.writeString(this.ctime);
        dest.writeString(this.utime);
        dest.writeString(this.del);
        dest.writeString(this.userId);
        dest.writeString(this.worksName);
        dest.writeString(this.worksType);
        dest.writeString(this.worksInfoType);
        dest.writeString(this.worksOriginUrl);
        dest.writeString(this.worksImage);
        dest.writeString(this.worksImageWidth);
        dest.writeString(this.worksImageHeight);
        dest.writeString(this.worksVideo);
        dest.writeString(this.worksVideoSecond);
        dest.writeString(this.worksSoundDescUrl);
        // This is the first non-String slot. It must stay paired with the readInt at the same
        // position in the constructor; otherwise the int's bytes would be read as a string length
        // and every later value would be misaligned.
        dest.writeInt(this.worksSoundSecond);
        dest.writeString(this.worksDesc);
        dest.writeString(this.worksVideoImageUrl);
        dest.writeString(this.worksVideoImageWidth);
        dest.writeString(this.worksVideoImageHeight);
        dest.writeString(this.worksImageBox);
        dest.writeString(this.worksImageBoxWidth);
        dest.writeString(this.worksImageBoxHeight);
        dest.writeString(this.worksImageBoxQr);
        dest.writeString(this.worksImageBoxQrWidth);
        dest.writeString(this.worksImageBoxQrHeight);
        dest.writeString(this.worksReportImage);
        dest.writeString(this.worksFromType);
        dest.writeString(this.originWorksId);
        dest.writeString(this.originUserId);
        dest.writeString(this.originCreateTime);
        dest.writeInt(this.originWorksAge);
        dest.writeInt(this.worksAge);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
        // Two doubles are written back to back and the constructor reads lat before lng. Swapping
        // the order on only one side would exchange the coordinates without raising any error.
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeInt(this.likeCount);
        dest.writeString(this.likeFirstTime);
        dest.writeInt(this.worksCommentCount);
        dest.writeString(this.commentFirstTime);
        dest.writeInt(this.reviewsCount);
        dest.writeString(this.reviewsFirstTime);
        dest.writeString(this.status);
        // This is the last slot. Adding a new field at the end of both this method and the
        // constructor keeps all earlier positions unchanged.
        dest.writeString(this.imageIsOss);
    }

    /**
     * Leaves strings null, ints 0 and doubles 0.0, for callers that fill the record through
     * setters.
     */
    public WorksByIdBean() {
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel, reading each slot in exactly
     * the order it was written. It is protected, so code outside the package and its subclasses
     * reaches it through CREATOR.
     */
    protected WorksByIdBean(Parcel in) {
        this.id = in.readString();
        this.cid = in.readString();
        this.mid = in.readString();
        this.ctime = in.readString();
        this.utime = in.readString();
        this.del = in.readString();
        this.userId = in.readString();
        this.worksName = in.readString();
        this.worksType = in.readString();
        this.worksInfoType = in.readString();
        this.worksOriginUrl = in.readString();
        this.worksImage = in.readString();
        this.worksImageWidth = in.readString();
        this.worksImageHeight = in.readString();
        this.worksVideo = in.readString();
        this.worksVideoSecond = in.readString();
        this.worksSoundDescUrl = in.readString();
        // Matches the writeInt for worksSoundSecond, which is the eighteenth value written, after
        // seventeen strings.
        this.worksSoundSecond = in.readInt();
        this.worksDesc = in.readString();
        this.worksVideoImageUrl = in.readString();
        this.worksVideoImageWidth = in.readString();
        this.worksVideoImageHeight = in.readString();
        this.worksImageBox = in.readString();
        this.worksImageBoxWidth = in.readString();
        this.worksImageBoxHeight = in.readString();
        this.worksImageBoxQr = in.readString();
        this.worksImageBoxQrWidth = in.readString();
        this.worksImageBoxQrHeight = in.readString();
        this.worksReportImage = in.readString();
        this.worksFromType = in.readString();
        this.originWorksId = in.readString();
        this.originUserId = in.readString();
        this.originCreateTime = in.readString();
        this.originWorksAge = in.readInt();
        this.worksAge = in.readInt();
        this.province = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        // Reads lat, then lng, mirroring the write order, so each coordinate lands back in its own
        // field.
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.likeCount = in.readInt();
        this.likeFirstTime = in.readString();
        this.worksCommentCount = in.readInt();
        this.commentFirstTime = in.readString();
        this.reviewsCount = in.readInt();
        this.reviewsFirstTime = in.readString();
        this.status = in.readString();
        // The final read consumes the final write; after it the object is fully restored.
        this.imageIsOss = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR when it unparcels a WorksByIdBean,
     * for example from an Intent extra or a Bundle. Without it, unparceling fails at runtime.
     */
    public static final Creator<WorksByIdBean> CREATOR = new Creator<WorksByIdBean>() {
        @Override
        public WorksByIdBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so the read order is defined in one place only.
            return new WorksByIdBean(source);
        }

        @Override
        public WorksByIdBean[] newArray(int size) {
            // Returns an array of the requested length with every slot null, for the framework to
            // fill when reading typed arrays.
            return new WorksByIdBean[size];
        }
    };
}
