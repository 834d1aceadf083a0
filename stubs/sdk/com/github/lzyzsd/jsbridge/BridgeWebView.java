// Stand-in for JsBridge (com.github.lzyzsd:jsbridge, not served): a WebView whose page calls named
// native handlers through window.AndroidBridge.call(name, data, callbackId) and whose native side
// calls the page's WebViewJavascriptBridge handlers by name.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "AndroidBridge");
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void callHandler(String name, String data, CallBackFunction callback) {
        loadUrl("javascript:window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(name) + "," + JSONObject.quote(data == null ? "" : data) + ")");
    }

    @JavascriptInterface
    public void call(String name, String data, String callbackId) {
        BridgeHandler handler = handlers.get(name);
        if (handler != null) {
            post(() -> handler.handler(data, answer -> loadUrl("javascript:window.WebViewJavascriptBridge&&"
                    + "WebViewJavascriptBridge._handleResponse(" + JSONObject.quote(callbackId) + ","
                    + JSONObject.quote(answer == null ? "" : answer) + ")")));
        }
    }
}
