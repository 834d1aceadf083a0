/*
 * Provides a Handler that forwards messages to an activity only while that activity still exists
 * and is a WorkReviewPageActivity.
 */
package com.drabero.main.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.drabero.main.ui.mine.activity.WorkReviewPageActivity;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class HandlerUtils {
    public static class AudioHandler extends Handler {
        /**
         * A weak reference keeps pending messages from holding the activity in memory.
         */
        private WeakReference<Activity> reference;
        public AudioHandler(Activity activity){
            // The handler must be built on a thread that has a Looper; otherwise requireNonNull
            // throws.
            super(Objects.requireNonNull(Looper.myLooper()));
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A collected activity yields null, so the instanceof check fails and the message is
            // dropped.
            if (reference.get() instanceof WorkReviewPageActivity){
                ((WorkReviewPageActivity)reference.get()).onReceive(msg);
            }

        }
    }
}
