/*
 * Declares one paged task list fetch by type and student id.
 */
package com.drabero.main.mvp.presenter;

public interface ITaskCenterPresenter {
    public void getTaskListByType(int taskType, int pageNo, String studentId);
}
