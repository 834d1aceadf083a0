package com.drabero.commonlib.expandlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that opens and closes by animating its height between 0 and the height
 * of its content. It starts closed.
 */
public class ExpandableLinearLayout extends LinearLayout {
    private static final int DURATION = 300;

    private boolean mExpanded;
    private boolean mInRecyclerView;
    private int mContentHeight = -1;
    /** The height shown while animating, or -1 when not animating. */
    private int mAnimatedHeight = -1;
    private ValueAnimator mAnimator;
    private ExpandableLayoutListenerAdapter mListener;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setClipChildren(true);
    }

    /**
     * In a RecyclerView the row is bound again with other content, so the content height is
     * measured on every layout pass instead of once.
     */
    public void setInRecyclerView(boolean inRecyclerView) {
        mInRecyclerView = inRecyclerView;
        mContentHeight = -1;
        requestLayout();
    }

    public void setListener(ExpandableLayoutListenerAdapter listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mContentHeight < 0 || mInRecyclerView) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mContentHeight = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mContentHeight, MeasureSpec.EXACTLY));
        }
        int height;
        if (mAnimatedHeight >= 0) {
            height = mAnimatedHeight;
        } else {
            height = mExpanded ? mContentHeight : 0;
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /** Opens the layout with an animation; nothing happens when it is already open. */
    public void expand() {
        if (mExpanded) {
            return;
        }
        if (mListener != null) {
            mListener.onPreOpen();
        }
        mExpanded = true;
        animateHeight(getHeight(), contentHeight());
    }

    /** Closes the layout with an animation; nothing happens when it is already closed. */
    public void collapse() {
        if (!mExpanded) {
            return;
        }
        if (mListener != null) {
            mListener.onPreClose();
        }
        mExpanded = false;
        animateHeight(getHeight(), 0);
    }

    private int contentHeight() {
        if (mContentHeight < 0 || mInRecyclerView) {
            int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), MeasureSpec.EXACTLY);
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mContentHeight = getMeasuredHeight();
        }
        return mContentHeight;
    }

    private void animateHeight(int from, int to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mAnimatedHeight = (int) animation.getAnimatedValue();
            requestLayout();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) {
                    mAnimatedHeight = -1;
                    requestLayout();
                }
            }
        });
        mAnimator.start();
    }
}
