package com.drabero.network.request;

import io.reactivex.disposables.Disposable;

/**
 * A CallBack that does nothing by default; callers override what they need.
 */
public abstract class DefaultCallBack<T> implements IRequest.CallBack<T> {

    @Override
    public void start(Disposable d) {
    }

    @Override
    public void success(T data) {
    }

    @Override
    public void failed(String code, String msg) {
    }

    @Override
    public void complete() {
    }
}
