/*
 * Carries one popup or poster record: an integer popupId, popJson, posterImage and popImage, a
 * head line, four content lines, time, button text, type, jumpUrl, bgm and avatarFrame. Most
 * getters turn null into an empty string, so the text can be bound directly. The exceptions are
 * head, buttonContent and type, which come back as stored and may be null. Setters are plain void
 * assignments, so unlike some sibling holders they do not chain.
 */
package com.drabero.main.model.bean;

public class PosterBean {
    /**
     * Primitive id that reads 0 when never set, so 0 cannot be told apart from an absent id.
     */
    private int popupId;
    private String popJson;
    private String posterImage;
    private String popImage;
    private String head;
    private String content1;
    private String content2;
    private String content3;
    private String content4;
    private String time;
    private String buttonContent;
    private String type;
    private String jumpUrl;
    private String bgm;
    private String avatarFrame;

    public String getJumpUrl() {
        return jumpUrl == null ? "" : jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getPopJson() {
        return popJson == null ? "" : popJson;
    }

    public void setPopJson(String popJson) {
        this.popJson = popJson;
    }

    public int getPopupId() {
        return popupId;
    }

    public void setPopupId(int popupId) {
        this.popupId = popupId;
    }

    /**
     * Returns null when unset, unlike most getters in this class; callers must check before use.
     */
    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getContent1() {
        return content1 == null ? "" : content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getContent2() {
        return content2 == null ? "" : content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public String getContent3() {
        return content3 == null ? "" : content3;
    }

    public void setContent3(String content3) {
        this.content3 = content3;
    }

    public String getContent4() {
        return content4 == null ? "" : content4;
    }

    public void setContent4(String content4) {
        this.content4 = content4;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Same as head: there is no empty-string fallback, so null passes through.
     */
    public String getButtonContent() {
        return buttonContent;
    }

    public void setButtonContent(String buttonContent) {
        this.buttonContent = buttonContent;
    }

    /**
     * Kept as a raw string that may be null. PosterType.fromTypeName returns null both for null
     * and for text that matches no constant.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPopImage() {
        return popImage == null ? "" : popImage;
    }

    public void setPopImage(String popImage) {
        this.popImage = popImage;
    }

    public String getPosterImage() {
        return posterImage == null ? "" : posterImage;
    }

    public void setPosterImage(String posterImage) {
        this.posterImage = posterImage;
    }

    public String getBgm() {
        return bgm == null ? "" : bgm;
    }

    public void setBgm(String bgm) {
        this.bgm = bgm;
    }

    public String getAvatarFrame() {
        return avatarFrame == null ? "" : avatarFrame;
    }

    public void setAvatarFrame(String avatarFrame) {
        this.avatarFrame = avatarFrame;
    }
}
