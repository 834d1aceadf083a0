/*
 * Builds a learning report presenter for any screen object through two dynamic proxies. The object
 * is proxied as ILearningReportView and handed to a new LearningReportPresenter. That presenter is
 * then proxied as ILearningReportPresenter, so callers and presenter see only interfaces and each
 * call goes through a handler's invoke.
 */
package com.drabero.componentclassroom.mvp.manager;

import com.drabero.componentclassroom.mvp.presenter.ILearningReportPresenter;
import com.drabero.componentclassroom.mvp.view.ILearningReportView;
import com.drabero.componentclassroom.presenter.LearningReportPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

/**
 * Wires a screen into the learning report presenter.
 */
public class LearningReportMvpManager {

    /**
     * 创建 MVP 模式中的 View 层的代理类
     *
     */
    private static ILearningReportView createViewDelegate(Object object) {
        //动态代理
        return (ILearningReportView) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{ILearningReportView.class},
                new ViewDelegateInvocationHandler(object));
    }

    /**
     * 创建 MVP 模式中的 Presenter 层的代理类
     *
     */
    public static ILearningReportPresenter createLearningReportPresenterDelegate(Object object) {
        // The presenter receives the view proxy, not the raw object, which is why the parameter
        // can be a plain Object. A null argument fails with NullPointerException inside
        // createViewDelegate, and each call builds a fresh presenter.
        LearningReportPresenter presenter = new LearningReportPresenter(createViewDelegate(object));
        //动态代理
        return (ILearningReportPresenter) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{ILearningReportPresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }
}
