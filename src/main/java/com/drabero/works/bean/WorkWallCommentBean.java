/*
 * Holds four String fields with plain getters and setters and no checks, so any value, null
 * included, is stored exactly as given.
 */
package com.drabero.works.bean;

public class WorkWallCommentBean {

    private String del;
    private String studentId;
    private String flagId;
    private String type;

    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getFlagId() {
        return flagId;
    }

    public void setFlagId(String flagId) {
        this.flagId = flagId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
