/*
 * Carries one teacher comment on a task, filled from the list that the teacher-comment request in
 * ListOfWorksDetailsPersenter returns and passes on to the view. It holds only fields with getters
 * and setters, and no field is checked or derived.
 */
package com.drabero.works.listofworksdetails.bean;

public class ListOfWorksTeacherBean {

    private String id;
    private String worksId;
    /**
     * This is the only int field, so it reads 0 when never set, while the String fields read null.
     */
    private int worksCommentUserType;
    private String worksCommentUserId;
    private String worksVideoContent;
    /**
     * It is kept as a String like the other fields, so any arithmetic on it needs parsing first.
     */
    private String soundCommentSecond;
    private String worksWordsContent;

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

    public int getWorksCommentUserType() {
        return worksCommentUserType;
    }

    public void setWorksCommentUserType(int worksCommentUserType) {
        this.worksCommentUserType = worksCommentUserType;
    }

    public String getWorksCommentUserId() {
        return worksCommentUserId;
    }

    public void setWorksCommentUserId(String worksCommentUserId) {
        this.worksCommentUserId = worksCommentUserId;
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

    public String getWorksWordsContent() {
        return worksWordsContent;
    }

    public void setWorksWordsContent(String worksWordsContent) {
        this.worksWordsContent = worksWordsContent;
    }
}
