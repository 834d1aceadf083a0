package com.drabero.main.model.bean;

import java.util.List;

/**
 * Detail of one work review: the student, the teacher, the reviewed tasks, the teacher's sound
 * comment and the url of the recorded drawing actions (otherCommentJson, null when none).
 */
public class WorkReviewPagBean {
    private String username;
    private String userHead;
    private String teacherNickname;
    private String teacherHead;
    private String otherCommentJson;
    private List<TaskListBean> taskList;
    private TaskCommentBean taskComment;

    public String getUsername() {
        return username;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getTeacherNickname() {
        return teacherNickname;
    }

    public String getTeacherHead() {
        return teacherHead;
    }

    public String getOtherCommentJson() {
        return otherCommentJson;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public TaskCommentBean getTaskComment() {
        return taskComment;
    }

    /**
     * One submitted task: its picture and the student's recording with its length in seconds.
     */
    public static class TaskListBean {
        private String taskImage;
        private String taskSound;
        private int taskSoundSecond;

        public String getTaskImage() {
            return taskImage;
        }

        public String getTaskSound() {
            return taskSound;
        }

        public int getTaskSoundSecond() {
            return taskSoundSecond;
        }
    }

    /**
     * The teacher's sound comment (url and length in seconds) for the student.
     */
    public static class TaskCommentBean {
        private String studentId;
        private String soundComment;
        private int soundCommentSecond;

        public String getStudentId() {
            return studentId;
        }

        public String getSoundComment() {
            return soundComment;
        }

        public int getSoundCommentSecond() {
            return soundCommentSecond;
        }
    }
}
