package com.drabero.main.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Plays one audio url with a {@link MediaPlayer} and reports to a Handler: while playing it sends
 * {@link #MSG_PROGRESS} with the current position in milliseconds (an Integer in obj) every
 * {@link #PROGRESS_INTERVAL} ms, and {@link #MSG_COMPLETE} when playback ends or fails.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /** Playback ended (or could not go on). */
    public static final int MSG_COMPLETE = 0;
    /** Current position, obj is an Integer in milliseconds. */
    public static final int MSG_PROGRESS = 1;
    private static final long PROGRESS_INTERVAL = 100;

    private final Context mContext;
    private final Handler mHandler;
    private final Handler mTicker = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private boolean mPrepared;
    private boolean mPlaying;
    /** Whether the player should start as soon as preparation ends; pause() clears it. */
    private boolean mStartWhenPrepared;
    private String mUrl;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayer == null || !mPlaying) {
                return;
            }
            send(MSG_PROGRESS, mPlayer.getCurrentPosition());
            mTicker.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public AudioPlayer(Context context, Handler handler) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mHandler = handler;
    }

    /**
     * Starts the given url from the beginning, dropping whatever was playing before.
     */
    public void playUrl(String url) {
        releasePlayer();
        mUrl = url;
        mStartWhenPrepared = true;
        mPlayer = new MediaPlayer();
        mPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        try {
            mPlayer.setDataSource(mContext, Uri.parse(url));
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
            send(MSG_COMPLETE, null);
        }
    }

    /**
     * Resumes a paused playback. Before any url was prepared it starts the last url again.
     */
    public void play() {
        if (mPlayer == null) {
            if (mUrl != null) {
                playUrl(mUrl);
            }
            return;
        }
        if (!mPrepared) {
            mStartWhenPrepared = true;
            return;
        }
        if (!mPlaying) {
            mPlayer.start();
            mPlaying = true;
            startProgress();
        }
    }

    public void pause() {
        mStartWhenPrepared = false;
        if (mPlayer != null && mPrepared && mPlaying) {
            mPlayer.pause();
        }
        mPlaying = false;
        mTicker.removeCallbacks(mProgressTask);
    }

    /**
     * Frees the MediaPlayer; the object can still be used with playUrl afterwards.
     */
    public void release() {
        releasePlayer();
        mUrl = null;
    }

    /**
     * True while the audio is actually playing (not while preparing or paused).
     */
    public boolean getPlaying() {
        return mPlaying;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        if (mStartWhenPrepared) {
            mp.start();
            mPlaying = true;
            startProgress();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mPlaying = false;
        mTicker.removeCallbacks(mProgressTask);
        if (mPrepared) {
            // Rewinds so a later play() starts again from the beginning.
            mp.seekTo(0);
        }
        send(MSG_COMPLETE, null);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        releasePlayer();
        send(MSG_COMPLETE, null);
        return true;
    }

    private void startProgress() {
        mTicker.removeCallbacks(mProgressTask);
        mTicker.post(mProgressTask);
    }

    private void releasePlayer() {
        mTicker.removeCallbacks(mProgressTask);
        mPlaying = false;
        mPrepared = false;
        mStartWhenPrepared = false;
        if (mPlayer != null) {
            try {
                mPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPlayer = null;
        }
    }

    private void send(int what, Object obj) {
        if (mHandler == null) {
            return;
        }
        Message message = Message.obtain(mHandler, what, obj);
        mHandler.sendMessage(message);
    }
}
