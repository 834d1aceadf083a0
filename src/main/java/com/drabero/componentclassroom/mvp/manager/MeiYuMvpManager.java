/*
 * Gives callers an IMeiYuClassListPresenter backed by a MeiYuClassListPresenter whose view is a
 * dynamic proxy over whatever object is passed in. The object is wrapped with
 * ViewDelegateInvocationHandler, the presenter is built on that view proxy, and the presenter is
 * returned behind a second proxy routed through PresenterDelegateInvocationHandler.
 */
package com.drabero.componentclassroom.mvp.manager;

import com.drabero.componentclassroom.mvp.presenter.IMeiYuClassListPresenter;
import com.drabero.componentclassroom.mvp.view.IMeiYuView;
import com.drabero.componentclassroom.presenter.MeiYuClassListPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class MeiYuMvpManager {

    /**
     * 创建 MVP 模式中的 View 层的代理类
     *
     */
    private static IMeiYuView createViewDelegate(Object object) {
        //动态代理
        return (IMeiYuView) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{IMeiYuView.class},
                new ViewDelegateInvocationHandler(object));
    }

    /**
     * 创建 MVP 模式中的 Presenter 层的代理类
     *
     */
    public static IMeiYuClassListPresenter createMeiYuClassListPresenterDelegate(Object object) {
        // Each call creates a fresh view proxy and presenter, so separate calls share no presenter
        // instance.
        IMeiYuView courseDetailView = createViewDelegate(object);
        MeiYuClassListPresenter meiYuClassListPresenter = new MeiYuClassListPresenter(courseDetailView);
        //动态代理
        return (IMeiYuClassListPresenter) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{IMeiYuClassListPresenter.class},
                new PresenterDelegateInvocationHandler(meiYuClassListPresenter));
    }


}
