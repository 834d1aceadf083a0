/*
 * Carries the activity, view and join point packed by downloadCourse; when SingleClickAspect
 * proceeds, run passes them, in that array order, to downloadCourseBody and returns null.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DownloadCourseClosure extends AroundClosure {
    public DownloadCourseClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CourseDetailActivity.downloadCourseBody((CourseDetailActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
