/*
 * Carries the activity, the clicked view and the join point for SingleClickAspect; when the advice
 * proceeds, run unpacks that stored state and calls doSkipViewImage, ignoring the arguments passed
 * in.
 */
package com.drabero.works.listofworksdetails.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

class SkipViewImageClosure extends AroundClosure {
    SkipViewImageClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ListOfWorksDetailsActivity.doSkipViewImage((ListOfWorksDetailsActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
