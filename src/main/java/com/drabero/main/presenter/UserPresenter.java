/*
 * Refreshes the logged-in user's points account and caches its balance under the MMKV key
 * "bearbi". Unlike the view-based presenters, it sends results to an optional listener registered
 * with setOnUserPresenterListener; with none set, only the cache is updated. A logged-out user, a
 * missing login bean or a null response ends the call without any callback.
 */
package com.drabero.main.presenter;

import com.drabero.component.user.UserManager;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.model.bean.AccountBean;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;

public class UserPresenter {
    /**
     * Null until the setter is called; it may be replaced at any time and is read when the
     * response arrives.
     */
    private OnUserPresenterListener mListener;

    @MVP_Itr
    public void getAccount() {
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getLoginBean() != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("userId", UserManager.getInstance().getLoginBean().getId());
            params.put("accountType", "POINTS");
            params.put("subject", "CALLIGRAPHY_APP");
            RxNet.getInstance().get("a/v2/account/getAccount", params, AccountBean.class, new DefaultCallBack<AccountBean>() {
                @Override
                public void success(AccountBean result) {
                    if (result != null) {
                        MMKVUtil.getInstance().putInt("bearbi", result.getBalance());
                        if (mListener != null) {
                            mListener.ongetAccountSuccess(result);
                        }
                    }
                }

                @Override
                public void failed(String code, String errorMessage) {
                    // Failures are only logged, because the listener has no failure callback.
                    LoggerUtil.e("getAccount fail====");
                }
            });
        }
    }

    public void setOnUserPresenterListener(OnUserPresenterListener Listener) {
        this.mListener = Listener;
    }

    public interface OnUserPresenterListener {
        void ongetAccountSuccess(AccountBean result);
    }
}
