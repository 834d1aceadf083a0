/*
 * Holds the upload settings as plain strings filled in one setter at a time. Each getter turns an
 * unset or null field into the empty string, so callers test for emptiness rather than null.
 * OssService builds addresses from endpoint, bucket, dir and host, and signs requests with the key
 * id, secret and token.
 */
package com.drabero.component.oss;

/**
 * The short-lived upload credentials the backend hands out (home/v1/ossconfig/getStsPubWriteToken):
 * the bucket and its endpoint, a temporary key pair with its security token, the folder to upload
 * into and the host the stored files are served from.
 */
public class OssKeys {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Held as the text received and never parsed here; OssService does not read it.
     */
    private String expiration;
    private String bucketName;
    private String endpoint;
    private String dir;
    /**
     * Base for the addresses handed to onSuccess; when it is empty, OssService falls back to the
     * endpoint-and-bucket address the file was sent to.
     */
    private String host;

    public String getAccessKeyId() {
        return accessKeyId == null ? "" : accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret == null ? "" : accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken == null ? "" : securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration == null ? "" : expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getBucketName() {
        return bucketName == null ? "" : bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getEndpoint() {
        return endpoint == null ? "" : endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getDir() {
        return dir == null ? "" : dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getHost() {
        return host == null ? "" : host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
