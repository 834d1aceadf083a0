/*
 * Integer codes 0 to 4 for the kinds of share payload; as compile-time constants they are inlined
 * wherever they are used.
 */
package com.drabero.component.share;

public class ShareType {
    /**
     * 网页链接分享，有封面、标题和描述的样式
     */
    public static final int WEB_URL = 0;
    /**
     * 图片链接分享
     */
    public static final int IMAGE_URL = 1;
    /**
     * base64图片分享
     */
    public static final int BASE64IMAGE = 2;
    /**
     * 通过Bitmap图片分享
     */
    public static final int IMAGE_BITMAP = 3;
    /**
     * 微信小程序分享
     */
    public static final int WECHAT_MIN = 4;
}
