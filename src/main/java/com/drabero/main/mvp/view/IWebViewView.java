/*
 * Callbacks for the web view: an other-url check with a boolean result, an order id check carrying
 * a type and an OrdersBean, share info, and a WeChat pay order success or a failure with a code.
 */
package com.drabero.main.mvp.view;

import com.drabero.component.model.bean.ShareInfoTypeBean;
import com.drabero.component.model.bean.WechatPayBean;
import com.drabero.main.model.bean.OrdersBean;

public interface IWebViewView {

    void checkOtherUrlSuccess(boolean result);

    void checkOtherUrlFaild();

    void checkOrderIdResult(String type, OrdersBean orderId);

    void getShareImage(ShareInfoTypeBean type);

    void wechatPayOrderInfoSuccess(WechatPayBean result);

    void wechatPayOrderInfoFailed(String code);

}
