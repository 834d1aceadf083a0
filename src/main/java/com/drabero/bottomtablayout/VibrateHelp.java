package com.drabero.bottomtablayout;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Short haptic feedback through the device vibrator.
 */
public class VibrateHelp {

    private VibrateHelp() {
    }

    /**
     * Vibrates once for the given milliseconds. Nothing happens on a device without a vibrator or
     * when the app may not use it.
     */
    public static void vSimple(Context context, int millisecond) {
        if (context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(millisecond, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(millisecond);
            }
        } catch (SecurityException ignored) {
            // The VIBRATE permission is missing: the feedback is skipped.
        }
    }
}
