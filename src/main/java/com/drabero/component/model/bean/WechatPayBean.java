/*
 * Holds seven strings, app id, partner id, prepay id, package, nonce string, timestamp and sign,
 * and serves as OtherPayBean's app result. Every getter replaces null, and every setter returns
 * this for chaining.
 */
package com.drabero.component.model.bean;

import com.google.gson.annotations.SerializedName;

public class WechatPayBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Gson maps the JSON key package, a Java keyword that cannot name a field, onto packageX;
     * changing the annotation value changes which key is read and written.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    public WechatPayBean setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getSign() {
        return sign == null ? "" : sign;
    }

    public WechatPayBean setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public String getAppid() {
        return appid == null ? "" : appid;
    }

    public WechatPayBean setAppid(String appid) {
        this.appid = appid;
        return this;
    }

    public String getPartnerid() {
        return partnerid == null ? "" : partnerid;
    }

    public WechatPayBean setPartnerid(String partnerid) {
        this.partnerid = partnerid;
        return this;
    }

    public String getPrepayid() {
        return prepayid == null ? "" : prepayid;
    }

    public WechatPayBean setPrepayid(String prepayid) {
        this.prepayid = prepayid;
        return this;
    }

    public String getPackage() {
        // Unlike the other getters, a null package yields the fixed value Sign=WXPay instead of an
        // empty string.
        return packageX == null ? "Sign=WXPay" : packageX;
    }

    public WechatPayBean setPackage(String packageX) {
        this.packageX = packageX;
        return this;
    }

    public String getNoncestr() {
        return noncestr == null ? "" : noncestr;
    }

    public WechatPayBean setNoncestr(String noncestr) {
        this.noncestr = noncestr;
        return this;
    }


}
