package com.drabero.component.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Plays Lottie animations from raw resources, JSON text or files on storage, and tells a listener
 * when they start and end.
 */
public class LottieAnimatorUtil {

    /** Start and end of one play; the end is also reported when the animation is cancelled. */
    public interface OnLottieAnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    /** Plays the raw animation once, or forever when {@code loop}. */
    public static void showLottieByRaw(LottieAnimationView view, int rawRes, boolean loop, OnLottieAnimatorListener listener) {
        showLottieByRaw(view, rawRes, loop ? LottieDrawable.INFINITE : 0, listener);
    }

    /** Plays the raw animation and then repeats it {@code repeatCount} more times. */
    public static void showLottieByRaw(LottieAnimationView view, int rawRes, int repeatCount, OnLottieAnimatorListener listener) {
        if (view == null) {
            return;
        }
        prepare(view, repeatCount, listener);
        view.setAnimation(rawRes);
        view.playAnimation();
    }

    /** Like {@link #showLottieByRaw(LottieAnimationView, int, boolean, OnLottieAnimatorListener)}, always from the first frame. */
    public static void showLottieByRawss(LottieAnimationView view, int rawRes, boolean loop, OnLottieAnimatorListener listener) {
        if (view == null) {
            return;
        }
        prepare(view, loop ? LottieDrawable.INFINITE : 0, listener);
        view.setAnimation(rawRes);
        view.setProgress(0f);
        view.playAnimation();
    }

    /** Plays an animation given as JSON text. */
    public static void showLottieByJsonStr(LottieAnimationView view, String json, boolean loop, OnLottieAnimatorListener listener) {
        if (view == null || json == null) {
            return;
        }
        prepare(view, loop ? LottieDrawable.INFINITE : 0, listener);
        view.setAnimationFromJson(json, String.valueOf(json.hashCode()));
        view.playAnimation();
    }

    /** Plays an animation file on storage that has no pictures of its own. */
    public static void showLottieEffectsBySD(LottieAnimationView view, String jsonPath, boolean loop, OnLottieAnimatorListener listener) {
        showFromFile(view, jsonPath, null, loop ? LottieDrawable.INFINITE : 0, listener);
    }

    /**
     * Plays an animation file on storage once, loading its pictures from {@code imagesFolder}.
     *
     * @throws FileNotFoundException when the animation file is missing
     */
    public static void showLottieEffectsBySD(Context context, LottieAnimationView view, String jsonPath, String imagesFolder,
                                             OnLottieAnimatorListener listener) throws FileNotFoundException {
        if (!new File(jsonPath).isFile()) {
            throw new FileNotFoundException(jsonPath);
        }
        showFromFile(view, jsonPath, imagesFolder, 0, listener);
    }

    private static void showFromFile(LottieAnimationView view, String jsonPath, String imagesFolder, int repeatCount,
                                     OnLottieAnimatorListener listener) {
        if (view == null || jsonPath == null) {
            return;
        }
        LottieResult<LottieComposition> result;
        try {
            result = LottieCompositionFactory.fromJsonInputStreamSync(new FileInputStream(jsonPath), jsonPath);
        } catch (FileNotFoundException e) {
            return;
        }
        if (result.getValue() == null) {
            return;
        }
        prepare(view, repeatCount, listener);
        if (imagesFolder != null) {
            String folder = imagesFolder.endsWith(File.separator) ? imagesFolder : imagesFolder + File.separator;
            view.setImageAssetDelegate(asset -> BitmapFactory.decodeFile(folder + asset.getFileName()));
        }
        view.setComposition(result.getValue());
        view.playAnimation();
    }

    private static void prepare(LottieAnimationView view, int repeatCount, OnLottieAnimatorListener listener) {
        // shown again: a view hidden at the end of its last play would not play (Lottie waits until it is shown)
        view.setVisibility(View.VISIBLE);
        view.cancelAnimation();
        view.removeAllAnimatorListeners();
        view.setRepeatCount(repeatCount);
        if (listener != null) {
            view.addAnimatorListener(new AnimatorListenerAdapter() {
                private boolean mEnded;

                @Override
                public void onAnimationStart(Animator animation) {
                    mEnded = false;
                    listener.onAnimationStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!mEnded) {
                        mEnded = true;
                        listener.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    onAnimationEnd(animation);
                }
            });
        }
    }
}
