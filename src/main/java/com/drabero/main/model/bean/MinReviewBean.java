/*
 * Holds two integer counters, a total comment count and a new-comment count. Both read 0 when
 * never set.
 */
package com.drabero.main.model.bean;

public class MinReviewBean {
    private int commentCount;
    private int newComment;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getNewComment() {
        return newComment;
    }

    public void setNewComment(int newComment) {
        this.newComment = newComment;
    }

}
