/*
 * Carries one update about a chapter download on the RxBus: the chapter's position and type, how
 * far it has got, and whether it finished successfully. It is a plain mutable holder; the sender
 * fills it through setters before posting it.
 */
package com.drabero.componentclassroom.event;

/**
 * Progress of a chapter's resource download, posted on the RxBus.
 */
public class DownloadEvent {
    private int position;
    private int chapterType;
    private float progress;
    private boolean downloadSuccess;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getChapterType() {
        return chapterType;
    }

    public void setChapterType(int chapterType) {
        this.chapterType = chapterType;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public boolean getDownloadSuccess() {
        return downloadSuccess;
    }

    public void setDownloadSuccess(boolean downloadSuccess) {
        this.downloadSuccess = downloadSuccess;
    }
}
