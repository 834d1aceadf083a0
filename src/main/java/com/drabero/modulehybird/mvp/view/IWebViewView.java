/*
 * Callbacks through which the order, payment and share presenters return results to the web view.
 * Each request has its own success method and a failure method, except checkOrderIdResult, which
 * covers both cases and gets a null bean on failure.
 */
package com.drabero.modulehybird.mvp.view;

import com.drabero.component.model.bean.OtherPayBean;
import com.drabero.component.model.bean.ShareInfoTypeBean;
import com.drabero.main.model.bean.OrdersBean;

public interface IWebViewView {
    void checkOrderIdResult(String orderId, OrdersBean bean);
    void wechatPayOrderInfoSuccess(OtherPayBean bean);
    void wechatPayOrderInfoFailed(String msg);
    void aliPayOrderInfoSuccess(String orderInfo, String regType);
    void aliPayOrderInfoFailed(String msg);
    void getShareImage(ShareInfoTypeBean shareInfoTypeBean);
    void getShareImageFaild(String message);
    void checkOtherUrlSuccess(boolean isInBlackList);
    void checkOtherUrlFaild();
}
