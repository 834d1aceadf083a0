/*
 * Loads an image from a URL, scales it to 270 dp wide, and draws it through a four-point
 * perspective mapping whose bottom corners swing in and out. setData fills the size fields and the
 * source quad, then posts startAnim 550 ms later. The animator updates dx and dy and invalidates,
 * and onDraw maps the source rectangle onto a quad built from those values. When the animation
 * ends, the optional AnimListener is told through isPaused.
 */
package com.drabero.main.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabero.main.R;
import com.drabero.main.util.DisplayUtil;

public class BannerView extends View {

    private final Paint mPaint = new Paint();
    private final Matrix matrix;
    /**
     * Current inward shift of the bottom corners in x and y. The animator writes these values and
     * onDraw reads them; zero draws the image flat.
     */
    private int dx, dy;
    float[] src;
    Bitmap bitmap;
    int bw, bh;
    /**
     * Peak shifts at an animated value of 1: iDy is 20% and iDx is 80% of the scaled height bh.
     */
    int iDy;
    int iDx;
    int marginHor;
    boolean isResourceReady;
    private ValueAnimator mAnimator;
    private AnimListener mAnimListener;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        matrix = new Matrix();
    }

    public void setData(String urlImage) {
        Glide.with(getContext()).asBitmap().load(urlImage).apply(RequestOptions.bitmapTransform(new RoundedCorners(60))).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                // 设置想要的大小
                bw = DisplayUtil.dip2px(270);
                // The scale keeps the aspect ratio. For example, a 540 x 300 bitmap with bw = 810
                // px gives a scale of 1.5 and bh = 450.
                float scaleWidth = ((float) bw) / bitmapWidth;
                bh = (int) (scaleWidth * bitmapHeight);
                // Centers the bw-wide image within the width of the dp_300 dimension, and onDraw
                // translates by this margin.
                marginHor = (int) (getResources().getDimension(R.dimen.dp_300) - bw) / 2;
                // Corners are listed in the order top-left, bottom-left, bottom-right, top-right,
                // and dst in onDraw uses the same order.
                src = new float[]{0, 0, 0, bh, bw, bh, bw, 0};
                iDy = (int) (bh * 0.2);
                iDx = (int) (bh * 0.8);

                // 产生缩放后的Bitmap对象
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleWidth);
                // The local matrix here only scales, so the stored bitmap is already about bw by
                // bh. The field matrix stays reserved for onDraw.
                BannerView.this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);

                isResourceReady = true;
                invalidate();
                // isResourceReady is set first, so the delayed startAnim passes its guard.
                postDelayed(() -> startAnim(), 550);
            }
        });

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap == null) {
            return;
        }

        canvas.translate(marginHor, 0);

        // The top corners stay fixed while the bottom corners move in by dx and up by dy; negative
        // values push them outward and down. With bh = 450 (iDy 90, iDx 360) and an animated value
        // of 0.4, dy = 36 and dx = 144.
        float[] dst = {0, 0, dx, bh - dy, bw - dx, bh - dy, bw, 0};

        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        canvas.drawBitmap(bitmap, matrix, mPaint);
    }

    public void startAnim() {
        // 图片未加载完成时不执行
        if (!isResourceReady) {
            return;
        }
        // The values alternate in sign, shrink in size and end at 0. The quad therefore overshoots
        // both ways and comes to rest as a flat rectangle.
        mAnimator = ValueAnimator.ofFloat(0.4f, -0.3f, 0.15f, -0.05f, 0.03f, -0.01f, 0);
        mAnimator.setDuration(2500);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            dy = (int) (iDy * f);
            dx = (int) (iDx * f);
            invalidate();
        });
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 回调接口， 播放完毕
                if (mAnimListener != null) {
                    mAnimListener.isPaused();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimator.start();
    }

    public void setAnimListener(AnimListener listener) {
        mAnimListener = listener;
    }

    public interface AnimListener {
        void isPaused();
    }
}
