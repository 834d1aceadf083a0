package com.drabero.modulehybird.webview;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.drabero.commonlib.basewebview.route.RouteKeys;
import com.drabero.component.router.RouterHub;
import com.drabero.modulehybird.util.RouterUtil;

/**
 * Opens web pages in the app's web view screen and loads pages into a web fragment. Links that are
 * not http(s) are handed to {@link RouterUtil#parseUrlAndJump(Context, String)}.
 */
public class Router {

    /** Extra that switches the web view screen to replay mode. */
    private static final String SEE_PLAY = "seepaly";

    private static final Router INSTANCE = new Router();

    private Router() {
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    public void handleWebUrl(Context context, String url) {
        handleWebUrl(context, null, url, null);
    }

    /**
     * @param fromPage the page that opens the link, passed on for statistics
     */
    public void handleWebUrl(Context context, String fromPage, String url) {
        handleWebUrl(context, fromPage, url, null);
    }

    /**
     * @param otherParam a free parameter for the page, e.g. the cash back amount of an invitation
     */
    public void handleWebUrl(Context context, String fromPage, String url, String otherParam) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isWebUrl(url)) {
            RouterUtil.parseUrlAndJump(context, url);
            return;
        }
        Postcard postcard = build(url, fromPage);
        if (otherParam != null) {
            postcard.withString(RouteKeys.OTHERPARAM.name(), otherParam);
        }
        postcard.navigation(context);
    }

    /**
     * Opens a class replay page: the web view screen turns landscape, hides its toolbar and counts
     * the watching time.
     */
    public void handleWebUrlSee(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        build(url, null).withString(SEE_PLAY, "1").navigation(context);
    }

    /**
     * Loads url into the fragment's web view, if it has one yet.
     */
    public void loadPage(BaseWebFragment fragment, String url) {
        if (fragment == null || TextUtils.isEmpty(url)) {
            return;
        }
        WebView webView = fragment.getWebView();
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    private Postcard build(String url, String fromPage) {
        Postcard postcard = ARouter.getInstance().build(RouterHub.HYBIRD_WEBVIEWACTIVITY)
                .withString(RouteKeys.URL.name(), url.trim());
        if (!TextUtils.isEmpty(fromPage)) {
            postcard.withString(RouteKeys.FROMPAGE.name(), fromPage);
        }
        return postcard;
    }

    private static boolean isWebUrl(String url) {
        String link = url.trim().toLowerCase();
        return link.startsWith("http://") || link.startsWith("https://") || link.startsWith("file://");
    }
}
