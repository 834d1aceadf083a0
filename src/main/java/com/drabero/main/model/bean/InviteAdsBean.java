package com.drabero.main.model.bean;

/**
 * 熊币页的邀请广告位。
 */
public class InviteAdsBean {

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
