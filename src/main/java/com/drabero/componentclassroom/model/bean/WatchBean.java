/*
 * Holds the learning position reported after study: chapter, paragraph index, branch id, branch
 * index and step number. It is a Serializable holder with plain getters and setters.
 */
package com.drabero.componentclassroom.model.bean;

import java.io.Serializable;

//学习后回传信息使用
public class WatchBean implements Serializable {


    /**
     * chapter : 篇： Story 第一章
     * paragraphIndex : 节： 1-2
     * branchId : xxxxxx
     * branchIndex : 小节： 1-3
     * branch : 具体步骤：2
     */

    private String chapter;
    /**
     * Both index fields are Strings in a compound form such as "1-2", so ordering or arithmetic
     * needs the parts split and parsed.
     */
    private String paragraphIndex;
    private String branchId;
    private String branchIndex;
    /**
     * branch is the step number as an int, and an unset value reads as 0.
     */
    private int branch;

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

    public String getBranchIndex() {
        return branchIndex;
    }

    public void setBranchIndex(String branchIndex) {
        this.branchIndex = branchIndex;
    }

    public int getBranch() {
        return branch;
    }

    public void setBranch(int branch) {
        this.branch = branch;
    }
}
