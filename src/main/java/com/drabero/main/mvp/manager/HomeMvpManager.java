/*
 * Offers two factories over the same caller object: one yields an IHomePresenter backed by
 * HomePresenter, the other an ICouponPresenter backed by CouponPresenter. Each wraps the object as
 * an IHomeView proxy, passes it to its presenter, and returns the presenter behind an interface
 * proxy built with the object's class loader.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.ICouponPresenter;
import com.drabero.main.mvp.presenter.IHomePresenter;
import com.drabero.main.mvp.view.IHomeView;
import com.drabero.main.presenter.CouponPresenter;
import com.drabero.main.presenter.HomePresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class HomeMvpManager {

    private static IHomeView createViewDelegate(Object object) {
        return (IHomeView) Proxy
                .newProxyInstance(
                        object.getClass().getClassLoader(),
                        new Class<?>[]{IHomeView.class},
                        new ViewDelegateInvocationHandler(object));
    }

    public static IHomePresenter createHomePresenterDelegate(
            Object object) {

        IHomeView view = createViewDelegate(object);
        HomePresenter presenter = new HomePresenter(view);

        return (IHomePresenter) Proxy.newProxyInstance(object
                        .getClass().getClassLoader(),
                new Class<?>[]{IHomePresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }

    public static ICouponPresenter createCouponPresenterDelegate(Object object) {
        // This builds a second, separate IHomeView proxy instead of reusing the one made for the
        // home presenter, so the two presenters hold distinct view proxies around the same object.
        IHomeView view = createViewDelegate(object);
        CouponPresenter presenter = new CouponPresenter(view);

        return (ICouponPresenter) Proxy.newProxyInstance(object
                        .getClass().getClassLoader(),
                new Class<?>[]{ICouponPresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }

}
