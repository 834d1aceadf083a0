/*
 * Connects a caller's object to a UCourseListPresenter. The object is proxied as an
 * IClassesListView, the presenter is built on that view, and the presenter is returned behind an
 * IUCourseListPresenter proxy.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.IUCourseListPresenter;
import com.drabero.main.mvp.view.IClassesListView;
import com.drabero.main.presenter.UCourseListPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class ClassesListMvpManager {

	private static IClassesListView createViewDelegate(Object object) {
		return (IClassesListView) Proxy
				.newProxyInstance(
						object.getClass().getClassLoader(),
						new Class<?>[] { IClassesListView.class },
						new ViewDelegateInvocationHandler(object));
	}

	public static IUCourseListPresenter createUCourseListPresenterDelegate(
			Object object) {

		// The view proxy must exist before the presenter because the presenter's constructor
		// receives it; each call builds new instances, so repeated calls give independent
		// presenters.
		IClassesListView view = createViewDelegate(object);
		UCourseListPresenter presenter = new UCourseListPresenter(view);

		return (IUCourseListPresenter) Proxy.newProxyInstance(object
				.getClass().getClassLoader(), new Class<?>[] { IUCourseListPresenter.class },
				new PresenterDelegateInvocationHandler(presenter));
	}

}
