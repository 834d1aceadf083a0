/*
 * A FrameLayout that hosts a CollideAnimation. It forwards its size changes, layouts and draw
 * passes to that object and exposes it through getCollideAnimation for callers.
 */
package com.drabero.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 碰撞动画view
 */
public class CollideAnimationView extends FrameLayout {
    private CollideAnimation mCollideAnimation;

    public CollideAnimationView(@NonNull Context context) {
        this(context, null);
    }

    public CollideAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so without this call the animation would never be
        // drawn.
        setWillNotDraw(false);
        mCollideAnimation = new CollideAnimation(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCollideAnimation.onSizeChanged(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mCollideAnimation.onLayout(changed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCollideAnimation.onDraw(canvas);
    }

    /**
     * Callers use this to reach the animation itself; the view only relays lifecycle events to it.
     */
    public CollideAnimation getCollideAnimation() {
        return mCollideAnimation;
    }
}
