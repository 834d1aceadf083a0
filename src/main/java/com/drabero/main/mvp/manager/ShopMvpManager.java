/*
 * Produces an IShopPresenter for a caller's object by placing a ShopPresenter between two proxies:
 * an IShopView proxy around the object and an IShopPresenter proxy returned to the caller.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.IShopPresenter;
import com.drabero.main.mvp.view.IShopView;
import com.drabero.main.presenter.ShopPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class ShopMvpManager {

    private static IShopView createViewDelegate(Object object) {
        // The proxy class is defined in the object's class loader, so IShopView must be visible
        // from that loader or newProxyInstance throws IllegalArgumentException.
        return (IShopView) Proxy.newProxyInstance(object.getClass()
                        .getClassLoader(),
                new Class<?>[]{IShopView.class},
                new ViewDelegateInvocationHandler(object));
    }

    public static IShopPresenter createShopPresenterDelegate(Object object) {

        IShopView view = createViewDelegate(object);
        ShopPresenter presenter = new ShopPresenter(view);

        return (IShopPresenter) Proxy
                .newProxyInstance(
                        object.getClass().getClassLoader(),
                        new Class<?>[]{IShopPresenter.class},
                        new PresenterDelegateInvocationHandler(presenter));
    }

}
