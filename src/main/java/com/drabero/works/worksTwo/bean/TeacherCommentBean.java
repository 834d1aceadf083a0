package com.drabero.works.worksTwo.bean;

/**
 * One clip of a teacher's voice comment on a work: the audio address, its length in milliseconds
 * and whether it is playing now.
 */
public class TeacherCommentBean {

    // 录音地址
    private String content;
    // 录音时长（毫秒）
    private String second;
    // 是否正在播放
    private boolean play;

    public TeacherCommentBean(String content, String second) {
        this.content = content;
        this.second = second;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
