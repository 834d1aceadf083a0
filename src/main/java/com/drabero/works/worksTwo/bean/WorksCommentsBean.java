/*
 * Describes one comment on a work, either text or a teacher's recorded clips, with the commenter's
 * name, avatar and user type. The address field and the duration field hold matching
 * comma-separated lists, with the nth duration belonging to the nth address. For example,
 * "a.mp3,b.mp3" with "3000,4500" gives two clips of 3 and 4.5 seconds.
 */
package com.drabero.works.worksTwo.bean;

/**
 * 作品的一条评论；老师语音点评可含多段录音，以逗号分隔。
 */
public class WorksCommentsBean {

    private String id;
    private String worksId;
    private String username;
    private String head;
    // TEACHER 或 STUDENT
    private String worksCommentUserType;
    private String worksWordsContent;
    // 录音地址，多段以逗号分隔
    private String worksVideoContent;
    // 各段录音时长（毫秒），以逗号分隔
    private String soundCommentSecond;
    // 0 人工点评，其它为智能点评
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWorksId() {
        return worksId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getWorksCommentUserType() {
        return worksCommentUserType;
    }

    public void setWorksCommentUserType(String worksCommentUserType) {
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

    /**
     * Unlike the address getter, this one returns "" for null, so splitting it on commas yields
     * one empty entry instead of throwing; getWorksVideoContent can still return null.
     */
    public String getSoundCommentSecond() {
        return soundCommentSecond == null ? "" : soundCommentSecond;
    }

    public void setSoundCommentSecond(String soundCommentSecond) {
        this.soundCommentSecond = soundCommentSecond;
    }

    /**
     * Reads 0 when never set, which by the field comment counts as a manual comment.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
