/*
 * Sends the request that finishes a sales course for a user, and only logs the outcome. The stored
 * ILargeClassView is not called by any code in this class.
 */
package com.drabero.modulehybird.presenter;

import android.util.Log;

import com.drabero.modulehybird.mvp.view.ILargeClassView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LargeClassPresenter {
    private ILargeClassView view;

    public LargeClassPresenter(ILargeClassView view) {
        this.view = view;
    }

    @MVP_Itr
    public void getBearCoin(String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        // POST with the userId as the body; the response is parsed as a JSONObject.
        RxNet.getInstance().post(
                "a/v1/task/finshSalesCourse",
                map,
                JSONObject.class,
                new DefaultCallBack<JSONObject>() {

                    // Success only writes a log line; getBearCoinSuccess is not invoked.
                    @Override
                    public void success(JSONObject jsonObject) {
                        // 先不做处理
                        Log.e("sss", "success: 成功");
                    }

                    // The failure code and message are not logged, only a fixed text.
                    @Override
                    public void failed(String code, String msg) {
                        Log.e("sss", "失败");
                    }
                }
        );
    }
}
