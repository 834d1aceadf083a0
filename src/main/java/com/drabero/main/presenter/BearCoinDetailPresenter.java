/*
 * Fetches one page of a user's points account statement and hands it to the view. The request is
 * asynchronous: onDataSuccess is called only for a non-null bean, and onFail is called on any
 * request failure.
 */
package com.drabero.main.presenter;

import com.drabero.component.util.LoggerUtil;
import com.drabero.main.model.bean.BearCoinDetailBean;
import com.drabero.main.mvp.view.IBearCoinDetailView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;
import java.util.Map;

public class BearCoinDetailPresenter {
    private IBearCoinDetailView mView;

    public BearCoinDetailPresenter(IBearCoinDetailView mView) {
        this.mView = mView;
    }

    @MVP_Itr
    public void getData(int page, int typeid, String uid) {
        // The account type is fixed to points, and page and type id are sent as decimal strings,
        // so page 2 becomes "2".
        Map<String, String> map = new HashMap<>();
        map.put("accountType", "POINTS");
        map.put("page", String.valueOf(page));
        map.put("type", String.valueOf(typeid));
        map.put("userId", uid);
        RxNet.getInstance().get("a/v1/account/getAccountStatementPage", map, BearCoinDetailBean.class, new DefaultCallBack<BearCoinDetailBean>() {

            @Override
            public void success(BearCoinDetailBean bearCoinDetailBean) {
                // A null bean on success is dropped, so the view gets neither onDataSuccess nor
                // onFail for that response.
                if (bearCoinDetailBean != null)
                    mView.onDataSuccess(bearCoinDetailBean);
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                LoggerUtil.e("failed===");
                mView.onFail();
            }
        });
    }
}
