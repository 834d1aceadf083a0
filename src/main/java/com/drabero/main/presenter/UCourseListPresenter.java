/*
 * Fetches a student's course list for one sup, level and unit selection and hands it to an
 * IClassesListView. The request is a single asynchronous postForList call that parses the response
 * as a list of MyCourseItemListBean.
 */
package com.drabero.main.presenter;

import com.drabero.component.model.bean.MyCourseItemListBean;
import com.drabero.main.mvp.view.IClassesListView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UCourseListPresenter {
    private IClassesListView mView;

    public UCourseListPresenter(IClassesListView view) {
        this.mView = view;
    }

    @MVP_Itr
    public void getListData(String studentId, String sup, String level, String unit) {
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("sup", sup);
        params.put("level", level);
        params.put("unit", unit);
        RxNet.getInstance().postForList("ts/v1/teaching/student/unit/course/list", params, MyCourseItemListBean.class, new DefaultCallBack<List<MyCourseItemListBean>>() {
            @Override
            public void success(List<MyCourseItemListBean> result) {
                // The list is passed on without a null or empty check, so the view must cope with
                // either.
                mView.getListSuccess(result);
            }

            @Override
            public void failed(String code, String errorMessage) {
                mView.getListFailed(errorMessage);
            }
        });

    }


}
