/*
 * Fetches the banner list for a works screen and hands it to mView; mView is its only state and
 * getBannerData its only request.
 */
package com.drabero.works.presenter;

import com.drabero.network.RxNet;
import com.drabero.network.request.IRequest;
import com.drabero.works.bean.WorksBannerBean;
import com.drabero.works.mvp.view.IWorksFragmentView;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorksPresenter {
    private IWorksFragmentView mView;

    public WorksPresenter(IWorksFragmentView view) {
        this.mView = view;
    }

    @MVP_Itr
    public void getBannerData() {
        // The three fixed values go in the POST body and do not depend on any argument or user.
        Map<String, Object> map = new HashMap<>();
        map.put("businessName", "小熊美术");
        map.put("clientType", "学生端App");
        map.put("advertType", "小熊美术作品集banner");
        // postForList parses the response as a list of WorksBannerBean. A null list is dropped
        // with no callback, and the start and complete hooks do nothing.
        RxNet.getInstance().postForList("home/v1/config/getMpapiBanner", map, WorksBannerBean.class, new IRequest.CallBack<List<WorksBannerBean>>() {

            @Override
            public void start(Disposable disposable) {

            }

            @Override
            public void success(List<WorksBannerBean> worksBannerBeans) {
                if (worksBannerBeans != null) {
                    mView.getBannerSuccess(worksBannerBeans);
                }
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                mView.getBannerFail(errorMsg);
            }

            @Override
            public void complete() {

            }
        });
    }
}
