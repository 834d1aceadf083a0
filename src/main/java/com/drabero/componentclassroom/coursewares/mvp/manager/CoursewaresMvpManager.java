/*
 * Builds courseware presenters behind JDK dynamic proxies. The given object becomes an
 * ICoursewaresView proxy backed by ViewDelegateInvocationHandler, the presenter is constructed
 * with that proxy, and callers receive only a proxy of the presenter interface backed by
 * PresenterDelegateInvocationHandler.
 */
package com.drabero.componentclassroom.coursewares.mvp.manager;

import com.drabero.componentclassroom.coursewares.CoursewaresPresenter;
import com.drabero.componentclassroom.coursewares.CoursewarseDownloadPresenter;
import com.drabero.componentclassroom.coursewares.mvp.presenter.ICoursewaresPresenter;
import com.drabero.componentclassroom.coursewares.mvp.presenter.ICoursewarseDownloadPresenter;
import com.drabero.componentclassroom.coursewares.mvp.view.ICoursewaresView;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class CoursewaresMvpManager {

    /**
     * Uses the passed object's class loader, which must see ICoursewaresView or newProxyInstance
     * throws IllegalArgumentException; a null object fails at getClass.
     */
    private static ICoursewaresView createViewDelegate(Object object) {
        return (ICoursewaresView) Proxy.newProxyInstance(object.getClass().getClassLoader(),
                new Class<?>[]{ICoursewaresView.class},
                new ViewDelegateInvocationHandler(object));
    }

    public static ICoursewaresPresenter createCoursewaresPresenterDelegate(Object object) {
        ICoursewaresView viewDelegate = createViewDelegate(object);
        CoursewaresPresenter presenter = new CoursewaresPresenter(viewDelegate);

        return (ICoursewaresPresenter) Proxy.newProxyInstance(object.getClass().getClassLoader(),
                new Class<?>[]{ICoursewaresPresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }

    /**
     * Builds the same download presenter class as CourseWebgameMvpManager, here given an
     * ICoursewaresView proxy; every call creates a fresh view proxy and presenter.
     */
    public static ICoursewarseDownloadPresenter createCoursewarseDownloadPresenterDelegate(Object object) {
        ICoursewaresView viewDelegate = createViewDelegate(object);
        CoursewarseDownloadPresenter presenter = new CoursewarseDownloadPresenter(viewDelegate);

        return (ICoursewarseDownloadPresenter) Proxy.newProxyInstance(object.getClass().getClassLoader(),
                new Class<?>[]{ICoursewarseDownloadPresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }
}
