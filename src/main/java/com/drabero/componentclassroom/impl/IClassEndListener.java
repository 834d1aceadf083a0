package com.drabero.componentclassroom.impl;

/**
 * The choices on a chapter's end view.
 */
public interface IClassEndListener {
    void onChapterNext();

    void onChapterRest();
}
