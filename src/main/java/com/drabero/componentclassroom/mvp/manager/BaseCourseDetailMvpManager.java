/*
 * Turns a caller-supplied view object into a course resource presenter by using two JDK dynamic
 * proxies. The object is wrapped as an IBaseCourseDetailView, a new CourseResourcePresenter is
 * built on that proxy, and the presenter is wrapped again as an ICourseResourcePresenter, so every
 * call the caller makes passes through PresenterDelegateInvocationHandler.
 */
package com.drabero.componentclassroom.mvp.manager;

import com.drabero.componentclassroom.mvp.presenter.ICourseResourcePresenter;
import com.drabero.componentclassroom.mvp.view.IBaseCourseDetailView;
import com.drabero.componentclassroom.presenter.CourseResourcePresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class BaseCourseDetailMvpManager {

    /**
     * 创建 MVP 模式中的 View 层的代理类
     *
     */
    private static IBaseCourseDetailView createViewDelegate(Object object) {
        //动态代理
        return (IBaseCourseDetailView) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{IBaseCourseDetailView.class},
                new ViewDelegateInvocationHandler(object));
    }

    /**
     * 创建 MVP 模式中的 Presenter 层的代理类
     *
     */
    public static ICourseResourcePresenter createCourseResourcePresenterDelegate(Object object) {
        // Proxy creation does not require the object to implement the view interface, because
        // ViewDelegateInvocationHandler receives it as is; a null object throws at getClass().
        IBaseCourseDetailView courseDetailView = createViewDelegate(object);
        CourseResourcePresenter testPresenter = new CourseResourcePresenter(courseDetailView);
        //动态代理
        return (ICourseResourcePresenter) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{ICourseResourcePresenter.class},
                new PresenterDelegateInvocationHandler(testPresenter));
    }


}
