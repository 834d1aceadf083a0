/*
 * Reads the UMENG_CHANNEL meta-data and keeps it in a static field. It falls back to "official"
 * when the value is missing or empty or the package cannot be found.
 */
package com.drabero.component.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * The download channel of this install, from the manifest's meta-data UMENG_CHANNEL.
 */
public class ChannelUtil {
    private static final String DEFAULT_CHANNEL = "official";
    private static String channel;

    public static String getChannel(Context context) {
        // Once a non-empty value is stored, later calls return it without asking the package
        // manager again.
        if (TextUtils.isEmpty(channel)) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // metaData is null when the manifest declares no meta-data for the application.
                channel = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
            } catch (PackageManager.NameNotFoundException e) {
                channel = null;
            }
            if (TextUtils.isEmpty(channel)) {
                channel = DEFAULT_CHANNEL;
            }
        }
        return channel;
    }
}
