/*
 * LiveEntrancePresenter calls requestSuccess with a non-null bean, or calls requestFaild with the
 * failure message.
 */
package io.agora.education.classroom.mvp.view;

import io.agora.education.classroom.bean.roon_live.LiveEntranceBean;

public interface ILiveEntranceView  {
    /**
     * 网络请求成功
     */
    void requestSuccess(LiveEntranceBean liveEntranceBean);

    /**
     * 网络请求失败
     * @param msg
     */
    void requestFaild(String msg);

}
