package com.drabero.component.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.UUID;

/**
 * Device helpers.
 */
public class AppUtils {
    /** The scheme of the app's own links (e.g. "msbshy://course"), handled natively, not loaded. */
    public static final String APP_SCHEME = "msbshy";
    private static final String DEVICE_ID_KEY = "DEVICE_ID";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /** A tablet: the screen layout is large or bigger. */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Leaves the screen. */
    public static void back(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /** The device's Android id, or an id made once and kept when there is none. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = null;
        if (context != null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            id = MMKVUtil.getInstance().getString(DEVICE_ID_KEY);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                MMKVUtil.getInstance().putString(DEVICE_ID_KEY, id);
            }
        }
        return id;
    }

    /**
     * The eye-care filter colour: a warm amber whose opacity is {@code percent} percent, laid over
     * the screen to cut blue light.
     */
    public static int getFilterColor(int percent) {
        int p = Math.max(0, Math.min(percent, 100));
        return Color.argb(p * 255 / 100, 180, 130, 20);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        if (manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Whether the link is one of the app's own ({@link #APP_SCHEME}). */
    public static boolean isApp(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return APP_SCHEME.equalsIgnoreCase(Uri.parse(url).getScheme());
    }

    /** Whether WeChat is installed. */
    public static boolean isWeixinAvilible(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
