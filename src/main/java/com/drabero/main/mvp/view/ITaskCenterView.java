/*
 * Callbacks for the task list fetch, its failure, and a task count check.
 */
package com.drabero.main.mvp.view;

import com.drabero.main.model.bean.TaskListBean;

public interface ITaskCenterView {
    void onTaskListSuccess(TaskListBean taskBean);

    void onFail();

    void checkTaskCountSuccess();
}
