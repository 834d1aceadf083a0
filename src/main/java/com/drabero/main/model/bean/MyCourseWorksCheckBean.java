/*
 * Holds a single notLookedCount integer, which reads 0 when never set.
 */
package com.drabero.main.model.bean;

public class MyCourseWorksCheckBean {

    private int notLookedCount;

    public int getNotLookedCount() {
        return notLookedCount;
    }

    public void setNotLookedCount(int notLookedCount) {
        this.notLookedCount = notLookedCount;
    }
}
