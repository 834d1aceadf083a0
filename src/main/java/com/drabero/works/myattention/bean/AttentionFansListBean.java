/*
 * Holds one page of users with their follow status: content carries the rows, last marks the final
 * page, and totalPages gives the page count. All accessors only read or write their field with no
 * checks, so values never set stay null, false or 0.
 */
package com.drabero.works.myattention.bean;

import java.util.List;

/**
 * 关注或粉丝列表的一页数据。
 */
public class AttentionFansListBean {

    /**
     * Null until set; nothing here creates an empty list, so callers that iterate it must check
     * for null first.
     */
    private List<ContentBean> content;
    /**
     * Stays false when never set, which reads the same as a page with more pages after it.
     */
    private boolean last;
    private int totalPages;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * 列表中的一个用户及与当前用户的关注关系。
     */
    public static class ContentBean {

        private String id;
        private String username;
        private String head;
        /**
         * A plain int, so an age that was never set reads as 0.
         */
        private int userAge;
        private String province;
        private String city;
        // DEFAULT、FOLLOWED、BACK_FOLLOWED、BOTH_FOLLOWED
        private String followStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public int getUserAge() {
            return userAge;
        }

        public void setUserAge(int userAge) {
            this.userAge = userAge;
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

        public String getFollowStatus() {
            return followStatus;
        }

        /**
         * Any string is accepted; nothing maps it onto the four statuses listed on the field.
         */
        public void setFollowStatus(String followStatus) {
            this.followStatus = followStatus;
        }
    }
}
