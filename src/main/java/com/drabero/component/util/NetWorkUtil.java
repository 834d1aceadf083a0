package com.drabero.component.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.SystemClock;

/**
 * The device's network state.
 */
public class NetWorkUtil {
    private static long sLastRxBytes = -1;
    private static long sLastTime;

    /** Whether a network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The app's download speed in KB/s since the previous call (0 on the first call or when the
     * system keeps no traffic count).
     */
    public static synchronized long getNetSpeed(Context context) {
        long rxBytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        if (rxBytes == TrafficStats.UNSUPPORTED) {
            return 0;
        }
        long now = SystemClock.elapsedRealtime();
        long speed = 0;
        if (sLastRxBytes >= 0 && now > sLastTime) {
            speed = (rxBytes - sLastRxBytes) * 1000 / (now - sLastTime) / 1024;
        }
        sLastRxBytes = rxBytes;
        sLastTime = now;
        return Math.max(speed, 0);
    }
}
