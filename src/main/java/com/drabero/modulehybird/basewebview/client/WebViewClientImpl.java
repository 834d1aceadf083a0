/*
 * Forwards a web view's load callbacks to one optional IPageLoadListener: each event override
 * first runs WebViewClient's own handling, then calls the listener if one is set. Both link
 * overloads end in the String one, so the listener sees every link as a plain URL string.
 */
package com.drabero.modulehybird.basewebview.client;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabero.modulehybird.basewebview.listener.IPageLoadListener;

/**
 * Web view client that passes page starts, ends, resource loads and link clicks on to an
 * {@link IPageLoadListener}. Without a listener, links load in the web view itself.
 */
public class WebViewClientImpl extends WebViewClient {

    /**
     * Null until set, and every callback checks it, so the client works without a listener.
     */
    private IPageLoadListener mPageLoadListener;

    /**
     * Can be swapped or cleared with null at any time; later callbacks go to the new value.
     */
    public void setPageLoadListener(IPageLoadListener pageLoadListener) {
        mPageLoadListener = pageLoadListener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mPageLoadListener != null) {
            mPageLoadListener.onLoadStart();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mPageLoadListener != null) {
            mPageLoadListener.onLoadEnd();
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        if (mPageLoadListener != null) {
            mPageLoadListener.onLoadResource(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request form is reduced to its URL so that link handling has a single entry point.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mPageLoadListener != null) {
            return mPageLoadListener.onShouldOverrideUrlLoading(view, url);
        }
        return false;
    }
}
