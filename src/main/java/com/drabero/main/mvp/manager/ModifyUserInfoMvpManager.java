/*
 * Provides an IModifyUserInfoPresenter backed by a ModifyUserInfoPresenter. The presenter receives
 * the caller's object wrapped as an IModifyUserInfoView proxy, and the caller receives the
 * presenter wrapped as an interface proxy.
 */
package com.drabero.main.mvp.manager;

import com.drabero.main.mvp.presenter.IModifyUserInfoPresenter;
import com.drabero.main.mvp.view.IModifyUserInfoView;
import com.drabero.main.presenter.ModifyUserInfoPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

public class ModifyUserInfoMvpManager {

    private static IModifyUserInfoView createViewDelegate(Object object) {
        // Calls the presenter makes on this view go to the handler's invoke method and not
        // straight to the object; a null object throws NullPointerException at getClass().
        return (IModifyUserInfoView) Proxy
                .newProxyInstance(
                        object.getClass().getClassLoader(),
                        new Class<?>[]{IModifyUserInfoView.class},
                        new ViewDelegateInvocationHandler(object));
    }

    public static IModifyUserInfoPresenter createModifyUserInfoPresenterDelegate(
            Object object) {

        IModifyUserInfoView view = createViewDelegate(object);
        ModifyUserInfoPresenter presenter = new ModifyUserInfoPresenter(view);

        return (IModifyUserInfoPresenter) Proxy.newProxyInstance(object
                        .getClass().getClassLoader(),
                new Class<?>[]{IModifyUserInfoPresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }

}
