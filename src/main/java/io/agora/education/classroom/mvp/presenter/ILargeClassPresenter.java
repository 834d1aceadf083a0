/*
 * Called through the proxy that LargeClassMvpManager builds around LargeClassPresenter.
 */
package io.agora.education.classroom.mvp.presenter;

public interface ILargeClassPresenter {


    /**
     * 获得熊币接口
     * @param userId
     */
    void getBearCoin(String userId);


}
