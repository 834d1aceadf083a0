/*
 * Holds three strings: a bucket name, the singed value and an endpoint. Each getter returns its
 * field as stored, null included, and nothing is validated or given a default.
 */
package com.drabero.main.model.bean;

public class OSSPrevateReadBean {
    private String bucketName;
    private String singed;
    private String endpoint;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getSinged() {
        return singed;
    }

    public void setSinged(String singed) {
        this.singed = singed;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

}
