/*
 * Static helpers for the puzzle pieces: a long press on an image view starts a system drag
 * carrying that view, a dp-to-px conversion, and several scale "pop" animations. Three of the four
 * animation overloads run scaleX and scaleY together in an AnimatorSet driven by
 * SpringScaleInterpolator, a decaying oscillation that overshoots before settling.
 */
package com.drabero.componentclassroom.widget.choicepuzzle;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.res.Resources;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;

public class ItemAnimalUtil {

    //设置长按拖动监听事件
    public static void setItemImageView(final ImageView mItemImageView) {
        // The dragged view itself is passed as local state, so drop listeners can get it from
        // DragEvent.getLocalState(); returning true consumes the long press.
        mItemImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //拖动数据为空
                ClipData data = null;
                //Drag事件的阴影效果, 第一个参数为需要拖动的控件
                View.DragShadowBuilder shadow = new View.DragShadowBuilder(v);
                //开始拖动, 第三个参数是拖动附带的本地数据,第四个参数是拖动的标记
                v.startDrag(data, shadow, mItemImageView, 0);
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                return true;
            }
        });
    }
    /**
     * dp转px
     */
    public static int dip2px(float dpValue) {
        // Uses the system display density, not an activity's; e.g. 10dp at density 2.75 is 27.5,
        // and adding 0.5 before the cast rounds it to 28.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    public static void startAnimatorScaleXY(View view) {
        if(view==null){
            return;
        }
        ObjectAnimator a = ObjectAnimator.ofFloat(view, "scaleX", 1f,1.3f,1.5f,1.2f,1f);
        ObjectAnimator b = ObjectAnimator.ofFloat(view, "scaleY", 1f,1.3f,1.5f,1.2f,1f);
        // setDuration on the set gives both child animators the same duration.
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        set.setInterpolator(new SpringScaleInterpolator());
        set.playTogether(a, b);
        set.start();
    }
    public static class SpringScaleInterpolator implements Interpolator
    {
        private float factor = 0.4f;
        SpringScaleInterpolator()
        {
            factor = 0.4f;
        }
        SpringScaleInterpolator(float factor)
        {
            this.factor = factor;
        }

        @Override
        public float getInterpolation(float input)
        {
            // Output is 1 + 2^(-10t)·sin((t - f/4)·2π/f). At t=0 the sine is -1, so it starts at
            // 0; with f=0.4, at t=1 it is 1 + 1/1024, so it ends just above 1 after oscillations
            // of period f that shrink over time.
            return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
        }
    }
    public static void startAnimatorScaleXY(View view, long duration) {
        if(view==null){
            return;
        }
        // scaleX is held at 1 while scaleY runs from 0.8 up to 1.5 and back, so the view only
        // stretches vertically.
        ObjectAnimator a = ObjectAnimator.ofFloat(view, "scaleX", 1f,1f);
        ObjectAnimator b = ObjectAnimator.ofFloat(view, "scaleY", 0.8f,1f,1.3f,1.5f,1.4f,1.2f,1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(duration);
        set.setInterpolator(new SpringScaleInterpolator());
        set.playTogether(a, b);
        set.start();
    }
    public static void startAnimatorScaleXY(View view, long duration, int repeatCount) {
        if(view==null){
            return;
        }
        ObjectAnimator a = ObjectAnimator.ofFloat(view, "scaleX", 1f,1.3f,1.5f,1.2f,1f);
        ObjectAnimator b = ObjectAnimator.ofFloat(view, "scaleY", 1f,1.3f,1.5f,1.2f,1f);
        // Each animator repeats repeatCount extra times, restarting from its first value.
        a.setRepeatCount(repeatCount);
        b.setRepeatCount(repeatCount);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(duration);
        set.setInterpolator(new SpringScaleInterpolator());
        set.playTogether(a, b);
        set.start();
    }
    public static void startAnimatorScaleXY(View view, View view2, long duration, int repeatCount) {
        if(view==null||view2==null){
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();       //组合动画
        ObjectAnimator a = ObjectAnimator.ofFloat(view, "scaleX", 1f,1.1f,1.2f,1.1f,1f);
        ObjectAnimator b = ObjectAnimator.ofFloat(view, "scaleY", 1f,1.1f,1.2f,1.1f,1f);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(view2, "scaleX", 1f,1.1f,1.2f,1.1f,1f);
        ObjectAnimator b2= ObjectAnimator.ofFloat(view2, "scaleY", 1f,1.1f,1.2f,1.1f,1f);
        a.setRepeatCount(repeatCount);
        b.setRepeatCount(repeatCount);
        a2.setRepeatCount(repeatCount);
        b2.setRepeatCount(repeatCount);
        animatorSet.setDuration(duration);
        // Both pairs start when the set starts, so the two views pulse together; no interpolator
        // is set here, so the animators keep their default curve instead of the spring one.
        animatorSet.play(a).with(b);
        animatorSet.play(a2).with(b2);
        animatorSet.start();
    }
}
