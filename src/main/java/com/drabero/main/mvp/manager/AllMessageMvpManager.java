/*
 * Builds an IMessagePresenter for a caller-supplied object by stacking two dynamic proxies. The
 * object is wrapped as an IAllMessageView, that view is given to a new MessagePresenter, and the
 * presenter is wrapped again so callers see only the interface.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.IMessagePresenter;
import com.drabero.main.mvp.view.IAllMessageView;
import com.drabero.main.presenter.MessagePresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class AllMessageMvpManager {

    private static IAllMessageView createViewDelegate(Object object) {
        return (IAllMessageView) Proxy
                .newProxyInstance(
                        object.getClass().getClassLoader(),
                        new Class<?>[]{IAllMessageView.class},
                        new ViewDelegateInvocationHandler(object));
    }

    public static IMessagePresenter createMessagePresenterDelegate(
            Object object) {

        IAllMessageView view = createViewDelegate(object);
        MessagePresenter presenter = new MessagePresenter(view);

        // Nothing is cached: each call makes a fresh view proxy and presenter, and both proxies
        // are defined through the object's class loader.
        return (IMessagePresenter) Proxy.newProxyInstance(object
                        .getClass().getClassLoader(),
                new Class<?>[]{IMessagePresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }

}
