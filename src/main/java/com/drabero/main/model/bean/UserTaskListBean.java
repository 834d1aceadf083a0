package com.drabero.main.model.bean;

/**
 * 用户的一个熊币任务及其完成状态。
 */
public class UserTaskListBean {

    private String taskId;
    private String taskLogId;
    private String name;
    private String desc;
    // 奖励熊币数
    private int amount;
    // 任务类型
    private String type;
    // 任务状态
    private String status;
    // 过期时间毫秒数，"0" 表示不过期
    private String expiredTime;
    private String updateDate;
    // 去完成的跳转地址，可含 {taskId} 与 {taskLogId}
    private String gotoUrl;
    // 课程报告图，分享任务用
    private String reportImage;
    private String courseId;
    private String courseTaskId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskLogId() {
        return taskLogId;
    }

    public void setTaskLogId(String taskLogId) {
        this.taskLogId = taskLogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getGotoUrl() {
        return gotoUrl == null ? "" : gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public String getReportImage() {
        return reportImage;
    }

    public void setReportImage(String reportImage) {
        this.reportImage = reportImage;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseTaskId() {
        return courseTaskId;
    }

    public void setCourseTaskId(String courseTaskId) {
        this.courseTaskId = courseTaskId;
    }
}
