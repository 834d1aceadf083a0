/*
 * Builds a WorksListPresenter whose view is an IworksListView proxy of the given object, and
 * returns it behind an IWorksListPresenter proxy. Apart from the view interface it matches
 * WorksListFragmentMvpManager, so the manager a screen calls decides which view interface the
 * presenter talks to.
 */
package com.drabero.works.mvp.manager;

import com.drabero.works.mvp.presenter.IWorksListPresenter;
import com.drabero.works.mvp.view.IworksListView;
import com.drabero.works.presenter.WorksListPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class worksListMvpManager {

    /**
     * 创建View的代理
     */
    private static IworksListView createViewDelegate(Object view) {
        return (IworksListView) Proxy.newProxyInstance(view.getClass().getClassLoader(), new Class[]{IworksListView.class}, new ViewDelegateInvocationHandler(view));

    }

    /**
     * 创建presenter的代理
     */
    public static IWorksListPresenter createWorksListPresenterDelegate(Object view) {
        IworksListView iView = createViewDelegate(view);
        WorksListPresenter presenter = new WorksListPresenter(iView);
        // The presenter proxy uses the view's class loader, not the presenter's, so that loader
        // must be able to see IWorksListPresenter.
        return (IWorksListPresenter) Proxy.newProxyInstance(view.getClass().getClassLoader(), new Class[]{IWorksListPresenter.class}, new PresenterDelegateInvocationHandler(presenter));
    }
}
