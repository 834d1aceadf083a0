/*
 * Stand-in for GSYVideoPlayer (not served): what a player engine tells the view that plays on
 * it.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    /** Playback was ended from outside (all videos released). */
    void onCompletion();

    void onError(int what, int extra);
}
