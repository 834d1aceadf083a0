/*
 * Stand-in for GSYVideoPlayer (not served): the app's callback for a player's milestones; the
 * objects are the title and the player view.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);
}
