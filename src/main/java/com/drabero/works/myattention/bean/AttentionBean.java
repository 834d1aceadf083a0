/*
 * Plain data holder with no logic: userId and username name one side of a follow relation,
 * followUserId and followUsername the other, and followStatus carries the relation as one of four
 * strings.
 */
package com.drabero.works.myattention.bean;

/**
 * 关注或取消关注后的关注关系。
 */
public class AttentionBean {

    private String userId;
    private String username;
    private String followUserId;
    private String followUsername;
    // DEFAULT、FOLLOWED、BACK_FOLLOWED、BOTH_FOLLOWED
    private String followStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFollowUserId() {
        return followUserId;
    }

    public void setFollowUserId(String followUserId) {
        this.followUserId = followUserId;
    }

    public String getFollowUsername() {
        return followUsername;
    }

    public void setFollowUsername(String followUsername) {
        this.followUsername = followUsername;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    /**
     * Stores any string as given; nothing here checks it against the four statuses listed on the
     * field.
     */
    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }
}
