/*
 * Holds one banner's id, title, image address and link address. The fields are public, so direct
 * writes and the setters change the same values, and none of them is checked.
 */
package com.drabero.works.bean;

/**
 * 作品广场顶部的一张轮播图。字段直接读写。
 */
public class WorksBannerBean {

    public String id;
    public String title;
    // 图片地址
    public String resourceUrl;
    // 点击跳转的地址
    public String otherUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getOtherUrl() {
        return otherUrl;
    }

    public void setOtherUrl(String otherUrl) {
        this.otherUrl = otherUrl;
    }
}
