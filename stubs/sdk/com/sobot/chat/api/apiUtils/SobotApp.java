/*
 * Stand-in for the Sobot customer-service chat SDK (not served): the application the SDK runs
 * in, as the framework knows it.
 */
package com.sobot.chat.api.apiUtils;

import android.content.Context;

public class SobotApp {
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
