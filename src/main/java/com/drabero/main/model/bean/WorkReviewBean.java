package com.drabero.main.model.bean;

import java.util.List;

/**
 * One page of the student's work reviews. content is null when absent.
 */
public class WorkReviewBean {
    private List<ContentBean> content;
    /** Number of items on this page. */
    private int size;
    private int totalPages;

    public List<ContentBean> getContent() {
        return content;
    }

    public int getSize() {
        return size;
    }

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * One reviewed work. looked is 1 once the student has opened the review; taskCommentTime is
     * in milliseconds.
     */
    public static class ContentBean {
        private String taskCommentId;
        private String title;
        private String description;
        private String processing;
        private String taskImageBox;
        private long taskCommentTime;
        private int looked;

        public String getTaskCommentId() {
            return taskCommentId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getProcessing() {
            return processing;
        }

        public String getTaskImageBox() {
            return taskImageBox;
        }

        public long getTaskCommentTime() {
            return taskCommentTime;
        }

        public int getLooked() {
            return looked;
        }
    }
}
