/*
 * Wraps the list of watch positions per chapter; the list is null until set and keeps the same
 * reference that was passed in.
 */
package com.drabero.componentclassroom.model.bean;

import java.util.List;

/**
 * The paragraphs a student reached in a course's chapters.
 */
public class ParagraphLearnedBean {
    private List<LearnedParagraphBean> learnedParagraphList;

    public List<LearnedParagraphBean> getLearnedParagraphList() {
        return learnedParagraphList;
    }

    public void setLearnedParagraphList(List<LearnedParagraphBean> learnedParagraphList) {
        this.learnedParagraphList = learnedParagraphList;
    }
}
