/*
 * Called through the proxy that LiveEntranceMvpManager builds around LiveEntrancePresenter.
 */
package io.agora.education.classroom.mvp.presenter;

public interface ILiveEntrancePresenter {
   /**
     * 直播大课堂初始入参
     */
  void getLIveEntranceContent(String id);

}
