/*
 * Pairs a url with resources of any type. getUrl returns an empty string for null, and both
 * setters return this for chaining. Unlike the other beans, this class does not implement
 * Serializable.
 */
package com.drabero.componentclassroom.model.bean;

public class GameResourceBean {
    private String url;
    private Object resources;

    public String getUrl() {
        return url == null ? "" : url;
    }

    public GameResourceBean setUrl(String url) {
        this.url = url;
        return this;
    }

    public Object getResources() {
        return resources;
    }

    public GameResourceBean setResources(Object resources) {
        this.resources = resources;
        return this;
    }
}
