/*
 * Callbacks for a video player: error, progress ratio with cached-time text, buffer percentage,
 * completion and rendering start.
 */
package com.drabero.componentclassroom.impl;

public interface ITvShowVideoStateLinstener {
    void onError();

    void onPlayerTime(float ratio, String showCacheTime);

    void onBufferUpdate(int percent);

    void onCompletion(boolean isFullScreen, boolean isAutoCompletion);

    void onRenderingStart();
}
