package com.drabero.componentclassroom.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.drabero.componentclassroom.module.compose.CropFrame;
import com.drabero.componentclassroom.module.compose.CurrentCropData;

/**
 * Draws a composed work: the work inside its frame (and mount paper), and the framed work placed
 * on the background picture.
 */
public class BmpCombineTool {

    /** The short side of a picture over its long side (0 when it can't be read). */
    public static float getBmpMinScaleWh(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return 0f;
        }
        return Math.min(options.outWidth, options.outHeight) / (float) Math.max(options.outWidth, options.outHeight);
    }

    /**
     * The work with its mount paper and frame border around it; the result's size goes to the
     * data's frameCombineWidth and frameCombineHeight.
     */
    public static Bitmap combineFrameBmp(Context context, CurrentCropData data) {
        Bitmap source = data.mSourceBmp;
        if (source == null) {
            return null;
        }
        CropFrame frame = data.mSelectedFrameData;
        int border = frame == null || frame.isTransparent ? 0 : frame.borderWidth;
        int paper = data.mSelectedCardPaper == null || data.mSelectedCardPaper.isTransparent ? 0 : data.mCardPaperWidth;
        int width = source.getWidth() + 2 * (border + paper);
        int height = source.getHeight() + 2 * (border + paper);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (border > 0) {
            paint.setColor(data.mFrameColorInt != 0 ? data.mFrameColorInt : frame.borderColor);
            canvas.drawRect(0, 0, width, height, paint);
        }
        if (paper > 0) {
            paint.setColor(Color.WHITE);
            canvas.drawRect(border, border, width - border, height - border, paint);
        }
        canvas.drawBitmap(source, border + paper, border + paper, null);
        data.frameCombineWidth = width;
        data.frameCombineHeight = height;
        return out;
    }

    /**
     * The background scaled to the screen's width with the framed work on it: the work is scaled
     * by {@code scale} of that width and its top-left corner put at (centerX, centerY); a light
     * picture, if any, is laid over the whole with the light value (0-100) as its opacity.
     */
    public static Bitmap createResultWork(Bitmap bg, Bitmap work, Bitmap effect, float centerX, float centerY, float scale,
                                          float lightValue, int ivBgW, Bitmap mask, int index, CurrentCropData data) {
        int width = ivBgW > 0 ? ivBgW : work == null ? 1 : work.getWidth();
        int height = bg == null ? (work == null ? 1 : work.getHeight()) : Math.round(bg.getHeight() * width / (float) bg.getWidth());
        Bitmap out = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        if (bg != null) {
            canvas.drawBitmap(bg, new Rect(0, 0, bg.getWidth(), bg.getHeight()), new RectF(0, 0, width, height), null);
        }
        if (work != null) {
            float workWidth = width * scale;
            float workHeight = workWidth * work.getHeight() / work.getWidth();
            canvas.drawBitmap(work, new Rect(0, 0, work.getWidth(), work.getHeight()),
                    new RectF(centerX, centerY, centerX + workWidth, centerY + workHeight), null);
        }
        if (mask != null) {
            canvas.drawBitmap(mask, new Rect(0, 0, mask.getWidth(), mask.getHeight()), new RectF(0, 0, width, height), null);
        }
        if (effect != null) {
            Paint paint = new Paint();
            paint.setAlpha(Math.round(Math.max(0, Math.min(100, lightValue)) * 255 / 100));
            canvas.drawBitmap(effect, new Rect(0, 0, effect.getWidth(), effect.getHeight()), new RectF(0, 0, width, height), paint);
        }
        return out;
    }
}
