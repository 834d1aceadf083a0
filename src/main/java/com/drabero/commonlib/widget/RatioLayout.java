/*
 * Measures a FrameLayout whose height is set from its width by the two ratio attributes. When both
 * ratios are positive and the width is bounded, both sizes are forced exact; otherwise the normal
 * FrameLayout measuring runs.
 */
package com.drabero.commonlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.drabero.component.R;

/**
 * A FrameLayout whose height follows its width by a fixed ratio (rl_widthRatio : rl_heightRatio,
 * e.g. 345 : 100 for a banner). Without a ratio it measures like a FrameLayout.
 */
public class RatioLayout extends FrameLayout {
    private final float mWidthRatio;
    private final float mHeightRatio;

    public RatioLayout(Context context) {
        this(context, null);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        try {
            mWidthRatio = ta.getFloat(R.styleable.RatioLayout_rl_widthRatio, 0f);
            mHeightRatio = ta.getFloat(R.styleable.RatioLayout_rl_heightRatio, 0f);
        } finally {
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A ratio of 0 or less, or an UNSPECIFIED width whose size carries no real bound, falls
        // back to the given specs.
        if (mWidthRatio > 0 && mHeightRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // For example, width 1035 with a ratio of 345 : 100 gives 1035 × 100 / 345 = 300, and
            // adding 0.5 before the cast rounds to the nearest pixel.
            int height = (int) (width * mHeightRatio / mWidthRatio + 0.5f);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
