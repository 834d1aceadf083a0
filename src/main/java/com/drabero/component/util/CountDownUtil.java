package com.drabero.component.util;

import android.os.CountDownTimer;

/**
 * Counts down to a moment and tells the time left on each tick, as days, hours, minutes and
 * seconds.
 */
public class CountDownUtil {

    public interface OnCountDownCallBack {
        void onProcess(int day, int hour, int minute, int second);

        void onFinish();
    }

    private CountDownTimer mTimer;

    /** Counts down from the time {@code now} to the time {@code end} (both in ms), a tick a second. */
    public void start(long now, long end, OnCountDownCallBack callBack) {
        onDestroy();
        mTimer = new CountDownTimer(Math.max(0, end - now), 1000) {
            @Override
            public void onTick(long left) {
                long seconds = left / 1000;
                callBack.onProcess((int) (seconds / 86400), (int) (seconds % 86400 / 3600), (int) (seconds % 3600 / 60), (int) (seconds % 60));
            }

            @Override
            public void onFinish() {
                callBack.onFinish();
            }
        };
        mTimer.start();
    }

    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
