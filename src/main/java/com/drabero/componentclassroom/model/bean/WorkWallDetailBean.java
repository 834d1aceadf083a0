/*
 * Holds one work-wall entry in detail: the course title, the share text and link, the teacher's
 * name and picture, the student's task, its comments and its author. The three nested classes add
 * nothing and only subclass the matching types nested in WorksWallBean.ContentBean. So a detail's
 * task, comments and user carry exactly the fields a wall item's do, and they can be passed to
 * code written for those parent types.
 */
package com.drabero.componentclassroom.model.bean;

import java.util.List;

/**
 * A work of the work wall with its teacher's comment.
 */
public class WorkWallDetailBean {
    private String courseTitle;
    /**
     * pastTime is a ready-made string, and nothing here computes or formats it.
     */
    private String pastTime;
    private String shareText;
    private String shareUrl;
    private String teacherHead;
    private String teacherName;
    private StudentCourseTaskBean studentCourseTask;
    /**
     * The comment list stays null until set, so a caller must guard against null before iterating
     * it.
     */
    private List<StudentCourseTaskCommentBean> studentCourseTaskComment;
    private UserBean user;

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getPastTime() {
        return pastTime;
    }

    public void setPastTime(String pastTime) {
        this.pastTime = pastTime;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public void setTeacherHead(String teacherHead) {
        this.teacherHead = teacherHead;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public StudentCourseTaskBean getStudentCourseTask() {
        return studentCourseTask;
    }

    public void setStudentCourseTask(StudentCourseTaskBean studentCourseTask) {
        this.studentCourseTask = studentCourseTask;
    }

    public List<StudentCourseTaskCommentBean> getStudentCourseTaskComment() {
        return studentCourseTaskComment;
    }

    public void setStudentCourseTaskComment(List<StudentCourseTaskCommentBean> studentCourseTaskComment) {
        this.studentCourseTaskComment = studentCourseTaskComment;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * This is an empty subclass, so any field added to the parent type in WorksWallBean appears
     * here as well, and a change there changes the shape of this detail too.
     */
    public static class StudentCourseTaskBean extends WorksWallBean.ContentBean.StudentCourseTaskBean {
    }

    public static class StudentCourseTaskCommentBean extends WorksWallBean.ContentBean.StudentCourseTaskCommentBean {
    }

    public static class UserBean extends WorksWallBean.ContentBean.UserBean {
    }
}
