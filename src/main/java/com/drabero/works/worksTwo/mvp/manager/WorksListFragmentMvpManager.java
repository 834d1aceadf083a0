/*
 * Builds the presenter for the works list fragment. The caller's object is wrapped in an
 * IWorksListFragmentView proxy and passed to a new TestWorksPersenter, which is returned behind an
 * ITestWorksPersenter proxy. Each proxy forwards its calls to its own delegate invocation handler.
 */
package com.drabero.works.worksTwo.mvp.manager;

import com.drabero.works.worksTwo.mvp.presenter.ITestWorksPersenter;
import com.drabero.works.worksTwo.mvp.view.IWorksListFragmentView;
import com.drabero.works.worksTwo.persenter.TestWorksPersenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class WorksListFragmentMvpManager {

    /**
     * 生成view代理类
     * @param object
     * @return
     */
    private static IWorksListFragmentView createViewDelegate(Object object){
        // The class loader comes from object, so a null argument fails with NullPointerException
        // before any proxy exists.
        IWorksListFragmentView view = (IWorksListFragmentView) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{IWorksListFragmentView.class},
                new ViewDelegateInvocationHandler(object));
        return view;
    }

    /**
     * 生成Persente代理类
     * @param object
     * @return
     */
    public static ITestWorksPersenter createTestWorksPersenterDelegate(Object object) {
        IWorksListFragmentView view = createViewDelegate(object);
        TestWorksPersenter testWorksPersenter = new TestWorksPersenter(view);
        // Builds a fresh presenter on every call, so callers must keep the returned reference to
        // reuse the same presenter.
        ITestWorksPersenter iFirstPersente = (ITestWorksPersenter) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{ITestWorksPersenter.class},
                new PresenterDelegateInvocationHandler(testWorksPersenter));
        return iFirstPersente;

    }

}
