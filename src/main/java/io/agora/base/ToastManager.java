/*
 * Shows short toasts by posting them to a Handler bound to the looper of the thread that called
 * init, so init must run first; until then both context and handler are null.
 */
package io.agora.base;

import android.app.Application;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastManager {
    private static Application context;
    private static Handler handler;

    public static void init(Application context) {
        ToastManager.context = context;
        handler = new Handler();
    }

    public static void showShort(@StringRes int resId) {
        showShort(context.getString(resId));
    }

    public static void showShort(String message) {
        handler.post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }
}
