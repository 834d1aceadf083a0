/*
 * Plain holder for one dictionary row, with four text fields and no logic; the value that matters
 * is read through getDicValue.
 */
package com.drabero.component.model.bean;

/**
 * 课件模板字典项；dicValue 为课程下载详情页的进度百分比。
 */
public class CourseDownProgressBean {

    private String id;
    private String dicTypeCode;
    private String dicName;
    /**
     * Kept as text, so a caller that needs a number must parse it.
     */
    private String dicValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDicTypeCode() {
        return dicTypeCode;
    }

    public void setDicTypeCode(String dicTypeCode) {
        this.dicTypeCode = dicTypeCode;
    }

    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public String getDicValue() {
        return dicValue;
    }

    public void setDicValue(String dicValue) {
        this.dicValue = dicValue;
    }
}
