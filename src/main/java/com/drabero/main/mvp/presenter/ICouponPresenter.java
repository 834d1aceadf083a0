/*
 * Declares coupon requests, plus setActivity for handing in an Activity and onDestoryPresenter for
 * teardown.
 */
package com.drabero.main.mvp.presenter;

import android.app.Activity;

public interface ICouponPresenter {
    void setActivity(Activity activity);

    void sendCouponStatuToService(String status, String couponId);

    void getQualityCoupon(String userId);

    void requestCreateCoupon(String productId, String couponType);

    void onDestoryPresenter();
}
