/*
 * Sends the network requests behind a work's detail screen through the shared RxNet instance:
 * fetching the work, liking it, cancelling that like and posting a teacher comment. Results are
 * reported to mView. mView is either a detail view passed in directly or, when built from a
 * works-wall view, a proxy that forwards calls to that view. Each request is asynchronous, so the
 * view's callbacks arrive later and independently of one another.
 */
package com.drabero.componentclassroom.presenter;

import com.drabero.componentclassroom.model.bean.WorkWallCommentBean;
import com.drabero.componentclassroom.model.bean.WorkWallDetailBean;
import com.drabero.componentclassroom.mvp.view.IWorkDetailView;
import com.drabero.componentclassroom.mvp.view.IWorksWallView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WorkDetailPresenter {

    private IWorkDetailView mView;

    /**
     * Used when the caller is a detail view itself, so every callback reaches it directly with no
     * forwarding layer.
     */
    public WorkDetailPresenter(IWorkDetailView view) {
        this.mView = view;
    }

    public WorkDetailPresenter(IWorksWallView view) {
        // mView forwards each callback to the method of the same name and parameters that the given
        // view carries; the callbacks it does not carry are dropped.
        this.mView = (IWorkDetailView) Proxy.newProxyInstance(IWorkDetailView.class.getClassLoader(), new Class[]{IWorkDetailView.class}, new ViewDelegateInvocationHandler(view));
    }

    /**
     * Fetches one work with a GET query of taskId plus the fixed subject. A non-null bean goes to
     * requestNetWorkSuccess; a failure passes only its message to requestNetWorkFailed, and the
     * code is not forwarded.
     */
    @MVP_Itr
    public void getNetWork(String taskId){
        Map<String,String> params = new HashMap<>();
        params.put("taskId",taskId);
        params.put("subject", "CALLIGRAPHY_APP");

        RxNet.getInstance().get("ts/v2/teaching/student/course/task",params,WorkWallDetailBean.class,new DefaultCallBack<WorkWallDetailBean>() {

            @Override
            public void success(WorkWallDetailBean bean) {
                // A null bean reaches neither the success nor the failure callback, so the view
                // hears nothing in that case.
                if(null != bean){
                    mView.requestNetWorkSuccess(bean);
                }
            }

            @Override
            public void failed(String code, String msg) {
                mView.requestNetWorkFailed(msg);
            }
        });
    }

    /**
     * Likes a work by posting studentId and taskId. No subject field is sent here, unlike the
     * detail fetch, and the view is told only of a non-null result through requestCommentSuccess.
     */
    @MVP_Itr
    public void getComment(String studentId,String taskId){

        Map<String, Object> params = new HashMap<>();
        params.put("studentId",studentId);
        params.put("taskId",taskId);

        RxNet.getInstance().post("ts/v1/teaching/student/like/task", params, WorkWallCommentBean.class,new DefaultCallBack<WorkWallCommentBean>() {
            @Override
            public void success(WorkWallCommentBean bean) {
                if(null != bean){
                    mView.requestCommentSuccess(bean);
                }
            }

            @Override
            public void failed(String code, String msg) {

            }
        });
    }

    /**
     * Calls the cancel endpoint with the same two fields as getComment; a non-null result goes to
     * requestCommentCancelSuccess.
     */
    @MVP_Itr
    public void getCommentCancel(String studentId,String taskId){

        Map<String, Object> params = new HashMap<>();
        params.put("studentId",studentId);
        params.put("taskId",taskId);

        RxNet.getInstance().post("ts/v1/teaching/student/like/task/cancel", params, WorkWallCommentBean.class,new DefaultCallBack<WorkWallCommentBean>() {
            @Override
            public void success(WorkWallCommentBean bean) {
                if(null != bean){
                    mView.requestCommentCancelSuccess(bean);
                }
            }

            @Override
            public void failed(String code, String msg) {

            }
        });
    }

    /**
     * Posts the comment id, the fixed subject and the user id, which is sent under the key
     * studentId. The response is parsed as a plain JSONObject rather than a bean.
     */
    @MVP_Itr
    public void upLoadTeacherComment(String taskCommentId, String uId){
        Map<String,Object> params = new HashMap<>();
        params.put("taskCommentId",taskCommentId);
        params.put("studentId",uId);
        params.put("subject", "CALLIGRAPHY_APP");

        RxNet.getInstance().post("ts/v2/teaching/student/play/task/comment", params, JSONObject.class, new DefaultCallBack<JSONObject>() {
            @Override
            public void success(JSONObject bean) {

            }

            @Override
            public void failed(String code, String msg) {

            }
        });
    }
}
