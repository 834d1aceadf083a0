/*
 * Builds a picture preview presenter for a screen object. The object becomes an
 * IPicturePreviewView proxy driven by a ViewDelegateInvocationHandler, and a
 * PicturePreviewPresenter is created with that proxy. The presenter is exposed only through an
 * IPicturePreviewPresenter proxy driven by a PresenterDelegateInvocationHandler, both loaded with
 * the object's class loader.
 */
package com.drabero.componentclassroom.mvp.manager;

import com.drabero.componentclassroom.mvp.presenter.IPicturePreviewPresenter;
import com.drabero.componentclassroom.mvp.view.IPicturePreviewView;
import com.drabero.componentclassroom.presenter.PicturePreviewPresenter;
import com.mvp.plugin.dependent.delegate.PresenterDelegateInvocationHandler;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;

/**
 * Wires a screen into the work upload presenter.
 */
public class PicturePreviewMvpManager {

    /**
     * 创建 MVP 模式中的 View 层的代理类
     *
     */
    private static IPicturePreviewView createViewDelegate(Object object) {
        //动态代理
        return (IPicturePreviewView) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{IPicturePreviewView.class},
                new ViewDelegateInvocationHandler(object));
    }

    /**
     * 创建 MVP 模式中的 Presenter 层的代理类
     *
     */
    public static IPicturePreviewPresenter createPicturePreviewPresenterDelegate(Object object) {
        // The view proxy is built before the presenter because the presenter's constructor
        // consumes it. Repeated calls are not shared, so each returns its own presenter, and a
        // null object throws NullPointerException at getClass().
        PicturePreviewPresenter presenter = new PicturePreviewPresenter(createViewDelegate(object));
        //动态代理
        return (IPicturePreviewPresenter) Proxy.newProxyInstance(
                object.getClass().getClassLoader(),
                new Class[]{IPicturePreviewPresenter.class},
                new PresenterDelegateInvocationHandler(presenter));
    }
}
