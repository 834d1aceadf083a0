package com.drabero.main.model.bean;

import java.util.List;

/**
 * The course table: one entry a course week, with its description lines and its days.
 */
public class MyCourseListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String week;
        private String content;
        private String imagePath;
        private String title;
        private List<String> description;
        private List<WeeksBean> weeks;

        public String getWeek() {
            return week;
        }

        public String getContent() {
            return content;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getDescription() {
            return description;
        }

        public List<WeeksBean> getWeeks() {
            return weeks;
        }

        /**
         * One day of a course week. A null star reads as 0.
         */
        public static class WeeksBean {
            private String wTitle;
            private String wWeek;
            private int star;
            private String dayMain;
            private int dayMainStar;
            private String masterInteract;
            private String teacherPlaying;
            private boolean isLock;

            public String getWTitle() {
                return wTitle;
            }

            public String getWWeek() {
                return wWeek;
            }

            public int getStar() {
                return star;
            }

            public String getDayMain() {
                return dayMain;
            }

            public int getDayMainStar() {
                return dayMainStar;
            }

            public String getMasterInteract() {
                return masterInteract;
            }

            public String getTeacherPlaying() {
                return teacherPlaying;
            }

            public boolean isIsLock() {
                return isLock;
            }
        }
    }
}
