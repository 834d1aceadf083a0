/*
 * Sends the bear-coin request. getBearCoin posts the user id under the key userId and writes a log
 * line on success or on failure.
 */
package io.agora.education.classroom.presenter;

import android.util.Log;

import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import io.agora.education.classroom.mvp.view.ILargeClassView;

import java.util.HashMap;

import org.json.JSONObject;

public class LargeClassPresenter {
    private ILargeClassView view ;

    public LargeClassPresenter(ILargeClassView mView){
        this.view = mView;
    }

    @MVP_Itr
    public void  getBearCoin(String userId){
        // HashMap accepts a null userId, so it is stored here without any check.
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("userId",userId);
        // The reply is parsed as a JSONObject. Both callbacks below only write to the error log.
        RxNet.getInstance().post("a/v1/task/finshSalesCourse",hashMap,JSONObject.class, new DefaultCallBack<JSONObject>() {
            @Override
            public void success(JSONObject o) {
                Log.e("sss","success"+": 成功");
            }

            @Override
            public void failed(String code, String msg) {
                Log.e("sss","失败");
            }
        });

    }

}
