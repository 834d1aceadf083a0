package com.drabero.componentclassroom.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AnimFrameLayout extends FrameLayout {
    ValueAnimator mScaleAnim;

    public AnimFrameLayout(@NonNull Context context) {
        super(context);
        // Start and end are both 1.18, so a run holds the view at a constant 1.18 scale for 300 ms
        // rather than growing or shrinking.
        mScaleAnim = ValueAnimator.ofFloat(1.18f, 1.18f);
        init();
    }

    public AnimFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mScaleAnim = ValueAnimator.ofFloat(1.18f, 1.18f);
        init();
    }

    public AnimFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleAnim = ValueAnimator.ofFloat(1.18f, 1.18f);
        init();
    }

    public AnimFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mScaleAnim = ValueAnimator.ofFloat(1.18f, 1.18f);
        init();
    }

    void init() {
        mScaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float newFl = (float) animation.getAnimatedValue();
                // Scale is set only while running. Nothing here sets it back to 1 after the
                // animator ends or is cancelled, so the last applied value stays.
                if (animation.isRunning()) {
                    AnimFrameLayout.this.setScaleX(newFl);
                    AnimFrameLayout.this.setScaleY(newFl);
                }
            }
        });
        mScaleAnim.setDuration(300);
    }

    /**
     * Cancelling a running animator before start makes each call begin a fresh 300 ms run.
     */
    public void startScale() {
        if (mScaleAnim.isRunning()) {
            mScaleAnim.cancel();
        }
        mScaleAnim.start();
    }

    public void stopScale() {
        if (mScaleAnim.isRunning()) {
            mScaleAnim.cancel();
        }
    }
}
