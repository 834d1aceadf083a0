package com.drabero.main.model.bean;

import java.util.List;

/**
 * 学习周报列表的一页数据。
 */
public class WeeklyReportBean {

    private List<ContentBean> content;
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
     * 一份周报。
     */
    public static class ContentBean {

        private String id;
        private int currentLevel;
        private int currentUnit;
        private String currentUnitTitle;
        private String courseTypeName;
        // 生成时间毫秒数
        private long ctime;
        // 1 已查看
        private int looked;
        // 0 未分享（分享可得熊币）
        private int shared;
        private String weekReportUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getCurrentLevel() {
            return currentLevel;
        }

        public void setCurrentLevel(int currentLevel) {
            this.currentLevel = currentLevel;
        }

        public int getCurrentUnit() {
            return currentUnit;
        }

        public void setCurrentUnit(int currentUnit) {
            this.currentUnit = currentUnit;
        }

        public String getCurrentUnitTitle() {
            return currentUnitTitle;
        }

        public void setCurrentUnitTitle(String currentUnitTitle) {
            this.currentUnitTitle = currentUnitTitle;
        }

        public String getCourseTypeName() {
            return courseTypeName;
        }

        public void setCourseTypeName(String courseTypeName) {
            this.courseTypeName = courseTypeName;
        }

        public long getCtime() {
            return ctime;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public int getLooked() {
            return looked;
        }

        public void setLooked(int looked) {
            this.looked = looked;
        }

        public int getShared() {
            return shared;
        }

        public void setShared(int shared) {
            this.shared = shared;
        }

        public String getWeekReportUrl() {
            return weekReportUrl;
        }

        public void setWeekReportUrl(String weekReportUrl) {
            this.weekReportUrl = weekReportUrl;
        }
    }
}
