/*
 * Fetches the splash start-up data and reports ad clicks through RxNet; results reach the screen
 * only through the ISplashView passed to the constructor, which SplashMvpManager supplies as a
 * proxy.
 */
package com.welravel.shy.presenter;

import com.drabero.component.constants.DrabeRoApiConstants;
import com.drabero.component.model.bean.SplashImageBean;
import com.drabero.component.user.UserManager;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.welravel.shy.mvp.view.ISplashView;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter of the splash screen: loads the start-up data (ad images, token, profile state) and
 * reports ad clicks.
 */
public class SplashPresenter {
    private ISplashView mView;

    public SplashPresenter(ISplashView view) {
        this.mView = view;
    }

    @MVP_Itr
    public void downImage() {
        Map<String, String> params = new HashMap<>();
        // The uid goes along only for a logged-in user; a guest's request carries just the
        // subject.
        if (UserManager.getInstance().isLogin()) {
            params.put("uid", UserManager.getInstance().getUserEntity().getId());
        }
        params.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance().get("home/v2/config/appInit", params, SplashImageBean.class, new DefaultCallBack<SplashImageBean>() {
            @Override
            public void success(SplashImageBean data) {
                mView.downImageSuccess(data);
            }

            @Override
            public void failed(String code, String message) {
                mView.downImageFaild();
            }
        });
    }

    @MVP_Itr
    public void adClickReport(String publishId, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("publishId", publishId);
        params.put("type", type);
        // The report's outcome is ignored either way, so the view never learns whether it reached
        // the server.
        RxNet.getInstance().post(DrabeRoApiConstants.CLICK_REPORT_URL, params, Object.class, new DefaultCallBack<Object>() {
            @Override
            public void success(Object data) {
            }

            @Override
            public void failed(String code, String message) {
            }
        });
    }
}
