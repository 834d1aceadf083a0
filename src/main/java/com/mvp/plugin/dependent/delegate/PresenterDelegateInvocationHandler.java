package com.mvp.plugin.dependent.delegate;

/**
 * Invocation handler of a presenter proxy: the view's calls reach the real presenter here.
 */
public class PresenterDelegateInvocationHandler extends DelegateInvocationHandler {
    public PresenterDelegateInvocationHandler(Object presenter) {
        super(presenter);
    }
}
