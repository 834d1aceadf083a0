/*
 * Posts a uid to the course "sup" endpoint and reports only whether the call succeeded; the
 * response body is parsed but never reaches the view.
 */
package com.drabero.main.presenter;

import com.drabero.main.model.bean.CourseSupBean;
import com.drabero.main.mvp.view.IMyCourseSupView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;
import java.util.Map;

public class MyCourseListSupPresenter {
    private IMyCourseSupView mView;

    public MyCourseListSupPresenter(IMyCourseSupView mView) {
        this.mView = mView;
    }

    @MVP_Itr
    public void getCourseSup(String uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        RxNet.getInstance().post("ts/v1/teaching/student/course/sup", map, CourseSupBean.class, new DefaultCallBack<CourseSupBean>() {
            @Override
            public void success(CourseSupBean bean) {
                // The parsed bean is ignored, so success is signalled even when the body is null.
                mView.requestNetworkSuccess();
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                // Both errorCode and errorMsg are dropped; the view only learns that the request
                // failed.
                mView.requestNetworkFaild();
            }
        });
    }
}
