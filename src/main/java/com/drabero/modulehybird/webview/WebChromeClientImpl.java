package com.drabero.modulehybird.webview;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drabero.modulehybird.basewebview.listener.IPageLoadProgressListener;

/**
 * Chrome client of the app's web pages: passes the loading progress, the page title and the
 * full-screen video view on to an {@link IPageLoadProgressListener}, and hands the page's file
 * inputs to an {@link OpenFileChooserCallBack} that picks the file.
 */
public class WebChromeClientImpl extends WebChromeClient {

    /** Picks a file for the page's file input and answers the callback. */
    public interface OpenFileChooserCallBack {

        /** Older web views: one file, answered through {@code uploadMsg}. */
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        /** Android 5 and later: answered through {@code filePathCallback}. */
        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }

    private final OpenFileChooserCallBack mFileChooserCallBack;
    private IPageLoadProgressListener mPageLoadProgressListener;

    public WebChromeClientImpl(OpenFileChooserCallBack fileChooserCallBack) {
        mFileChooserCallBack = fileChooserCallBack;
    }

    public void setPageLoadProgressListener(IPageLoadProgressListener pageLoadProgressListener) {
        mPageLoadProgressListener = pageLoadProgressListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mPageLoadProgressListener != null) {
            mPageLoadProgressListener.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mPageLoadProgressListener != null) {
            mPageLoadProgressListener.showTitle(title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (mPageLoadProgressListener != null) {
            mPageLoadProgressListener.onShowCustomView(view, callback);
        } else {
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (mPageLoadProgressListener != null) {
            mPageLoadProgressListener.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (mFileChooserCallBack == null) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        mFileChooserCallBack.showFileChooserCallBack(filePathCallback);
        return true;
    }

    /** Called by web views before Android 5 (not part of the public API there). */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (mFileChooserCallBack != null) {
            mFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "", null);
    }
}
