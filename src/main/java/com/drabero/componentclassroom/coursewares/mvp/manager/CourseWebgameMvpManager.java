/*
 * Builds presenters for the webgame courseware screen behind JDK dynamic proxies. The given object
 * is wrapped as an ICourseWebgameView proxy whose calls go to ViewDelegateInvocationHandler. The
 * presenter is constructed with that proxy and returned only as a proxy of its interface, whose
 * calls go to PresenterDelegateInvocationHandler.
 */
package com.drabero.componentclassroom.coursewares.mvp.manager;

import com.drabero.componentclassroom.coursewares.CourseWebgamePresenter;
import com.drabero.componentclassroom.coursewares.CoursewarseDownloadPresenter;
import com.drabero.componentclassroom.coursewares.mvp.presenter.ICourseWebgamePresenter;
import com.drabero.componentclassroom.coursewares.mvp.presenter.ICoursewarseDownloadPresenter;
import com.drabero.componentclassroom.coursewares.mvp.view.ICourseWebgameView;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class CourseWebgameMvpManager {

    /**
     * The proxy, not the object, implements ICourseWebgameView. The object's class loader must see
     * that interface or newProxyInstance throws IllegalArgumentException, and a null object fails
     * with NullPointerException at getClass.
     */
    private static ICourseWebgameView createViewDelegate(Object object) {
        return (ICourseWebgameView) Proxy.newProxyInstance(object.getClass().getClassLoader(),
                new Class<?>[]{ICourseWebgameView.class},
                new ViewDelegateInvocationHandler(object));
    }

    public static ICourseWebgamePresenter createCourseWebgamePresenterDelegate(Object object) {
        ICourseWebgameView viewDelegate = createViewDelegate(object);
        CourseWebgamePresenter presenter = new CourseWebgamePresenter(viewDelegate);

        return (ICourseWebgamePresenter) Proxy.newProxyInstance(object.getClass().getClassLoader(),
                new Class<?>[]{ICourseWebgamePresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }

    /**
     * Each call creates a new view proxy and a new presenter; nothing is cached, so two calls for
     * the same object yield independent presenters.
     */
    public static ICoursewarseDownloadPresenter createCoursewarseDownloadPresenterDelegate(Object object) {
        ICourseWebgameView viewDelegate = createViewDelegate(object);
        CoursewarseDownloadPresenter presenter = new CoursewarseDownloadPresenter(viewDelegate);

        return (ICoursewarseDownloadPresenter) Proxy.newProxyInstance(object.getClass().getClassLoader(),
                new Class<?>[]{ICoursewarseDownloadPresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }
}
