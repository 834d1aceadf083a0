/*
 * Returns an IMainPresenter proxy whose calls reach a MainPresenter, which itself reaches the
 * caller's object through an IMainView proxy.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.IMainPresenter;
import com.drabero.main.mvp.view.IMainView;
import com.drabero.main.presenter.MainPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class MainMvpManager {

	private static IMainView createViewDelegate(Object object) {
		// The view interface is resolved through the object's class loader; if IMainView is not
		// visible there, newProxyInstance throws IllegalArgumentException.
		return (IMainView) Proxy.newProxyInstance(object.getClass()
				.getClassLoader(),
				new Class<?>[] { IMainView.class },
				new ViewDelegateInvocationHandler(object));
	}
	
	/**
	 * Each call builds new instances; nothing is cached.
	 */
	public static IMainPresenter createMainPresenterDelegate(Object object) {

		IMainView view = createViewDelegate(object);
		MainPresenter presenter = new MainPresenter(view);

		return (IMainPresenter) Proxy
				.newProxyInstance(
						object.getClass().getClassLoader(),
						new Class<?>[] { IMainPresenter.class },
						new PresenterDelegateInvocationHandler(presenter));
	}

}
