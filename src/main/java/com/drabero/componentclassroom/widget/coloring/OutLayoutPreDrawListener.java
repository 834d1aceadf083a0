/*
 * One-shot pre-draw callback that PuzzlePreDrawListener registers on mFrameView. It aligns the
 * swatch strip with mFrameView's x, puts it 180 dp above the bottom of the screen with a 19.5 dp
 * right margin, and then starts coloringAnimation on the frame, strip, zones, dash image and
 * trumpet.
 */
package com.drabero.componentclassroom.widget.coloring;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.drabero.commonlib.widget.Dimensions;
import com.drabero.componentclassroom.util.AnimationUtils;

class OutLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final PuzzlePreDrawListener listener;

    OutLayoutPreDrawListener(PuzzlePreDrawListener listener){
        this.listener =listener;
    }


    @Override
    public boolean onPreDraw() {
        // Removing the listener first makes the layout and entrance animation run once.
        listener.coloringView.mFrameView.getViewTreeObserver().removeOnPreDrawListener(this);
        listener.coloringView.mOutHorizontalScrollView.setX(listener.coloringView.mFrameView.getX());
        // For example, a 2000 px high screen at density 3 puts the strip at 2000 - 540 = 1460 px.
        listener.coloringView.mOutHorizontalScrollView.setY(Dimensions.getScreenHeight(listener.coloringView.mContext) - Dimensions.dip2px(180));
        // The cast requires the scroll view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listener.coloringView.mOutHorizontalScrollView.getLayoutParams();
        layoutParams.rightMargin = Dimensions.dip2px(19.5f);
        listener.coloringView.mOutHorizontalScrollView.setLayoutParams(layoutParams);
        float parentHeight = listener.coloringView.mFrameView.getY() + listener.coloringView.mFrameView.getHeight();
        int tempHeight = Dimensions.dip2px(58);
        AnimationUtils.coloringAnimation(listener.coloringView.mContext, listener.coloringView.mFrameView, listener.coloringView.mOutHorizontalScrollView,
                listener.coloringView.mInPiece, listener.coloringView.mDashImg, listener.coloringView.trumpet);
        return true;
    }
}
