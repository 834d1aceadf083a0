/*
 * Declares the home fetch, an ad click report and account deletion.
 */
package com.drabero.main.mvp.presenter;

public interface IHomePresenter {

    void requestNetwork(String from);

    void adClickReport(String ad_id, String url);

    void requestDeleteAccount();
}
