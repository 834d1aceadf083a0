/*
 * Wraps a caller's object as an ITaskCenterView proxy, builds a TaskCenterPresenter on it, and
 * returns the presenter behind an ITaskCenterPresenter proxy, with both proxies using the object's
 * class loader.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.ITaskCenterPresenter;
import com.drabero.main.mvp.view.ITaskCenterView;
import com.drabero.main.presenter.TaskCenterPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class TaskCenterMvpManager {

	private static ITaskCenterView createViewDelegate(Object object) {
		return (ITaskCenterView) Proxy
				.newProxyInstance(
						object.getClass().getClassLoader(),
						new Class<?>[] { ITaskCenterView.class },
						new ViewDelegateInvocationHandler(object));
	}

	public static ITaskCenterPresenter createTaskCenterPresenterDelegate(
			Object object) {

		ITaskCenterView view = createViewDelegate(object);
		TaskCenterPresenter presenter = new TaskCenterPresenter(view);

		// Callers get only the interface; a cast to TaskCenterPresenter would throw
		// ClassCastException because the proxy implements ITaskCenterPresenter alone.
		return (ITaskCenterPresenter) Proxy.newProxyInstance(object
				.getClass().getClassLoader(), new Class<?>[] { ITaskCenterPresenter.class },
				new PresenterDelegateInvocationHandler(presenter));
	}

}
