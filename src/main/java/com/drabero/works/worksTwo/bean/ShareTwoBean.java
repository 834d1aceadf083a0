/*
 * Carries three strings for sharing, shareText, shareUr and shareErcode, each kept by a plain
 * getter and setter with no checks, so any that is not set stays null.
 */
package com.drabero.works.worksTwo.bean;

public class ShareTwoBean {
    private String shareText;
    private String shareUr;
    private String shareErcode;

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareUr() {
        return shareUr;
    }

    public void setShareUr(String shareUr) {
        this.shareUr = shareUr;
    }

    public String getShareErcode() {
        return shareErcode;
    }

    public void setShareErcode(String shareErcode) {
        this.shareErcode = shareErcode;
    }
}
