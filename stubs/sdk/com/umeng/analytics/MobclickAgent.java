/*
 * Stand-in for the Umeng analytics SDK (not served): page visits and errors go to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onResume(Context context) {
        Log.d("MobclickAgent", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", "pause " + context.getClass().getSimpleName());
    }

    public static void reportError(Context context, String error) {
        Log.e("MobclickAgent", "error reported: " + error);
    }
}
