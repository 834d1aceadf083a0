/*
 * Loads pages of the works wall and decides whether a chosen work opens as a native detail screen
 * or as a web page. requestNetwork forwards each page, or the failure message, to the view.
 * requestWorkDetailURL fetches a report for one task and then picks exactly one jump on the view.
 * The web jump happens only when the work belongs to the logged-in user and its first comment has
 * type 2; every other outcome, including a failed request, opens the native screen.
 */
package com.drabero.componentclassroom.presenter;

import com.drabero.component.model.bean.WorkDetailUrlBean;
import com.drabero.component.user.UserManager;
import com.drabero.componentclassroom.model.bean.WorksWallBean;
import com.drabero.componentclassroom.mvp.view.IWorksWallView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorksWallPresenter {

    private IWorksWallView mView;

    public WorksWallPresenter(IWorksWallView view) {
        this.mView = view;
    }

    /**
     * Page number and size are turned into strings because the query map holds only strings; for
     * example, page 3 with size 20 is sent as "3" and "20". The bean goes to getWorksWallSuccess
     * as received, with no null check, unlike the detail presenter.
     */
    @MVP_Itr
    public void requestNetwork(String mUserId, String courseId, int mCurrentPage,int size) {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", mUserId);
        params.put("courseId", courseId);
        params.put("page", String.valueOf(mCurrentPage));
        params.put("size", String.valueOf(size));
        params.put("subject", "CALLIGRAPHY_APP");

        RxNet.getInstance().get("ts/v2/teaching/course/task/wall", params, WorksWallBean.class, new DefaultCallBack<WorksWallBean>() {
            @Override
            public void success(WorksWallBean bean) {
                mView.getWorksWallSuccess(bean);
            }

            @Override
            public void failed(String code, String msg) {
                mView.getWorksWallFailed(msg);
            }
        });
    }


    @MVP_Itr
    public void requestWorkDetailURL(String taskId){
        Map<String,String> param = new HashMap<>();
        param.put("taskId",taskId);
        RxNet.getInstance().get("ts/v1/teaching/student/course/task/report",param,WorkDetailUrlBean.class,
                new DefaultCallBack<WorkDetailUrlBean>() {
                    @Override
                    public void success(WorkDetailUrlBean bean) {
                        // With no report, there is no owner or comment to test, so the native
                        // screen is the fallback.
                        if(null == bean){
                            mView.jumpNativeWorkDetail();
                            return;
                        }

                        // Any exception while reading the beans also falls back to native.
                        // Examples are a null student in the report or a null user id, which would
                        // throw on getId or equals.
                        try {
                            String userId = UserManager.getInstance().getUserEntity().getId();
                            // Only the logged-in user's own work can open the web page; a work
                            // owned by another student always opens natively.
                            if(!userId.equals(bean.getStudent().getId())){
                                mView.jumpNativeWorkDetail();
                            }else{
                                List<WorkDetailUrlBean.TaskCommentsBean> taskCommentsBeanList = bean.getTaskComments();
                                if(null == taskCommentsBeanList || taskCommentsBeanList.isEmpty()){
                                    mView.jumpNativeWorkDetail();
                                }else{
                                    // Only the first comment in the list decides the route; later
                                    // entries are never inspected.
                                    int type = taskCommentsBeanList.get(0).getType();
                                    if(type == 2){
                                        mView.jumpH5WorkDetail(bean.getTaskUrl());
                                    }else{
                                        mView.jumpNativeWorkDetail();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            mView.jumpNativeWorkDetail();
                        }
                    }

                    @Override
                    public void failed(String code, String msg) {
                        // A failed report request still navigates, to the native screen, so a tap
                        // always leads somewhere.
                        mView.jumpNativeWorkDetail();
                    }
                });
    }
}
