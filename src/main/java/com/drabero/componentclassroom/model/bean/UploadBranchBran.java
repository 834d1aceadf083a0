/*
 * Records whether a step belongs to a branch (sub-section), the branch id in that case, the stored
 * step and a count of learned items. It is a plain mutable holder with no checks between fields.
 */
package com.drabero.componentclassroom.model.bean;

public class UploadBranchBran {
    //是否有小节
    private boolean haveBranch;
    //如果有获取到 branchId
    private String branchId;
    //对应存储的步骤
    private CoursePlayStepBean.StepsBean stepsBean;
    //已学习过的数量
    private int lerndNum;

    public boolean isHaveBranch() {
        return haveBranch;
    }

    public void setHaveBranch(boolean haveBranch) {
        this.haveBranch = haveBranch;
    }

    /**
     * Nothing here clears or checks branchId when haveBranch is false, so a stale id can remain
     * from an earlier set.
     */
    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public CoursePlayStepBean.StepsBean getStepsBean() {
        return stepsBean;
    }

    public void setStepsBean(CoursePlayStepBean.StepsBean stepsBean) {
        this.stepsBean = stepsBean;
    }

    /**
     * The count is a bare int that defaults to 0, with no lower or upper bound enforced.
     */
    public int getLerndNum() {
        return lerndNum;
    }

    public void setLerndNum(int lerndNum) {
        this.lerndNum = lerndNum;
    }
}
