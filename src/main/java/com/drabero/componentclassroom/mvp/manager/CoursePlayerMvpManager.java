/*
 * Builds a course player presenter for a screen object. The object is wrapped in a dynamic
 * ICoursePlayerView proxy, a CoursePlayerPresenter is built around that proxy, and the presenter
 * is wrapped in an ICoursePlayerPresenter proxy. Calls in both directions pass through an
 * invocation handler, and both proxies use the object's class loader.
 */
package com.drabero.componentclassroom.mvp.manager;

import com.drabero.componentclassroom.mvp.presenter.ICoursePlayerPresenter;
import com.drabero.componentclassroom.mvp.view.ICoursePlayerView;
import com.drabero.componentclassroom.presenter.CoursePlayerPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

/**
 * Wires a course player screen into the course player presenter.
 */
public class CoursePlayerMvpManager {

    /**
     * 创建 MVP 模式中的 View 层的代理类
     *
     */
    private static ICoursePlayerView createViewDelegate(Object object) {
        //动态代理
        return (ICoursePlayerView) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{ICoursePlayerView.class},
                new ViewDelegateInvocationHandler(object));
    }

    /**
     * 创建 MVP 模式中的 Presenter 层的代理类
     *
     */
    public static ICoursePlayerPresenter createCoursePlayerPresenterDelegate(Object object) {
        // The view proxy must exist first because the presenter's constructor takes it. Nothing is
        // cached, so every call yields a new presenter and new proxies. A null object throws
        // NullPointerException at getClass().
        CoursePlayerPresenter presenter = new CoursePlayerPresenter(createViewDelegate(object));
        //动态代理
        return (ICoursePlayerPresenter) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{ICoursePlayerPresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }
}
