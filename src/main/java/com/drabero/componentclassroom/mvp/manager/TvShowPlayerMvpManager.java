/*
 * Wires a TvShowPlayerPresenter to an arbitrary view object through two JDK proxies and returns
 * only the presenter proxy. Calls the presenter makes on its view go through
 * ViewDelegateInvocationHandler, and calls the caller makes go through
 * PresenterDelegateInvocationHandler.
 */
package com.drabero.componentclassroom.mvp.manager;

import com.drabero.componentclassroom.mvp.presenter.ITvShowPlayerPresenter;
import com.drabero.componentclassroom.mvp.view.ITvShowPlayerView;
import com.drabero.componentclassroom.presenter.TvShowPlayerPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class TvShowPlayerMvpManager {

    /**
     * 创建 MVP 模式中的 View 层的代理类
     *
     */
    private static ITvShowPlayerView createViewDelegate(Object object) {
        //动态代理
        return (ITvShowPlayerView) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{ITvShowPlayerView.class},
                new ViewDelegateInvocationHandler(object));
    }

    /**
     * 创建 MVP 模式中的 Presenter 层的代理类
     *
     */
    public static ITvShowPlayerPresenter createTvShowPlayerPresenterDelegate(Object object) {
        // Both proxies are defined in the object's class loader, which must be able to see both
        // interfaces; a null object fails at getClass() before any presenter exists.
        ITvShowPlayerView courseDetailView = createViewDelegate(object);
        TvShowPlayerPresenter tvShowPlayerPresenter = new TvShowPlayerPresenter(courseDetailView);
        //动态代理
        return (ITvShowPlayerPresenter) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{ITvShowPlayerPresenter.class},
                new PresenterDelegateInvocationHandler(tvShowPlayerPresenter));
    }


}
