/*
 * data is a primitive boolean, so a missing value reads as false, the same as not liked; check
 * code to tell a failed call from a real false.
 */
package com.drabero.works.worksTwo.bean.worksdetails;

/**
 * 当前用户是否喜欢某件作品；按整个响应体解析（code、msg、data）。
 */
public class FindIsLikeByWorksIdAndUserIdBean {

    private String code;
    private String msg;
    // 是否已喜欢
    private boolean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
