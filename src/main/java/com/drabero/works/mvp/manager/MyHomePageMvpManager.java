/*
 * Hands back an IMyHomePagePresenter for the given view. A new MyHomePagePresenter receives an
 * IMyHomePageView proxy of the object instead of the object itself, and the caller receives an
 * IMyHomePagePresenter proxy of that presenter, so calls in both directions go through the
 * invocation handlers. No instance is cached.
 */
package com.drabero.works.mvp.manager;

import com.drabero.works.mvp.presenter.IMyHomePagePresenter;
import com.drabero.works.mvp.view.IMyHomePageView;
import com.drabero.works.presenter.MyHomePagePresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class MyHomePageMvpManager {
    /**
     * 创建View的代理
     */
    private static IMyHomePageView createViewDelegate(Object view) {
        return (IMyHomePageView) Proxy.newProxyInstance(view.getClass().getClassLoader(), new Class[]{IMyHomePageView.class}, new ViewDelegateInvocationHandler(view));
    }

    /**
     * 创建presenter的代理
     */
    public static IMyHomePagePresenter createMyHomePagePresenterDelegate(Object view) {
        IMyHomePageView iView = createViewDelegate(view);
        MyHomePagePresenter presenter = new MyHomePagePresenter(iView);
        // Every method call on the returned object reaches the invoke method of
        // PresenterDelegateInvocationHandler, not MyHomePagePresenter directly.
        return (IMyHomePagePresenter) Proxy.newProxyInstance(view.getClass().getClassLoader(), new Class[]{IMyHomePagePresenter.class}, new PresenterDelegateInvocationHandler(presenter));
    }
}
