/*
 * Report for one submitted work: the student who submitted it, a list of teacher comments and the
 * address of the report page. The outer bean and its two nested static types are plain holders
 * with setters and getters. Each setter stores the reference it is given, so later changes to a
 * passed list or object show through the getters.
 */
package com.drabero.component.model.bean;

import java.util.List;

/**
 * 作业报告：所属学员、老师点评和报告 H5 地址。
 */
public class WorkDetailUrlBean {

    private StudentBean student;
    /**
     * Null until set. The list may also be empty, and it is kept as the caller passed it.
     */
    private List<TaskCommentsBean> taskComments;
    private String taskUrl;

    public StudentBean getStudent() {
        return student;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    public List<TaskCommentsBean> getTaskComments() {
        return taskComments;
    }

    public void setTaskComments(List<TaskCommentsBean> taskComments) {
        this.taskComments = taskComments;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    /**
     * 交作业的学员。
     */
    public static class StudentBean {

        private String id;
        private String username;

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
    }

    /**
     * 一条老师点评。
     */
    public static class TaskCommentsBean {

        private String id;
        // 2 表示新版点评（H5 报告）
        private int type;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the number unchanged. It is 0 when never set, which differs from the documented
         * value 2.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
