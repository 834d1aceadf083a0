package com.drabero.componentclassroom.widget.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.drabero.componentclassroom.module.compose.PositionData;
import com.drabero.componentclassroom.ui.adapter.IPagerIndicator;

import java.util.List;

/**
 * The line under the picked tab: as wide as the tab (mode 0), as its text (mode 1) or a fixed
 * width centred under it (mode 2), with rounded ends.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLine = new RectF();
    private int mMode;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private List<PositionData> mPositions;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator interpolator) {
        mStartInterpolator = interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        mEndInterpolator = interpolator;
    }

    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            mPaint.setColor(colors[0]);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mPositions == null || position < 0 || position >= mPositions.size()) {
            return;
        }
        PositionData data = mPositions.get(position);
        float left;
        float right;
        if (mMode == MODE_EXACTLY) {
            left = data.horizontalCenter() - mLineWidth / 2;
            right = data.horizontalCenter() + mLineWidth / 2;
        } else if (mMode == MODE_WRAP_CONTENT) {
            left = data.mContentLeft;
            right = data.mContentRight;
        } else {
            left = data.mLeft;
            right = data.mRight;
        }
        mLine.set(left, getHeight() - mLineHeight, right, getHeight());
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositions == null || position < 0 || position + 1 >= mPositions.size()) {
            return;
        }
        float from = mPositions.get(position).horizontalCenter();
        float to = mPositions.get(position + 1).horizontalCenter();
        float half = lineWidthAt(mPositions.get(position)) / 2;
        float centerStart = from + (to - from) * mStartInterpolator.getInterpolation(positionOffset);
        float centerEnd = from + (to - from) * mEndInterpolator.getInterpolation(positionOffset);
        mLine.left = Math.min(centerStart, centerEnd) - half;
        mLine.right = Math.max(centerStart, centerEnd) + half;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> data) {
        mPositions = data;
    }

    private float lineWidthAt(PositionData data) {
        if (mMode == MODE_EXACTLY) {
            return mLineWidth;
        } else if (mMode == MODE_WRAP_CONTENT) {
            return data.mContentRight - data.mContentLeft;
        }
        return data.mRight - data.mLeft;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLine, mRoundRadius, mRoundRadius, mPaint);
    }
}
