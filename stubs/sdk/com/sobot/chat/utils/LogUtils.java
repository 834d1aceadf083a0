/*
 * Stand-in for the Sobot customer-service chat SDK (not served): its log helper.
 */
package com.sobot.chat.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String message) {
        Log.e("sobot_log", message);
    }
}
