/*
 * Holds one page of interactions on works: content carries the rows, last marks the final page,
 * and totalPages and totalElements carry the counts. All accessors only read or write their field
 * with no checks, so values never set stay null, false or 0. Each row is a ContentBean that names
 * the user, the work and the text of the interaction.
 */
package com.drabero.works.myattention.bean;

import java.util.List;

/**
 * One page of the interactions (likes and comments) on the user's works.
 */
public class InteractionListBean {

    /**
     * Null until set; nothing here creates an empty list, so callers must check for null before
     * they iterate.
     */
    private List<ContentBean> content;
    private boolean last;
    private int totalPages;
    private int totalElements;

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

    public int getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    /**
     * One interaction: who did it, the comment text (empty for a like), the work's picture and when.
     */
    public static class ContentBean {

        /**
         * id and userId are separate fields; userId, username and head together describe who did
         * the interaction.
         */
        private String id;
        private String userId;
        private String username;
        private String head;
        private String worksId;
        private String worksImage;
        /**
         * Same name as the outer class's content field, but here a single string for one row, not
         * the list of rows.
         */
        private String content;
        /**
         * Kept as the string it was given; nothing here parses or formats the time.
         */
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getWorksId() {
            return worksId;
        }

        public void setWorksId(String worksId) {
            this.worksId = worksId;
        }

        public String getWorksImage() {
            return worksImage;
        }

        public void setWorksImage(String worksImage) {
            this.worksImage = worksImage;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
