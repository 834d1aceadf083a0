/*
 * AspectJ around closure for the item click: run unpacks the state array built in onItemClick
 * (activity, view, bean, boxed position, join point), calls onItemClickBody, and returns null
 * because the method is void.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;

import com.drabero.componentclassroom.model.bean.WorksWallBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class WorkWallItemClickClosure extends AroundClosure {
    public WorkWallItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WorkWallActivity.onItemClickBody((WorkWallActivity) state[0], (View) state[1], (WorksWallBean.ContentBean) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
