/*
 * Stand-in for android-gif-drawable's GifDrawable (its native decoder does not load on the JVM):
 * a GIF resource decoded frame by frame with Glide's Java decoder (StandardGifDecoder), the current
 * frame drawn, the next one shown after its delay on the main looper until the loop count is played.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.IOException;

public class GifDrawable extends Drawable implements Runnable {
    private final StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap frame;
    /** Plays of all frames to show; 0 is for ever. */
    private int loopCount;
    private int loops;
    private boolean running;

    public GifDrawable(Resources res, int id) throws IOException {
        if (decoder.read(res.openRawResource(id), 0) != GifDecoder.STATUS_OK || decoder.getFrameCount() == 0) {
            throw new IOException("not a GIF: " + res.getResourceName(id));
        }
        loopCount = decoder.getTotalIterationCount();
        decoder.advance();
        frame = decoder.getNextFrame();
    }

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(this, decoder.getNextDelay());
        }
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /** The current frame's delay is over: the next frame, or the end after the last loop's last frame. */
    @Override
    public void run() {
        if (decoder.getCurrentFrameIndex() == decoder.getFrameCount() - 1 && loopCount != 0 && ++loops >= loopCount) {
            running = false;
            return;
        }
        decoder.advance();
        frame = decoder.getNextFrame();
        invalidateSelf();
        handler.postDelayed(this, decoder.getNextDelay());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return decoder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return decoder.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
