/*
 * Holds two strings from a saved upload, the work's id and its taskUrl, each set and read through
 * a plain setter and getter with no checks.
 */
package com.drabero.componentclassroom.model.bean;

/**
 * The work the backend saved from an upload.
 */
public class WorksReturnBean {
    private String id;
    private String taskUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }
}
