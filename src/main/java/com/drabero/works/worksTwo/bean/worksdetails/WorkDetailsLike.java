/*
 * Holds a work's like details as plain data: the work id, the like count and the list of liking
 * users, each a nested bean with an id, a name and a head. The count is stored apart from the
 * list, so nothing here keeps the two equal.
 */
package com.drabero.works.worksTwo.bean.worksdetails;

import java.util.List;

/**
 * 作品的点赞详情：点赞数与点赞用户。
 */
public class WorkDetailsLike {

    private String worksId;
    private int likeCount;
    /**
     * Null until set; the getter hands back the stored list itself.
     */
    private List<LikeUserBean> zpWorksLikes;

    public String getWorksId() {
        return worksId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public List<LikeUserBean> getZpWorksLikes() {
        return zpWorksLikes;
    }

    public void setZpWorksLikes(List<LikeUserBean> zpWorksLikes) {
        this.zpWorksLikes = zpWorksLikes;
    }

    /**
     * 一个点赞用户。
     */
    public static class LikeUserBean {

        private String worksLikeUserId;
        private String username;
        private String head;

        public String getWorksLikeUserId() {
            // A null id reads as an empty string, so callers can compare it without a null check;
            // the other getters return null as stored.
            return worksLikeUserId == null ? "" : worksLikeUserId;
        }

        public void setWorksLikeUserId(String worksLikeUserId) {
            this.worksLikeUserId = worksLikeUserId;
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
    }
}
