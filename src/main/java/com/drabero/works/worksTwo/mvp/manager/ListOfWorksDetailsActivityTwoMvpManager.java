/*
 * Builds the presenters for the works detail screen, using IListOfWorksDetailsActivityTwoView as
 * the view. The private helper wraps the caller's object in a view proxy backed by a
 * ViewDelegateInvocationHandler. Each public factory gives that proxy to a new presenter and hides
 * the presenter behind a proxy of its interface, backed by a PresenterDelegateInvocationHandler.
 * The class has no fields, so each call builds new objects. A screen that needs both presenters
 * therefore gets two separate view proxies over the same object.
 */
package com.drabero.works.worksTwo.mvp.manager;

import com.drabero.works.myattention.persenter.AttentionPresenter;
import com.drabero.works.worksTwo.mvp.presenter.IAttentionPresenter;
import com.drabero.works.worksTwo.mvp.presenter.IListOfWorksDetailsActivityTwoPersenter;
import com.drabero.works.worksTwo.mvp.view.IListOfWorksDetailsActivityTwoView;
import com.drabero.works.worksTwo.persenter.ListOfWorksDetailsActivityTwoPersenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class ListOfWorksDetailsActivityTwoMvpManager {

    /**
     * Uses object's class loader, so object must not be null, and
     * IListOfWorksDetailsActivityTwoView must be visible from that loader.
     */
    private static IListOfWorksDetailsActivityTwoView createViewDelegate(Object object) {
        IListOfWorksDetailsActivityTwoView view = (IListOfWorksDetailsActivityTwoView) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{IListOfWorksDetailsActivityTwoView.class},
                new ViewDelegateInvocationHandler(object));
        return view;
    }

    public static IListOfWorksDetailsActivityTwoPersenter createListOfWorksDetailsActivityTwoPersenterDelegate(Object object) {
        IListOfWorksDetailsActivityTwoView view = createViewDelegate(object);
        ListOfWorksDetailsActivityTwoPersenter persenter = new ListOfWorksDetailsActivityTwoPersenter(view);
        IListOfWorksDetailsActivityTwoPersenter iListOfWorksDetailsActivityTwoPersenter = (IListOfWorksDetailsActivityTwoPersenter) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{IListOfWorksDetailsActivityTwoPersenter.class},
                new PresenterDelegateInvocationHandler(persenter));
        return iListOfWorksDetailsActivityTwoPersenter;
    }

    /**
     * Here AttentionPresenter is built against the detail view, while the list screen manager
     * builds it against IListOfWorksActivityTwoView.
     */
    public static IAttentionPresenter createAttentionPresenterDelegate(Object object){
        IListOfWorksDetailsActivityTwoView view = createViewDelegate(object);
        AttentionPresenter persenter = new AttentionPresenter(view);
        IAttentionPresenter iAttentionPresenter = (IAttentionPresenter) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{IAttentionPresenter.class},
                new PresenterDelegateInvocationHandler(persenter));
        return iAttentionPresenter;
    }

}
