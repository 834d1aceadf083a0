package com.drabero.component.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Plays one sound at a time (a file path, a web address or a raw resource address from
 * {@link FileUtil#getRawPath(Context)}) and reports to a listener. Playing again stops what was
 * playing.
 */
public class MediaPlayerManager {

    /** Playback events. */
    public interface OnPlayListener {
        void onPrepared();

        void onPlayCompleted();

        void onPlayError();
    }

    /** A listener that is also told of pauses, stops and being replaced by another listener. */
    public interface OnPlayWithOtherStatueListener extends OnPlayListener {
        void onPlayPause();

        void onPlayStop();

        /** Another listener took over this player. */
        void onChangeListener();
    }

    private MediaPlayer mPlayer;
    private OnPlayListener mListener;
    private String mTags;
    private boolean mPrepared;

    public void setOnPlayListener(OnPlayListener listener) {
        OnPlayListener old = mListener;
        mListener = listener;
        if (old != listener && old instanceof OnPlayWithOtherStatueListener) {
            ((OnPlayWithOtherStatueListener) old).onChangeListener();
        }
    }

    public OnPlayListener getOnPlayListener() {
        return mListener;
    }

    /** Plays the sound once. */
    public void play(Context context, String path) {
        play(context, path, false);
    }

    /** Plays the sound, over and over when {@code looping}. */
    public void play(Context context, String path, boolean looping) {
        if (TextUtils.isEmpty(path)) {
            notifyError();
            return;
        }
        release();
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        mPrepared = false;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        player.setLooping(looping);
        player.setOnPreparedListener(mp -> {
            if (mp != mPlayer) {
                return;
            }
            mPrepared = true;
            mp.start();
            if (mListener != null) {
                mListener.onPrepared();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mPlayer && !mp.isLooping() && mListener != null) {
                mListener.onPlayCompleted();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mPlayer) {
                notifyError();
            }
            return true;
        });
        try {
            if (path.contains("://")) {
                player.setDataSource(context.getApplicationContext(), Uri.parse(path));
            } else {
                player.setDataSource(path);
            }
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            notifyError();
        }
    }

    public void pause() {
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            if (mListener instanceof OnPlayWithOtherStatueListener) {
                ((OnPlayWithOtherStatueListener) mListener).onPlayPause();
            }
        }
    }

    /** Goes on after a pause. */
    public void resume() {
        if (mPlayer != null && mPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    public void stop() {
        if (mPlayer != null && mPrepared) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPrepared = false;
            if (mListener instanceof OnPlayWithOtherStatueListener) {
                ((OnPlayWithOtherStatueListener) mListener).onPlayStop();
            }
        }
    }

    /** Frees the player; the next play makes a new one. */
    public void release() {
        if (mPlayer != null) {
            MediaPlayer player = mPlayer;
            mPlayer = null;
            mPrepared = false;
            try {
                player.reset();
            } catch (IllegalStateException ignored) {
                // Already unusable; released below all the same.
            }
            player.release();
        }
    }

    public boolean isPlaying() {
        try {
            return mPlayer != null && mPrepared && mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Position in ms, 0 when nothing is loaded. */
    public int getCurrentPosition() {
        return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    /** Length in ms, 0 when nothing is loaded. */
    public int getDuration() {
        return mPlayer != null && mPrepared ? mPlayer.getDuration() : 0;
    }

    /** The underlying player (null before the first play or after release). */
    public MediaPlayer getPlayer() {
        return mPlayer;
    }

    /** What the current sound is, as the caller labelled it (e.g. "comment"). */
    public String getTags() {
        return mTags;
    }

    public void setTags(String tags) {
        mTags = tags;
    }

    private void notifyError() {
        if (mListener != null) {
            mListener.onPlayError();
        }
    }
}
