/*
 * The order-detail and payment-info calls that the order-checking presenter exposes through its
 * proxy.
 */
package com.drabero.modulehybird.mvp.presenter;

import java.util.Map;

public interface ICheckOrderIdPresenter {
    void checkOrderId(String orderId);

    void getWechatPayInfo(Map map);

    void getAliPayInfo(String userId, String orderId, String couponUserId, String groupId, String regType);
}
