package com.drabero.modulehybird.basewebview.listener;

import android.webkit.WebView;

/**
 * Page load events of a web view, passed on by {@link com.drabero.modulehybird.basewebview.client.WebViewClientImpl}.
 */
public interface IPageLoadListener {

    /** A page started loading. */
    void onLoadStart();

    /** A page finished loading. */
    void onLoadEnd();

    /** The page loads one of its resources. */
    void onLoadResource(WebView view, String url);

    /** The page wants to open {@code url}; true when the app handled it and the web view must not load it. */
    boolean onShouldOverrideUrlLoading(WebView view, String url);
}
