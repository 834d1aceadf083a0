/*
 * Draws the image clipped to a circle centred in the view, with a radius of half the smaller side,
 * then strokes a ring over that edge. The border paint starts as a 1 dp white stroke;
 * setBorderColor changes only its colour and redraws.
 */
package com.drabero.works.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Round avatar: the picture is clipped to the largest circle that fits and ringed with a thin
 * white border, so overlapping avatars stay apart.
 */
public class SDCircleImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mBorderWidth;

    public SDCircleImageView(Context context) {
        this(context, null);
    }

    public SDCircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SDCircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Center crop fills the whole view, so no empty band shows inside the circle.
        setScaleType(ScaleType.CENTER_CROP);
        mBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // A view with no width or height draws nothing at all, not even the image.
        if (radius <= 0) {
            return;
        }
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restores the canvas before the ring, so the ring and any later drawing are not clipped.
        canvas.restoreToCount(save);
        // The ring's centre line sits half a border width inside the radius, so the whole stroke
        // stays in the view: a 20 px view with a 3 px border gives radius 10, ring at 8.5,
        // spanning 7 to 10.
        canvas.drawCircle(cx, cy, radius - mBorderWidth / 2, mBorderPaint);
    }
}
