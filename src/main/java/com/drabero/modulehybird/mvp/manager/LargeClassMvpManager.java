/*
 * Builds the presenter for a large-class screen as a proxy chain. The activity is wrapped in an
 * ILargeClassView proxy, a LargeClassPresenter is created on that view, and the presenter is
 * wrapped in an ILargeClassPresenter proxy, which is returned. Both proxies are defined with the
 * activity's class loader.
 */
package com.drabero.modulehybird.mvp.manager;

import com.drabero.modulehybird.mvp.presenter.ILargeClassPresenter;
import com.drabero.modulehybird.mvp.view.ILargeClassView;
import com.drabero.modulehybird.presenter.LargeClassPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

/**
 * Mvp代理管理类
 */
public class LargeClassMvpManager {

    /**
     * Each ILargeClassView call on the returned proxy goes to the handler built around the given
     * activity.
     */
    private static ILargeClassView createViewDelegate(Object activity) {
        return (ILargeClassView) Proxy.newProxyInstance(activity.getClass().getClassLoader(),
                new Class[]{ILargeClassView.class},
                new ViewDelegateInvocationHandler(activity));
    }

    // 动态代理
    public static ILargeClassPresenter createLargeClassPresenterDelegate(Object activity) {
        ILargeClassView view = createViewDelegate(activity);
        LargeClassPresenter presenter = new LargeClassPresenter(view);
        // The concrete presenter is held only by this handler, so callers reach it only through
        // the ILargeClassPresenter interface.
        return (ILargeClassPresenter) Proxy.newProxyInstance(activity.getClass().getClassLoader(),
                new Class[]{ILargeClassPresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }


}
