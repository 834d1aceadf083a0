/*
 * Wires the splash screen to its presenter. The screen object is wrapped in an ISplashView proxy
 * whose calls are dropped once the screen's lifecycle is destroyed. A SplashPresenter is built on
 * that proxy, and the caller gets back an ISplashPresenter proxy that forwards to it.
 */
package com.welravel.shy.mvp.manager;

import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;
import com.welravel.shy.mvp.presenter.ISplashPresenter;
import com.welravel.shy.mvp.view.ISplashView;
import com.welravel.shy.presenter.SplashPresenter;

import java.lang.reflect.Proxy;

public class SplashMvpManager {

    private static ISplashView createViewDelegate(Object object) {
        return (ISplashView) Proxy.newProxyInstance(object.getClass().getClassLoader(),
                new Class<?>[]{ISplashView.class},
                new ViewDelegateInvocationHandler(object));
    }

    public static ISplashPresenter createSplashPresenterDelegate(Object object) {
        // The presenter is given only this proxy, never the screen object itself.
        ISplashView view = createViewDelegate(object);
        SplashPresenter presenter = new SplashPresenter(view);

        return (ISplashPresenter) Proxy.newProxyInstance(object.getClass().getClassLoader(),
                new Class<?>[]{ISplashPresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }
}
