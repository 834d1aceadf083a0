/*
 * Loads pages of the product list for a fixed topic and refreshes the user's points account for an
 * ITopicProductListView. Both methods issue one asynchronous RxNet GET and report back through the
 * view held since construction. The account call also caches the returned balance under the MMKV
 * key "bearbi", the same key TaskItemPresenter adds rewards to.
 */
package com.drabero.main.presenter;

import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.model.bean.AccountBean;
import com.drabero.main.model.bean.TopicProductListBean;
import com.drabero.main.mvp.view.ITopicProductListView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;

public class TopicProductListPresenter {
    private ITopicProductListView mView;

    public TopicProductListPresenter(ITopicProductListView view) {
        this.mView = view;
    }

    @MVP_Itr
    public void requestNetwork(int page) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The topic is fixed to "1"; only the page varies, sent as its decimal string, e.g. page 3
        // becomes "3".
        params.put("topicId", "1");
        params.put("page", page + "");
        RxNet.getInstance().get("p/v1/product/getTopicProductList", params, TopicProductListBean.class, new DefaultCallBack<TopicProductListBean>() {
            @Override
            public void success(TopicProductListBean result) {
                if (result != null) {
                    mView.requestNetworkSuccess(result);
                } else {
                    // A null body is reported as a failure with an empty message, so the view
                    // handles both cases the same way.
                    mView.requestNetworkFaild("");
                }
            }

            @Override
            public void failed(String code, String errorMessage) {
                mView.requestNetworkFaild(errorMessage);

            }
        });
    }

    @MVP_Itr
    public void getAccount() {
        // The request is skipped entirely when the user is logged out or has no login bean, and
        // the view is not notified.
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
                        mView.getAccountSuccess(result);
                    }
                }

                @Override
                public void failed(String code, String errorMessage) {
                }
            });
        }
    }


}
