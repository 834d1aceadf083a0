/*
 * Pairs a file path with a file type; both getters return an empty string instead of null, and
 * both setters return the instance for chaining.
 */
package com.drabero.component.model.bean;

public class OssFileEntity {

    private String path;

    private String fileType;

    public String getFileType() {
        return fileType == null ? "" : fileType;
    }

    public OssFileEntity setFileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    public String getPath() {
        return path == null ? "" : path;
    }

    public OssFileEntity setPath(String path) {
        this.path = path;
        return this;
    }
}
