/*
 * setImgPath decodes the file, and fit builds a matrix that scales the picture evenly into the
 * view and centres it. mImageRect is the picture's rect on screen. mBox, in view coordinates,
 * starts equal to it and is reset whenever the picture or the view size changes. A touch picks an
 * edge on down and moves it on move, held inside the picture. getCropAreaData maps the box back
 * through the inverted matrix.
 */
package com.drabero.componentclassroom.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drabero.component.util.FileManager;

import java.io.File;

/**
 * Shows the work's picture fitted into the view with a crop box over it (at first the whole
 * picture); dragging moves the nearest edge of the box. The box, in the picture's pixels, is the
 * crop area, and CropBmp saves that part of the picture.
 */
public class CropView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final RectF mImageRect = new RectF();
    private final RectF mBox = new RectF();
    private Bitmap mBitmap;
    /**
     * -1 means no edge is grabbed, so moves change nothing.
     */
    private int mDragEdge = -1;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4f);
        mPaint.setColor(Color.WHITE);
    }

    public void setImgPath(String path) {
        mBitmap = path == null ? null : BitmapFactory.decodeFile(path);
        fit();
        mBox.set(mImageRect);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
        mBox.set(mImageRect);
    }

    private void fit() {
        mMatrix.reset();
        mImageRect.setEmpty();
        // With no picture or before layout, the matrix stays identity and both rects stay empty.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // With a 1000x500 view and a 2000x2000 picture, scale = min(0.5, 0.25) = 0.25. The picture
        // is drawn at 500x500, dx = 250 and dy = 0.
        float scale = Math.min(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
        float dx = (getWidth() - mBitmap.getWidth() * scale) / 2;
        float dy = (getHeight() - mBitmap.getHeight() * scale) / 2;
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(dx, dy);
        mImageRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(mImageRect);
    }

    /** The box in the picture's pixels, or null without a picture. */
    public CropAreaData getCropAreaData() {
        if (mBitmap == null) {
            return null;
        }
        // Before layout the box means nothing, so the whole picture is returned.
        if (mImageRect.isEmpty()) {
            return new CropAreaData(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()));
        }
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        RectF source = new RectF(mBox);
        inverse.mapRect(source);
        // The rect is clipped to the bitmap's bounds, so float rounding cannot push an edge
        // outside the pixels.
        source.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        return new CropAreaData(source);
    }

    /** Saves the boxed part of the picture as a PNG; false without a picture. */
    public boolean CropBmp(String savePath) {
        CropAreaData area = getCropAreaData();
        // createBitmap needs a positive size, so a box under one pixel wide or high fails here.
        if (area == null || area.mSourceRt.width() < 1 || area.mSourceRt.height() < 1) {
            return false;
        }
        // The casts truncate: left 10.7 and right 110.2 give x 10 and width (int) 99.5 = 99.
        Bitmap cropped = Bitmap.createBitmap(mBitmap, (int) area.mSourceRt.left, (int) area.mSourceRt.top,
                (int) area.mSourceRt.width(), (int) area.mSourceRt.height());
        return FileManager.saveImageAsPng(cropped, new File(savePath));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The indices are 0 left, 1 top, 2 right and 3 bottom, each measured on one axis
                // only. The smallest distance wins, and ties keep the lower index. With a box of
                // (100,100,300,300) and a touch at (110,250), the distances are 10, 150, 190 and
                // 50, so the left edge is grabbed.
                float[] distances = {Math.abs(x - mBox.left), Math.abs(y - mBox.top), Math.abs(x - mBox.right), Math.abs(y - mBox.bottom)};
                mDragEdge = 0;
                for (int i = 1; i < distances.length; i++) {
                    if (distances[i] < distances[mDragEdge]) {
                        mDragEdge = i;
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragEdge == 0) {
                    // Each edge is held inside the picture and at least one pixel from the
                    // opposite edge, so the box never flips or empties.
                    mBox.left = Math.max(mImageRect.left, Math.min(x, mBox.right - 1));
                } else if (mDragEdge == 1) {
                    mBox.top = Math.max(mImageRect.top, Math.min(y, mBox.bottom - 1));
                } else if (mDragEdge == 2) {
                    mBox.right = Math.min(mImageRect.right, Math.max(x, mBox.left + 1));
                } else if (mDragEdge == 3) {
                    mBox.bottom = Math.min(mImageRect.bottom, Math.max(y, mBox.top + 1));
                }
                invalidate();
                return true;
            default:
                // Up, cancel and any other action release the edge until the next down.
                mDragEdge = -1;
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mMatrix, null);
            // The box is drawn in view coordinates on top of the picture, which is drawn through
            // the matrix.
            canvas.drawRect(mBox, mPaint);
        }
    }
}
