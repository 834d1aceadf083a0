/*
 * Builds interface proxies for the three web-view presenters, using the same steps for each. Every
 * factory first wraps the activity in a new IWebViewView proxy. It then creates the concrete
 * presenter on that view and returns the presenter wrapped in a proxy of its interface, built with
 * the activity's class loader. Presenters made for one activity therefore get separate view proxy
 * objects, and each of those proxies wraps the same activity.
 */
package com.drabero.modulehybird.mvp.manager;

import com.drabero.modulehybird.mvp.presenter.ICheckOrderIdPresenter;
import com.drabero.modulehybird.mvp.presenter.ICouponPresenter;
import com.drabero.modulehybird.mvp.presenter.ISharePresenter;
import com.drabero.modulehybird.mvp.view.IWebViewView;
import com.drabero.modulehybird.presenter.CheckOrderIdPresenter;
import com.drabero.modulehybird.presenter.CouponPresenter;
import com.drabero.modulehybird.presenter.SharePresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

/**
 * Mvp代理管理类
 */
public class WebViewMvpManager {

    /**
     * The proxy implements only IWebViewView, and every method call on it goes to a
     * ViewDelegateInvocationHandler holding the activity.
     */
    private static IWebViewView createViewDelegate(Object activity) {
        return (IWebViewView) Proxy.newProxyInstance(activity.getClass().getClassLoader(),
                new Class[]{IWebViewView.class},
                new ViewDelegateInvocationHandler(activity));
    }

    // 动态代理
    public static ICheckOrderIdPresenter createCheckOrderIdPresenterDelegate(Object activity) {
        // A new view proxy is built on every call, so calling this twice gives two independent
        // presenters.
        IWebViewView view = createViewDelegate(activity);
        CheckOrderIdPresenter presenter = new CheckOrderIdPresenter(view);
        // The cast is safe because the proxy is created implementing exactly
        // ICheckOrderIdPresenter.
        return (ICheckOrderIdPresenter) Proxy.newProxyInstance(activity.getClass().getClassLoader(),
                new Class[]{ICheckOrderIdPresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }

    // 动态代理
    public static ISharePresenter createSharePresenterDelegate(Object activity) {
        IWebViewView view = createViewDelegate(activity);
        SharePresenter presenter = new SharePresenter(view);
        return (ISharePresenter) Proxy.newProxyInstance(activity.getClass().getClassLoader(),
                new Class[]{ISharePresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }


    // 动态代理
    public static ICouponPresenter createCouponPresenterDelegate(Object activity) {
        // CouponPresenter also needs setActivity called through the returned proxy before its
        // dialog can appear.
        IWebViewView view = createViewDelegate(activity);
        CouponPresenter presenter = new CouponPresenter(view);
        return (ICouponPresenter) Proxy.newProxyInstance(activity.getClass().getClassLoader(),
                new Class[]{ICouponPresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }
}
