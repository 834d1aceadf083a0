package com.drabero.commonlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.drabero.component.R;

/**
 * A row of stars showing a score, e.g. 3 of 5 stars lit. Set up from the layout with the rbv_*
 * attributes (star count, lit and unlit star images, star size and gap); it only shows the score.
 */
public class RatingBarView extends LinearLayout {
    private final int mStarCount;
    private final int mStarSize;
    private final int mStarPadding;
    private final Drawable mStarFill;
    private final Drawable mStarEmpty;
    private int mStar;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatingBarView);
        try {
            mStarCount = ta.getInt(R.styleable.RatingBarView_rbv_starCount, 5);
            mStarSize = ta.getDimensionPixelSize(R.styleable.RatingBarView_rbv_starImageSize, (int) (12 * density + 0.5f));
            mStarPadding = ta.getDimensionPixelSize(R.styleable.RatingBarView_rbv_starPadding, (int) (2 * density + 0.5f));
            Drawable fill = ta.getDrawable(R.styleable.RatingBarView_rbv_starFill);
            Drawable empty = ta.getDrawable(R.styleable.RatingBarView_rbv_starEmpty);
            mStarFill = fill != null ? fill : ContextCompat.getDrawable(context, R.drawable.ui_star_fill);
            mStarEmpty = empty != null ? empty : ContextCompat.getDrawable(context, R.drawable.ui_star_empty);
        } finally {
            ta.recycle();
        }
        for (int i = 0; i < mStarCount; i++) {
            ImageView star = new ImageView(context);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams params = new LayoutParams(mStarSize, mStarSize);
            if (i > 0) {
                params.leftMargin = mStarPadding;
            }
            addView(star, params);
        }
        setStar(0);
    }

    /**
     * Lights the first {@code star} stars; values are kept within 0 and the star count.
     */
    public void setStar(int star) {
        mStar = Math.max(0, Math.min(mStarCount, star));
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(copyOf(i < mStar ? mStarFill : mStarEmpty));
        }
    }

    /** Each star gets its own drawable, so the image views do not share one drawable's state. */
    private static Drawable copyOf(Drawable drawable) {
        if (drawable == null || drawable.getConstantState() == null) {
            return drawable;
        }
        return drawable.getConstantState().newDrawable().mutate();
    }
}
