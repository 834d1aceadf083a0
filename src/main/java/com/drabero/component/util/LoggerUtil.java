/*
 * Thin wrappers over android.util.Log: the one-argument forms use the tag "shy", the two-argument
 * forms take the caller's tag.
 */
package com.drabero.component.util;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class LoggerUtil {
    private static final String TAG = "shy";

    public static void d(String message) {
        // String.valueOf turns a null message into "null", so logging a null still prints.
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
