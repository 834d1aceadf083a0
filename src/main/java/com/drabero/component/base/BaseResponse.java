/*
 * Holds one server reply as three plain fields; the empty constructor plus setters fill it field
 * by field, and the three-argument constructor builds it in one step.
 */
package com.drabero.component.base;

/**
 * The server's response envelope: {"code":"0","msg":"...","data":...}; code "0" means success.
 */
public class BaseResponse {
    private String code;
    private String msg;
    /**
     * Declared as Object, so each caller must cast the payload to the type it expects.
     */
    private Object data;

    public BaseResponse() {
    }

    public BaseResponse(String code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
