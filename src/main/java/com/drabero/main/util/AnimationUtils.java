/*
 * Makes a view bob up and down without end by animating its vertical offset through a fixed list
 * of keyframes.
 */
package com.drabero.main.util;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimationUtils {

    public static void shakeAnimation(View view)
    {
        ObjectAnimator mAnimatorTranslateY ;
        // There are 20 keyframes spread evenly over the 8000 ms cycle, and the linear interpolator
        // keeps the speed the same between them.
        mAnimatorTranslateY = ObjectAnimator.ofFloat(view, "translationY",  0, -1,10,-2,10,-3,10,-4,10,-5,10,-4,10,-3,10,-2,10,-1,10,0);
        mAnimatorTranslateY.setInterpolator(new LinearInterpolator());
        mAnimatorTranslateY.setDuration(8000);
        mAnimatorTranslateY.setRepeatCount(ObjectAnimator.INFINITE);
        mAnimatorTranslateY.start();
    }
}
