/*
 * Callbacks for the home data fetch and for coupon delivery; failure takes a from string.
 */
package com.drabero.main.mvp.view;

import com.drabero.component.model.bean.HomeBean;
import com.drabero.main.model.bean.CouponBean;

public interface IHomeView {
    void requestNetworkSuccess(HomeBean home);
    void requestNetworkFaild(String from);
    void requestCouponSuccess(CouponBean couponBean);
}
