/*
 * Stand-in for the Umeng analytics SDK (not served): UMConfigure.init records that analytics
 * started, under the given channel, in the log.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "analytics started, channel " + channel);
    }
}
