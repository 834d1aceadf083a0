/*
 * Produces an ICountryPresenter for a caller's object. A CountryPresenter sits behind one proxy,
 * and the object sits behind another proxy that the presenter sees as an ICountryView.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.ICountryPresenter;
import com.drabero.main.mvp.view.ICountryView;
import com.drabero.main.presenter.CountryPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class CountryMvpManager {

	private static ICountryView createViewDelegate(Object object) {
		return (ICountryView) Proxy.newProxyInstance(object.getClass()
				.getClassLoader(),
				new Class<?>[] { ICountryView.class },
				new ViewDelegateInvocationHandler(object));
	}

	public static ICountryPresenter createCountryPresenterDelegate(Object object) {

		// A null object fails on this line, since createViewDelegate calls getClass() on it before
		// any presenter exists.
		ICountryView view = createViewDelegate(object);
		CountryPresenter presenter = new CountryPresenter(view);

		return (ICountryPresenter) Proxy
				.newProxyInstance(
						object.getClass().getClassLoader(),
						new Class<?>[] { ICountryPresenter.class },
						new PresenterDelegateInvocationHandler(presenter));
	}

}
