/*
 * Holds a chapter, a paragraph index and a branch id, all as strings. The getters return stored
 * values unchanged, so any field never set reads as null. paragraphIndex is text, not a number,
 * and is not parsed here.
 */
package com.drabero.componentclassroom.model.bean;

import java.io.Serializable;

public class LearnBranchBean implements Serializable {
    private String chapter;
    private String paragraphIndex;
    private String branchId;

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

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }
}
