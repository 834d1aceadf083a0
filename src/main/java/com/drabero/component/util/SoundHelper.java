package com.drabero.component.util;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.drabero.component.base.BaseApp;

/**
 * Plays the short alert sound of a push message (the device's notification sound).
 */
public class SoundHelper {
    private static final SoundHelper INSTANCE = new SoundHelper();

    public static SoundHelper get() {
        return INSTANCE;
    }

    /** Plays the order alert once. */
    public void palyOrder() {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = uri == null ? null : RingtoneManager.getRingtone(BaseApp.getApplication(), uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
