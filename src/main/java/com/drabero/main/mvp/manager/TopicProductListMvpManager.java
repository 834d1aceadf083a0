/*
 * Builds a topic product list presenter and returns it behind a dynamic proxy. The view is wrapped
 * in an ITopicProductListView proxy, and that proxy is passed to a new TopicProductListPresenter.
 * The presenter is then wrapped in an ITopicProductListPresenter proxy, so calls in both
 * directions go through invocation handlers.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.ITopicProductListPresenter;
import com.drabero.main.mvp.view.ITopicProductListView;
import com.drabero.main.presenter.TopicProductListPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class TopicProductListMvpManager {

    /**
     * The view is typed Object, so it need not implement ITopicProductListView, and every call on
     * the returned proxy reaches the ViewDelegateInvocationHandler. A null view throws
     * NullPointerException at getClass.
     */
    private static ITopicProductListView createViewDelegate(Object view) {
        ITopicProductListView viewDelegate = (ITopicProductListView) Proxy.newProxyInstance(view.getClass().getClassLoader(),
                new Class[]{ITopicProductListView.class}, new ViewDelegateInvocationHandler(view));
        return viewDelegate;
    }

    public static ITopicProductListPresenter createTopicProductListPresenterDelegate(Object view) {
        ITopicProductListView viewDelegate = createViewDelegate(view);
        TopicProductListPresenter presenter = new TopicProductListPresenter(viewDelegate);

        ITopicProductListPresenter presenterDelegate =
                (ITopicProductListPresenter) Proxy.newProxyInstance(
                        view.getClass().getClassLoader(),
                        new Class[]{ITopicProductListPresenter.class},
                        new PresenterDelegateInvocationHandler(presenter));
        return presenterDelegate;
    }
}
