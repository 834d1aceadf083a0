/*
 * Interface of the view proxy that UserTaskMvpManager hands to TaskItemPresenter; claim and
 * complete each have success and failure callbacks.
 */
package com.drabero.main.mvp.view;

import com.drabero.main.model.bean.AccountBean;
import com.drabero.main.model.bean.UserTaskListBean;

public interface IUserTaskView {
    void checkTaskCountSuccess();

    void onCompleteTaskSuccess(AccountBean accountBean);

    void onCompleteTaskFail();

    void onClaimTaskSuccess(UserTaskListBean accountBean);

    void onClaimTaskFail(String errorMsg);
}
