/*
 * A FrameLayout that plays a short pulse: its own scaleX and scaleY follow a ValueAnimator that
 * each constructor builds and init wires up. startScale restarts the pulse from the beginning, and
 * stopScale halts it and leaves the view at normal size.
 */
package com.drabero.componentclassroom.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AnimFrameLayout extends FrameLayout {
    /**
     * Each constructor creates this before init runs, because init attaches the update listener
     * and the duration to it.
     */
    ValueAnimator mScaleAnim;

    public AnimFrameLayout(@NonNull Context context) {
        super(context);
        // A run grows the view from 1 to 1.18 and back to 1 over 300 ms.
        mScaleAnim = ValueAnimator.ofFloat(1f, 1.18f, 1f);
        init();
    }

    public AnimFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mScaleAnim = ValueAnimator.ofFloat(1f, 1.18f, 1f);
        init();
    }

    public AnimFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleAnim = ValueAnimator.ofFloat(1f, 1.18f, 1f);
        init();
    }

    public AnimFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mScaleAnim = ValueAnimator.ofFloat(1f, 1.18f, 1f);
        init();
    }

    void init() {
        mScaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float newFl = (float) animation.getAnimatedValue();
                // Scale is set only while running. A full run ends at 1; stopScale sets it
                // back to 1 after a cancel.
                if (animation.isRunning()) {
                    AnimFrameLayout.this.setScaleX(newFl);
                    AnimFrameLayout.this.setScaleY(newFl);
                }
            }
        });
        mScaleAnim.setDuration(300);
    }

    /**
     * A call during a pulse cancels it and starts again from the first value, so the 300 ms run
     * begins anew.
     */
    public void startScale() {
        if (mScaleAnim.isRunning()) {
            mScaleAnim.cancel();
        }
        mScaleAnim.start();
    }

    /**
     * After a cancel the listener no longer applies values, so the scale is reset here explicitly.
     * This also works when no pulse is running.
     */
    public void stopScale() {
        if (mScaleAnim.isRunning()) {
            mScaleAnim.cancel();
        }
        setScaleX(1f);
        setScaleY(1f);
    }
}
