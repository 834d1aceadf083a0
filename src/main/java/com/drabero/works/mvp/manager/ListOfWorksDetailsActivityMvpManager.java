/*
 * Wires ListOfWorksDetailsPersenter to a view. The object is wrapped as an
 * IListOfWorksDetailsActivityView proxy, that proxy becomes the presenter's mView, and the
 * presenter is returned behind an IListOfWorksDetailsPersenter proxy. Callbacks such as
 * refreshDataSuccess or noMoreData therefore reach the view through ViewDelegateInvocationHandler
 * rather than directly.
 */
package com.drabero.works.mvp.manager;

import com.drabero.works.listofworksdetails.persenter.ListOfWorksDetailsPersenter;
import com.drabero.works.mvp.presenter.IListOfWorksDetailsPersenter;
import com.drabero.works.mvp.view.IListOfWorksDetailsActivityView;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class ListOfWorksDetailsActivityMvpManager {

    /**
     * 创建View的代理
     */
    private static IListOfWorksDetailsActivityView createViewDelegate(Object view) {
        return (IListOfWorksDetailsActivityView) Proxy.newProxyInstance(view.getClass().getClassLoader(), new Class[]{IListOfWorksDetailsActivityView.class}, new ViewDelegateInvocationHandler(view));
    }

    /**
     * 创建presenter的代理
     */
    public static IListOfWorksDetailsPersenter createListOfWorksDetailsPersenterDelegate(Object view) {
        IListOfWorksDetailsActivityView iView = createViewDelegate(view);
        // The view proxy must exist first, because the presenter takes it in its constructor and
        // keeps it for every later callback.
        ListOfWorksDetailsPersenter presenter = new ListOfWorksDetailsPersenter(iView);
        return (IListOfWorksDetailsPersenter) Proxy.newProxyInstance(view.getClass().getClassLoader(), new Class[]{IListOfWorksDetailsPersenter.class}, new PresenterDelegateInvocationHandler(presenter));
    }

}
