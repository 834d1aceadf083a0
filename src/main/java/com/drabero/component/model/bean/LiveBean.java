/*
 * Carries a code and status string alongside an untyped payload field.
 */
package com.drabero.component.model.bean;

/**
 * 直播相关Bean
 */
public class LiveBean {
    public String code;
    //返回数据,具体类型由调用方决定
    public Object payload;
    public String status;
}
