/*
 * Callbacks for the shop screen. Banners, advertisements, products, tasks, account and sign-in
 * info each arrive through a separate method, and products and tasks both use ShopTypeBean lists.
 * A sign-in result comes back either as an AccountBean through onSignSuccess or as a message
 * through onSignFinish. A single onError with no arguments covers failures.
 */
package com.drabero.main.mvp.view;

import com.drabero.main.model.bean.AccountBean;
import com.drabero.main.model.bean.AdvertisesBean;
import com.drabero.main.model.bean.GetBearBiBean;
import com.drabero.main.model.bean.InviteAdsBean;
import com.drabero.main.model.bean.ShopTypeBean;

import java.util.List;

public interface IShopView {
    void onError();

    void onBannerSuccess(List<InviteAdsBean> inviteAds);

    void onAdvertisesList(List<AdvertisesBean> advertisesBeanList);

    void onProductList(List<ShopTypeBean> mDatas);

    void onTaskListSuccess(List<ShopTypeBean> mDatas);

    void onAccountSuccess(AccountBean accountBean);

    void onSuccess();

    void onSignInInfoSuccess(GetBearBiBean.SignInInfoBean signInInfoBean);

    void onSignFinish(String message);

    void onSignSuccess(AccountBean bean);
}
