/*
 * Loads a student's course unit list: getMyCourseList posts the uid to the unit-list endpoint
 * through RxNet, hands a parsed bean to the view on success and only the error message on failure.
 */
package com.drabero.main.presenter;

import com.drabero.main.model.bean.MyCourseListBean;
import com.drabero.main.mvp.view.IMyCourseListView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;
import java.util.Map;

/***
 *类描述：课程列表
 */
public class MyCourseListPresenter {
    private IMyCourseListView mView;

    public MyCourseListPresenter(IMyCourseListView mView) {
        this.mView = mView;
    }

    @MVP_Itr
    public void getMyCourseList(String uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        RxNet.getInstance().post("ts/v1/teaching/student/unit/list", map, MyCourseListBean.class, new DefaultCallBack<MyCourseListBean>() {
            @Override
            public void success(MyCourseListBean bean) {
                // A null bean triggers no view callback at all, so the view gets neither success
                // nor failure and must not wait for one.
                if (bean != null) {
                    mView.requestNetworkSuccess(bean);
                }
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                mView.requestNetworkFaild(errorMsg);
            }
        });
    }
}
