/*
 * Builds an ITvShowFlowerRankingPresenter for a given view object. The object is wrapped as an
 * ITvShowRankingView proxy handled by ViewDelegateInvocationHandler, a
 * TvShowFlowerRankingPresenter is created on that proxy, and the caller receives the presenter
 * wrapped in a second proxy whose calls go through PresenterDelegateInvocationHandler.
 */
package com.drabero.componentclassroom.mvp.manager;

import com.drabero.componentclassroom.mvp.presenter.ITvShowFlowerRankingPresenter;
import com.drabero.componentclassroom.mvp.view.ITvShowRankingView;
import com.drabero.componentclassroom.presenter.TvShowFlowerRankingPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class TvShowRankingMvpManager {

    /**
     * 创建 MVP 模式中的 View 层的代理类
     *
     */
    private static ITvShowRankingView createViewDelegate(Object object) {
        //动态代理
        return (ITvShowRankingView) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{ITvShowRankingView.class},
                new ViewDelegateInvocationHandler(object));
    }

    /**
     * 创建 MVP 模式中的 Presenter 层的代理类
     *
     */
    public static ITvShowFlowerRankingPresenter createTvShowFlowerRankingPresenterDelegate(Object object) {
        // The presenter never holds the raw object, only the view proxy, so every callback it
        // makes reaches the object through the view handler.
        ITvShowRankingView courseDetailView = createViewDelegate(object);
        TvShowFlowerRankingPresenter tvShowFlowerRankingPresenter = new TvShowFlowerRankingPresenter(courseDetailView);
        //动态代理
        return (ITvShowFlowerRankingPresenter) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{ITvShowFlowerRankingPresenter.class},
                new PresenterDelegateInvocationHandler(tvShowFlowerRankingPresenter));
    }


}
