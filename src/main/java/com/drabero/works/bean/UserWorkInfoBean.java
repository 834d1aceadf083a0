/*
 * Holds six counters, all stored as String, with plain getters and setters. Callers must parse a
 * value before doing arithmetic with it, and a field that was never set is null rather than 0.
 */
package com.drabero.works.bean;

public class UserWorkInfoBean {

    private String follow;
    private String fans;
    private String hudong;
    /**
     * The setter takes any string, including a non-numeric one or null, and stores it unchanged.
     */
    private String worksCount;
    private String likeCount;
    private String videoCount;

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getHudong() {
        return hudong;
    }

    public void setHudong(String hudong) {
        this.hudong = hudong;
    }

    public String getWorksCount() {
        return worksCount;
    }

    public void setWorksCount(String worksCount) {
        this.worksCount = worksCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }
}
