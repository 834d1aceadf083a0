/*
 * A one-method callback interface whose playered method takes no arguments.
 */
package com.drabero.componentclassroom.impl;

/**
 * 动画播放结束
 */
public interface ILottiePlayerListener {
    public void playered();
}
