/*
 * Records how far a chapter was watched as two strings, the chapter and the paragraph index;
 * because the index is text, callers must parse it before comparing positions.
 */
package com.drabero.componentclassroom.model.bean;

/**
 * How far a chapter was watched: the last paragraph reached.
 */
public class LearnedParagraphBean {
    private String chapter;
    private String paragraphIndex;

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getParagraphIndex() {
        return paragraphIndex;
    }

    public void setParagraphIndex(String paragraphIndex) {
        this.paragraphIndex = paragraphIndex;
    }
}
