/*
 * Draws a bitmap with a white glow around its outline. A bitmap is supplied through either
 * drawableToBitmap overload. onDraw then paints a blurred copy of the bitmap's alpha mask that
 * spreads outward and draws the original on top, both offset by RADIO_RADIUS so the glow has room
 * on the top and left.
 */
package com.drabero.componentclassroom.widget.coloring;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 外部发光效果
 */
public class ShineView extends View {

    public static final int RADIO_RADIUS = 50;
    private Bitmap bitmap;
    private Paint mPaint;

    /**
     * Each constructor calls init and also chains to the next, so init runs up to three times;
     * each run just replaces the paint.
     */
    public ShineView(Context context) {
        this(context, null);
        init();
    }

    public ShineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public ShineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("ResourceAsColor")
    private void init() {
        // Software layer because blur mask filters and shadow layers on bitmaps are not drawn by
        // older hardware-accelerated canvases.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
    }

    /**
     * 转成Bitmap
     */
    public void drawableToBitmap(BitmapDrawable d) {
        // Keeps the drawable's own bitmap; neither overload calls invalidate, so the caller must
        // trigger a redraw.
        bitmap = d.getBitmap();
    }

    /**
     * 转成Bitmap
     */
    public void drawableToBitmap(Drawable d) {
        // Needs a positive intrinsic size: drawables without one report -1, and createBitmap then
        // throws. Opaque drawables use the smaller RGB_565 format.
        Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(),
                d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        d.draw(canvas);
        this.bitmap = bitmap;

    }

    @SuppressLint({"DrawAllocation", "ResourceAsColor"})
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // extractAlpha builds a new alpha-only bitmap on every draw; the OUTER blur paints
            // only outside the shape's edge, so the original drawn next stays sharp.
            Bitmap bitmap = this.bitmap.extractAlpha();
            mPaint.setAntiAlias(true);
            mPaint.setShadowLayer(60, 0, 0, Color.WHITE);
            mPaint.setMaskFilter(new BlurMaskFilter(RADIO_RADIUS, BlurMaskFilter.Blur.OUTER));

            canvas.drawBitmap(bitmap, RADIO_RADIUS, RADIO_RADIUS, mPaint);
            canvas.drawBitmap(this.bitmap, RADIO_RADIUS, RADIO_RADIUS, null);
        }

    }
}
