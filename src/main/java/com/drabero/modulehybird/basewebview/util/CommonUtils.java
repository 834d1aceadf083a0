package com.drabero.modulehybird.basewebview.util;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Web page helpers: calls a JavaScript function of the page from the app ("native to H5") and
 * switches the screen in and out of full screen for the page's videos.
 */
public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Calls the page's function {@code method(code, data)}, e.g. {@code msbshy(0, "...")}; a page
     * without that function ignores the call. {@code data} goes as a string, or null.
     */
    public static void nativeToH5js(WebView webView, String method, int code, String data) {
        callJs(webView, method, String.valueOf(code), data);
    }

    /** Calls the page's function {@code method(type, data)}, e.g. {@code bear_h5_method("goback", null)}. */
    public static void nativeToH5js(WebView webView, String method, String type, String data) {
        callJs(webView, method, jsString(type), data);
    }

    private static void callJs(WebView webView, String method, String firstArg, String data) {
        if (webView == null || method == null) {
            return;
        }
        String script = "javascript:(function(){if(typeof window." + method + "==='function'){window."
                + method + "(" + firstArg + "," + jsString(data) + ");}})()";
        Runnable call = () -> webView.evaluateJavascript(script, null);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            webView.post(call);
        }
    }

    private static String jsString(String value) {
        return value == null ? "null" : JSONObject.quote(value);
    }

    /** Whether the screen shows full screen (status bar hidden). */
    public static boolean isFullScreen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        int flags = activity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** Enters ({@code fullScreen} true) or leaves full screen: the status and navigation bars hide or come back. */
    public static void fullScreen(Activity activity, boolean fullScreen) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
