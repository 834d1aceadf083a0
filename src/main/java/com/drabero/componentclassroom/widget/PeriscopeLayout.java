/*
 * Each addFavor call adds a flower image at the bottom centre and animates it for 2 seconds. It
 * moves along a curve from the bottom middle to a random point on the top edge while fading out,
 * and is removed when done. The curve's two control points are random, one in the lower half of
 * the view and one in the upper half.
 */
package com.drabero.componentclassroom.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.widget.puzzle.drag.MyAnimatorListener;

import java.util.Random;

/**
 * Sends a flower up from the bottom of the view for each favour, along a curve (BezierEvaluator)
 * through two random points, fading as it rises.
 */
public class PeriscopeLayout extends RelativeLayout {
    private final Random mRandom = new Random();

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private PointF randomPoint(float top, float bottom) {
        // Picks x anywhere across the width and y between top and bottom. For example, top 0,
        // bottom 400 and a draw of 0.25 give y 100.
        return new PointF(mRandom.nextFloat() * getWidth(), top + mRandom.nextFloat() * (bottom - top));
    }

    public void addFavor() {
        ImageView flower = new ImageView(getContext());
        flower.setImageResource(R.mipmap.room_tvshow_small_flower);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(flower, params);
        float height = getHeight();
        PointF start = new PointF(getWidth() / 2f, height);
        PointF end = new PointF(mRandom.nextFloat() * getWidth(), 0);
        ValueAnimator path = ValueAnimator.ofObject(new BezierEvaluator(randomPoint(height / 2, height), randomPoint(0, height / 2)), start, end);
        path.addUpdateListener(animation -> {
            PointF point = (PointF) animation.getAnimatedValue();
            // The flower is laid out at the bottom centre, so the path point minus the start point
            // is the shift to apply. At the start both are the same point, so the shift is zero.
            flower.setTranslationX(point.x - start.x);
            flower.setTranslationY(point.y - start.y);
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(path, ObjectAnimator.ofFloat(flower, ALPHA, 1f, 0f));
        set.setDuration(2000);
        set.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the flower at the end keeps repeated favours from piling up hidden
                // children.
                removeView(flower);
            }
        });
        set.start();
    }
}
