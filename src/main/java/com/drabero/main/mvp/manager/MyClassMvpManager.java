/*
 * Joins a MyClassPresenter to the caller's object through two proxies: IMyClassView on the object
 * side and IMyClassPresenter on the caller side.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.IMyClassPresenter;
import com.drabero.main.mvp.view.IMyClassView;
import com.drabero.main.presenter.MyClassPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class MyClassMvpManager {

	private static IMyClassView createViewDelegate(Object object) {
		return (IMyClassView) Proxy
				.newProxyInstance(
						object.getClass().getClassLoader(),
						new Class<?>[] { IMyClassView.class },
						new ViewDelegateInvocationHandler(object));
	}

	public static IMyClassPresenter createMyClassPresenterDelegate(Object object) {

		// The view proxy is created first because the presenter takes it in its constructor.
		IMyClassView view = createViewDelegate(object);
		MyClassPresenter presenter = new MyClassPresenter(view);

		// Casting this result to MyClassPresenter would throw ClassCastException, since the proxy
		// implements only IMyClassPresenter.
		return (IMyClassPresenter) Proxy
				.newProxyInstance(
						object.getClass().getClassLoader(),
						new Class<?>[] { IMyClassPresenter.class },
						new PresenterDelegateInvocationHandler(presenter));
	}

}
