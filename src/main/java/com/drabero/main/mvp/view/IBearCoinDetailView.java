/*
 * Callbacks for the bear coin detail fetch: the data bean, or onFail.
 */
package com.drabero.main.mvp.view;

import com.drabero.main.model.bean.BearCoinDetailBean;

public interface IBearCoinDetailView {
    void onDataSuccess(BearCoinDetailBean bearCoinDetailBean);
    void onFail();
}
