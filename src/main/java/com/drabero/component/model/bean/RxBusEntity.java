/*
 * Pairs a string tag with an arbitrary payload object; getTag turns null into an empty string,
 * getObject returns the payload as stored, and both setters chain.
 */
package com.drabero.component.model.bean;

public class RxBusEntity {

    private String mTag;

    private Object mObject;

    public String getTag() {
        return mTag == null ? "" : mTag;
    }

    public RxBusEntity setTag(String mTag) {
        this.mTag = mTag;
        return this;
    }


    public Object getObject() {
        return mObject;
    }

    public RxBusEntity setObject(Object mObject) {
        this.mObject = mObject;
        return this;
    }
}
