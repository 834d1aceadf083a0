/*
 * Builds presenters for the works list screen, each bound to its view through two JDK dynamic
 * proxies. A private helper wraps the caller's object in a proxy that implements
 * IListOfWorksActivityTwoView, and every call on that proxy goes to a
 * ViewDelegateInvocationHandler. Each public factory passes that proxy into a new concrete
 * presenter. It then hides the presenter behind a second proxy of the presenter interface, whose
 * calls go to a PresenterDelegateInvocationHandler. The class has no fields, so each factory call
 * builds a fresh view proxy and presenter, and the returned presenters share nothing.
 */
package com.drabero.works.worksTwo.mvp.manager;

import com.drabero.works.myattention.persenter.AttentionPresenter;
import com.drabero.works.presenter.MyHomePagePresenter;
import com.drabero.works.worksTwo.mvp.presenter.IAttentionPresenter;
import com.drabero.works.worksTwo.mvp.presenter.IListOfWorksDetailsActivityTwoPersenter;
import com.drabero.works.worksTwo.mvp.presenter.IMyHomePagePresenter;
import com.drabero.works.worksTwo.mvp.presenter.ITestWorksPersenter;
import com.drabero.works.worksTwo.mvp.view.IListOfWorksActivityTwoView;
import com.drabero.works.worksTwo.mvp.view.IWorksListFragmentView;
import com.drabero.works.worksTwo.persenter.ListOfWorksDetailsActivityTwoPersenter;
import com.drabero.works.worksTwo.persenter.TestWorksPersenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class ListOfWorksActivityTwoMvpManager {
    /**
     * 生成view代理处理类
     * @param object
     * @return
     */
    private static IListOfWorksActivityTwoView createViewDelegate(Object object) {
        // The proxy takes the class loader of object's class, so a null object throws
        // NullPointerException here. The view interface must also be visible from that loader, or
        // newProxyInstance throws IllegalArgumentException.
        IListOfWorksActivityTwoView view = (IListOfWorksActivityTwoView) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{IListOfWorksActivityTwoView.class},
                new ViewDelegateInvocationHandler(object));
        return view;
    }

    /**
     * 生成Persente代理类
     * @param object
     * @return
     */
    public static ITestWorksPersenter createTestWorksPersenterDelegate(Object object) {
        // A new view proxy is made on each call, so presenters from separate calls never share a
        // view instance, even when they wrap the same object.
        IListOfWorksActivityTwoView view = createViewDelegate(object);
        TestWorksPersenter testWorksPersenter = new TestWorksPersenter((IWorksListFragmentView)view);
        // Callers get only the ITestWorksPersenter interface, so each presenter method call first
        // passes through the PresenterDelegateInvocationHandler that holds testWorksPersenter.
        ITestWorksPersenter iFirstPersente = (ITestWorksPersenter) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{ITestWorksPersenter.class},
                new PresenterDelegateInvocationHandler(testWorksPersenter));
        return iFirstPersente;

    }

    /**
     * Uses the same two steps as the test-works factory: the view proxy goes into the presenter
     * constructor, then the presenter is wrapped in a proxy of its interface.
     */
    public static IListOfWorksDetailsActivityTwoPersenter createListOfWorksDetailsActivityTwoPersenterDelegate(Object object){
        IListOfWorksActivityTwoView view = createViewDelegate(object);
        ListOfWorksDetailsActivityTwoPersenter persenter = new ListOfWorksDetailsActivityTwoPersenter(view);
        IListOfWorksDetailsActivityTwoPersenter iListOfWorksDetailsActivityTwoPersenter = (IListOfWorksDetailsActivityTwoPersenter) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{IListOfWorksDetailsActivityTwoPersenter.class},
                new PresenterDelegateInvocationHandler(persenter));
        return iListOfWorksDetailsActivityTwoPersenter;
    }

    /**
     * AttentionPresenter comes from the myattention package but gets this screen's view proxy, so
     * its view calls reach the handler as IListOfWorksActivityTwoView methods, such as
     * setAttentionStatusSuccess with a position.
     */
    public static IAttentionPresenter createAttentionPresenterDelegate(Object object){
        IListOfWorksActivityTwoView view = createViewDelegate(object);
        AttentionPresenter persenter = new AttentionPresenter(view);
        IAttentionPresenter iAttentionPresenter = (IAttentionPresenter) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{IAttentionPresenter.class},
                new PresenterDelegateInvocationHandler(persenter));
        return iAttentionPresenter;
    }

    /**
     * MyHomePagePresenter is also built on this screen's view proxy, not on a separate home page
     * view type.
     */
    public static IMyHomePagePresenter createMyHomePagePresenterDelegate(Object object){
        IListOfWorksActivityTwoView view = createViewDelegate(object);
        MyHomePagePresenter persenter = new MyHomePagePresenter(view);
        IMyHomePagePresenter iMyHomePagePresenter = (IMyHomePagePresenter) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{IMyHomePagePresenter.class},
                new PresenterDelegateInvocationHandler(persenter));
        return iMyHomePagePresenter;
    }

}
