package com.drabero.commonlib.verticalstepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The step marker of one row in a vertical step list: a dot in the middle of the row and a line
 * through it that joins the rows above and below. The first row has no line above its dot and
 * the last row none below.
 */
public class StepIndicatorView extends View {
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mPosition;
    private int mSize = 1;

    public StepIndicatorView(Context context) {
        this(context, null);
    }

    public StepIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 5 * density;
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(Color.parseColor("#FF9C00"));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(1.5f * density);
        mLinePaint.setColor(Color.parseColor("#E6E6E6"));
    }

    /**
     * Sets which row of how many this marker stands for.
     */
    public void setPositionAndSize(int position, int size) {
        mPosition = position;
        mSize = size;
        invalidate();
    }

    public void setCircleColor(int color) {
        mCirclePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minSize = (int) (mRadius * 2 + 0.5f) + getPaddingLeft() + getPaddingRight();
        int width = resolveSize(minSize, widthMeasureSpec);
        int height = resolveSize((int) (mRadius * 2 + 0.5f) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getHeight() / 2f;
        if (mPosition > 0) {
            canvas.drawLine(cx, 0, cx, cy, mLinePaint);
        }
        if (mPosition < mSize - 1) {
            canvas.drawLine(cx, cy, cx, getHeight(), mLinePaint);
        }
        canvas.drawCircle(cx, cy, mRadius, mCirclePaint);
    }
}
