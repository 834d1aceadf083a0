/*
 * Loads the home-page configuration for a user, hands it to the view and caches it in the local
 * GreenDao table. It also checks whether the logged-in account is being closed and stores that as
 * a boolean flag in MMKV, and it posts ad-click reports. Each request is asynchronous. Only the
 * home load reports failure to the view; the other two requests store or log their results without
 * calling the view.
 */
package com.drabero.main.presenter;

import android.annotation.SuppressLint;

import com.drabero.commonlib.errohandler.Log;
import com.drabero.component.constants.DrabeRoApiConstants;
import com.drabero.component.model.bean.HomeBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.GreenDaoManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.ThreadUtils;
import com.drabero.main.mvp.view.IHomeView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.drabero.network.request.IRequest;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter {

    private IHomeView mView;

    public HomePresenter(IHomeView view) {
        this.mView = view;
    }


    @MVP_Itr
    public void requestNetwork(String uid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance().get("home/v2/config/home1Init", map, HomeBean.class, new DefaultCallBack<HomeBean>() {
            @Override
            public void success(HomeBean homeBean) {
                mView.requestNetworkSuccess(homeBean);
                // The view is updated first, and the database replacement then runs separately on
                // an I/O thread.
                updataDB(homeBean);
            }


            @Override
            public void failed(String errorCode, String errorMsg) {
                mView.requestNetworkFaild(errorMsg);
            }
        });
    }

    /**
     * 注销账户状态接口
     */
    @MVP_Itr
    public void requestDeleteAccount() {
        HashMap<String, String> map = new HashMap<>();
        // Needs a logged-in user, since the id is read from the current user entity.
        map.put("uid", UserManager.getInstance().getUserEntity().getId());
        map.put("subject", "ART_APP");
        RxNet.getInstance().get("u/v2/user/getUserWithdrawStatusWithSubject", map, Object.class, new DefaultCallBack<Object>() {
            @Override
            public void success(Object data) {
                // A null response leaves the stored flag as it was.
                if (null != data) {
                    // The data's text is parsed as JSON. For example, {"status":1} stores true,
                    // while {"status":0} or a missing status (optInt gives 0) stores false.
                    String dataData = data.toString();
                    try {
                        JSONObject object = new JSONObject(dataData);
                        //这个字段状态，当为1时候表示注销中的用户，不为1或者不存在用户能正常使用账户
                        int status = object.optInt("status");
                        boolean isLogOut = status == 1;
                        MMKVUtil.getInstance().putBoolean("DeleteCount", isLogOut);
                    } catch (JSONException e) {
                        // Unparseable data and a failed request both store false, so the account
                        // is treated as usable.
                        MMKVUtil.getInstance().putBoolean("DeleteCount", false);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                MMKVUtil.getInstance().putBoolean("DeleteCount", false);
            }
        });
    }

    /**
     * 首页广告点击汇报
     */
    @MVP_Itr
    public void adClickReport(String publishId, String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("publishId", publishId);
        map.put("type", type);
        // No response type is passed and a raw callback is used, so the reply is only logged.
        RxNet.getInstance().postForCustomBean(DrabeRoApiConstants.CLICK_REPORT_URL, map, null, new IRequest.CallBack() {
            @Override
            public void start(Disposable d) {

            }

            @Override
            public void success(Object data) {
                Log.w("cjb", "success click report=" + data.toString());
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                Log.w("cjb", "failed click report=" + errorMsg);
            }

            @Override
            public void complete() {

            }
        });
    }


    @SuppressLint("CheckResult")
    private void updataDB(HomeBean homeBean) {
        if (homeBean != null) {
            ThreadUtils.doOnIOThread(() -> {
                // Deleting before inserting means that after each successful load the table holds
                // just the newest home bean.
                GreenDaoManager.getInstance().getDaoSession().getHomeBeanDao().deleteAll();
                GreenDaoManager.getInstance().
                        getDaoSession().getHomeBeanDao().insert(homeBean);
            });
        }
    }
}
