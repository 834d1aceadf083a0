/*
 * Creates a WeeklyReportPresenter for a weekly report view and exposes it only through
 * IWeeklyReportPresenter. The view first goes through createViewDelegate into an IWeeklyReportView
 * proxy, because the presenter's constructor takes that proxy. The presenter is then wrapped in a
 * second proxy backed by PresenterDelegateInvocationHandler.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.IWeeklyReportPresenter;
import com.drabero.main.mvp.view.IWeeklyReportView;
import com.drabero.main.presenter.WeeklyReportPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class WeeklyReportMvpManager {

    /**
     * Proxy.newProxyInstance throws IllegalArgumentException if IWeeklyReportView is not visible
     * from the view's class loader.
     */
    private static IWeeklyReportView createViewDelegate(Object view) {
        IWeeklyReportView viewDelegate = (IWeeklyReportView) Proxy.newProxyInstance(view.getClass().getClassLoader(),
                new Class[]{IWeeklyReportView.class}, new ViewDelegateInvocationHandler(view));
        return viewDelegate;
    }

    public static IWeeklyReportPresenter createWeeklyReportPresenterDelegate(Object view) {
        IWeeklyReportView viewDelegate = createViewDelegate(view);
        WeeklyReportPresenter presenter = new WeeklyReportPresenter(viewDelegate);

        IWeeklyReportPresenter presenterDelegate =
                (IWeeklyReportPresenter) Proxy.newProxyInstance(
                        view.getClass().getClassLoader(),
                        new Class[]{IWeeklyReportPresenter.class},
                        new PresenterDelegateInvocationHandler(presenter));
        return presenterDelegate;
    }

}
