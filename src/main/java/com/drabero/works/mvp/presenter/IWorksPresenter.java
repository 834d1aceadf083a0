/*
 * Declares a banner data request and a works id request keyed by access token.
 */
package com.drabero.works.mvp.presenter;

public interface IWorksPresenter {

    /**
     * Banner 相关Presenter
     */
    void getBannerData();

    void getWorksId(String accessToken);

}
