/*
 * Creates an IBearCoinDetailPresenter whose calls reach a BearCoinDetailPresenter through a proxy.
 * That presenter in turn talks to the caller's object through an IBearCoinDetailView proxy.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.IBearCoinDetailPresenter;
import com.drabero.main.mvp.view.IBearCoinDetailView;
import com.drabero.main.presenter.BearCoinDetailPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class BearCoinDetailMvpManager {

	private static IBearCoinDetailView createViewDelegate(Object object) {
		// Each interface method called on this proxy is routed to the handler's invoke method; a
		// null object fails here with NullPointerException from getClass().
		return (IBearCoinDetailView) Proxy
				.newProxyInstance(
						object.getClass().getClassLoader(),
						new Class<?>[] { IBearCoinDetailView.class },
						new ViewDelegateInvocationHandler(object));
	}

	public static IBearCoinDetailPresenter createBearCoinDetailPresenterDelegate(
			Object object) {

		IBearCoinDetailView view = createViewDelegate(object);
		BearCoinDetailPresenter presenter = new BearCoinDetailPresenter(view);

		return (IBearCoinDetailPresenter) Proxy
				.newProxyInstance(
						object.getClass().getClassLoader(),
						new Class<?>[] { IBearCoinDetailPresenter.class },
						new PresenterDelegateInvocationHandler(presenter));
	}

}
