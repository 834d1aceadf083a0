// Stand-in for the picture-edge detection library's crop view (com.welravel.AIDetectionlib, not
// served): shows the picture with four corner handles that start at the picture's corners and can
// be dragged; crop() cuts out the box the handles span. No edge detection is done.
package com.welravel.AIDetectionlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class DetectionImageView extends AppCompatImageView {

    public interface DragLitener {
        void move(int mPosition);
    }

    private final Point[] mPoints = {new Point(), new Point(), new Point(), new Point()};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;
    private DragLitener mDragListener;
    private int mDragging = -1;

    public DetectionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#FF8A00"));
        mPaint.setStrokeWidth(6f);
    }

    public void setDragListener(DragLitener listener) {
        mDragListener = listener;
    }

    public void setImageToCrop(Bitmap bitmap) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            mPoints[0].set(0, 0);
            mPoints[1].set(w, 0);
            mPoints[2].set(w, h);
            mPoints[3].set(0, h);
        }
        invalidate();
    }

    public int getFristPointX() {
        return mPoints[0].x;
    }

    public int getFristPointY() {
        return mPoints[0].y;
    }

    public Bitmap crop() {
        if (mBitmap == null) {
            return null;
        }
        int left = Math.max(0, Math.min(mPoints[0].x, mPoints[3].x));
        int top = Math.max(0, Math.min(mPoints[0].y, mPoints[1].y));
        int right = Math.min(mBitmap.getWidth(), Math.max(mPoints[1].x, mPoints[2].x));
        int bottom = Math.min(mBitmap.getHeight(), Math.max(mPoints[2].y, mPoints[3].y));
        if (right <= left || bottom <= top) {
            return mBitmap;
        }
        return Bitmap.createBitmap(mBitmap, left, top, right - left, bottom - top);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDragging = nearest(x, y);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && mDragging >= 0) {
            mPoints[mDragging].set(x, y);
            if (mDragListener != null) {
                mDragListener.move(mDragging);
            }
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            mDragging = -1;
        }
        return true;
    }

    private int nearest(int x, int y) {
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < mPoints.length; i++) {
            long dx = mPoints[i].x - x;
            long dy = mPoints[i].y - y;
            if (dx * dx + dy * dy < bestDistance) {
                bestDistance = dx * dx + dy * dy;
                best = i;
            }
        }
        return best;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mPoints.length; i++) {
            Point a = mPoints[i];
            Point b = mPoints[(i + 1) % mPoints.length];
            canvas.drawLine(a.x, a.y, b.x, b.y, mPaint);
        }
    }
}
