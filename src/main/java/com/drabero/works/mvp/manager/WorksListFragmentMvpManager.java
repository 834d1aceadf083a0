/*
 * Builds a WorksListPresenter for a fragment view. The object is proxied as IWorksListFragmentView
 * and passed to the presenter, and the presenter is returned proxied as IWorksListPresenter.
 * worksListMvpManager builds the same presenter type and returns the same interface, but proxies
 * the view as IworksListView instead.
 */
package com.drabero.works.mvp.manager;

import com.drabero.works.mvp.presenter.IWorksListPresenter;
import com.drabero.works.mvp.view.IWorksListFragmentView;
import com.drabero.works.presenter.WorksListPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class WorksListFragmentMvpManager {

    /**
     * 创建View的代理
     */
    private static IWorksListFragmentView createViewDelegate(Object view) {
        // Only IWorksListFragmentView is listed, so the view proxy can be cast to that interface
        // but to no other view interface.
        return (IWorksListFragmentView) Proxy.newProxyInstance(view.getClass().getClassLoader(), new Class[]{IWorksListFragmentView.class}, new ViewDelegateInvocationHandler(view));

    }

    /**
     * 创建presenter的代理
     */
    public static IWorksListPresenter createWorksListPresenterDelegate(Object view) {
        IWorksListFragmentView iView = createViewDelegate(view);
        WorksListPresenter presenter = new WorksListPresenter(iView);
        return (IWorksListPresenter) Proxy.newProxyInstance(view.getClass().getClassLoader(), new Class[]{IWorksListPresenter.class}, new PresenterDelegateInvocationHandler(presenter));
    }
}
