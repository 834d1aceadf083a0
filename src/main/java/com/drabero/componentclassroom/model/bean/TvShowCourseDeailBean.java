/*
 * Carries one TV show lesson as plain data: each field has a getter and a setter, and no method
 * reads another field, so nothing here checks or converts values. The lesson's script is nested as
 * a TvShowVideoScriptBean, whose getNode maps a playback time to the node shown then.
 */
package com.drabero.componentclassroom.model.bean;

/**
 * A TV show lesson: its title, the server time and length (to tell live from replay), the
 * waiting-room picture and music, and its script.
 */
public class TvShowCourseDeailBean {
    private String title;
    /**
     * serviceTime is kept as the raw string it was set with, and no parsing happens here.
     */
    private String serviceTime;
    /**
     * timeLeath is a long that defaults to 0 until set, and this class fixes no unit for it.
     */
    private long timeLeath;
    private String levelNo;
    private String stageNo;
    private String coursewareNo;
    private String teacherId;
    private String backgroundImage;
    private String backgroundMusic;
    /**
     * coursewareJson holds a TvShowVideoScriptBean object, not text, and it is null until set, so
     * check it before calling getNode on it.
     */
    private TvShowVideoScriptBean coursewareJson;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public long getTimeLeath() {
        return timeLeath;
    }

    public void setTimeLeath(long timeLeath) {
        this.timeLeath = timeLeath;
    }

    public String getLevelNo() {
        return levelNo;
    }

    public void setLevelNo(String levelNo) {
        this.levelNo = levelNo;
    }

    public String getStageNo() {
        return stageNo;
    }

    public void setStageNo(String stageNo) {
        this.stageNo = stageNo;
    }

    public String getCoursewareNo() {
        return coursewareNo;
    }

    public void setCoursewareNo(String coursewareNo) {
        this.coursewareNo = coursewareNo;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getBackgroundMusic() {
        return backgroundMusic;
    }

    public void setBackgroundMusic(String backgroundMusic) {
        this.backgroundMusic = backgroundMusic;
    }

    public TvShowVideoScriptBean getCoursewareJson() {
        return coursewareJson;
    }

    public void setCoursewareJson(TvShowVideoScriptBean coursewareJson) {
        this.coursewareJson = coursewareJson;
    }
}
