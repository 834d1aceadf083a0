/*
 * Holds a course learning report: the course name, a task url, counts of study days, interactions
 * and tasks, and the student and task. All fields change through setters, and the nested beans
 * stay null until set. The task reuses the works-wall task fields and adds a report image.
 */
package com.drabero.componentclassroom.model.bean;

/**
 * A learning report: days learned, interactions and works, the student and the work.
 */
public class LearnReportBean {
    private String courseName;
    private String taskUrl;
    private int studyDay;
    private int interactNumber;
    private int taskNumber;
    private StudentBean student;
    private TaskBean task;
    /**
     * Typed as Object, so the id is kept in whatever form it arrives, and callers must check its
     * type before using it.
     */
    private Object teacherId;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    public int getStudyDay() {
        return studyDay;
    }

    public void setStudyDay(int studyDay) {
        this.studyDay = studyDay;
    }

    public int getInteractNumber() {
        return interactNumber;
    }

    public void setInteractNumber(int interactNumber) {
        this.interactNumber = interactNumber;
    }

    public int getTaskNumber() {
        return taskNumber;
    }

    public void setTaskNumber(int taskNumber) {
        this.taskNumber = taskNumber;
    }

    public StudentBean getStudent() {
        return student;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    public TaskBean getTask() {
        return task;
    }

    public void setTask(TaskBean task) {
        this.task = task;
    }

    public Object getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Object teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * The report's student, given by id and username, plus the head field.
     */
    public static class StudentBean {
        private String id;
        private String username;
        private String head;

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
    }

    /**
     * Extends the works-wall task bean, so it carries all of that task's fields and adds only the
     * report image.
     */
    public static class TaskBean extends WorksWallBean.ContentBean.StudentCourseTaskBean {
        private String taskReportImage;

        public String getTaskReportImage() {
            return taskReportImage;
        }

        public void setTaskReportImage(String taskReportImage) {
            this.taskReportImage = taskReportImage;
        }
    }
}
