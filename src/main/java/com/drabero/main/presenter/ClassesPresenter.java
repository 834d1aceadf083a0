/*
 * Loads the share-poster popup data for a user and reports a popup's status back to the server.
 * Poster data reaches the view only when the response bean is non-null, and failures of either
 * request are never passed to the view.
 */
package com.drabero.main.presenter;

import com.drabero.main.model.bean.PosterBean;
import com.drabero.main.mvp.view.IClassesView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;

public class ClassesPresenter {
    private IClassesView mView;

    public ClassesPresenter(IClassesView mView) {
        this.mView = mView;
    }

    @MVP_Itr
    public void getPosterData(String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // On an error, failed does nothing, so the view gets no callback at all.
        RxNet.getInstance().get("s/v1/popup/getSharePopupInfo", map, PosterBean.class, new DefaultCallBack<PosterBean>() {
            @Override
            public void success(PosterBean bean) {
                if (bean != null)
                    mView.getPosterDataSuccess(bean);
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
            }
        });
    }

    @MVP_Itr
    public void popStatusUpload(int popupId, String status) {
        // The map holds Object values, so popupId stays an integer instead of being turned into a
        // string as in the GET requests.
        HashMap<String, Object> map = new HashMap<>();
        map.put("popupId", popupId);
        map.put("status", status);
        // Only success is overridden, and it defers to the default handler, so the response body
        // is not used.
        RxNet.getInstance().post("s/v1/popup/sendUpdatePopupByStatus", map, Object.class, new DefaultCallBack<Object>() {
            @Override
            public void success(Object o) {
                super.success(o);
            }
        });
    }
}
