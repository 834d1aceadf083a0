/*
 * Shows a picture and plays one pulse on demand. start grows the view to 1.3 times its size and
 * back over 400 ms. cancel stops any running pulse and snaps the scale back to 1, so the view
 * never stays enlarged.
 */
package com.drabero.componentclassroom.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A work's like button: shows the liked or not-liked picture, and a like makes it beat once.
 */
public class LikeAnimationView extends AppCompatImageView {
    private ObjectAnimator mAnimator;

    public LikeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(int resId) {
        setImageResource(resId);
    }

    public void start() {
        // Stopping the previous pulse first makes repeated taps restart from scale 1 instead of
        // stacking two animators on the same properties.
        cancel();
        mAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.3f, 1f));
        mAnimator.setDuration(400);
        mAnimator.start();
    }

    public void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        setScaleX(1f);
        setScaleY(1f);
    }
}
