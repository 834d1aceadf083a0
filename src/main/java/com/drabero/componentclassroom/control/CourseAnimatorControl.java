/*
 * Resizes and moves a video view inside a RelativeLayout by rewriting its layout params on every
 * frame, and also runs short alpha and scale effects that report their end to a callback.
 * zoomOutView shrinks the view to WIDTH_SCALE of its size while keeping it centred on screen.
 * startPopsAnimTrans then slides it to the top-right corner, and zoomInView grows it back from
 * that corner. mAnimatorType holds the last zoom direction started and decides what
 * zoomInToZoomOut and zoomOutToZoomIn do, while mZoomInEnd tells whether a zoom-in is still
 * running. Both zoom methods cast the view's layout params, so they must be
 * RelativeLayout.LayoutParams.
 */
package com.drabero.componentclassroom.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.drabero.commonlib.widget.Dimensions;

public class CourseAnimatorControl {

    /**
     * Fraction of the starting size that zoom-out reaches. Zoom-in divides by the same animated
     * values, so a view shrunk to 0.24 grows by up to about 4.17 times, back to roughly full size.
     */
    private static final float WIDTH_SCALE = 0.24F;

    private enum AnimatorType {
        DEFAUL, ZOOMIN, ZOOMOUT
    }

    private Context mContext;
    /**
     * Set when a zoom starts, not when it ends, so a toggle call made during a running animation
     * is already routed by the new direction.
     */
    private AnimatorType mAnimatorType;
    /**
     * True at construction and after a zoom-in finishes; false only while a zoom-in animation
     * runs.
     */
    private boolean mZoomInEnd = true;


    public CourseAnimatorControl(Context context) {
        this.mContext = context;
        this.mAnimatorType = AnimatorType.DEFAUL;
    }

    /**
     * Each frame scales the starting size by a value falling from 1 to 0.24 and re-centres the
     * view. On a 1080x1920 screen with a 1080x608 view, the last frame gives 259x145, leftMargin
     * (1080-259.2 cast to 820)/2 = 410 and topMargin (1920-145.92 cast to 1774)/2 = 887.
     */
    public void zoomOutView(final View view) {
        if (view == null) return;
        final int with = Dimensions.getScreenWidth(mContext);
        final int height = Dimensions.getScreenHeight(mContext);
        final int videoWidth = view.getWidth();
        final int videoHeight = view.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, WIDTH_SCALE);
        valueAnimator.setDuration(500);
        valueAnimator.start();
        // The same params object is changed and reassigned on each frame; setLayoutParams is what
        // triggers the new layout.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        mAnimatorType = AnimatorType.ZOOMOUT;
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            float currentValue = (float) valueAnimator1.getAnimatedValue();
            layoutParams.width = (int) (videoWidth * currentValue);
            layoutParams.height = (int) (videoHeight * currentValue);
            layoutParams.leftMargin = (int) (with - (videoWidth * currentValue)) / 2;
            layoutParams.topMargin = (int) (height - (videoHeight * currentValue)) / 2;
            view.setLayoutParams(layoutParams);
        });
        valueAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The slide is chained to the end of the shrink, so it starts from the centred
                // position left by the last frame.
                startPopsAnimTrans(view);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    /**
     * Grows the view by dividing its starting size by a value falling from 1 to 0.24, keeping the
     * right edge on the screen's right edge and the top at 0. A 259x145 view ends at 1079x604 with
     * leftMargin 1080-1079 = 1.
     */
    public void zoomInView(final View view) {
        if (view == null) return;
        mZoomInEnd = false;
        mAnimatorType = AnimatorType.ZOOMIN;
        final int with = Dimensions.getScreenWidth(mContext);
        final int videoWidth = view.getWidth();
        final int videoHeight = view.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, WIDTH_SCALE);
        valueAnimator.setDuration(500);
        valueAnimator.start();
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            float currentValue = (float) valueAnimator1.getAnimatedValue();
            layoutParams.width = (int) (videoWidth / currentValue);
            layoutParams.height = (int) (videoHeight / currentValue);
            layoutParams.leftMargin = with - layoutParams.width;
            layoutParams.topMargin = 0;
            view.setLayoutParams(layoutParams);
        });
        valueAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mZoomInEnd = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Shrinks only from the initial state or after a zoom-in, so repeated calls while zoomed out
     * do nothing.
     */
    public void zoomInToZoomOut(View v) {
        if (mAnimatorType == AnimatorType.ZOOMIN || mAnimatorType == AnimatorType.DEFAUL) {
            zoomOutView(v);
        }
    }

    /**
     * Grows only after a zoom-out has started; from the initial state nothing happens.
     */
    public void zoomOutToZoomIn(View v) {
        if (mAnimatorType == AnimatorType.ZOOMOUT) {
            zoomInView(v);
        }
    }

    /**
     * Reports the direction last started, so it is true as soon as zoomInView begins; getZoomInEnd
     * tells whether that animation has finished.
     */
    public boolean isZoomIn() {
        return mAnimatorType == AnimatorType.ZOOMIN;
    }

    /**
     * start animation
     * pops animation translation
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startPopsAnimTrans(final View view) {
        int with = Dimensions.getScreenWidth(mContext);
        int height = Dimensions.getScreenHeight(mContext);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);

        // The margins come from the view's size when the slide starts. leftMargin*(1+v) goes from
        // centred to twice the centred margin, which puts the right edge at the screen edge, and
        // topMargin*(1-v) goes to 0. For a 259-wide view on a 1080 screen, left runs from 410 to
        // 820, with the right edge at 1079.
        final int leftMargin = (with - view.getWidth()) / 2;
        final int topMargin = (height - view.getHeight()) / 2;


        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

        valueAnimator.addUpdateListener(value -> {
            float currentValue = (float) value.getAnimatedValue();
            //first translation
            layoutParams.leftMargin = (int) (leftMargin * currentValue + leftMargin);
            //second translation
            layoutParams.topMargin = (int) ((topMargin) - topMargin * currentValue);
            view.setLayoutParams(layoutParams);
        });

        valueAnimator.setDuration(500);
        valueAnimator.start();
    }


    /**
     * Fades from fully opaque to 0.8, not to 0, over 500 ms.
     */
    public void startAlpha1to0(final View view, final OnAnimatorListener onAnimatorListener) {
        if (view == null) return;
        startAlpha(view, 1, 0.8f, 500, onAnimatorListener);
    }

    public void startAlpha0to1(final View textView, final OnAnimatorListener onAnimatorListener) {
        if (textView == null) return;
        startAlpha(textView, 0, 1, 500, onAnimatorListener);
    }


    /**
     * Both animators drive the same alpha property over the same range. The set's duration
     * overrides theirs, and the end callback fires once, after the set finishes. A null listener
     * is allowed.
     */
    private void startAlpha(final View view, float from, float to, int duration, final OnAnimatorListener onAnimatorListener) {
        if (view == null) return;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "alpha", from, to);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animatorSet.setDuration(duration);
        animatorSet.playTogether(objectAnimator1, objectAnimator2);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onAnimatorListener != null) {
                    onAnimatorListener.onAnimationEnd();
                }

            }
        });
    }

    /**
     * Each axis pulses 1 → 1.1 → 1 → 0.9 → 1 in 500 ms. A repeat count of 2 plays this three
     * times, so the listener fires after about 1.5 s.
     */
    public void startScaleXYAnimator(final View view, final OnAnimatorListener onAnimatorListener) {
        if (view == null) return;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.05f, 1.1f, 1.05f, 1f, 0.9f, 1f).setDuration(500);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.05f, 1.1f, 1.05f, 1f, 0.9f, 1f).setDuration(500);
        objectAnimator1.setRepeatCount(2);
        objectAnimator2.setRepeatCount(2);
        animatorSet.playTogether(objectAnimator1, objectAnimator2);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onAnimatorListener != null) {
                    onAnimatorListener.onAnimationEnd();
                }
            }
        });
    }

    public interface OnAnimatorListener {
        void onAnimationEnd();
    }

    public boolean getZoomInEnd() {
        return mZoomInEnd;
    }
}
