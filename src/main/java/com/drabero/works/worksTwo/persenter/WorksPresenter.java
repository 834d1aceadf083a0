/*
 * Requests the banner list for the works screen and passes it to IWorksFragmentView. getBannerData
 * posts three fixed filter strings to the banner config endpoint and asks for a list of
 * WorksBannerBean.
 */
package com.drabero.works.worksTwo.persenter;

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


    public WorksPresenter(IWorksFragmentView mView) {
        this.mView = mView;
    }


    @MVP_Itr
    public void getBannerData() {
        Map<String, Object> param = new HashMap<>();
        param.put("businessName", "小熊美术");
        param.put("clientType", "学生端App");
        param.put("advertType", "小熊美术作品集banner");

        RxNet.getInstance().postForList("home/v1/config/getMpapiBanner", param, WorksBannerBean.class, new IRequest.CallBack<List<WorksBannerBean>>() {
            @Override
            public void success(List<WorksBannerBean> advertVOS) {

                // A null list produces no view callback at all, while a failure always calls
                // getBannerFail with the message.
                if (advertVOS != null) {
                    mView.getBannerSuccess(advertVOS);
                }


            }

            @Override
            public void failed(String code, String msg) {

                mView.getBannerFail(msg);
            }

            // The start and complete hooks are left empty, so the subscription is not kept.
            @Override
            public void start(Disposable d) {

            }

            @Override
            public void complete() {

            }
        });

    }
}
