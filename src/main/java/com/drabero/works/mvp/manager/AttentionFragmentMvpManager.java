/*
 * Builds the attention-fragment presenter behind two dynamic proxies. The view object is first
 * wrapped as an IAttentionFragmentView proxy and handed to a new AttentionPresenter, so the
 * presenter reaches the view only through ViewDelegateInvocationHandler. The presenter is then
 * wrapped as an IAttentionFragmentPresenter proxy and returned. Each call builds fresh objects,
 * and nothing is cached.
 */
package com.drabero.works.mvp.manager;

import com.drabero.works.mvp.presenter.IAttentionFragmentPresenter;
import com.drabero.works.mvp.view.IAttentionFragmentView;
import com.drabero.works.myattention.persenter.AttentionPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class AttentionFragmentMvpManager {

    /**
     * 创建View的代理
     */
    private static IAttentionFragmentView createViewDelegate(Object view) {
        return (IAttentionFragmentView) Proxy.newProxyInstance(view.getClass().getClassLoader(), new Class[]{IAttentionFragmentView.class}, new ViewDelegateInvocationHandler(view));
    }

    /**
     * 创建presenter的代理
     */
    public static IAttentionFragmentPresenter createAttentionFragmentPresenterDelegate(Object view) {
        // A null view throws NullPointerException here, in view.getClass(), before any presenter
        // exists.
        IAttentionFragmentView iView = createViewDelegate(view);
        AttentionPresenter presenter = new AttentionPresenter(iView);
        return (IAttentionFragmentPresenter) Proxy.newProxyInstance(view.getClass().getClassLoader(), new Class[]{IAttentionFragmentPresenter.class}, new PresenterDelegateInvocationHandler(presenter));
    }

}
