/*
 * Callbacks for video or audio completion, for playback errors, and for requests to play the
 * previous or next item.
 */
package com.drabero.componentclassroom.impl;

public interface IVideoListener {
    void onPlayerCompletion();

    void onVideoOrAudioPlayError(int what);

    void onVideoOrAudioPlayIOError();

    void onVideoPlayPrevious();

    void onVideoPlayNext();
}
