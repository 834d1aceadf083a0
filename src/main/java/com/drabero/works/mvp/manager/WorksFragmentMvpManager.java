/*
 * Wraps the given object as an IWorksFragmentView proxy, builds a WorksPresenter on that proxy,
 * and returns the presenter behind an IWorksPresenter proxy. Neither the raw object nor the
 * presenter is handed out directly: the caller and the presenter see only proxies, which are
 * routed through the two invocation handlers.
 */
package com.drabero.works.mvp.manager;

import com.drabero.works.mvp.presenter.IWorksPresenter;
import com.drabero.works.mvp.view.IWorksFragmentView;
import com.drabero.works.presenter.WorksPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class WorksFragmentMvpManager {

    /**
     * 创建View的代理
     */
    private static IWorksFragmentView createViewDelegate(Object view) {
        return (IWorksFragmentView) Proxy.newProxyInstance(view.getClass().getClassLoader(), new Class[]{IWorksFragmentView.class}, new ViewDelegateInvocationHandler(view));

    }

    /**
     * 创建presenter的代理
     */
    public static IWorksPresenter createWorksPresenterDelegate(Object view) {
        IWorksFragmentView iView = createViewDelegate(view);
        // Each call builds its own WorksPresenter, so two fragments never share one through this
        // method.
        WorksPresenter presenter = new WorksPresenter(iView);
        return (IWorksPresenter) Proxy.newProxyInstance(view.getClass().getClassLoader(), new Class[]{IWorksPresenter.class}, new PresenterDelegateInvocationHandler(presenter));
    }
}
