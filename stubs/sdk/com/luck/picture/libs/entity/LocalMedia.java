/*
 * Stand-in for PictureSelector (not served): a chosen picture, as a file on this device. The
 * stand-in does not compress, so the compressed path is the file itself.
 */
package com.luck.picture.libs.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return path;
    }
}
