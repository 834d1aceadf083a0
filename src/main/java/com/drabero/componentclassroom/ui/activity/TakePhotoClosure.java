/*
 * Carries the shutter call's activity, view and join point into SingleClickAspect; when the aspect
 * proceeds, it runs CameraActivity.takePhotoOrVideoBody with them.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TakePhotoClosure extends AroundClosure {
    public TakePhotoClosure(Object[] args){
        super(args);
    }
    public Object run(Object[] args){
        Object[] state=this.state;
        CameraActivity.takePhotoOrVideoBody((CameraActivity)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
