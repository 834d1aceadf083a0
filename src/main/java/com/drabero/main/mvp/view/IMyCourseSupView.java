/*
 * Two callbacks with no arguments, for request success and for failure.
 */
package com.drabero.main.mvp.view;

/**
 * 描述：加入课程，相关View
 */
public interface IMyCourseSupView {
    void requestNetworkSuccess();
    void requestNetworkFaild();
}
