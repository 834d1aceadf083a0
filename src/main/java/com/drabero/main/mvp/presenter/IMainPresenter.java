/*
 * Declares a sync load, a version control fetch and requestJPush.
 */
package com.drabero.main.mvp.presenter;

public interface IMainPresenter {
    void loadAllBySyncData();

    void getVersionControl();

    void requestJPush(String registrationid, String mobile);
}
