/*
 * Carries the parameters of one class between Android components through Parcelable: label, title,
 * path, cover image and course id as strings, plus the ints learned and isRepeatPlay.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and CREATOR
 * rebuilds an instance through that constructor. String getters return an empty string for null.
 */
package com.drabero.componentclassroom.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MeiYuClassParamsBean implements Parcelable {
    private String mClassLabel;
    private String mClassTitle;
    private String mClassPath;
    private String mClassCoverImage;
    private String mCourseId;
    private int mLearned;
    /**
     * Stored as an int rather than a boolean, and parceled as an int. No values are checked here.
     */
    private int isRepeatPlay;

    public int getIsRepeatPlay() {
        return isRepeatPlay;
    }

    public void setIsRepeatPlay(int isRepeatPlay) {
        this.isRepeatPlay = isRepeatPlay;
    }

    /**
     * Used to build an instance with setters before it is written to a Parcel.
     */
    public MeiYuClassParamsBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: five strings, then mLearned, then
     * isRepeatPlay. A new field must be added at the same position in both places, or later values
     * are read into the wrong fields.
     */
    protected MeiYuClassParamsBean(Parcel in) {
        mClassLabel = in.readString();
        mClassTitle = in.readString();
        mClassPath = in.readString();
        mClassCoverImage = in.readString();
        mCourseId = in.readString();
        mLearned = in.readInt();
        isRepeatPlay = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives it back as null, so unset strings survive
        // the round trip. The getters then turn them into "".
        dest.writeString(mClassLabel);
        dest.writeString(mClassTitle);
        dest.writeString(mClassPath);
        dest.writeString(mClassCoverImage);
        dest.writeString(mCourseId);
        dest.writeInt(mLearned);
        dest.writeInt(isRepeatPlay);
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public String getClassLabel() {
        return mClassLabel == null ? "" : mClassLabel;
    }

    public void setClassLabel(String mClassLabel) {
        this.mClassLabel = mClassLabel;
    }

    public String getClassTitle() {
        return mClassTitle == null ? "" : mClassTitle;
    }

    public void setClassTitle(String mClassTitle) {
        this.mClassTitle = mClassTitle;
    }

    public String getClassPath() {
        return mClassPath == null ? "" : mClassPath;
    }

    public void setClassPath(String mClassPath) {
        this.mClassPath = mClassPath;
    }

    public String getClassCoverImage() {
        return mClassCoverImage == null ? "" : mClassCoverImage;
    }

    public void setClassCoverImage(String mClassCoverImage) {
        this.mClassCoverImage = mClassCoverImage;
    }

    /**
     * Returns the same CREATOR instance. The Parcelable framework reads the public static CREATOR
     * field directly.
     */
    public static Creator<MeiYuClassParamsBean> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<MeiYuClassParamsBean> CREATOR = new Creator<MeiYuClassParamsBean>() {
        @Override
        public MeiYuClassParamsBean createFromParcel(Parcel source) {
            return new MeiYuClassParamsBean(source);
        }

        @Override
        public MeiYuClassParamsBean[] newArray(int size) {
            return new MeiYuClassParamsBean[size];
        }
    };

    public String getCourseId() {
        return mCourseId == null ? "" : mCourseId;
    }

    public int getLearned() {
        return mLearned;
    }

    public void setLearned(int mLearned) {
        this.mLearned = mLearned;
    }

    public void setCourseId(String mCourseId) {
        this.mCourseId = mCourseId;
    }
}
