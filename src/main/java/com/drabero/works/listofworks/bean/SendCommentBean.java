/*
 * Holds the fields of one stored comment as plain get/set pairs; no method checks or converts a
 * value, so whatever the response parser fills in, including null, comes back unchanged.
 */
package com.drabero.works.listofworks.bean;

/**
 * The comment the server stored, as answered to a send-comment request.
 */
public class SendCommentBean {

    private String id;
    private String taskId;
    private String userId;
    /**
     * The only primitive field: when the response leaves it out it stays 0, while every String
     * field here stays null.
     */
    private int worksCommentUserType;
    private String worksWordsContent;
    private String worksVideoContent;
    /**
     * Kept as text like the time below; a caller needing a number must parse it and handle null or
     * non-numeric values itself.
     */
    private String soundCommentSecond;
    private String ctime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getWorksCommentUserType() {
        return worksCommentUserType;
    }

    /**
     * Accepts any int; no range is checked here.
     */
    public void setWorksCommentUserType(int worksCommentUserType) {
        this.worksCommentUserType = worksCommentUserType;
    }

    public String getWorksWordsContent() {
        return worksWordsContent;
    }

    public void setWorksWordsContent(String worksWordsContent) {
        this.worksWordsContent = worksWordsContent;
    }

    public String getWorksVideoContent() {
        return worksVideoContent;
    }

    public void setWorksVideoContent(String worksVideoContent) {
        this.worksVideoContent = worksVideoContent;
    }

    public String getSoundCommentSecond() {
        return soundCommentSecond;
    }

    public void setSoundCommentSecond(String soundCommentSecond) {
        this.soundCommentSecond = soundCommentSecond;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
