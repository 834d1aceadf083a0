/*
 * Pairs an IClassListView proxy around the caller's object with a MyClassListPresenter, then hides
 * the presenter behind an IMyClassListPresenter proxy.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.IMyClassListPresenter;
import com.drabero.main.mvp.view.IClassListView;
import com.drabero.main.presenter.MyClassListPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class ClassListMvpManager {

	private static IClassListView createViewDelegate(Object object) {
		return (IClassListView) Proxy
				.newProxyInstance(
						object.getClass().getClassLoader(),
						new Class<?>[] { IClassListView.class },
						new ViewDelegateInvocationHandler(object));
	}

	public static IMyClassListPresenter createMyClassListPresenterDelegate(
			Object object) {

		IClassListView view = createViewDelegate(object);
		MyClassListPresenter presenter = new MyClassListPresenter(view);

		// The interface must be visible from the object's class loader, or Proxy.newProxyInstance
		// throws IllegalArgumentException; the cast holds because the proxy implements only this
		// one interface.
		return (IMyClassListPresenter) Proxy.newProxyInstance(object
				.getClass().getClassLoader(), new Class<?>[] { IMyClassListPresenter.class },
				new PresenterDelegateInvocationHandler(presenter));
	}

}
