/*
 * Builds two kinds of presenter, for the works wall and for a work's detail, each on its own
 * IWorksWallView dynamic proxy over the object the caller passes in. Both factory methods follow
 * the same order: wrap the object with ViewDelegateInvocationHandler, construct the presenter on
 * that view proxy, then return the presenter behind a proxy routed through
 * PresenterDelegateInvocationHandler.
 */
package com.drabero.componentclassroom.mvp.manager;

import com.drabero.componentclassroom.mvp.presenter.IWorkDetailPresenter;
import com.drabero.componentclassroom.mvp.presenter.IWorksWallPresenter;
import com.drabero.componentclassroom.mvp.view.IWorksWallView;
import com.drabero.componentclassroom.presenter.WorkDetailPresenter;
import com.drabero.componentclassroom.presenter.WorksWallPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class WorksWallMvpManager {

    /**
     * 创建 MVP 模式中的 View 层的代理类
     *
     */
    private static IWorksWallView createViewDelegate(Object object) {
        //动态代理
        return (IWorksWallView) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{IWorksWallView.class},
                new ViewDelegateInvocationHandler(object));
    }

    /**
     * 创建 MVP 模式中的 Presenter 层的代理类
     *
     */
    public static IWorksWallPresenter createWorksWallPresenterDelegate(Object object) {
        // A new view proxy and WorksWallPresenter are made on every call, and both proxies use the
        // object's class loader, which must see the interfaces.
        IWorksWallView courseDetailView = createViewDelegate(object);
        WorksWallPresenter worksWallPresenter = new WorksWallPresenter(courseDetailView);
        //动态代理
        return (IWorksWallPresenter) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{IWorksWallPresenter.class},
                new PresenterDelegateInvocationHandler(worksWallPresenter));
    }
    /**
     * 创建 MVP 模式中的 Presenter 层的代理类
     *
     */
    public static IWorkDetailPresenter createWorkDetailPresenterDelegate(Object object) {
        // WorkDetailPresenter also receives an IWorksWallView, but a separate proxy from the one
        // made for the works wall presenter, so the two presenters share only the underlying
        // object when given the same one.
        IWorksWallView courseDetailView = createViewDelegate(object);
        WorkDetailPresenter workDetailPresenter = new WorkDetailPresenter(courseDetailView);
        //动态代理
        return (IWorkDetailPresenter) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{IWorkDetailPresenter.class},
                new PresenterDelegateInvocationHandler(workDetailPresenter));
    }


}
