/*
 * Turns a caller's object into an IClassesView proxy, builds a ClassesPresenter on it and returns
 * that presenter behind an IClassesPresenter proxy.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.IClassesPresenter;
import com.drabero.main.mvp.view.IClassesView;
import com.drabero.main.presenter.ClassesPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class ClassesMvpManager {

	/**
	 * The proxy class is defined in the object's class loader, not the presenter's.
	 */
	private static IClassesView createViewDelegate(Object object) {
		return (IClassesView) Proxy
				.newProxyInstance(
						object.getClass().getClassLoader(),
						new Class<?>[] { IClassesView.class },
						new ViewDelegateInvocationHandler(object));
	}
	
	public static IClassesPresenter createClassesPresenterDelegate(
			Object object){
		
		IClassesView view = createViewDelegate(object);
		ClassesPresenter presenter = new ClassesPresenter(view);
		
		// Callers can reach only IClassesPresenter methods; any other public method of
		// ClassesPresenter is unreachable through the returned proxy.
		return (IClassesPresenter) Proxy.newProxyInstance(object
				.getClass().getClassLoader(), new Class<?>[] { IClassesPresenter.class },
				new PresenterDelegateInvocationHandler(presenter));
	}

}
