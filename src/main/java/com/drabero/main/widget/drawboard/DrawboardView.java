package com.drabero.main.widget.drawboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing board: shows the board image and draws strokes over it. Stroke points are kept as
 * fractions of the shown image (or of the view when there is no image), so strokes stay in place
 * when the image or the view size changes. Strokes come from replayed {@link ClassActionInfo}
 * actions, or from touch when drawing by hand is enabled.
 */
public class DrawboardView extends AppCompatImageView {

    private static final int DEFAULT_COLOR = Color.RED;
    private static final float DEFAULT_WIDTH_DP = 3f;

    private final List<Stroke> mStrokes = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mContentRect = new RectF();
    private boolean mCanDrawLine;
    private int mTouchStrokeId = -1;

    public DrawboardView(Context context) {
        this(context, null);
    }

    public DrawboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Turns drawing by touch on or off.
     */
    public void setIsCanDrawLine(boolean canDrawLine) {
        mCanDrawLine = canDrawLine;
    }

    /**
     * Removes every stroke; the image stays.
     */
    public void cleanDrawBoard() {
        mStrokes.clear();
        invalidate();
    }

    /**
     * Adds the point x, y (fractions 0..1 of the board) to the stroke of the action: it continues
     * the last stroke when that has the same stroke id, otherwise it starts a new one.
     */
    public void drawLine(ClassActionInfo info, float x, float y) {
        Stroke last = mStrokes.isEmpty() ? null : mStrokes.get(mStrokes.size() - 1);
        if (last == null || last.id != info.getStrokeId()) {
            last = new Stroke(info.getStrokeId(), parseColor(info.getColor()),
                    info.getStrokeWidth() > 0 ? info.getStrokeWidth() : DEFAULT_WIDTH_DP);
            mStrokes.add(last);
        }
        last.points.add(new PointF(x, y));
        invalidate();
    }

    /**
     * Removes the last stroke.
     */
    public void undo() {
        if (!mStrokes.isEmpty()) {
            mStrokes.remove(mStrokes.size() - 1);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanDrawLine) {
            return super.onTouchEvent(event);
        }
        updateContentRect();
        if (mContentRect.width() <= 0 || mContentRect.height() <= 0) {
            return false;
        }
        float fx = (event.getX() - mContentRect.left) / mContentRect.width();
        float fy = (event.getY() - mContentRect.top) / mContentRect.height();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStrokeId--;
                Stroke stroke = new Stroke(mTouchStrokeId, DEFAULT_COLOR, DEFAULT_WIDTH_DP);
                stroke.points.add(new PointF(fx, fy));
                mStrokes.add(stroke);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (!mStrokes.isEmpty()) {
                    mStrokes.get(mStrokes.size() - 1).points.add(new PointF(fx, fy));
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStrokes.isEmpty()) {
            return;
        }
        updateContentRect();
        float density = getResources().getDisplayMetrics().density;
        for (Stroke stroke : mStrokes) {
            if (stroke.points.isEmpty()) {
                continue;
            }
            mPaint.setColor(stroke.color);
            mPaint.setStrokeWidth(stroke.widthDp * density);
            mPath.reset();
            PointF first = stroke.points.get(0);
            float px = mapX(first.x);
            float py = mapY(first.y);
            mPath.moveTo(px, py);
            if (stroke.points.size() == 1) {
                // A single point still shows as a dot.
                mPath.lineTo(px + 0.1f, py);
            }
            for (int i = 1; i < stroke.points.size(); i++) {
                PointF p = stroke.points.get(i);
                mPath.lineTo(mapX(p.x), mapY(p.y));
            }
            canvas.drawPath(mPath, mPaint);
        }
    }

    private float mapX(float fx) {
        return mContentRect.left + fx * mContentRect.width();
    }

    private float mapY(float fy) {
        return mContentRect.top + fy * mContentRect.height();
    }

    /**
     * The area the image is shown in, in view coordinates; the padded view area without image.
     */
    private void updateContentRect() {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            mContentRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            getImageMatrix().mapRect(mContentRect);
            mContentRect.offset(getPaddingLeft(), getPaddingTop());
        } else {
            mContentRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom());
        }
    }

    private static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return DEFAULT_COLOR;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return DEFAULT_COLOR;
        }
    }

    /** One stroke: its id, paint and points as fractions of the board. */
    private static class Stroke {
        final int id;
        final int color;
        final float widthDp;
        final List<PointF> points = new ArrayList<>();

        Stroke(int id, int color, float widthDp) {
            this.id = id;
            this.color = color;
            this.widthDp = widthDp;
        }
    }
}
