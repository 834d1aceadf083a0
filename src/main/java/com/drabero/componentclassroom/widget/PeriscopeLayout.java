package com.drabero.componentclassroom.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.widget.puzzle.drag.MyAnimatorListener;

import java.util.Random;

/**
 * Sends a flower up from the bottom of the view, drifting sideways and fading, for each favour.
 */
public class PeriscopeLayout extends RelativeLayout {
    private final Random mRandom = new Random();

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        ImageView flower = new ImageView(getContext());
        flower.setImageResource(R.mipmap.room_tvshow_small_flower);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(flower, params);
        float rise = -Math.max(getHeight(), 1);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(flower, TRANSLATION_Y, 0f, rise),
                ObjectAnimator.ofFloat(flower, TRANSLATION_X, 0f, (mRandom.nextFloat() - 0.5f) * getWidth()),
                ObjectAnimator.ofFloat(flower, ALPHA, 1f, 0f));
        set.setDuration(2000);
        set.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(flower);
            }
        });
        set.start();
    }
}
