/*
 * Holds a single checkResult string with a plain getter and setter; the getter returns null until
 * a value is set.
 */
package com.drabero.componentclassroom.model.bean;

public class CheckImageResultBean {
    private String checkResult;

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }
}
