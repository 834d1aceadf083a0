/*
 * Builds the live-entrance presenter for a screen object through two proxies. The target becomes
 * an ILiveEntranceView, a LiveEntrancePresenter is built on that view, and the presenter is
 * exposed only as an ILiveEntrancePresenter proxy. Results of the presenter's request come back
 * through the view proxy.
 */
package io.agora.education.classroom.mvp.manager;

import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import io.agora.education.classroom.mvp.presenter.ILiveEntrancePresenter;
import io.agora.education.classroom.mvp.view.ILiveEntranceView;
import io.agora.education.classroom.presenter.LiveEntrancePresenter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class LiveEntranceMvpManager {
    /**
     * The proxy is defined in the target's class loader, and a null target fails with
     * NullPointerException at getClass.
     */
    private static ILiveEntranceView createViewDelegate(Object target) {
        ILiveEntranceView view = null;
        Class[] interfaces = new Class[]{ILiveEntranceView.class};
        InvocationHandler handler = new ViewDelegateInvocationHandler(target);
        view = (ILiveEntranceView) Proxy.newProxyInstance(target.getClass().getClassLoader(), interfaces, handler);
        return view;
    }
    /**
     * Each call creates a new view proxy and a new presenter, so two calls for the same target
     * share no state.
     */
    public static ILiveEntrancePresenter createLiveEntrancePresenterDelegate(Object target) {
        ILiveEntrancePresenter presenter = null;
        ILiveEntranceView loginView = createViewDelegate(target);
        // The presenter keeps this proxy, not the raw target, as its view.
        LiveEntrancePresenter loginPresenter = new LiveEntrancePresenter(loginView);
        InvocationHandler handler = new PresenterDelegateInvocationHandler(loginPresenter);

        Class[] interfaces = new Class[]{ILiveEntrancePresenter.class};

        presenter = (ILiveEntrancePresenter) Proxy.newProxyInstance(
                target.getClass().getClassLoader(), interfaces, handler);
        return presenter;
    }
}
