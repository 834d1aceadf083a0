/*
 * Holds one ranking entry: head, sort position, user id, user name, record id and flower values in
 * two string forms. TvShowFlowerRankingBean stores instances as JSON text through Gson, so field
 * names here become the stored keys, and renaming one makes previously stored values load as null
 * or 0.
 */
package com.drabero.component.model.bean;

/**
 * 老师和学生鲜花排行榜
 */
public class TeacherStudentFlowerItemBean {

    private String head;
    private int sort;
    private String userId;
    private String username;
    private String recordId;
    private String flower;
    private String flowerString;



    /**
     * The only string getter that returns its field as stored, so it can yield null where the
     * others, flowerString included, yield an empty string.
     */
    public String getFlower() {
        return  flower;
    }

    public TeacherStudentFlowerItemBean setFlower(String flower) {
        this.flower = flower;
        return this;
    }

    public String getHead() {
        return head == null ? "" : head;
    }

    public TeacherStudentFlowerItemBean setHead(String head) {
        this.head = head;
        return this;
    }

    public int getSort() {
        return sort;
    }

    public TeacherStudentFlowerItemBean setSort(int sort) {
        this.sort = sort;
        return this;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public TeacherStudentFlowerItemBean setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public TeacherStudentFlowerItemBean setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getRecordId() {
        return recordId == null ? "" : recordId;
    }

    public TeacherStudentFlowerItemBean setRecordId(String recordId) {
        this.recordId = recordId;
        return this;
    }

    public TeacherStudentFlowerItemBean setFlowerString(String flowerString) {
        this.flowerString = flowerString;
        return this;
    }

    public String getFlowerString() {
        return flowerString == null ? "" : flowerString;
    }
}
