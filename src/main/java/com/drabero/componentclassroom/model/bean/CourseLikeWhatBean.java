/*
 * Holds the survey answer sent for a course: the student id, the course id and a list of liked
 * items, each with a type and a name. It is a mutable holder filled through setters. The list is
 * kept as the reference passed in, so later changes the caller makes to it show here.
 */
package com.drabero.componentclassroom.model.bean;

import java.util.List;

/**
 * The answer of the course survey: what the student liked.
 */
public class CourseLikeWhatBean {
    private String studentId;
    private String courseId;
    private List<Bean> likes;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public List<Bean> getLikes() {
        return likes;
    }

    public void setLikes(List<Bean> likes) {
        this.likes = likes;
    }

    public static class Bean {
        private String type;
        private String name;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
