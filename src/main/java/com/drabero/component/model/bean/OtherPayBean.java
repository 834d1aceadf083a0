/*
 * Carries a type string plus four result slots. Only the app result has a concrete type,
 * WechatPayBean; the other three are plain Object, so callers must cast or inspect them before
 * use.
 */
package com.drabero.component.model.bean;

public class OtherPayBean {

    private String type;
    private Object weixinJsApiResult;
    private WechatPayBean weixinAppResult;
    private Object aliPayResult;
    private Object weixinH5Result;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getWeixinJsApiResult() {
        return weixinJsApiResult;
    }

    public void setWeixinJsApiResult(Object weixinJsApiResult) {
        this.weixinJsApiResult = weixinJsApiResult;
    }

    public WechatPayBean getWeixinAppResult() {
        return weixinAppResult;
    }

    /**
     * The only chaining setter in this class; the other setters return void, so a chain cannot
     * continue past them.
     */
    public OtherPayBean setWeixinAppResult(WechatPayBean weixinAppResult) {
        this.weixinAppResult = weixinAppResult;
        return this;
    }

    public Object getAliPayResult() {
        return aliPayResult;
    }

    public void setAliPayResult(Object aliPayResult) {
        this.aliPayResult = aliPayResult;
    }

    public Object getWeixinH5Result() {
        return weixinH5Result;
    }

    public void setWeixinH5Result(Object weixinH5Result) {
        this.weixinH5Result = weixinH5Result;
    }
}
