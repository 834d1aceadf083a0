package com.drabero.main.model.bean;

/**
 * 上报到服务端、加入消息中心的一条推送消息（请求体）。
 */
public class AddPushBean {

    private String uid;
    private String title;
    private String content;
    private String link;
    // 按钮文字
    private String button;
    // 消息类型，如 ACTIVITY
    private String type;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
