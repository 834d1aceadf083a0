/*
 * greenDAO entity for one course's download state: where the file comes from, where it is saved,
 * how far it got, whether it is done and when it last changed. The full constructor rebuilds a row
 * from its columns. The empty constructor plus the setters build or update a record.
 */
package com.drabero.component.model.bean;

import org.greenrobot.greendao.annotation.Entity;

/**
 * 一节课课件的下载记录：下载地址、本地保存位置和进度。
 */
@Entity
public class CourseDownloadBean {

    private String courseId;
    private String downloadUrl;
    // 本地保存路径
    private String savePath;
    // 下载进度百分比
    private int progress;
    // 是否已下载完成
    private boolean finished;
    // 最后更新时间毫秒数
    private long updateTime;

    /**
     * Column-order constructor used by CourseDownloadBeanDao.readEntity.
     */
    public CourseDownloadBean(String courseId, String downloadUrl, String savePath, int progress, boolean finished, long updateTime) {
        // The first three parameters are all Strings, so reordering them would still compile but
        // put the URL or the path in the wrong field.
        this.courseId = courseId;
        this.downloadUrl = downloadUrl;
        this.savePath = savePath;
        this.progress = progress;
        this.finished = finished;
        this.updateTime = updateTime;
    }

    public CourseDownloadBean() {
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

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // No range check: any int is stored, and nothing here keeps progress and finished in step
        // with each other.
        this.progress = progress;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
