/*
 * Glide calls transform with the decoded bitmap; it takes a bitmap of the same size from the pool,
 * fills a rounded rectangle path using the source as a shader, and returns it. radii turns the
 * corner type into the eight radii the path needs. equals, hashCode and updateDiskCacheKey all use
 * radius, margin and corner type, so Glide treats two instances with the same three values as one
 * transformation in its memory and disk caches.
 */
package com.drabero.componentclassroom.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that rounds the chosen corners of a bitmap with the given radius (px),
 * drawing the picture inset by margin px on every side; the rest is transparent.
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Prefix of the hash and the disk cache key; changing it makes entries cached earlier with
     * this transformation miss.
     */
    private static final String ID = "com.drabero.componentclassroom.util.GlideRoundTransform";

    /** Which corners are rounded. */
    public enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public GlideRoundTransform(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        // A null corner type falls back to ALL, so radii, hashCode and the cache key never see
        // null.
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // outWidth and outHeight are not used; the result always has the source's size.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // The area outside the path must stay transparent, which needs the alpha channel.
        result.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With no shader matrix, source pixels map one to one, so the margin is not a scale: on a
        // 200x100 picture with margin 10, only x 10..190 and y 10..90 are drawn, in place, and the
        // outer 10 px stay transparent.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        Path path = new Path();
        path.addRoundRect(rect, radii(), Path.Direction.CW);

        Canvas canvas = new Canvas(result);
        canvas.drawPath(path, paint);
        // Detaches the canvas from the result before the bitmap is handed back.
        canvas.setBitmap(null);
        return result;
    }

    /** The 8 corner radii (x, y for top-left, top-right, bottom-right, bottom-left). */
    private float[] radii() {
        float r = radius;
        float tl = 0, tr = 0, br = 0, bl = 0;
        switch (cornerType) {
            case TOP:
                tl = r;
                tr = r;
                break;
            case BOTTOM:
                bl = r;
                br = r;
                break;
            case LEFT:
                tl = r;
                bl = r;
                break;
            case RIGHT:
                tr = r;
                br = r;
                break;
            case ALL:
            default:
                tl = r;
                tr = r;
                br = r;
                bl = r;
                break;
        }
        // Each corner gets the same x and y radius; e.g. TOP with radius 8 gives
        // {8,8,8,8,0,0,0,0}.
        return new float[]{tl, tl, tr, tr, br, br, bl, bl};
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundTransform)) {
            return false;
        }
        GlideRoundTransform other = (GlideRoundTransform) o;
        // Must compare the same three values that hashCode and the cache key use, so that equal
        // instances also share cache entries.
        return radius == other.radius && margin == other.margin && cornerType == other.cornerType;
    }

    @Override
    public int hashCode() {
        // Equal instances hash alike as equals needs; e.g. radius 8, margin 2, RIGHT adds 80000 +
        // 200 + 4 to the ID's hash.
        return ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key changes with any of the three values, so a disk-cached bitmap made with other
        // settings is never reused.
        messageDigest.update((ID + "radius=" + radius + "margin=" + margin + "cornerType=" + cornerType.name())
                .getBytes(CHARSET));
    }
}
