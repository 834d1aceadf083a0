/*
 * Keeps one adapter position and draws the child at that position 1.15 times larger.
 * setSelectedPosition rescales the children on screen, and each child is rescaled as it attaches.
 * Recycled views shown at a new position therefore get the right size.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of materials in which the picked item is drawn a little larger.
 */
public class SelectScaleReyclerView extends RecyclerView {
    private static final float SELECTED_SCALE = 1.15f;
    private int mSelectedPosition = NO_POSITION;

    public SelectScaleReyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            scale(getChildAt(i));
        }
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        scale(child);
    }

    private void scale(View child) {
        // Every other child is set back to 1, which undoes the enlargement on the previous
        // selection.
        float scale = getChildAdapterPosition(child) == mSelectedPosition ? SELECTED_SCALE : 1f;
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
