/*
 * Sends task-center requests for one view: claiming a task, collecting its reward, deactivating it
 * and reporting a course-task share. Each public method builds a parameter map, issues one
 * asynchronous RxNet call and routes the outcome back to the IUserTaskView given to the
 * constructor. Collecting a reward also starts a second request that recounts completed tasks to
 * set the task-center red dot. It adds the reward to the coin balance cached under the MMKV key
 * "bearbi", which other presenters overwrite with the server balance.
 */
package com.drabero.main.presenter;

import com.drabero.component.event.BearEvent;
import com.drabero.component.event.RxEvent;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.model.bean.AccountBean;
import com.drabero.main.model.bean.UserTaskListBean;
import com.drabero.main.mvp.view.IUserTaskView;
import com.drabero.main.util.RedotUtils;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TaskItemPresenter {
    /**
     * Held for the presenter's lifetime and called from network callbacks without a null check, so
     * it must be non-null when a response arrives.
     */
    private IUserTaskView mView;

    public TaskItemPresenter(IUserTaskView view) {
        this.mView = view;
    }

    // 领取奖励
    @MVP_Itr
    public void completeTask(String taskLogId) {
        Map<String, String> params = new HashMap<>();
        params.put("taskLogId", taskLogId);

        RxNet.getInstance().get("a/v1/task/completeTask", params, AccountBean.class, new DefaultCallBack<AccountBean>() {
            @Override
            public void success(AccountBean result) {
                // A null body counts as neither success nor failure: the view gets no callback and
                // the balance does not change.
                if (result != null) {
                    mView.onCompleteTaskSuccess(result);
                    // This runs asynchronously, so the red dot may update after the balance event
                    // below.
                    checkCompletedTaskCount();

                    BearEvent bearEvent = new BearEvent();
                    bearEvent.setPickedType(true);
                    int currentBearBi = MMKVUtil.getInstance().getInt("bearbi");
                    // Local running total, e.g. a cached 120 plus an amount of 30 gives 150; it is
                    // written back before the event is posted, so listeners that read the cache
                    // see the new value.
                    int newBearBi = currentBearBi + result.getAmount(); // 新熊币值

                    bearEvent.setBalance(newBearBi);
                    MMKVUtil.getInstance().putInt("bearbi", newBearBi);
                    RxBus.getDefault().post(RxEvent.BEARBICHANGEEVENT, bearEvent);

                }
            }

            @Override
            public void failed(String code, String errorMessage) {
                mView.onCompleteTaskFail();
            }
        });
    }

    // 检查是否存在已完成的任务，根据结果设置任务中心红点
    private void checkCompletedTaskCount() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", UserManager.getInstance().getUserEntity().getId());
        RxNet.getInstance().get("a/v1/task/checkCompletedTaskCount", params, Integer.class, new DefaultCallBack<Integer>() {
            @Override
            public void success(Integer result) {
                // Any non-zero count lights the dot; null or 0 clears it.
                if (result != null && result != 0) {
                    RedotUtils.getInstance().injectRedot("taskCenterRedot", true);
                } else {
                    RedotUtils.getInstance().injectRedot("taskCenterRedot", false);
                }
                mView.checkTaskCountSuccess();
            }

            @Override
            public void failed(String code, String errorMessage) {
                // On failure the dot is cleared and the view is not notified.
                RedotUtils.getInstance().injectRedot("taskCenterRedot", false);
            }
        });
    }


    // 领取任务接口
    @MVP_Itr
    public void claimTask(String userId, String taskId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("taskId", taskId);

        RxNet.getInstance().get("a/v1/task/claimTask", params, UserTaskListBean.class, new DefaultCallBack<UserTaskListBean>() {
            @Override
            public void success(UserTaskListBean result) {
                if (result != null) {
                    mView.onClaimTaskSuccess(result);
                }
            }

            @Override
            public void failed(String code, String errorMessage) {
                mView.onClaimTaskFail(errorMessage);
            }
        });
    }
    @MVP_Itr
    public void deactivateTask(String taskLogId){
        Map<String , String > params = new HashMap<>();
        params.put("taskLogId" , taskLogId);

        // Fire-and-forget: neither outcome reaches the view.
        RxNet.getInstance().get("a/v1/task/deactivateTask", params, String.class, new DefaultCallBack<String>() {
            @Override
            public void success(String result) {
            }

            @Override
            public void failed(String code, String errorMessage) {

            }
        });

    }

    @MVP_Itr
    public void shareReport(String studentId, String courseId, String taskId , String currency){
        Map<String , Object> params = new HashMap<>();
        params.put("studentId" , studentId);
        params.put("courseId" , courseId);
        params.put("taskId" , taskId );
        params.put("currency", currency);

        // Sent with post instead of get; both outcomes are ignored.
        RxNet.getInstance().post("ts/v1/teaching/student/course/task/share", params, JSONObject.class, new DefaultCallBack<JSONObject>() {
            @Override
            public void success(JSONObject result) {

            }

            @Override
            public void failed(String code, String errorMessage) {

            }
        });
    }
}
