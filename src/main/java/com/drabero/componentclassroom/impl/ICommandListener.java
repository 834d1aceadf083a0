package com.drabero.componentclassroom.impl;

import com.drabero.componentclassroom.model.bean.CourseRoomProgressBean;

/**
 * Both reset methods take the same type and resultType; only the branch variant also receives a
 * progress bean.
 */
public interface ICommandListener {
    /**
     * 播放正确的音频
     * @param url
     */
    void onPlayRightAudio(String url);

    /**
     * 播放错误时的音频
     * @param url
     */
    void onPlayErrorAudio(String url);

    /**
     * 视频分支答题tag时的重置命令
     * @param type
     * @param resultType
     */
    void onResetTagResult(int type, int resultType);

    /**
     * 视频分支答题tag时的重置命令
     * @param type
     * @param resultType
     * @param progressBean
     */
    void onResetTagForBranchResult(int type, int resultType, CourseRoomProgressBean progressBean);
}
