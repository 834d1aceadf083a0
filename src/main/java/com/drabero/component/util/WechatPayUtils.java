/*
 * Sends a WeChat app payment request built from an order's WeChat fields. getInstance must be
 * called first, because it stores the Context that callWechatPay uses. Each call overwrites that
 * static Context but returns the same instance, which is created on first use.
 */
package com.drabero.component.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.drabero.component.model.bean.OtherPayBean;
import com.drabero.component.model.bean.WechatPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatPayUtils {
    private volatile IWXAPI mIWXAPI;
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    private WechatPayUtils() {
    }

    private static class WechatPayUtilsHolder {
        private static final WechatPayUtils INSTANCE = new WechatPayUtils();
    }

    public static WechatPayUtils getInstance(Context context) {
        mContext = context;
        return WechatPayUtilsHolder.INSTANCE;
    }

    public void callWechatPay(OtherPayBean payOrder) {
        // A fresh API object is created and registered on every payment, replacing the previous
        // one.
        mIWXAPI = WXAPIFactory.createWXAPI(mContext, null);
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
        WechatPayBean weixinAppResult = payOrder.getWeixinAppResult();
        PayReq payReq = new PayReq();
        payReq.appId = weixinAppResult.getAppid();
        payReq.partnerId = weixinAppResult.getPartnerid();
        payReq.prepayId = weixinAppResult.getPrepayid();
        // This fixed package value is what the WeChat SDK expects for app payments; the other
        // fields are copied from the order unchanged.
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = weixinAppResult.getNoncestr();
        payReq.timeStamp = weixinAppResult.getTimestamp();
        payReq.sign = weixinAppResult.getSign();
        mIWXAPI.sendReq(payReq);
    }
}
