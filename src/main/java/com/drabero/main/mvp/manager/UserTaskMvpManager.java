/*
 * Builds a TaskItemPresenter tied to a user task view and returns it behind a proxy.
 * createTaskItemPresenterDelegate wraps the view in an IUserTaskView proxy and constructs the
 * presenter on that proxy. It then wraps the presenter in an ITaskItemPresenter proxy for the
 * caller.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.ITaskItemPresenter;
import com.drabero.main.mvp.view.IUserTaskView;
import com.drabero.main.presenter.TaskItemPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class UserTaskMvpManager {

    private static IUserTaskView createViewDelegate(Object view) {
        IUserTaskView viewDelegate = (IUserTaskView) Proxy.newProxyInstance(view.getClass().getClassLoader(),
                new Class[]{IUserTaskView.class}, new ViewDelegateInvocationHandler(view));
        return viewDelegate;
    }

    /**
     * Each call builds a fresh presenter and two fresh proxies, and nothing is kept between calls.
     */
    public static ITaskItemPresenter createTaskItemPresenterDelegate(Object view) {
        IUserTaskView viewDelegate = createViewDelegate(view);
        TaskItemPresenter presenter = new TaskItemPresenter(viewDelegate);

        ITaskItemPresenter presenterDelegate =
                (ITaskItemPresenter) Proxy.newProxyInstance(
                        view.getClass().getClassLoader(),
                        new Class[]{ITaskItemPresenter.class},
                        new PresenterDelegateInvocationHandler(presenter));
        return presenterDelegate;
    }

}
