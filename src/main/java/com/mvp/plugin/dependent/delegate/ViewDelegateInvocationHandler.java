package com.mvp.plugin.dependent.delegate;

/**
 * Invocation handler of a view proxy: the presenter's view calls reach the real view here.
 */
public class ViewDelegateInvocationHandler extends DelegateInvocationHandler {
    public ViewDelegateInvocationHandler(Object view) {
        super(view);
    }
}
