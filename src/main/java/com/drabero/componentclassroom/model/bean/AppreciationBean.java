package com.drabero.componentclassroom.model.bean;

import java.util.List;

/**
 * Appreciation-course detail: the courseware, its teacher and the appreciation sections. Lists
 * and nested beans are null when absent.
 */
public class AppreciationBean {
    private CoursewareBean courseware;
    private TeacherBean teacher;
    private List<AppreciatesBean> appreciates;

    public CoursewareBean getCourseware() {
        return courseware;
    }

    public TeacherBean getTeacher() {
        return teacher;
    }

    public List<AppreciatesBean> getAppreciates() {
        return appreciates;
    }

    /**
     * The course: title, encyclopedia text and introduction picture url.
     */
    public static class CoursewareBean {
        private String title;
        private String encyclopedias;
        private String introduceImage;

        public String getTitle() {
            return title;
        }

        public String getEncyclopedias() {
            return encyclopedias;
        }

        public String getIntroduceImage() {
            return introduceImage;
        }
    }

    /**
     * The course's teacher.
     */
    public static class TeacherBean {
        private String teacherName;
        private String teacherHead;
        private String position;
        private String desc;

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherHead() {
            return teacherHead;
        }

        public String getPosition() {
            return position;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * One appreciation section: key is LIFE, WORKS, STYLE or TECHNIQUES, name its title and value
     * its text.
     */
    public static class AppreciatesBean {
        private String key;
        private String name;
        private String value;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
