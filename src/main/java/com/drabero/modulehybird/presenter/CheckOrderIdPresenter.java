/*
 * Runs order and payment requests for the web view and returns each result through IWebViewView.
 * Every method builds a parameter map, sends it with RxNet, and routes success or failure to a
 * matching view callback. A successful order check also writes to the shared Constants fields
 * orderId and groupId.
 */
package com.drabero.modulehybird.presenter;

import com.drabero.component.constants.Constants;
import com.drabero.component.model.bean.OtherPayBean;
import com.drabero.component.user.UserManager;
import com.drabero.main.model.bean.OrdersBean;
import com.drabero.modulehybird.mvp.view.IWebViewView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;
import java.util.Map;

/**
 * Its public methods match ICheckOrderIdPresenter and are reached through the proxy that
 * WebViewMvpManager builds.
 */
public class CheckOrderIdPresenter {
    private IWebViewView mView;

    public CheckOrderIdPresenter(IWebViewView view) {
        this.mView = view;
    }

    @MVP_Itr
    public void checkOrderId(final String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // GET of the order detail; the response is parsed into OrdersBean.
        RxNet.getInstance().get("o/v1/order/detail"
                , params
                , OrdersBean.class
                , new DefaultCallBack<OrdersBean>() {
                    @Override
                    public void success(OrdersBean ordersBean) {
                        // A successful lookup clears the shared pending order id, so any other
                        // code reading Constants.orderId sees null afterwards.
                        Constants.orderId = null;
                        // groupId changes only when the order has a groupon, so an order without
                        // one leaves the previous value in place.
                        if (ordersBean.getGroupon() != null) {
                            Constants.groupId = ordersBean.getGroupon().getId();
                        }
                        mView.checkOrderIdResult(orderId, ordersBean);
                    }

                    @Override
                    public void failed(String code, String msg) {
                        // Failure goes through the same view callback with a null bean, so
                        // checkOrderIdResult must handle null.
                        mView.checkOrderIdResult(orderId, null);
                    }
                });
    }

    @MVP_Itr
    public void getWechatPayInfo(Map map) {
        Map param = new HashMap<>();
        // The current user's id is read from UserManager at call time, not taken from the caller.
        param.put("userId", UserManager.getInstance().getUserEntity().getId());
        // This writes into the caller's map, replacing any existing "userId" entry. The map must
        // be non-null and modifiable, and the caller sees the change afterwards.
        map.putAll(param);
        RxNet.getInstance().get(
                "o/v1/pay/weixinPayForAppoint",
                map,
                OtherPayBean.class,
                new DefaultCallBack<OtherPayBean>() {

                    @Override
                    public void success(OtherPayBean otherPayBean) {
                        mView.wechatPayOrderInfoSuccess(otherPayBean);
                    }

                    @Override
                    public void failed(String code, String msg) {
                        mView.wechatPayOrderInfoFailed(msg);
                    }
                });
    }

    @MVP_Itr
    public void getAliPayInfo(String userId, String orderId, String couponUserId, String grouponId, final String regType) {
        Map<String, String> map = new HashMap<>();
        // HashMap accepts null values, so null arguments are put into the map as nulls.
        map.put("userId", userId);
        map.put("orderId", orderId);
        map.put("couponUserId", couponUserId);
        map.put("grouponId", grouponId);
        // merchantsType and tradeType are fixed here, and callers cannot override them.
        map.put("merchantsType", "calligraphy");
        map.put("tradeType", "ZAPP");

        RxNet.getInstance().get(
                "o/v1/pay/payMerchants",
                map,
                String.class,
                new DefaultCallBack<String>() {

                    @Override
                    public void success(String s) {
                        mView.aliPayOrderInfoSuccess(s, regType);
                    }

                    @Override
                    public void failed(String code, String msg) {
                        mView.aliPayOrderInfoFailed(msg);
                    }
                }
        );
    }
}
