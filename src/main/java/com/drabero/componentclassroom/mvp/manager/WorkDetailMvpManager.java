/*
 * Builds a work detail presenter for a screen object. The object is wrapped as an IWorkDetailView
 * proxy, and a WorkDetailPresenter is constructed on that proxy. The presenter is returned behind
 * an IWorkDetailPresenter proxy, so calls on either side run through an invocation handler.
 */
package com.drabero.componentclassroom.mvp.manager;

import com.drabero.componentclassroom.mvp.presenter.IWorkDetailPresenter;
import com.drabero.componentclassroom.mvp.view.IWorkDetailView;
import com.drabero.componentclassroom.presenter.WorkDetailPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

/**
 * Wires a screen into the work detail presenter.
 */
public class WorkDetailMvpManager {

    /**
     * 创建 MVP 模式中的 View 层的代理类
     *
     */
    private static IWorkDetailView createViewDelegate(Object object) {
        //动态代理
        return (IWorkDetailView) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{IWorkDetailView.class},
                new ViewDelegateInvocationHandler(object));
    }

    /**
     * 创建 MVP 模式中的 Presenter 层的代理类
     *
     */
    public static IWorkDetailPresenter createWorkDetailPresenterDelegate(Object object) {
        // Order matters here: the presenter can only be constructed once its view proxy exists.
        // There is no caching, so each call gives a new presenter, and a null object throws
        // NullPointerException.
        WorkDetailPresenter presenter = new WorkDetailPresenter(createViewDelegate(object));
        //动态代理
        return (IWorkDetailPresenter) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{IWorkDetailPresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }
}
