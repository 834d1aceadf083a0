/*
 * Stand-in for GSYVideoPlayer (not served): the player engine as a player view drives it, and
 * the view it reports to (listener) and the one it reported to before (last listener).
 */
package com.shuyu.gsyvideoplayer.video.base;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public interface GSYVideoViewBridge {
    GSYMediaPlayerListener listener();

    GSYMediaPlayerListener lastListener();

    void setListener(GSYMediaPlayerListener listener);

    void setLastListener(GSYMediaPlayerListener lastListener);

    /** Opens a source; onPrepared (or onError) follows on the main thread. */
    void prepare(String url, boolean looping, float speed);

    void start();

    void pause();

    void seekTo(long position);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void setSpeed(float speed);

    int getCurrentVideoWidth();

    int getCurrentVideoHeight();

    void releaseMediaPlayer();
}
