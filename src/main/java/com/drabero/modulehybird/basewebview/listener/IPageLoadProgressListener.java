package com.drabero.modulehybird.basewebview.listener;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Progress, title and full-screen events of a web page, passed on by
 * {@link com.drabero.modulehybird.webview.WebChromeClientImpl}.
 */
public interface IPageLoadProgressListener {

    /** Loading progress, 0 to 100. */
    void onProgressChanged(WebView view, int progress);

    /** The page's title arrived. */
    void showTitle(String title);

    /** The page shows a view full screen (a video). */
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    /** The full-screen view is gone. */
    void onHideCustomView();
}
