/*
 * Requests the flower ranking list for one course, student and teacher, and passes either the
 * result or the failure message to an ITvShowRankingView.
 */
package com.drabero.componentclassroom.presenter;

import com.drabero.component.model.bean.TvShowFlowerRankingBean;
import com.drabero.componentclassroom.mvp.view.ITvShowRankingView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;
import java.util.Map;

public class TvShowFlowerRankingPresenter {
    private ITvShowRankingView mView;

    public TvShowFlowerRankingPresenter(ITvShowRankingView view) {
        this.mView = view;
    }

    @MVP_Itr
    public void getRanking(String courseId, String studentId, String teacherId) {
        // All three ids are posted exactly as given, with no null checks here.
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("studentId", studentId);
        params.put("teacherId", teacherId);
        RxNet.getInstance().post("ts/v1/teaching/student/beartv/rankList", params, TvShowFlowerRankingBean.class, new DefaultCallBack<TvShowFlowerRankingBean>() {
            @Override
            public void success(TvShowFlowerRankingBean tvShowFlowerRankingBean) {
                // The bean goes to the view as received, without a null check.
                mView.getRankingSuccess(tvShowFlowerRankingBean);
            }

            @Override
            public void failed(String errorCode, String msg) {
                // Only the message reaches the view; errorCode is dropped.
                mView.getRankingFaild(msg);
            }
        });
    }
}
