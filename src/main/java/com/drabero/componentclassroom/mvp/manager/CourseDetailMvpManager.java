/*
 * Builds the presenters of a course detail screen, each wrapped in java.lang.reflect.Proxy layers.
 * In each of the three factories, the given object is first wrapped as an ICourseDetailView proxy
 * whose calls go to a ViewDelegateInvocationHandler. A concrete presenter is then built on that
 * view, and that presenter is wrapped in turn in a proxy of its own interface, driven by a
 * PresenterDelegateInvocationHandler. Each call makes a new view proxy and a new presenter, so
 * presenters from separate calls share no state here. Both proxies use the class loader of the
 * object passed in.
 */
package com.drabero.componentclassroom.mvp.manager;

import com.drabero.componentclassroom.mvp.presenter.ICourseDetailPresenter;
import com.drabero.componentclassroom.mvp.presenter.ICourseResourcePresenter;
import com.drabero.componentclassroom.mvp.presenter.IDownloadPresenter;
import com.drabero.componentclassroom.mvp.view.ICourseDetailView;
import com.drabero.componentclassroom.presenter.CourseDetailPresenter;
import com.drabero.componentclassroom.presenter.CourseResourcePresenter;
import com.drabero.componentclassroom.presenter.DownloadPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

/**
 * Wires a course detail screen into its presenters: the course, its downloads and its resource package.
 */
public class CourseDetailMvpManager {

    /**
     * 创建 MVP 模式中的 View 层的代理类
     *
     */
    private static ICourseDetailView createViewDelegate(Object object) {
        //动态代理
        return (ICourseDetailView) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{ICourseDetailView.class},
                new ViewDelegateInvocationHandler(object));
    }

    /**
     * 创建 MVP 模式中的 Presenter 层的代理类
     *
     */
    public static ICourseDetailPresenter createCourseDetailPresenterDelegate(Object object) {
        // The object need not implement ICourseDetailView itself, since only the proxy does;
        // passing null throws at getClass before any presenter is built.
        CourseDetailPresenter presenter = new CourseDetailPresenter(createViewDelegate(object));
        //动态代理
        return (ICourseDetailPresenter) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{ICourseDetailPresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }

    /**
     * 创建 MVP 模式中的 Presenter 层的代理类
     *
     */
    public static IDownloadPresenter createDownloadPresenterDelegate(Object object) {
        // The download presenter is given the same ICourseDetailView proxy type, not a
        // download-specific view.
        DownloadPresenter presenter = new DownloadPresenter(createViewDelegate(object));
        //动态代理
        return (IDownloadPresenter) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{IDownloadPresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }

    /**
     * 创建 MVP 模式中的 Presenter 层的代理类
     *
     */
    public static ICourseResourcePresenter createCourseResourcePresenterDelegate(Object object) {
        CourseResourcePresenter presenter = new CourseResourcePresenter(createViewDelegate(object));
        //动态代理
        return (ICourseResourcePresenter) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{ICourseResourcePresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }
}
