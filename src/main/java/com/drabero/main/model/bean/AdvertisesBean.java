/*
 * Holds four string fields with setters that return the same object, so calls can be chained. Each
 * getter turns a null field into an empty string, so no getter here returns null.
 */
package com.drabero.main.model.bean;

public class AdvertisesBean {
    private String id;
    private String image;
    private String url;
    private String imageType;

    public String getId() {
        return id == null ? "" : id;
    }

    /**
     * Stores the value exactly as given, null included; the change to an empty string happens only
     * when the value is read.
     */
    public AdvertisesBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public AdvertisesBean setImage(String image) {
        this.image = image;
        return this;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public AdvertisesBean setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getImageType() {
        return imageType == null ? "" : imageType;
    }

    public AdvertisesBean setImageType(String imageType) {
        this.imageType = imageType;
        return this;
    }
}
