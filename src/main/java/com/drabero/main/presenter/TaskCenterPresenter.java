/*
 * Loads one page of tasks of a given type and refreshes the task-center red dot. getTaskListByType
 * starts the list request and then, without waiting for it, a count request whose result sets the
 * taskCenterRedot flag in RedotUtils. Because the two requests run independently, their callbacks
 * may arrive in either order.
 */
package com.drabero.main.presenter;

import com.drabero.component.user.UserManager;
import com.drabero.main.model.bean.TaskListBean;
import com.drabero.main.mvp.view.ITaskCenterView;
import com.drabero.main.util.RedotUtils;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;

public class TaskCenterPresenter {
    private ITaskCenterView mView;

    public TaskCenterPresenter(ITaskCenterView mView) {
        this.mView = mView;
    }

    @MVP_Itr
    public void getTaskListByType(int page,int type,String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("page",String.valueOf(page));
        map.put("type",String.valueOf(type));
        RxNet.getInstance().get("a/v1/task/getUserTasks", map, TaskListBean.class, new DefaultCallBack<TaskListBean>() {
            @Override
            public void success(TaskListBean bean) {
                if (bean != null) {
                    mView.onTaskListSuccess(bean);
                }
            }
            @Override
            public void failed(String errorCode, String errorMsg) {
                mView.onFail();
            }
        });
        // Fired right after the list request is started, so the red-dot check runs on every page
        // load, whatever the list result is.
        checkCompletedTaskCount();
    }

    //任务红点不为0红点就是显示，否则不显示
    private void checkCompletedTaskCount(){
        HashMap<String, String> map = new HashMap<>();
        // The uid comes from the current UserManager user, not from the userId passed to the list
        // request.
        map.put("uid", UserManager.getInstance().getUserEntity().getId());
        RxNet.getInstance().get("a/v1/task/checkCompletedTaskCount", map, Integer.class, new DefaultCallBack<Integer>() {
            @Override
            public void success(Integer bean) {
                // The dot is on only for a non-null, non-zero count, so 3 shows it while 0 or null
                // hides it; the view is told after the flag is set.
                RedotUtils.getInstance().injectRedot("taskCenterRedot",bean != null && bean != 0 );
                mView.checkTaskCountSuccess();
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                // On failure the dot is cleared but the view is not notified.
                RedotUtils.getInstance().injectRedot("taskCenterRedot",false);
            }
        });
    }
}
