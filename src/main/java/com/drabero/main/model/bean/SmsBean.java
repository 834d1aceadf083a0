/*
 * Holds one code string; getCode returns the literal +86 instead of null.
 */
package com.drabero.main.model.bean;

public class SmsBean {
    private String code;

    public String getCode() {
        return code == null ? "+86" : code;
    }

    public SmsBean setCode(String code) {
        this.code = code;
        return this;
    }
}
