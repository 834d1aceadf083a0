/*
 * Describes one uploaded work for a task: branch, task, student and course ids, image address and
 * size, video, sound address and length, location, and a box string. It is a plain mutable holder;
 * every getter returns exactly what was set, with null for unset strings and 0 for unset numbers.
 */
package com.drabero.componentclassroom.model.bean;

/**
 * 作品的任务Bean
 */
public class UploadWorksBean {


    private String branchId;      //branchId
    /**
     * taskId and studentId are long, but courseId is int, so moving a value between these fields
     * needs care with the narrower type.
     */
    private long taskId;          //任务id
    private long studentId;       //学生id
    private int courseId;         //课程id
    private String taskImage;     //图像地址
    /**
     * Width and height default to 0, so a reader that computes an aspect ratio must guard against
     * dividing by zero when no image size was set.
     */
    private int taskImageWidth;   //图像宽
    private int taskImageHeight;  //图像高
    private String taskVideo;     //视频
    /**
     * The sound length is whole seconds in an int; fractions are lost at whatever point the caller
     * rounds or truncates.
     */
    private int taskSoundSecond;  //音频的秒数
    private String taskSound;     //语音播放地址
    /**
     * Unset latitude and longitude both read 0.0, which is also a valid coordinate, so "no
     * location" cannot be told apart from a real point at 0,0.
     */
    private double lat;           //纬度
    private double lng;           //经度
    /**
     * taskImageBox is an opaque String that this class stores and returns without parsing.
     */
    private String taskImageBox;  //任务存储的box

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

    public String getTaskImageBox() {
        return taskImageBox;
    }

    public void setTaskImageBox(String taskImageBox) {
        this.taskImageBox = taskImageBox;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getTaskImage() {
        return taskImage;
    }

    public void setTaskImage(String taskImage) {
        this.taskImage = taskImage;
    }

    public String getTaskVideo() {
        return taskVideo;
    }

    public void setTaskVideo(String taskVideo) {
        this.taskVideo = taskVideo;
    }

    public String getTaskSound() {
        return taskSound;
    }

    public void setTaskSound(String taskSound) {
        this.taskSound = taskSound;
    }

    public int getTaskSoundSecond() {
        return taskSoundSecond;
    }

    public void setTaskSoundSecond(int taskSoundSecond) {
        this.taskSoundSecond = taskSoundSecond;
    }

    public int getTaskImageWidth() {
        return taskImageWidth;
    }

    public void setTaskImageWidth(int taskImageWidth) {
        this.taskImageWidth = taskImageWidth;
    }

    public int getTaskImageHeight() {
        return taskImageHeight;
    }

    public void setTaskImageHeight(int taskImageHeight) {
        this.taskImageHeight = taskImageHeight;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }
}
