/*
 * Records progress inside a course room as a branch id plus an index. branchId stays null and
 * branchJsonIndex stays 0 until they are set.
 */
package com.drabero.componentclassroom.model.bean;

import java.io.Serializable;

public class CourseRoomProgressBean implements Serializable {
    private String branchId;
    private int branchJsonIndex;

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public int getBranchJsonIndex() {
        return branchJsonIndex;
    }

    public void setBranchJsonIndex(int branchJsonIndex) {
        this.branchJsonIndex = branchJsonIndex;
    }
}
