package com.drabero.commonlib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view for a number that counts from its old value to the new one, overshooting a little
 * before it settles (e.g. a coin balance that grows).
 */
public class BounceAnimationText extends AppCompatTextView {
    private static final long DURATION = 1000;
    private ValueAnimator mAnimator;

    public BounceAnimationText(Context context) {
        super(context);
    }

    public BounceAnimationText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BounceAnimationText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Counts from one whole number to another. When either is not a whole number the new text is
     * shown at once.
     */
    public void setNumberString(String from, String to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        long start;
        long end;
        try {
            start = Long.parseLong(from.trim());
            end = Long.parseLong(to.trim());
        } catch (RuntimeException e) {
            setText(to);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new OvershootInterpolator(1.5f));
        mAnimator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            long value = start + Math.round((end - start) * (double) fraction);
            setText(String.valueOf(value));
        });
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                setText(String.valueOf(end));
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
}
