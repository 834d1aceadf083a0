package com.mvp.plugin.dependent.thread;

/**
 * MAIN runs a crossing method on the main thread, ASYNC on a background thread.
 */
public enum ThreadMode {
    MAIN,
    ASYNC
}
