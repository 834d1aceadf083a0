/*
 * Stand-in for the ShanYan one-click sign-in SDK (not served): told whether the number of this
 * device could be fetched ahead of sign-in.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
