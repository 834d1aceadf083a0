/*
 * Declares task actions: claim by uuid and user, complete or deactivate by daily task uuid, and
 * report sharing.
 */
package com.drabero.main.mvp.presenter;

public interface ITaskItemPresenter {
    void claimTask(String uuid, String userId);

    void completeTask(String dailyTaskUuid);

    void shareReport(String url, String imageUrl, String name, String shareToType);

    void deactivateTask(String dailyTaskUuid);
}
