package com.drabero.componentclassroom.model.bean;

/**
 * A work's likes after a like or its cancel.
 */
public class WorkWallCommentBean {
    private int likeNum;
    private boolean like;

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
