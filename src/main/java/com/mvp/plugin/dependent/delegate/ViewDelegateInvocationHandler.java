package com.mvp.plugin.dependent.delegate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Invocation handler of a view proxy: the presenter's view calls reach the real view here, unless
 * the view's screen has been destroyed.
 */
public class ViewDelegateInvocationHandler extends DelegateInvocationHandler {
    public ViewDelegateInvocationHandler(Object view) {
        super(view);
    }

    @Override
    boolean gone() {
        return target instanceof LifecycleOwner
                && ((LifecycleOwner) target).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }
}
