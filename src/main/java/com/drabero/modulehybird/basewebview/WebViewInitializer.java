package com.drabero.modulehybird.basewebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Gives the app's web views their settings: JavaScript and local storage on, pages fitted to the
 * screen, videos that play without a tap, http images and media on https pages, and the app's mark added to
 * the User-Agent so that the pages know they run inside the app.
 */
public class WebViewInitializer {

    private String mUserAgent;

    /** The app's mark, added after the web view's own User-Agent (e.g. "msbshy/1.0.1/10001/xx"). */
    public void setUserArgent(String userAgent) {
        mUserAgent = userAgent;
    }

    /** Configures {@code webView} (made with {@code context}) and returns it. */
    @SuppressLint("SetJavaScriptEnabled")
    public WebView createWebView(WebView webView, Context context) {
        if (webView == null) {
            webView = new WebView(context);
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        if (!TextUtils.isEmpty(mUserAgent)) {
            String userAgent = settings.getUserAgentString();
            settings.setUserAgentString(TextUtils.isEmpty(userAgent) ? mUserAgent : userAgent + " " + mUserAgent);
        }
        return webView;
    }
}
