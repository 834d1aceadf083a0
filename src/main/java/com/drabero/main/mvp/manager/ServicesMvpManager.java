/*
 * Connects a ServicesPresenter to a caller's object and hides it behind an IServicesPresenter
 * proxy; the presenter reaches the object only through an IServicesView proxy.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.IServicesPresenter;
import com.drabero.main.mvp.view.IServicesView;
import com.drabero.main.presenter.ServicesPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class ServicesMvpManager {

    private static IServicesView createViewDelegate(Object object) {
        return (IServicesView) Proxy
                .newProxyInstance(
                        object.getClass().getClassLoader(),
                        new Class<?>[]{IServicesView.class},
                        new ViewDelegateInvocationHandler(object));
    }

    public static IServicesPresenter createServicesPresenterDelegate(Object object) {

        // Each call builds a fresh view proxy and presenter, so two calls with the same object
        // yield two independent presenters.
        IServicesView view = createViewDelegate(object);
        ServicesPresenter presenter = new ServicesPresenter(view);

        // The proxy implements only IServicesPresenter, which is why this cast succeeds.
        return (IServicesPresenter) Proxy
                .newProxyInstance(
                        object.getClass().getClassLoader(),
                        new Class<?>[]{IServicesPresenter.class},
                        new PresenterDelegateInvocationHandler(presenter));
    }

}
