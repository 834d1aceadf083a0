/*
 * Stand-in for the ShanYan one-click sign-in SDK (not served): told whether the sign-in page
 * opened (code 1000) or not, with a JSON text of the reason.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
