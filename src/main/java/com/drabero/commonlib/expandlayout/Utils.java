package com.drabero.commonlib.expandlayout;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Animation helpers for expandable layouts.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * An animator (not started) that turns the view from one rotation to another in 300 ms, e.g.
     * an arrow from 0 to 180 degrees.
     */
    public static ObjectAnimator createRotateAnimator(View target, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }
}
