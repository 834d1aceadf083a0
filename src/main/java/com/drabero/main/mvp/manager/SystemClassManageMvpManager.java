/*
 * Creates an ISystemClassManagePresenter whose calls go through a proxy to a
 * SystemClassManagePresenter. That presenter is built on the caller's object wrapped as an
 * ISystemClassManageView proxy.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.ISystemClassManagePresenter;
import com.drabero.main.mvp.view.ISystemClassManageView;
import com.drabero.main.presenter.SystemClassManagePresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class SystemClassManageMvpManager {

	private static ISystemClassManageView createViewDelegate(Object object) {
		return (ISystemClassManageView) Proxy.newProxyInstance(object
				.getClass().getClassLoader(),
				new Class<?>[] { ISystemClassManageView.class },
				new ViewDelegateInvocationHandler(object));
	}

	public static ISystemClassManagePresenter createSystemClassManagePresenterDelegate(
			Object object) {

		// The view proxy is made first because the presenter's constructor takes it; a null object
		// fails here with NullPointerException.
		ISystemClassManageView view = createViewDelegate(object);
		SystemClassManagePresenter presenter = new SystemClassManagePresenter(
				view);

		// Nothing is stored between calls, so each call returns an unrelated presenter proxy.
		return (ISystemClassManagePresenter) Proxy.newProxyInstance(object
				.getClass().getClassLoader(),
				new Class<?>[] { ISystemClassManagePresenter.class },
				new PresenterDelegateInvocationHandler(presenter));
	}

}
