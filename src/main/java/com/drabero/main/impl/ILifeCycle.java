/*
 * Callback contract with two hooks, one for becoming visible and one for stopping.
 */
package com.drabero.main.impl;

public interface ILifeCycle {

    /**
     * 展示可见
     */
    void onResume();

    /**
     * 停止状态
     */
    void onPause();
}
