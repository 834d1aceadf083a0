/*
 * A horizontal row holding a round avatar and a name, filled from the first entry in a list of
 * flower senders and then flown away. loadImageAndName sets the content. startAnimate moves the
 * row towards a given corner and shrinks it to half size over 800 ms, then hides it and restores
 * its scale and translation. The caller has to make the row visible again before the next flight.
 */
package com.drabero.componentclassroom.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drabero.component.model.bean.TeacherStudentFlowerItemBean;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.widget.puzzle.drag.MyAnimatorListener;

import java.util.List;

/**
 * The flowers a teacher sent: the first sender's picture and name fly from the middle of the
 * screen to the teacher's corner and the view hides again.
 */
public class OrderAnimatorView extends LinearLayout {
    private final ImageView mHead;
    private final TextView mName;

    public OrderAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mHead = new ImageView(context);
        mName = new TextView(context);
        // The avatar is a dp_25 square; the name takes its natural width beside it and is centred
        // vertically.
        int size = getResources().getDimensionPixelSize(R.dimen.dp_25);
        addView(mHead, new LayoutParams(size, size));
        addView(mName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void loadImageAndName(List<TeacherStudentFlowerItemBean> flowers) {
        // With no senders, the current picture and name stay as they were.
        if (flowers == null || flowers.isEmpty()) {
            return;
        }
        TeacherStudentFlowerItemBean first = flowers.get(0);
        mName.setText(first.getUsername());
        Glide.with(mHead).load(first.getHead()).apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.room_placeholder).into(mHead);
    }

    /** Flies to (right, bottom) in the parent's coordinates. */
    public void startAnimate(int bottom, int right) {
        AnimatorSet set = new AnimatorSet();
        // The end X and Y put the row's right and bottom edges at the target. For example, a
        // 200-wide row heading for right 1000 ends at x 800, so the half-size row ends inside that
        // area.
        set.playTogether(ObjectAnimator.ofFloat(this, X, getX(), right - getWidth()),
                ObjectAnimator.ofFloat(this, Y, getY(), bottom - getHeight()),
                ObjectAnimator.ofFloat(this, SCALE_X, 1f, 0.5f),
                ObjectAnimator.ofFloat(this, SCALE_Y, 1f, 0.5f));
        set.setDuration(800);
        set.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
                setScaleX(1f);
                setScaleY(1f);
                // back to its place in the middle, where the next flight starts
                setTranslationX(0f);
                setTranslationY(0f);
            }
        });
        set.start();
    }
}
