package com.drabero.component.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Fades views in and out, setting their visibility at the end.
 */
public class AnimationUtils {
    private static final long DEFAULT_DURATION = 300;

    public static void setGone(View view) {
        setGone(view, DEFAULT_DURATION);
    }

    /** Fades the view out over {@code duration} ms, then makes it GONE. */
    public static void setGone(View view, long duration) {
        if (view == null || view.getVisibility() == View.GONE) {
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        }).start();
    }

    /** Makes the view VISIBLE and fades it in. */
    public static void setVisible(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == View.VISIBLE) {
            view.animate().setListener(null).cancel();
            view.animate().alpha(1f).setDuration(DEFAULT_DURATION).start();
            return;
        }
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(DEFAULT_DURATION).setListener(null).start();
    }
}
