/*
 * Creates an IMyCourseListPresenter for a caller's object. The object is wrapped as an
 * IMyCourseListView proxy, a MyCourseListPresenter is built on that view, and the presenter is
 * returned behind another proxy. The presenter sees the object, and the caller sees the presenter,
 * only through an interface.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.IMyCourseListPresenter;
import com.drabero.main.mvp.view.IMyCourseListView;
import com.drabero.main.presenter.MyCourseListPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class MyCourseListMvpManager {

    private static IMyCourseListView createViewDelegate(Object object) {
        return (IMyCourseListView) Proxy
                .newProxyInstance(
                        object.getClass().getClassLoader(),
                        new Class<?>[]{IMyCourseListView.class},
                        new ViewDelegateInvocationHandler(object));
    }

    public static IMyCourseListPresenter createMyCourseListPresenterDelegate(
            Object object) {

        IMyCourseListView view = createViewDelegate(object);
        MyCourseListPresenter presenter = new MyCourseListPresenter(view);

        // Every call returns a new presenter with its own view proxy; nothing is shared between
        // calls.
        return (IMyCourseListPresenter) Proxy.newProxyInstance(object
                        .getClass().getClassLoader(),
                new Class<?>[]{IMyCourseListPresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }

}
