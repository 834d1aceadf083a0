package com.drabero.componentclassroom.widget.puzzle.drag;

import android.animation.Animator;

/**
 * An animator listener whose callbacks do nothing unless overridden.
 */
public abstract class MyAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
