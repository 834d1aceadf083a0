/*
 * The calls for the coupon popup, including its required activity and cleanup hook.
 */
package com.drabero.modulehybird.mvp.presenter;

import android.app.Activity;

public interface ICouponPresenter {
    void setActivity(Activity mActivity);

    void getQualityCoupon(String userId);

    void onDestoryPresenter();
}
