/*
 * Stand-in for GSYVideoPlayer (not served): the player engine. It does not decode: a source is
 * a placeholder video of a fixed length (PLACEHOLDER_DURATION_MS) and nominal size, whose
 * position runs with the clock (times the speed) while it plays. Preparing, the end of play
 * (or the loop) and errors are reported to the listener on the main thread.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoBaseManager implements GSYVideoViewBridge {
    public static final long PLACEHOLDER_DURATION_MS = 10_000;
    /** The error reported for a source with no address. */
    public static final int ERROR_NO_SOURCE = -1;
    private static final int PLACEHOLDER_WIDTH = 1280;
    private static final int PLACEHOLDER_HEIGHT = 720;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = this::reachEnd;
    protected Context context;
    protected List<VideoOptionModel> optionModelList = new ArrayList<>();
    private GSYMediaPlayerListener listener;
    private GSYMediaPlayerListener lastListener;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private float speed = 1f;
    private long position;
    private long playingSince;

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The list is kept but nothing here applies it; in GSYVideoPlayer these options go to the
     * underlying player when it is created.
     */
    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    @Override
    public GSYMediaPlayerListener lastListener() {
        return lastListener;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener;
    }

    @Override
    public void prepare(String url, boolean looping, float speed) {
        releaseMediaPlayer();
        this.looping = looping;
        this.speed = speed > 0 ? speed : 1f;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(url)) {
                listener.onError(ERROR_NO_SOURCE, 0);
                return;
            }
            prepared = true;
            listener.onPrepared();
        });
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (position >= PLACEHOLDER_DURATION_MS) {
            position = 0;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        scheduleEnd();
    }

    @Override
    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(end);
        }
    }

    /**
     * The position moves at once and the listener gets no seek-complete call, unlike the library,
     * where the player reports it after seeking.
     */
    @Override
    public void seekTo(long to) {
        position = Math.max(0, Math.min(to, PLACEHOLDER_DURATION_MS));
        if (playing) {
            playingSince = SystemClock.uptimeMillis();
            scheduleEnd();
        }
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        long run = (long) ((SystemClock.uptimeMillis() - playingSince) * speed);
        return Math.min(PLACEHOLDER_DURATION_MS, position + run);
    }

    @Override
    public long getDuration() {
        return prepared ? PLACEHOLDER_DURATION_MS : 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        if (playing) {
            position = getCurrentPosition();
            playingSince = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        if (playing) {
            scheduleEnd();
        }
    }

    @Override
    public int getCurrentVideoWidth() {
        return prepared ? PLACEHOLDER_WIDTH : 0;
    }

    @Override
    public int getCurrentVideoHeight() {
        return prepared ? PLACEHOLDER_HEIGHT : 0;
    }

    @Override
    public void releaseMediaPlayer() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        position = 0;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        long left = (long) ((PLACEHOLDER_DURATION_MS - getCurrentPosition()) / speed);
        handler.postDelayed(end, Math.max(0, left));
    }

    private void reachEnd() {
        if (looping) {
            position = 0;
            playingSince = SystemClock.uptimeMillis();
            scheduleEnd();
            return;
        }
        position = PLACEHOLDER_DURATION_MS;
        playing = false;
        if (listener != null) {
            listener.onAutoCompletion();
        }
    }
}
