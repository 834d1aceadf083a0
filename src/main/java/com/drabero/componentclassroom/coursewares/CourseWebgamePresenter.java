/*
 * Fetches a course's detail with an RxNet GET that carries the course id, the student id and a
 * fixed subject, and reports either the parsed CourseDetailBean or the failure message to the view
 * passed to the constructor.
 */
package com.drabero.componentclassroom.coursewares;

import com.drabero.componentclassroom.coursewares.mvp.view.ICourseWebgameView;
import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;

public class CourseWebgamePresenter {
    private ICourseWebgameView mView;

    public CourseWebgamePresenter(ICourseWebgameView view) {
        mView = view;
    }

    @MVP_Itr
    public void getCourseDetail(String courseId, String studentId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("studentId", studentId);
        // The subject value is the same for every request, whatever the caller.
        map.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance().get("ts/v2/teaching/student/course/getCourseDetail", map, CourseDetailBean.class, new DefaultCallBack<CourseDetailBean>() {

            @Override
            public void success(CourseDetailBean bean) {
                // Callbacks go straight to the view, which takes over the flow from here.
                mView.getCourseDetailSuccess(bean);
            }


            @Override
            public void failed(String code, String msg) {
                // Only the message is forwarded and the failure code is dropped; the calling
                // activities substitute a default text when the message is empty.
                mView.getCourseDetailFaild(msg);
            }

        });
    }
}
