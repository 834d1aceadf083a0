/*
 * Builds an IMinePresenter for a caller's object by wrapping the object as an IMineView proxy,
 * constructing a MinePresenter on it, and wrapping the presenter in an IMinePresenter proxy.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.IMinePresenter;
import com.drabero.main.mvp.view.IMineView;
import com.drabero.main.presenter.MinePresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class MineMvpManager {

    private static IMineView createViewDelegate(Object object) {
        return (IMineView) Proxy.newProxyInstance(object.getClass()
                        .getClassLoader(),
                new Class<?>[]{IMineView.class},
                new ViewDelegateInvocationHandler(object));
    }

    public static IMinePresenter createMinePresenterDelegate(Object object) {

        IMineView view = createViewDelegate(object);
        MinePresenter presenter = new MinePresenter(view);

        // Only IMinePresenter methods, plus Object methods such as toString, pass through the
        // returned proxy to the presenter's handler.
        return (IMinePresenter) Proxy
                .newProxyInstance(
                        object.getClass().getClassLoader(),
                        new Class<?>[]{IMinePresenter.class},
                        new PresenterDelegateInvocationHandler(presenter));
    }

}
