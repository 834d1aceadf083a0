package com.drabero.main.model.bean;

/**
 * 发送语音验证码的结果。
 */
public class VoiceCodeBean {

    private String mobile;
    private String code;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
