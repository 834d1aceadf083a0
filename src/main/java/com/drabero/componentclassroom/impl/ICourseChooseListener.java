package com.drabero.componentclassroom.impl;

/**
 * 答案状态
 */
public interface ICourseChooseListener {
    /**
     * @param playTime 时间
     * @param index
     * @param videoUrl 视频输赢状态
     * @param audioUrl 音频状态
     */
    void onRightChoose(long playTime, int index, String videoUrl, String audioUrl);

    /**
     * Skipping carries no time or result, unlike right and wrong choices.
     */
    void onSkipGame();

    void onWrongChoose(long playTime);
}
