/*
 * Requests the course detail for one course and student from the network layer, then passes either
 * the parsed bean or the failure message back to the view.
 */
package com.drabero.componentclassroom.coursewares;

import com.drabero.componentclassroom.coursewares.mvp.view.ICoursewaresView;
import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;

public class CoursewaresPresenter {
    private ICoursewaresView mView;

    public CoursewaresPresenter(ICoursewaresView schaduleView) {
        mView = schaduleView;
    }

    @MVP_Itr
    public void getCourseDetail(String courseId, String studentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("studentId", studentId);
        // The subject value is fixed, so every request sent from here asks for the same subject.
        params.put("subject", "CALLIGRAPHY_APP");
        // RxNet turns the response into a CourseDetailBean and reports through the callback, which
        // forwards success and failure to one view method each.
        RxNet.getInstance().get("ts/v2/teaching/student/course/getCourseDetail", params, CourseDetailBean.class, new DefaultCallBack<CourseDetailBean>() {
            @Override
            public void success(CourseDetailBean courseDetailBean) {
                mView.getCourseDetailSuccess(courseDetailBean);
            }

            @Override
            public void failed(String code, String msg) {
                // Only the message reaches the view; the error code is dropped.
                mView.getCourseDetailFaild(msg);
            }
        });
    }
}
