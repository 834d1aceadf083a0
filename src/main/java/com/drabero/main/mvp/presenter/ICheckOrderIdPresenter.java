/*
 * Declares an order id check and a WeChat pay info request.
 */
package com.drabero.main.mvp.presenter;

public interface ICheckOrderIdPresenter {
    void checkOrderId(String userId);

    void getWechatPayInfo(String url, String payType, String partnerId, String orderId);
}
