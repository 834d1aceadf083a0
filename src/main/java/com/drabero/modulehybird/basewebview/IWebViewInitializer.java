package com.drabero.modulehybird.basewebview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up a web page's web view: its settings and the two clients that report the page's events.
 */
public interface IWebViewInitializer {

    /** Configures {@code defaultWebView} and returns the web view to use. */
    WebView initWebView(WebView defaultWebView);

    WebViewClient initWebViewClient();

    WebChromeClient initWebChromeClient();
}
