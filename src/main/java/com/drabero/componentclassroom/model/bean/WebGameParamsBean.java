/*
 * Gathers the launch parameters for a local H5 game screen: a tag, root directory, start page,
 * save path, first-study flag, balance, course id and chapter id, plus step data. As a Parcelable
 * it can be placed in an Android Intent or Bundle; CREATOR rebuilds it through the Parcel
 * constructor, which reads fields in the same order writeToParcel writes them. The String getters
 * return "" instead of null.
 */
package com.drabero.componentclassroom.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WebGameParamsBean implements Parcelable {

    /**
     * Android looks up this static CREATOR by name when unparcelling, so it must stay public,
     * static and final with this exact name.
     */
    public static final Creator<WebGameParamsBean> CREATOR = new Creator<WebGameParamsBean>() {
        @Override
        public WebGameParamsBean createFromParcel(Parcel in) {
            return new WebGameParamsBean(in);
        }

        @Override
        public WebGameParamsBean[] newArray(int size) {
            return new WebGameParamsBean[size];
        }
    };

    private String mTag;                                    //在数组中，哪个是该游戏对应的信息
    private String mLocalHost;                              //H5 游戏根目录
    private String mUrl;                                    //H5 启动的首页面
    private String mClassSavePath;                          //H5 本地存储地址
    //查看小节存储步骤
    private CoursePlayStepBean mCoursePlayStepBean;
    //继续学习查看使用
    private CoursePlayStepBean.StepsBean mStepsBean;
    private boolean isFirstStudy;                           //是否第一次学习
    private int mBalance;                                   //当前余额
    private String mCourseId;                               //课程id
    private String mCurrentChapterId;                       //当前章节id

    /**
     * The no-arg constructor leaves every field at its default, so getters return "", false or 0
     * until setters run.
     */
    public WebGameParamsBean() {
    }

    /**
     * Values are read back in the exact order writeToParcel wrote them. Adding, removing or
     * reordering a field on one side without the other shifts every later read.
     */
    protected WebGameParamsBean(Parcel in) {
        mTag = in.readString();
        mLocalHost = in.readString();
        mUrl = in.readString();
        mClassSavePath = in.readString();
        // The boolean travels as a byte, with 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        isFirstStudy = in.readByte() != 0;
        mBalance = in.readInt();
        mCourseId = in.readString();
        mCurrentChapterId = in.readString();
    }

    /**
     * Only the eight listed fields are written. mCoursePlayStepBean and mStepsBean are not
     * parcelled, so an instance rebuilt through CREATOR has both as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTag);
        dest.writeString(mLocalHost);
        dest.writeString(mUrl);
        dest.writeString(mClassSavePath);
        dest.writeByte((byte) (isFirstStudy ? 1 : 0));
        dest.writeInt(mBalance);
        dest.writeString(mCourseId);
        dest.writeString(mCurrentChapterId);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public String getTag() {
        return mTag == null ? "" : mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public String getLocalHost() {
        return mLocalHost == null ? "" : mLocalHost;
    }

    public void setLocalHost(String localHost) {
        mLocalHost = localHost;
    }

    public String getUrl() {
        return mUrl == null ? "" : mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public CoursePlayStepBean getCoursePlayStepBean() {
        // Unlike the String getters, this getter and getStepsBean return null when unset,
        // including after unparcelling.
        return mCoursePlayStepBean;
    }

    public void setCoursePlayStepBean(CoursePlayStepBean coursePlayStepBean) {
        mCoursePlayStepBean = coursePlayStepBean;
    }

    public String getClassSavePath() {
        return mClassSavePath == null ? "" : mClassSavePath;
    }

    public void setClassSavePath(String classSavePath) {
        mClassSavePath = classSavePath;
    }

    public boolean isFirstStudy() {
        return isFirstStudy;
    }

    public void setFirstStudy(boolean firstStudy) {
        isFirstStudy = firstStudy;
    }

    public int getBalance() {
        return mBalance;
    }

    public void setBalance(int balance) {
        mBalance = balance;
    }

    public CoursePlayStepBean.StepsBean getStepsBean() {
        return mStepsBean;
    }

    public void setStepsBean(CoursePlayStepBean.StepsBean stepsBean) {
        mStepsBean = stepsBean;
    }

    public String getCourseId() {
        return mCourseId == null ? "" : mCourseId;
    }

    public void setCourseId(String courseId) {
        mCourseId = courseId;
    }

    public String getCurrentChapterId() {
        return mCurrentChapterId == null ? "" : mCurrentChapterId;
    }

    public void setCurrentChapterId(String currentChapterId) {
        mCurrentChapterId = currentChapterId;
    }
}
