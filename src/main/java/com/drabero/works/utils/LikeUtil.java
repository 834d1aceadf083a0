/*
 * Plays the like effect on an ImageView as one AnimatorSet: a 300 ms overshooting pop from 0.3x to
 * full size, then a 400 ms stage that grows it to 1.5x while fading it out. sRunning maps each
 * view to its current set, so a new like on the same view first cancels the old one. The end
 * listener then hides the view and restores its alpha and scale.
 */
package com.drabero.works.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The "liked" effect: the heart image pops up over the work, grows and fades away, then hides.
 */
public class LikeUtil {

    private static final long POP_DURATION = 300;
    private static final long FADE_DURATION = 400;

    /**
     * Weak keys let a view that has left the screen be collected without an explicit remove here.
     */
    private static final Map<View, Animator> sRunning = new WeakHashMap<>();

    private LikeUtil() {
    }

    public static void giveLikeAnim(Context context, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Stops any ViewPropertyAnimator on the view so it cannot fight the values set below.
        imageView.animate().cancel();
        Animator previous = sRunning.get(imageView);
        if (previous != null) {
            // Cancelling runs the old set's onAnimationEnd, which hides and resets the view; the
            // lines below show it again, so they must come after this.
            previous.cancel();
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setAlpha(1f);
        imageView.setScaleX(0.3f);
        imageView.setScaleY(0.3f);

        AnimatorSet pop = new AnimatorSet();
        pop.playTogether(ObjectAnimator.ofFloat(imageView, View.SCALE_X, 0.3f, 1f),
                ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 0.3f, 1f));
        pop.setDuration(POP_DURATION);
        // Carries the scale a little past 1 before it settles back, which gives the pop.
        pop.setInterpolator(new OvershootInterpolator());

        AnimatorSet fade = new AnimatorSet();
        fade.playTogether(ObjectAnimator.ofFloat(imageView, View.SCALE_X, 1f, 1.5f),
                ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 1f, 1.5f),
                ObjectAnimator.ofFloat(imageView, View.ALPHA, 1f, 0f));
        fade.setDuration(FADE_DURATION);

        AnimatorSet all = new AnimatorSet();
        all.playSequentially(pop, fade);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes only its own entry, so a set that ends after a newer one was stored
                // leaves the newer mapping in place.
                if (sRunning.get(imageView) == animation) {
                    sRunning.remove(imageView);
                }
                // Restores the view for the next like, hidden until then.
                imageView.setVisibility(View.GONE);
                imageView.setAlpha(1f);
                imageView.setScaleX(1f);
                imageView.setScaleY(1f);
            }
        });
        sRunning.put(imageView, all);
        all.start();
    }
}
