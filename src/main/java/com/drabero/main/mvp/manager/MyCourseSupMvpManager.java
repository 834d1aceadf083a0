/*
 * Builds an IMyCourseListSupPresenter for a caller's object. The object is proxied as an
 * IMyCourseSupView, a MyCourseListSupPresenter is built on that view, and the presenter is
 * returned behind its own interface proxy.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.IMyCourseListSupPresenter;
import com.drabero.main.mvp.view.IMyCourseSupView;
import com.drabero.main.presenter.MyCourseListSupPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class MyCourseSupMvpManager {

    private static IMyCourseSupView createViewDelegate(Object object) {
        // Method calls on this view proxy, including equals, hashCode and toString, are routed to
        // the handler's invoke method and not to the object directly.
        return (IMyCourseSupView) Proxy
                .newProxyInstance(
                        object.getClass().getClassLoader(),
                        new Class<?>[]{IMyCourseSupView.class},
                        new ViewDelegateInvocationHandler(object));
    }

    public static IMyCourseListSupPresenter createMyCourseListSupPresenterDelegate(
            Object object) {

        IMyCourseSupView view = createViewDelegate(object);
        MyCourseListSupPresenter presenter = new MyCourseListSupPresenter(view);

        return (IMyCourseListSupPresenter) Proxy.newProxyInstance(object
                        .getClass().getClassLoader(),
                new Class<?>[]{IMyCourseListSupPresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }

}
