/*
 * Holds share data as plain mutable fields with no checks. There are three int counters that read
 * 0 until set, and three strings (text, URL and shareErcode) that stay null until set.
 */
package com.drabero.works.bean;

public class ShareBean {

    /**
     * Like the other two int fields, it defaults to 0, so a missing value cannot be told apart
     * from a real zero.
     */
    private int studyDay;

    private int interactNumber;

    private int taskNumber;

    private String shareText;
    private String shareUrl;
    private String shareErcode;

    public int getStudyDay() {
        return studyDay;
    }

    public void setStudyDay(int studyDay) {
        this.studyDay = studyDay;
    }

    public int getInteractNumber() {
        return interactNumber;
    }

    public void setInteractNumber(int interactNumber) {
        this.interactNumber = interactNumber;
    }

    public int getTaskNumber() {
        return taskNumber;
    }

    public void setTaskNumber(int taskNumber) {
        this.taskNumber = taskNumber;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareErcode() {
        return shareErcode;
    }

    public void setShareErcode(String shareErcode) {
        this.shareErcode = shareErcode;
    }
}
