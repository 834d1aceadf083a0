/*
 * Returns an IInteractionPresenter whose every method call goes through a
 * PresenterDelegateInvocationHandler that wraps a new InteractionPresenter. That presenter is
 * built on an IInteractionView proxy over the given object rather than on the object itself, so
 * its calls back to the view go through ViewDelegateInvocationHandler.
 */
package com.drabero.works.mvp.manager;

import com.drabero.works.mvp.presenter.IInteractionPresenter;
import com.drabero.works.mvp.view.IInteractionView;
import com.drabero.works.myattention.persenter.InteractionPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class InteractionMvpManager {

    /**
     * 创建View的代理
     */
    private static IInteractionView createViewDelegate(Object view) {
        // Both proxies use the view's class loader, which must be able to see the interface, or
        // Proxy.newProxyInstance throws IllegalArgumentException.
        return (IInteractionView) Proxy.newProxyInstance(view.getClass().getClassLoader(), new Class[]{IInteractionView.class}, new ViewDelegateInvocationHandler(view));
    }

    /**
     * 创建presenter的代理
     */
    public static IInteractionPresenter createInteractionPresenterDelegate(Object view) {
        IInteractionView iView = createViewDelegate(view);
        InteractionPresenter presenter = new InteractionPresenter(iView);
        return (IInteractionPresenter) Proxy.newProxyInstance(view.getClass().getClassLoader(), new Class[]{IInteractionPresenter.class}, new PresenterDelegateInvocationHandler(presenter));
    }

}
