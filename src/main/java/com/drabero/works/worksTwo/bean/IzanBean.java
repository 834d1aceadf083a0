/*
 * Holds the result of one like toggle: the work, its owner, the liker and a status string. Only
 * the liker and status getters turn null into an empty string; the id getters return null as
 * stored.
 */
package com.drabero.works.worksTwo.bean;

/**
 * 点赞或取消点赞作品的结果。
 */
public class IzanBean {

    private String id;
    private String worksId;
    private String worksUserId;
    // 点赞人 id
    private String worksLikeUserId;
    // ACTIVE 表示已点赞
    private String status;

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

    public String getWorksLikeUserId() {
        return worksLikeUserId == null ? "" : worksLikeUserId;
    }

    public void setWorksLikeUserId(String worksLikeUserId) {
        this.worksLikeUserId = worksLikeUserId;
    }

    /**
     * With status unset this returns "", which is not equal to any non-empty status such as
     * ACTIVE, so callers can call equals on it directly.
     */
    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
