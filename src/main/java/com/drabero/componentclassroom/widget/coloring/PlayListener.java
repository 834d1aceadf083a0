/*
 * Forwards MediaPlayerManager events to the coloring view: preparing a prompt, as opposed to a
 * sound effect, allows screen clicks and locks the trumpet, while completion and errors both run
 * playCompleted.
 */
package com.drabero.componentclassroom.widget.coloring;

import com.drabero.component.util.MediaPlayerManager;

class PlayListener implements MediaPlayerManager.OnPlayListener {
    final CourseColoringView coloringView;

    PlayListener(CourseColoringView coloringView){
        this.coloringView =coloringView;
    }


    @Override
    public void onPrepared() {
        if (!coloringView.soundEffect) {
            coloringView.setAllowScreenViewClick(true);
            coloringView.trumpet.setClickable(false);
        }
    }

    @Override
    public void onPlayError() {
        // An error is handled like completion, so the trumpet unlocks and the quiz clock can still
        // start.
        coloringView.playCompleted();
    }

    @Override
    public void onPlayCompleted() {
        coloringView.playCompleted();
    }
}
