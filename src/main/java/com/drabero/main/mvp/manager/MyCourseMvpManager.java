/*
 * Hands back an IMyCoursePresenter proxy in front of a MyCoursePresenter, which is constructed
 * with the caller's object wrapped as an IMyCourseView proxy.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.IMyCoursePresenter;
import com.drabero.main.mvp.view.IMyCourseView;
import com.drabero.main.presenter.MyCoursePresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class MyCourseMvpManager {

    private static IMyCourseView createViewDelegate(Object object) {
        return (IMyCourseView) Proxy
                .newProxyInstance(
                        object.getClass().getClassLoader(),
                        new Class<?>[]{IMyCourseView.class},
                        new ViewDelegateInvocationHandler(object));
    }

    public static IMyCoursePresenter createMyCoursePresenterDelegate(Object object) {

        // A null object fails here with NullPointerException, before any presenter is constructed.
        IMyCourseView view = createViewDelegate(object);
        MyCoursePresenter presenter = new MyCoursePresenter(view);

        // Both proxies use the object's class loader, so IMyCoursePresenter must be visible from
        // it or newProxyInstance throws IllegalArgumentException.
        return (IMyCoursePresenter) Proxy
                .newProxyInstance(
                        object.getClass().getClassLoader(),
                        new Class<?>[]{IMyCoursePresenter.class},
                        new PresenterDelegateInvocationHandler(presenter));
    }

}
