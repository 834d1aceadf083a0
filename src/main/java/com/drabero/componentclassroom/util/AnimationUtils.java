/*
 * Static helpers that build and start Android property animations on the views passed in: shakes,
 * pop-in scales, slides, fades, width collapses and guide movements. Most methods build
 * ObjectAnimators, group them in an AnimatorSet and start them at once. Listener callbacks toggle
 * visibility, so a view appears only when its animation begins or is hidden when it ends. The
 * puzzle and coloring sequences run in two stages. First a keyframed pop scales the frame and the
 * inner piece; then, from that animator's callback, a second set slides pieces in from the
 * screen's right edge and cross-fades. No state is kept between calls, and calls need a thread
 * with a Looper, normally the UI thread, as ValueAnimator requires.
 */
package com.drabero.componentclassroom.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.util.HotspotSelectUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.widget.puzzle.drag.MyAnimatorListener;

public class AnimationUtils {
    /**
     * 空气墙抖动效果
     *
     * @param view
     * @param shakeValue
     */
    public static void shakeAnimation(final View view, float shakeValue) {
        // Offsets are relative to the current translationX, so a view that has already moved keeps
        // its place. With shakeValue 20 and start 0 the seven values are 0, -20, 20, -15, 10, -5,
        // 0, spaced evenly over the 500 ms.
        float start = view.getTranslationX();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",
                start, start - shakeValue, start + shakeValue, start - shakeValue * 0.75f,
                start + shakeValue * 0.5f, start - shakeValue * 0.25f, start);
        animator.setDuration(500);
        // The view is disabled while it moves so it ignores input, and both end and cancel
        // re-enable it, so a cancelled shake never leaves it disabled.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public static void sizeAnimation(final View view, final Animator.AnimatorListener listener) {
        // Posting defers the work until after the next layout pass so the measured size is set;
        // right after inflation it would be 0 and the pivot would sit at the top-left corner.
        view.post(() -> {
            // 取一半的width和height确定缩放的中心点
            final int pivotX = view.getMeasuredWidth() / 2;
            final int pivotY = view.getMeasuredHeight() / 2;
            view.setPivotX(pivotX);
            view.setPivotY(pivotY);

            // The view is shown here and then grows from scale 0 to 1 over 400 ms with a bouncing
            // finish; listener receives the set's callbacks.
            view.setVisibility(View.VISIBLE);

            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1f);

            animatorSet.setDuration(400);
            animatorSet.setInterpolator(new BounceInterpolator());
            animatorSet.addListener(listener);
            animatorSet.play(scaleX).with(scaleY);
            animatorSet.start();
        });
    }

    public static void sizeToDisappearAnimation(final Context context, final View rootView, final View guideAnimationView, final Animator.AnimatorListener listener) {
        // Posted on rootView so guideAnimationView has been laid out before its visible rect is
        // read.
        rootView.post(() -> {

            Rect boundsRect = new Rect();
            guideAnimationView.getGlobalVisibleRect(boundsRect);
            int originX = boundsRect.width();
            int originY = boundsRect.height();
            // Centering uses the visible size: with a 1080 px screen and a 200 px wide visible
            // rect, translationX ends at (1080 - 200) / 2 = 440. Only one value is given to each
            // animator below, so each starts from the property's current value.
            int targetX = (Dimensions.getScreenWidth(context) - originX) / 2;
            int targetY = (Dimensions.getScreenHeight(context) - originY) / 2;


            ObjectAnimator translationX = ObjectAnimator.ofFloat(guideAnimationView, "translationX", targetX);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(guideAnimationView, "translationY", targetY);
            translationX.setDuration(700);
            translationY.setDuration(700);

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(guideAnimationView, "scaleX", 1.6f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(guideAnimationView, "scaleY", 1.6f);
            scaleX.setDuration(700);
            scaleY.setDuration(700);

            // Slides the view to a translationX of one screen width. The 1800 ms start delay lets
            // the 700 ms move and 1.6x scale finish and the view rest before it leaves, and
            // rootView is hidden as soon as this slide begins.
            ObjectAnimator outAnim = ObjectAnimator.ofFloat(guideAnimationView, "translationX", Dimensions.getScreenWidth(context));
            outAnim.addListener(new MyAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    rootView.setVisibility(View.GONE);
                }
            });
            outAnim.setDuration(700);
            outAnim.setStartDelay(1800);

            // The three play() calls have no before/after links, so all of them start together at
            // start(); listener's end fires after outAnim finishes at 1800 + 700 = 2500 ms.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(listener);
            animatorSet.play(translationX).with(translationY);
            animatorSet.play(scaleX).with(scaleY);
            animatorSet.play(outAnim);
            animatorSet.start();
        });
    }

    /**
     * 分别为frame 未拼图 拼图动画 虚线框
     *
     * @param frame
     * @param outpiece
     */
    public static void animation(Context context, View frame, View outpiece, View inpiece, View anima, View huajiu) {
        // Delegates with no second outgoing piece, so only outpiece slides in.
        animation(context, frame, outpiece, null, inpiece, anima, huajiu);
    }

    public static void animation(Context context, View frame, View outpiece, View outlastpiece, View inpiece, View anima, View huajiu) {
        // Slides outpiece from one screen width to the frame's x over 2000 ms; it is built here
        // but started only later, from objectanimator3's end callback.
        ObjectAnimator objectanimator1 = ObjectAnimator.ofFloat(outpiece, "translationX", HotspotSelectUtil.getScreeWidth(context), frame.getX());
        objectanimator1.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                outpiece.setVisibility(View.VISIBLE);
            }
        });
        objectanimator1.setDuration(2000);
        ObjectAnimator objectanimator_out = null;

        if (outlastpiece != null) {
            objectanimator_out = ObjectAnimator.ofFloat(outlastpiece, "translationX", HotspotSelectUtil.getScreeWidth(context), frame.getX());
            objectanimator_out.addListener(new MyAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    outlastpiece.setVisibility(View.VISIBLE);
                }
            });
            objectanimator_out.setDuration(2000);
        }

        // A copy is needed because objectanimator_out is reassigned and so is not effectively
        // final, and Java lets the anonymous listener below capture only effectively final locals.
        ObjectAnimator otherout = objectanimator_out;

        AnimatorSet animatorset = new AnimatorSet();
        // Scale keyframes for a 1000 ms pop: from 0 to full size by 800 ms, then 0.9 at 850 ms,
        // 1.0 at 900 ms, 0.95 at 950 ms and 1.0 at the end, giving a small settling bounce.
        Keyframe kf0 = Keyframe.ofFloat(0, 0);
        Keyframe kf1 = Keyframe.ofFloat(0.8f, 1f);
        Keyframe kf2 = Keyframe.ofFloat(0.85f, 0.9f);
        Keyframe kf3 = Keyframe.ofFloat(0.9f, 1.0f);
        Keyframe kf4 = Keyframe.ofFloat(0.95f, 0.95f);
        Keyframe kf5 = Keyframe.ofFloat(1.0f, 1.0f);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("scaleX", kf0, kf1, kf2, kf3, kf4, kf5);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("scaleY", kf0, kf1, kf2, kf3, kf4, kf5);

        ObjectAnimator objectanimator2 = ObjectAnimator.ofPropertyValuesHolder(frame, pvhX, pvhY).setDuration(1000);
        objectanimator2.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                frame.setVisibility(View.VISIBLE);
            }
        });
        ObjectAnimator objectanimator3 = ObjectAnimator.ofPropertyValuesHolder(inpiece, pvhX, pvhY).setDuration(1000);
        // Fades inpiece out. At the end its children are hidden and alpha is set back to 1, so
        // inpiece stays visible but empty and can be shown again at full opacity. The cast
        // requires inpiece to be a ViewGroup, otherwise the callback throws ClassCastException.
        ObjectAnimator objectanimator4 = ObjectAnimator.ofFloat(inpiece, "alpha", 1, 0).setDuration(1000);
        objectanimator4.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup parent= (ViewGroup) inpiece;
                for(int i=0;i<parent.getChildCount();i++){
                    parent.getChildAt(i).setVisibility(View.INVISIBLE);
                }
                inpiece.setAlpha(1);
            }
        });
        ObjectAnimator objectAnimatorHuajiu=ObjectAnimator.ofFloat(anima,"alpha",0,1).setDuration(1000);

        // Second stage: when the pop of frame and inpiece ends, one new set starts the slide-ins,
        // the inpiece fade-out and the anima fade-in together, all built earlier in this method.
        objectanimator3.addListener(new MyAnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                inpiece.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AnimatorSet animatorSet = new AnimatorSet();
                if (otherout != null) {
                    animatorSet.playTogether(objectanimator1, otherout, objectanimator4,objectAnimatorHuajiu);
                } else {
                    animatorSet.playTogether(objectanimator1, objectanimator4,objectAnimatorHuajiu);
                }
                animatorSet.start();
            }
        });

        objectAnimatorHuajiu.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                anima.setVisibility(View.VISIBLE);
            }
        });
        // Only the pop of frame and inpiece is started directly; every other animator is started
        // from objectanimator3's callback.
        animatorset.play(objectanimator2).with(objectanimator3);

        animatorset.start();

    }

    /**
     * @param context       用于获取屏幕尺寸
     * @param frame         最底部根目录viewgroup 需要获取其X值
     * @param lastpiece     进入界面的object -----需要隐藏起来的拼图
     * @param lastlastpiece 进入界面out object 做了出去的动画
     * @param inpiece       先进入界面的object 先做了进入动画 再将两个out object 做出去动画
     */
    public static void puzzleOrderAnimation(Context context, View frame, View lastpiece, View lastlastpiece, View inpiece, View anima) {
        // Runs the same two-stage sequence as the seven-argument animation. Frame and inpiece pop
        // first, then lastpiece and the optional lastlastpiece slide in from the right while
        // inpiece fades out and anima fades in.
        ObjectAnimator objectanimator1 = ObjectAnimator.ofFloat(lastpiece, "translationX", HotspotSelectUtil.getScreeWidth(context), frame.getX());
        objectanimator1.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                lastpiece.setVisibility(View.VISIBLE);
            }
        });
        objectanimator1.setDuration(2000);
        ObjectAnimator objectanimator_out = null;

        if (lastlastpiece != null) {
            objectanimator_out = ObjectAnimator.ofFloat(lastlastpiece, "translationX", HotspotSelectUtil.getScreeWidth(context), frame.getX());
            objectanimator_out.addListener(new MyAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    lastlastpiece.setVisibility(View.VISIBLE);
                }
            });
            objectanimator_out.setDuration(2000);
        }

        // Copied into an effectively final local so the listener below can capture it.
        ObjectAnimator otherout = objectanimator_out;

        AnimatorSet animatorset = new AnimatorSet();
        Keyframe kf0 = Keyframe.ofFloat(0, 0);
        Keyframe kf1 = Keyframe.ofFloat(0.8f, 1f);
        Keyframe kf2 = Keyframe.ofFloat(0.85f, 0.9f);
        Keyframe kf3 = Keyframe.ofFloat(0.9f, 1.0f);
        Keyframe kf4 = Keyframe.ofFloat(0.95f, 0.95f);
        Keyframe kf5 = Keyframe.ofFloat(1.0f, 1.0f);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("scaleX", kf0, kf1, kf2, kf3, kf4, kf5);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("scaleY", kf0, kf1, kf2, kf3, kf4, kf5);

        ObjectAnimator objectanimator2 = ObjectAnimator.ofPropertyValuesHolder(frame, pvhX, pvhY).setDuration(1000);
        objectanimator2.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                frame.setVisibility(View.VISIBLE);
            }
        });
        // inpiece shares the keyframe holders with frame, so both pop in step; it must be a
        // ViewGroup for the fade-out end callback.
        ObjectAnimator objectanimator3 = ObjectAnimator.ofPropertyValuesHolder(inpiece, pvhX, pvhY).setDuration(1000);
        ObjectAnimator objectanimator4 = ObjectAnimator.ofFloat(inpiece, "alpha", 1, 0).setDuration(1000);
        objectanimator4.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup parent= (ViewGroup) inpiece;
                for(int i=0;i<parent.getChildCount();i++){
                    parent.getChildAt(i).setVisibility(View.INVISIBLE);
                }
                inpiece.setAlpha(1);
            }
        });
        ObjectAnimator objectAnimatorHuajiu=ObjectAnimator.ofFloat(anima,"alpha",0,1).setDuration(1000);

        objectanimator3.addListener(new MyAnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                inpiece.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AnimatorSet animatorSet = new AnimatorSet();
                if (otherout != null) {
                    animatorSet.playTogether(objectanimator1, otherout, objectanimator4,objectAnimatorHuajiu);
                } else {
                    animatorSet.playTogether(objectanimator1, objectanimator4,objectAnimatorHuajiu);
                }
                animatorSet.start();
            }
        });

        objectAnimatorHuajiu.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                anima.setVisibility(View.VISIBLE);
            }
        });
        animatorset.play(objectanimator2).with(objectanimator3);

        animatorset.start();

    }


    /**
     * Coloring variant with one incoming piece. Unlike animation, the slide and fades start when
     * inpiece's pop starts, not when it ends, and huajiu pops along with frame and inpiece.
     */
    public static void coloringAnimation(Context context, View frame, View outpiece, View inpiece, View anima, View huajiu) {
        ObjectAnimator objectanimator1 = ObjectAnimator.ofFloat(outpiece, "translationX", HotspotSelectUtil.getScreeWidth(context), frame.getX());
        objectanimator1.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                outpiece.setVisibility(View.VISIBLE);
            }
        });
        objectanimator1.setDuration(2000);

        AnimatorSet animatorset = new AnimatorSet();
        Keyframe kf0 = Keyframe.ofFloat(0, 0);
        Keyframe kf1 = Keyframe.ofFloat(0.8f, 1f);
        Keyframe kf2 = Keyframe.ofFloat(0.85f, 0.9f);
        Keyframe kf3 = Keyframe.ofFloat(0.9f, 1.0f);
        Keyframe kf4 = Keyframe.ofFloat(0.95f, 0.95f);
        Keyframe kf5 = Keyframe.ofFloat(1.0f, 1.0f);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("scaleX", kf0, kf1, kf2, kf3, kf4, kf5);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("scaleY", kf0, kf1, kf2, kf3, kf4, kf5);
        ObjectAnimator objectanimator2, objectanimator3;
        ObjectAnimator objectAnimatorHuajiu, inpiece_alpha;

        objectanimator2 = ObjectAnimator.ofPropertyValuesHolder(frame, pvhX, pvhY).setDuration(1000);
        objectanimator2.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // frame is set INVISIBLE as its scale starts, so it scales without being seen.
                frame.setVisibility(View.INVISIBLE);
            }
        });
        objectanimator3 = ObjectAnimator.ofPropertyValuesHolder(inpiece, pvhX, pvhY).setDuration(1000);
        // The same keyframe holders drive frame, inpiece and huajiu, so all three pop in step over
        // 1000 ms.
        objectAnimatorHuajiu = ObjectAnimator.ofPropertyValuesHolder(huajiu, pvhX, pvhY).setDuration(1000);
        // A single target value makes the fade run from inpiece's current alpha to 1. At the end
        // each child is made visible again, reversing what the puzzle sequences hide; the cast
        // requires a ViewGroup.
        inpiece_alpha = ObjectAnimator.ofFloat(inpiece, "alpha", 1).setDuration(1000);
        inpiece_alpha.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup parent= (ViewGroup) inpiece;
                for(int i=0;i<parent.getChildCount();i++){
                    parent.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
        });
        ObjectAnimator objectAnimatorHuajiuAplpha=ObjectAnimator.ofFloat(anima,"alpha",0,1).setDuration(1000);

        objectanimator3.addListener(new MyAnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                inpiece.setVisibility(View.VISIBLE);
                // This set is started from inside objectanimator3's start callback, so it runs
                // alongside the 1000 ms pop, and the 2000 ms slide outlasts the pop by 1000 ms.
                AnimatorSet animatorSet = new AnimatorSet();

                animatorSet.play(objectanimator1).with(inpiece_alpha).with(objectAnimatorHuajiuAplpha);
                animatorSet.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });


        objectAnimatorHuajiuAplpha.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                anima.setVisibility(View.VISIBLE);
            }
        });

        animatorset.play(objectanimator2).with(objectanimator3).with(objectAnimatorHuajiu);
        animatorset.start();

    }

    public static void setLayoutAnimation(ViewGroup rootViewgroup, View animator) {
        Scene mreward_scene = null;
        // From Lollipop the Scene(ViewGroup, View) constructor accepts any view. Below it only the
        // ViewGroup form exists, so a non-ViewGroup animator yields no scene and no transition
        // runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mreward_scene = new Scene(rootViewgroup, animator);
        } else {
            if (animator instanceof ViewGroup) {
                mreward_scene = new Scene(rootViewgroup, (ViewGroup) animator);
            }
        }
        // Entering the scene with go() replaces rootViewgroup's children with animator and
        // animates the change with the inflated transition resource.
        Transition transition = TransitionInflater.from(animator.getContext()).inflateTransition(R.transition.slide_from_right);
        if (mreward_scene != null) {
            TransitionManager.go(mreward_scene, transition);
        }
    }

    public static void removeAnimation(View view) {
        final ValueAnimator valueAnimator;
        // Width and right margin are read once before the animation, so every frame scales the
        // original values: with width 300, margin 40 and fraction 0.25 the view becomes 225 wide
        // with a 30 margin. The cast requires the view to sit in a LinearLayout.
        int width1 = view.getWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        int right = layoutParams.rightMargin;
        valueAnimator = ValueAnimator.ofInt(100, 0).setDuration(2000);
        valueAnimator.addUpdateListener(animation -> {

            if (view != null) {
                view.getLayoutParams().width = (int) (width1 * (1 - animation.getAnimatedFraction()));
                layoutParams.rightMargin = (int) (right * (1 - animation.getAnimatedFraction()));
                view.requestLayout();
                // At fraction 1, after 2000 ms, the collapsed view is removed from its parent,
                // which the cast requires to be a ViewGroup.
                if (animation.getAnimatedFraction() >= 1) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        });
        valueAnimator.start();
    }

    public static void colorGoneAnimation(View outview) {
        int margin=((LinearLayout.LayoutParams)outview.getLayoutParams()).rightMargin;
        int width=outview.getWidth();
        // Fades out over 500 ms, then sets GONE so the view stops taking layout space; the cast
        // above requires LinearLayout params.
        ValueAnimator valueAnimator=ObjectAnimator.ofFloat(outview,"alpha",1,0).setDuration(500);
        valueAnimator.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {

                outview.setVisibility(View.GONE);
            }
        });
        valueAnimator.start();
    }

    /**
     * 将animatorView从自身位置平移到target中心（以anchorView尺寸居中）
     */
    public static void translateFromViewToTarget(View animatorView, final View anchorView, View target, long duration, MyAnimatorListener animatorListener) {
        Rect boundsRect = new Rect();
        animatorView.getGlobalVisibleRect(boundsRect);
        Rect targetRect = new Rect();
        target.getGlobalVisibleRect(targetRect);


        // The start is the view's global left/top. The end centers a box of anchorView's size
        // inside target's visible rect, using integer division: target left 100, right 300 and
        // anchor width 50 give (400 - 50) / 2 = 175.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(animatorView, PropertyValuesHolder.ofFloat("translationX", boundsRect.left, (targetRect.right + targetRect.left - anchorView.getWidth()) / 2),
                PropertyValuesHolder.ofFloat("translationY", boundsRect.top, (targetRect.top + targetRect.bottom - anchorView.getHeight()) / 2));
        objectAnimator.setDuration(duration);
        objectAnimator.addListener(animatorListener);
        objectAnimator.start();
    }

    /**
     * 先停留在自身位置，再停留在target中心；duration未使用，两段时长固定
     *
     * @param animatorView
     * @param anchorView
     * @param target
     * @param duration
     */
    public static void guideStartAndTarget(View animatorView, final View anchorView, View target, long duration, MyAnimatorListener listener) {
        Rect boundsRect = new Rect();
        animatorView.getGlobalVisibleRect(boundsRect);
        Rect targetRect = new Rect();
        target.getGlobalVisibleRect(targetRect);
        // Each holder has equal start and end values, so each animator holds the view still: first
        // at its own global top-left, then at the anchor-sized center of target.
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", boundsRect.left, boundsRect.left);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", boundsRect.top, boundsRect.top);

        // Example for Y: target top 500, bottom 600 and anchor height 40 give (1100 - 40) / 2 =
        // 530.
        PropertyValuesHolder translationX2 = PropertyValuesHolder.ofFloat("translationX", (targetRect.right + targetRect.left - anchorView.getWidth()) / 2, (targetRect.right + targetRect.left - anchorView.getWidth()) / 2);
        PropertyValuesHolder translationY2 = PropertyValuesHolder.ofFloat("translationY", (targetRect.bottom + targetRect.top - anchorView.getHeight()) / 2, (targetRect.bottom + targetRect.top - anchorView.getHeight()) / 2);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(animatorView, translationX, translationY).setDuration(1200);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofPropertyValuesHolder(animatorView, translationX2, translationY2).setDuration(1300);
        AnimatorSet animatorSet = new AnimatorSet();
        // Played in sequence, the view stays 1200 ms at its start, then jumps to the target and
        // stays 1300 ms. listener is on the second animator only, so it reports the target phase.
        animatorSet.playSequentially(objectAnimator, objectAnimator2);
        objectAnimator2.addListener(listener);
        animatorSet.start();
    }


    /**
     * 先放大出现，再做rotationY动画，之后左右摆动
     * @param context
     * @param view
     * @param updateListener rotationY动画的更新监听
     * @param endListener    整组动画的监听
     */
    public static void branchVewStartAnimation(Context context, View view,ValueAnimator.AnimatorUpdateListener updateListener,Animator.AnimatorListener endListener) {
        AnimatorSet animatorSet = new AnimatorSet();
        Rect boundsRect = new Rect();
        view.getGlobalVisibleRect(boundsRect);

        // Despite its name this animator scales the view from 0 to 1 over 1000 ms and makes the
        // view visible when it starts.
        ObjectAnimator rotationY = ObjectAnimator.ofPropertyValuesHolder(view,PropertyValuesHolder.ofFloat("scaleX", 0f,1f ),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f));
        rotationY.setDuration(1000);
        rotationY.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });

        // Animates rotationY from its current value to 0 over 1200 ms; updateListener receives
        // each frame.
        ObjectAnimator lightAlpha = ObjectAnimator.ofFloat(view, "rotationY", 0f);
        lightAlpha.setDuration(1200);
        lightAlpha.addUpdateListener(updateListener);


        ObjectAnimator curRotation = ObjectAnimator.ofFloat(view, "rotationY", -50f, 50f, -15f, 15f, -5f, 5f, -1f, 1f);
        // play(rotationY).before(lightAlpha) puts the rotation at 1000 to 2200 ms, so this 2200 ms
        // delay starts the swing as the rotation ends. The swing decays from ±50 to ±1 degrees
        // over 3000 ms, decelerating, and endListener fires when it ends at about 5200 ms.
        curRotation.setStartDelay(2200l);
        curRotation.setDuration(3000);
        curRotation.setInterpolator(new DecelerateInterpolator());

        animatorSet.play(rotationY).before(lightAlpha);
        animatorSet.play(curRotation);
        animatorSet.addListener(endListener);
        animatorSet.start();
    }

    /**
     * 实体圈动画
     * @param context
     * @param stageView1 实体圈
     * @param endListener 实体圈消失
     */
    public static void shakeToDisappearAnimation(Context context, View stageView1, Animator.AnimatorListener endListener) {
        // Rocks back and forth with shrinking amplitude over 3000 ms, then shrinks to scale 0 over
        // 500 ms; endListener's end fires after both, at about 3500 ms.
        ObjectAnimator curRotation = ObjectAnimator.ofFloat(stageView1, "rotation", 0f, 70f, -70f, 50f, -15f, 5f, -5f, 1f, -1f);
        curRotation.setDuration(3000);
        curRotation.setInterpolator(new DecelerateInterpolator());

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofPropertyValuesHolder(stageView1, scaleX, scaleY);
        objectAnimator3.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(curRotation).before(objectAnimator3);
        animatorSet.addListener(endListener);
        animatorSet.start();
    }
}
