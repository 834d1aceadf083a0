/*
 * Loads the logged-in user's POINTS account balance, caches it under the MMKV key "bearbi" and
 * reports it to an optional listener. A failed request reports the last cached balance through the
 * same success method, so the listener receives a number either way.
 */
package com.drabero.componentclassroom.presenter;

import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.componentclassroom.model.bean.AccountBean;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;

public class UserPresenter {

    /**
     * May be null and may be set at any time; it is read when the response arrives, so a listener
     * set after getAccountGold is called still gets the result.
     */
    private OnUserPresenterListener mListener;

    @MVP_Itr
    public void getAccountGold() {
        // With no login or no login bean, no request is made and the listener is not called.
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getLoginBean() != null) {
            HashMap<String, String> params = new HashMap<>();
            String userId = UserManager.getInstance().getLoginBean().getId();
            params.put("userId", userId);
            params.put("accountType", "POINTS");
            params.put("subject", "CALLIGRAPHY_APP");
            RxNet.getInstance().get("a/v2/account/getAccount", params, AccountBean.class, new DefaultCallBack<AccountBean>() {
                @Override
                public void success(AccountBean accountBean) {
                    if (accountBean == null) {
                        return;
                    }
                    int balance = accountBean.getBalance();
                    // For example, a balance of 120 is stored here, and a later failed fetch
                    // reports 120 from the cache.
                    MMKVUtil.getInstance().putInt("bearbi", balance);
                    if (mListener != null) {
                        mListener.ongetAccountSuccess(balance);
                    }
                }

                @Override
                public void failed(String errorCode, String msg) {
                    if (mListener != null) {
                        int bearbi = MMKVUtil.getInstance().getInt("bearbi");
                        mListener.ongetAccountSuccess(bearbi);
                    }
                }
            });

        }
    }

    public void setOnUserPresenterListener(OnUserPresenterListener listener) {
        this.mListener = listener;
    }

    public interface OnUserPresenterListener {
        void ongetAccountSuccess(int bearbi);
    }
}
