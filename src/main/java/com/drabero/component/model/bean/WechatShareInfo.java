package com.drabero.component.model.bean;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * What to share to WeChat: a web page, an image or a mini program card, with its thumbnail.
 */
public class WechatShareInfo {

    /** WeChat refuses a message whose thumbnail is larger than 32 KB. */
    private static final int MAX_THUMB_BYTES = 32 * 1024;
    /** Longest side of the thumbnail in pixels. */
    private static final int MAX_THUMB_SIDE = 150;

    private String webUrl;
    private String title;
    private String description;
    private byte[] thumbByte;
    // 分享的整张图片
    private Bitmap bitmap;
    // 0 分享到会话，其它分享到朋友圈
    private int scence;

    // 小程序：正式版 0，测试版 1，体验版 2
    private int miniType;
    // 小程序原始 id，gh_xxxxxxx
    private String miniOriginId;
    // 小程序页面路径
    private String miniPath;
    // 低版本微信打开的网页地址
    private String miniWebpageUrl;

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public byte[] getThumbByte() {
        return thumbByte;
    }

    public void setThumbByte(byte[] thumbByte) {
        this.thumbByte = thumbByte;
    }

    /**
     * Turns the bitmap into thumbnail bytes: scaled so its longest side is at most 150 px, then
     * JPEG at falling quality until it fits WeChat's 32 KB limit. A null bitmap clears the thumb.
     */
    public void setThumbBitmap(Bitmap thumb) {
        if (thumb == null) {
            this.thumbByte = null;
            return;
        }
        Bitmap scaled = thumb;
        int width = thumb.getWidth();
        int height = thumb.getHeight();
        int longest = Math.max(width, height);
        if (longest > MAX_THUMB_SIDE) {
            float ratio = (float) MAX_THUMB_SIDE / longest;
            scaled = Bitmap.createScaledBitmap(thumb, Math.max(1, Math.round(width * ratio)),
                    Math.max(1, Math.round(height * ratio)), true);
        }
        int quality = 100;
        byte[] bytes;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 10;
        } while (bytes.length > MAX_THUMB_BYTES && quality > 0);
        if (scaled != thumb) {
            scaled.recycle();
        }
        this.thumbByte = bytes;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getScence() {
        return scence;
    }

    public void setScence(int scence) {
        this.scence = scence;
    }

    public int getMiniType() {
        return miniType;
    }

    public void setMiniType(int miniType) {
        this.miniType = miniType;
    }

    public String getMiniOriginId() {
        return miniOriginId;
    }

    public void setMiniOriginId(String miniOriginId) {
        this.miniOriginId = miniOriginId;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    public String getMiniWebpageUrl() {
        return miniWebpageUrl;
    }

    public void setMiniWebpageUrl(String miniWebpageUrl) {
        this.miniWebpageUrl = miniWebpageUrl;
    }
}
