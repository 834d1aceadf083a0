/*
 * Key–value pair for one server configuration item. Both strings stay null until set, and nothing
 * here interprets the value.
 */
package com.drabero.component.model.bean;

/**
 * 服务端配置项（如 oldSquare 开关）。
 */
public class VersionCtrolBean {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
