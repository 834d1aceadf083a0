/*
 * Declares user detail, review, task count and click report requests, plus onDestroy.
 */
package com.drabero.main.mvp.presenter;

public interface IMinePresenter {
    void requestUserDetail(String userId);

    void requestReview();

    void checkCompletedTaskCount();

    void clickReport(int which);

    void onDestroy();


}
