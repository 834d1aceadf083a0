/*
 * Holds the comment sent back after posting: ids of the comment, the work, the work's owner and
 * the commenter, the commenter's type, its text, name, avatar and a creation time. All fields are
 * strings, and every getter returns its field as stored, so any of them may be null when absent.
 */
package com.drabero.works.worksTwo.bean.worksdetails;

/**
 * 发表作品评论后返回的评论。
 */
public class PostCommentBean {

    private String id;
    private String worksId;
    /**
     * The owner of the work, distinct from worksCommentUserId below, which names who wrote the
     * comment.
     */
    private String worksUserId;
    private String worksCommentUserId;
    /**
     * Same field name as in WorksCommentsBean, whose field comment lists the TEACHER and STUDENT
     * values.
     */
    private String worksCommentUserType;
    /**
     * This bean has no voice fields, only this text content.
     */
    private String worksWordsContent;
    private String username;
    private String head;
    private String ctime;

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

    public String getWorksUserId() {
        return worksUserId;
    }

    public void setWorksUserId(String worksUserId) {
        this.worksUserId = worksUserId;
    }

    public String getWorksCommentUserId() {
        return worksCommentUserId;
    }

    public void setWorksCommentUserId(String worksCommentUserId) {
        this.worksCommentUserId = worksCommentUserId;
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

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
