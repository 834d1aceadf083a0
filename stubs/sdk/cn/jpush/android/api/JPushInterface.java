/*
 * Stand-in for the JPush push SDK (not served): a device keeps one registration id, made on
 * first use and kept in its own preferences file, and the alias set for it. A new id starts the
 * app's push service (the one declared for the SDK's action), which announces it.
 */
package cn.jpush.android.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import java.util.UUID;

public class JPushInterface {
    private static final String PREFERENCES = "jpush_stand_in";
    /** The action the app's push service is declared for. */
    public static final String SERVICE_ACTION = "cn.jiguang.user.service.action";

    public static String getRegistrationID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("registration_id", id).apply();
            startService(context);
        }
        return id;
    }

    /** Keeps the alias (here: the user id) for this device; the sequence only tags the call. */
    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("alias", alias).apply();
    }

    private static void startService(Context context) {
        Intent intent = new Intent(SERVICE_ACTION).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            context.startService(intent.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name)));
        }
    }
}
