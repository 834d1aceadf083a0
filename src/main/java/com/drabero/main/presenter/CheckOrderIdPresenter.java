/*
 * Looks up an order's details and requests payment parameters for an order, reporting each result
 * to the web-page view. checkOrderId also updates two shared static fields in Constants after a
 * successful lookup. It clears the pending order id, and it records the group-buy id when the
 * order has one, so later readers of those fields see the state left by the most recent successful
 * lookup.
 */
package com.drabero.main.presenter;

import com.drabero.component.constants.Constants;
import com.drabero.component.model.bean.WechatPayBean;
import com.drabero.main.model.bean.OrdersBean;
import com.drabero.main.mvp.view.IWebViewView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;
import java.util.Map;

public class CheckOrderIdPresenter {
    private IWebViewView mView;

    public CheckOrderIdPresenter(IWebViewView mView) {
        this.mView = mView;
    }

    @MVP_Itr
    public void checkOrderId(String orderId) {
        Map<String, String> pramas = new HashMap<>();
        pramas.put("orderId", orderId);
        RxNet.getInstance().get("o/v1/order/detail", pramas, OrdersBean.class, new DefaultCallBack<OrdersBean>() {
            @Override
            public void success(OrdersBean ordersBean) {
                // Only a successful lookup clears the pending order id; on failure it keeps
                // whatever value it had.
                Constants.orderId = null;//清空正在支付的订单ID
                // When the order has no group-buy entry, groupId keeps its previous value rather
                // than being reset.
                if (ordersBean.getGroupon() != null)
                    Constants.groupId = ordersBean.getGroupon().getId();//保存团购ID
                mView.checkOrderIdResult(orderId, ordersBean);
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                // The view tells failure from success by the null bean, and it gets the same
                // orderId back in both cases.
                mView.checkOrderIdResult(orderId, null);
            }
        });
    }

    @MVP_Itr
    public void getWechatPayInfo(String userId, String orderId, String couponUserId, String grouponId) {
        Map<String, String> pramas = new HashMap<>();
        pramas.put("userId", userId);
        pramas.put("orderId", orderId);
        // couponUserId and grouponId are put into the map exactly as given, including when they
        // are null.
        pramas.put("couponUserId", couponUserId);
        pramas.put("grouponId", grouponId);
        RxNet.getInstance().get("o/v1/pay/weixinPayForAppoint", pramas, WechatPayBean.class, new DefaultCallBack<WechatPayBean>() {
            @Override
            public void success(WechatPayBean wechatPayBean) {
                mView.wechatPayOrderInfoSuccess(wechatPayBean);
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                mView.wechatPayOrderInfoFailed(errorMsg);
            }
        });
    }
}
