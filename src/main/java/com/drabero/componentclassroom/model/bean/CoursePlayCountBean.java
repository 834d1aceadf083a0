/*
 * Holds playback counters for a course video: pausesNum, fastForwardNum, a playback position kept
 * as a String, and number_backForward. Each has a plain getter and setter with no validation.
 */
package com.drabero.componentclassroom.model.bean;

public class CoursePlayCountBean {
    private int pausesNum;
    private int fastForwardNum;
    /**
     * Unlike the other fields, this name starts with a capital letter; its getter and setter keep
     * the Pplayback spelling.
     */
    private String VideoPplaybackPosition;
    private int number_backForward;

    public int getPausesNum() {
        return pausesNum;
    }

    public void setPausesNum(int pausesNum) {
        this.pausesNum = pausesNum;
    }

    public int getFastForwardNum() {
        return fastForwardNum;
    }

    public void setFastForwardNum(int fastForwardNum) {
        this.fastForwardNum = fastForwardNum;
    }

    public String getVideoPplaybackPosition() {
        return VideoPplaybackPosition;
    }

    public void setVideoPplaybackPosition(String videoPplaybackPosition) {
        // No this qualifier is needed here because the parameter differs from the field only in
        // the case of its first letter, and Java treats them as distinct names.
        VideoPplaybackPosition = videoPplaybackPosition;
    }

    public int getNumber_backForward() {
        return number_backForward;
    }

    public void setNumber_backForward(int number_backForward) {
        this.number_backForward = number_backForward;
    }
}
