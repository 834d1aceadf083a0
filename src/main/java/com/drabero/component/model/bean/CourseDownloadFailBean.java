/*
 * Holds the six text fields of one failed course download record: app type, user account, device
 * info, course id, download URL and failure reason. Values can be set together through the full
 * constructor or one at a time through the setters. Getters return exactly what was stored,
 * including null.
 */
package com.drabero.component.model.bean;

/**
 * desc :课程下载失败统计数据
 */
public class CourseDownloadFailBean {
    private String appType;
    private String userAccount;
    private String deviceInfo;
    private String courseId;
    private String downloadUrl;
    private String failReason;


    /**
     * Arguments map one to one, in the same order, onto the fields; nothing is checked or trimmed.
     */
    public CourseDownloadFailBean(String appType, String userAccount, String deviceInfo, String courseId, String downloadUrl, String failReason) {
        this.appType = appType;
        this.userAccount = userAccount;
        this.deviceInfo = deviceInfo;
        this.courseId = courseId;
        this.downloadUrl = downloadUrl;
        this.failReason = failReason;
    }

    /**
     * Leaves every field null, for code that fills the record through setters.
     */
    public CourseDownloadFailBean() {
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
}
