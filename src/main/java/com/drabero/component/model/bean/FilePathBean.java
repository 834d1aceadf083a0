package com.drabero.component.model.bean;

/**
 * A file named by a download task: its name and the folder it goes to.
 */
public class FilePathBean {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
