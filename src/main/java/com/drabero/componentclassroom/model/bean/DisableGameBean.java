/*
 * Holds a code and a description. The description getter returns the text lowercased, or an empty
 * string when it is missing.
 */
package com.drabero.componentclassroom.model.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class DisableGameBean implements Serializable {
    private String dic_desc;
    private String dic_code;

    /**
     * TextUtils.isEmpty is true for both null and length 0, so both give "". toLowerCase() uses
     * the default locale, and the stored field keeps its original case.
     */
    public String getDic_desc() {
        if(!TextUtils.isEmpty(dic_desc)){
            return dic_desc.toLowerCase();
        }
        return "";
    }

    public void setDic_desc(String dic_desc) {
        this.dic_desc = dic_desc;
    }

    public String getDic_code() {
        return dic_code;
    }

    public void setDic_code(String dic_code) {
        this.dic_code = dic_code;
    }
}
