/*
 * Fetches the current student's education course list, saves the response to the local database
 * and reports the outcome to an IMeiYuView; it also posts watch and learned events for a single
 * course. Every request reads the student id from UserManager at call time, so a user must be
 * available before any method runs. The list fetch is the only call whose outcome reaches the
 * view; the two event posts give the view no callback.
 */
package com.drabero.componentclassroom.presenter;

import android.annotation.SuppressLint;

import com.drabero.component.model.bean.MeiYuClassListBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.GreenDaoManager;
import com.drabero.component.util.ThreadUtils;
import com.drabero.componentclassroom.mvp.view.IMeiYuView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeiYuClassListPresenter {

    /**
     * Receives every list outcome; it is assigned once in the constructor and never replaced.
     */
    private IMeiYuView mView;

    public MeiYuClassListPresenter(IMeiYuView view) {
        this.mView = view;
    }

    @MVP_Itr
    public void getMeiYuEducationClassListApi() {
        Map<String, String> params = new HashMap<>();
        // The id is read when each request is built rather than cached, so the next fetch picks up
        // whichever user is current at that moment.
        params.put("studentId", UserManager.getInstance().getUserEntity().getId());
        RxNet.getInstance().get("ts/v1/teaching/student/education/course/list", params, MeiYuClassListBean.class, new DefaultCallBack<MeiYuClassListBean>() {
            @Override
            public void success(MeiYuClassListBean bossLevelClassListBean) {
                List<MeiYuClassListBean.SendEducationCourseListBean> sendEducationCourseList;
                if (bossLevelClassListBean != null) {
                    // Saving happens before the list is checked, so a response whose course list
                    // is null or empty is still written to the database.
                    replaceDB(bossLevelClassListBean);
                    sendEducationCourseList = bossLevelClassListBean.getSendEducationCourseList();
                    // A non-null body has three outcomes: a null list reports code "18", an empty
                    // list reports "17", and anything else passes the whole bean to
                    // getMeiyuListSuccess.
                    if (sendEducationCourseList == null) {
                        mView.getMeiyuListFaild("18", "获取列表数据 = NULL");
                        return;
                    } else if (sendEducationCourseList.isEmpty()) {
                        mView.getMeiyuListFaild("17", "获取数据为空");
                        return;
                    } else {
                        mView.getMeiyuListSuccess(bossLevelClassListBean);
                    }
                } else {
                    mView.getMeiyuListFaild("18", "获取列表数据 = NULL");
                }
            }

            @Override
            public void failed(String errorCode, String msg) {
                // A failed request forwards the server's code and message unchanged.
                mView.getMeiyuListFaild(errorCode, msg);
            }
        });
    }

    @MVP_Itr
    public void educationClassWatchApi(final String courseId) {
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", UserManager.getInstance().getUserEntity().getId());
        params.put("courseId", courseId);
        RxNet.getInstance().post("ts/v1/teaching/student/education/course/watch", params, Object.class, new DefaultCallBack<Object>() {
            @Override
            public void success(Object o) {

            }

            @Override
            public void failed(String errorCode, String msg) {

            }
        });
    }

    @MVP_Itr
    public void educationClassLearnedApi(String courseId) {
        Map<String, Object> params = new HashMap<>();
        params.put("studentId", UserManager.getInstance().getUserEntity().getId());
        params.put("courseId", courseId);
        RxNet.getInstance().post("ts/v1/teaching/student/education/course/learned", params, Object.class, new DefaultCallBack<Object>() {
            @Override
            public void success(Object o) {

            }

            @Override
            public void failed(String errorCode, String msg) {

            }
        });
    }

    @SuppressLint("CheckResult")
    private void replaceDB(MeiYuClassListBean bossLevelClassListBean) {
        if (bossLevelClassListBean != null) {
            // The insert is handed to ThreadUtils.doOnIOThread instead of running inline, and
            // insertOrReplace overwrites a stored row with the same key rather than adding a
            // duplicate.
            ThreadUtils.doOnIOThread(() -> {
                //将网络请求到bean数据装插入到数据库
                GreenDaoManager.getInstance().getDaoSession().getMeiYuClassListBeanDao().insertOrReplace(bossLevelClassListBean);
            });
        }
    }
}
