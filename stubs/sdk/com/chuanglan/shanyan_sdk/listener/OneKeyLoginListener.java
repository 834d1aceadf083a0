/*
 * Stand-in for the ShanYan one-click sign-in SDK (not served): told the result of the
 * one-click sign-in (code 1000 with {"token":..} on success).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
