/*
 * Requests one page of interaction records for a user from the server and hands the parsed
 * InteractionListBean to the view, or the error message if the request fails. The result arrives
 * through the callback, not as a return value.
 */
package com.drabero.works.myattention.persenter;

import com.google.gson.Gson;
import com.drabero.component.util.LoggerUtil;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.drabero.works.mvp.view.IInteractionView;
import com.drabero.works.myattention.bean.InteractionListBean;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;

public class InteractionPresenter {

    private IInteractionView mView;

    public InteractionPresenter(IInteractionView iInteractionView) {
        this.mView = iInteractionView;
    }



    // 获取作品互动信息
    @MVP_Itr
    public void getInteractionData(String userId, int pageNumber, int pageSize) {
        // The page number and page size are converted to strings for the GET parameters; for
        // example, page 2 of size 20 is sent as "2" and "20".
        HashMap<String, String> hashMap=new HashMap<>();
        hashMap.put("userId", userId);
        hashMap.put("pageNumber", pageNumber+"");
        hashMap.put("pageSize", pageSize+"");
        RxNet.getInstance().get("https://ums.app.example/api/works/s/v1/works/painting/findlikeComments", hashMap, InteractionListBean.class, new DefaultCallBack<InteractionListBean>() {
            @Override
            public void success(InteractionListBean response) {
                // The view receives the response first, and only then is it serialized with a new
                // Gson for the log.
                mView.getListSuccess(response);
                LoggerUtil.e("InteractionList===="+new Gson().toJson(response));

            }

            @Override
            public void failed(String code, String msg) {
                // Only the message reaches the view; the error code is not forwarded.
                mView.getListFailed(msg);
            }
        });
    }
}
