/*
 * Plain mutable holder for five count values, each kept as a String with a getter and setter;
 * nothing is parsed or checked, and a field that was never set reads as null.
 */
package com.drabero.works.myattention.bean;

public class CountsBean {
    /**
     * All five counts are Strings, so a caller that needs arithmetic has to parse them and handle
     * null or non-numeric text itself.
     */
    private String follow;
    private String fans;
    private String hudong;
    private String worksCount;
    private String likeCount;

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
}
