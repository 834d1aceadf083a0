/*
 * Creates the list-of-works presenter for a view object. An IListOfWorksActivityView proxy around
 * the object is passed to ListOfWorksPersenter, and that presenter is in turn hidden behind an
 * IListOfWorksPersenter proxy, so calls in both directions pass through the invocation handlers.
 * Calling it twice gives two separate presenters.
 */
package com.drabero.works.mvp.manager;

import com.drabero.works.listofworks.persenter.ListOfWorksPersenter;
import com.drabero.works.mvp.presenter.IListOfWorksPersenter;
import com.drabero.works.mvp.view.IListOfWorksActivityView;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class ListOfWorksActivityMvpManager {

    /**
     * 创建View的代理
     */
    private static IListOfWorksActivityView createViewDelegate(Object view) {
        return (IListOfWorksActivityView) Proxy.newProxyInstance(view.getClass().getClassLoader(), new Class[]{IListOfWorksActivityView.class}, new ViewDelegateInvocationHandler(view));
    }

    /**
     * 创建presenter的代理
     */
    public static IListOfWorksPersenter createListOfWorksPersenterDelegate(Object view) {
        IListOfWorksActivityView iView = createViewDelegate(view);
        ListOfWorksPersenter presenter = new ListOfWorksPersenter(iView);
        // The cast cannot fail, because Proxy.newProxyInstance makes the proxy implement the
        // interfaces listed in its array.
        return (IListOfWorksPersenter) Proxy.newProxyInstance(view.getClass().getClassLoader(), new Class[]{IListOfWorksPersenter.class}, new PresenterDelegateInvocationHandler(presenter));
    }

}
