/*
 * Holds five strings: two picture values, a colour, a logo and a URL. Each getter turns null into
 * an empty string, and each setter returns this for chaining.
 */
package com.drabero.component.model.bean;

public class ShareInfoTypeBean {


    private String sharePicIn;
    private String sharePicOut;
    private String shareColour;
    private String shareLogo;
    private String shareUrl;

    public String getSharePicIn() {
        return sharePicIn == null ? "" : sharePicIn;
    }

    public ShareInfoTypeBean setSharePicIn(String sharePicIn) {
        this.sharePicIn = sharePicIn;
        return this;
    }

    public String getSharePicOut() {
        return sharePicOut == null ? "" : sharePicOut;
    }

    public ShareInfoTypeBean setSharePicOut(String sharePicOut) {
        this.sharePicOut = sharePicOut;
        return this;
    }

    public String getShareColour() {
        return shareColour == null ? "" : shareColour;
    }

    public ShareInfoTypeBean setShareColour(String shareColour) {
        this.shareColour = shareColour;
        return this;
    }

    public String getShareLogo() {
        return shareLogo == null ? "" : shareLogo;
    }

    public ShareInfoTypeBean setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
        return this;
    }

    public String getShareUrl() {
        return shareUrl == null ? "" : shareUrl;
    }

    public ShareInfoTypeBean setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so an unset field prints as
        // null here while its getter returns an empty string; for example, a bean with only
        // shareUrl set prints sharePicIn='null'.
        return "ShareInfoTypeBean{" +
                "sharePicIn='" + sharePicIn + '\'' +
                ", sharePicOut='" + sharePicOut + '\'' +
                ", shareColour='" + shareColour + '\'' +
                ", shareLogo='" + shareLogo + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                '}';
    }


}
