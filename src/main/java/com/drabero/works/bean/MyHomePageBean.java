/*
 * Holds a student's home page data in private fields, each with a getter and a setter that store
 * and return the value unchanged, without checks or other logic.
 */
package com.drabero.works.bean;

/**
 * 学员个人主页信息：资料、作品与获赞数、背景图和分享信息。
 */
public class MyHomePageBean {

    /**
     * String fields stay null until set, and nothing here gives them a default.
     */
    private String id;
    // 学员编号
    private String userNo;
    private String username;
    private String head;
    /**
     * Kept exactly as given; nothing here shortens it the way WorksListAdapter shortens a card's
     * age.
     */
    private String age;
    private String province;
    private String city;
    // 获赞数
    private int likeCount;
    // 作品数
    private int taskNumber;
    // 主页背景图
    private String wallBackground;
    /**
     * shareUrl, shareText and the QR code address are three separate values, and nothing here
     * builds one from another.
     */
    private String shareUrl;
    private String shareText;
    // 分享二维码地址
    private String shareErcode;

    public String getId() {
        return id;
    }

    /**
     * Setters accept null and store it as it is.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Because likeCount and taskNumber are ints, they read 0 rather than null when never set.
     */
    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Both counts can be set to any int, negative numbers included; nothing here limits them.
     */
    public int getTaskNumber() {
        return taskNumber;
    }

    public void setTaskNumber(int taskNumber) {
        this.taskNumber = taskNumber;
    }

    public String getWallBackground() {
        return wallBackground;
    }

    public void setWallBackground(String wallBackground) {
        this.wallBackground = wallBackground;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareErcode() {
        return shareErcode;
    }

    public void setShareErcode(String shareErcode) {
        this.shareErcode = shareErcode;
    }
}
