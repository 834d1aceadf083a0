/*
 * Wires a LoginPresenter to a caller's object. The presenter sees the object as an ILoginView
 * proxy, and the caller receives the presenter only as an ILoginPresenter proxy.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.ILoginPresenter;
import com.drabero.main.mvp.view.ILoginView;
import com.drabero.main.presenter.LoginPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class LoginMvpManager {

	private static ILoginView createViewDelegate(Object object) {
		return (ILoginView) Proxy
				.newProxyInstance(
						object.getClass().getClassLoader(),
						new Class<?>[] { ILoginView.class },
						new ViewDelegateInvocationHandler(object));
	}

	public static ILoginPresenter createLoginPresenterDelegate(Object object) {

		ILoginView view = createViewDelegate(object);
		LoginPresenter presenter = new LoginPresenter(view);

		// Each call makes a new view proxy and presenter; this class stores no instance.
		return (ILoginPresenter) Proxy.newProxyInstance(object
				.getClass().getClassLoader(), new Class<?>[] { ILoginPresenter.class },
				new PresenterDelegateInvocationHandler(presenter));
	}

}
