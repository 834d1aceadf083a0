/*
 * Supplies empty bodies for the CourseEmptyVideoPlay.EmptyVideoStatusLister callbacks. A caller
 * that ignores video events can pass it as is, or subclass it and override only the callbacks it
 * needs.
 */
package com.drabero.componentclassroom.impl;

import com.drabero.component.widget.CourseEmptyVideoPlay;

public class DefaultEmptyVideoStatusLister implements CourseEmptyVideoPlay.EmptyVideoStatusLister{
    @Override
    public void videoOnClickUi() {

    }

    @Override
    public void videoTouchDouble() {

    }

    @Override
    public void videoStart() {

    }

    @Override
    public void videoOnPrepared() {

    }

    @Override
    public void videoOnAutoCompletion() {

    }

    @Override
    public void videoOnError(int what, int extra) {

    }

    @Override
    public void videoChangePosition(int position) {

    }
}
