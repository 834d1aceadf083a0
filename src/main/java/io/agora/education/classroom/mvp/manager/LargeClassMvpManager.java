/*
 * Builds the large-class presenter for a screen object out of two dynamic proxies. The target is
 * wrapped as an ILargeClassView, that view is handed to a new LargeClassPresenter, and the
 * presenter is then wrapped as an ILargeClassPresenter, so callers reach it only through the
 * interface.
 */
package io.agora.education.classroom.mvp.manager;

import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import io.agora.education.classroom.mvp.presenter.ILargeClassPresenter;
import io.agora.education.classroom.mvp.view.ILargeClassView;
import io.agora.education.classroom.presenter.LargeClassPresenter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class LargeClassMvpManager {

    /**
     * Every ILargeClassView call on the returned proxy goes to the handler's invoke, which holds
     * the target. A null target throws NullPointerException at getClass.
     */
    private static ILargeClassView createViewDelegate(Object target) {
        ILargeClassView view = null;
        Class[] interfaces = new Class[]{ILargeClassView.class};
        InvocationHandler handler = new ViewDelegateInvocationHandler(target);
        view = (ILargeClassView) Proxy.newProxyInstance(target.getClass().getClassLoader(), interfaces, handler);
        return view;
    }

    public static ILargeClassPresenter createLargeClassPresenterDelegate(Object target) {
        ILargeClassPresenter presenter = null;
        ILargeClassView loginView = createViewDelegate(target);
        // LargeClassPresenter does not itself implement ILargeClassPresenter, so the interface
        // reaches it only through the handler built next.
        LargeClassPresenter loginPresenter = new LargeClassPresenter(loginView);
        InvocationHandler handler = new PresenterDelegateInvocationHandler(loginPresenter);

        Class[] interfaces = new Class[]{ILargeClassPresenter.class};

        presenter = (ILargeClassPresenter) Proxy.newProxyInstance(
                target.getClass().getClassLoader(), interfaces, handler);
        return presenter;
    }

}
