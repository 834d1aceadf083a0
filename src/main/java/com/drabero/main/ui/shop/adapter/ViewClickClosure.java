/*
 * Closure given to the single-click aspect; when the aspect proceeds, run unpacks the stored
 * adapter, view and join point and calls handleViewClick.
 */
package com.drabero.main.ui.shop.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewClickClosure extends AroundClosure {
    public ViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GetBearCoinHeaderAdapter.handleViewClick((GetBearCoinHeaderAdapter)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
