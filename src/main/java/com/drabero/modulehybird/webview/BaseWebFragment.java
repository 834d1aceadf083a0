package com.drabero.modulehybird.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drabero.commonlib.basewebview.route.RouteKeys;
import com.drabero.component.constants.Constants;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.modulehybird.basewebview.IWebViewInitializer;
import com.drabero.modulehybird.basewebview.util.CommonUtils;
import com.drabero.modulehybird.h5callnative.IOperation;
import com.drabero.modulehybird.h5callnative.WebOperatorFactory;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's web page fragments. Reads the page's address and origin from its arguments
 * ({@link RouteKeys#URL}, {@link RouteKeys#FROMPAGE}), inflates {@link #getLayoutID()} and binds
 * its views, makes the web view through the {@link IWebViewInitializer} that
 * {@link #setInitializer()} gives, then calls {@link #initView()} and {@link #initData()}. It runs
 * the page's calls to the app ("msbshy://name?params" links, see {@link WebOperatorFactory}) and
 * hands the signed-in user to the page's local storage.
 */
public abstract class BaseWebFragment extends Fragment implements IWebViewInitializer {

    /** Argument: whether the fragment shows its own title bar (a boolean, false by default). */
    public static final String SHOW_TITLE_BAR = "showTitleBar";

    protected FragmentActivity mActivity;
    /** The address the page was opened with. */
    protected String mUrl;
    /** The page that opened this one, for statistics. */
    protected String mFromPage;
    /** The signed-in user's id ("" for a guest). */
    protected String mUserId;
    /** Whether the fragment's own title bar shows (it does not when a screen with a toolbar hosts it). */
    protected boolean mShowTitleBar;
    protected View mRootView;

    private WebView mWebView;
    private Unbinder mUnbinder;

    public abstract int getLayoutID();

    /** Sets up the views; runs after the layout is bound and the web view is made. */
    public abstract void initView();

    /** Loads the page; runs after {@link #initView()}. */
    public abstract void initData();

    /** The initializer that makes the web view and its clients. */
    public abstract IWebViewInitializer setInitializer();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mUrl = args.getString(RouteKeys.URL.name());
            mFromPage = args.getString(RouteKeys.FROMPAGE.name());
            mShowTitleBar = args.getBoolean(SHOW_TITLE_BAR, false);
        }
        if (mUrl != null) {
            mUrl = mUrl.trim();
        }
        mUserId = UserManager.getInstance().getUserEntity().getId();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutID(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        if (mWebView == null) {
            mWebView = createWebView();
        }
        return mRootView;
    }

    private WebView createWebView() {
        IWebViewInitializer initializer = setInitializer();
        if (initializer == null) {
            initializer = this;
        }
        WebView webView = initializer.initWebView(new WebView(mActivity));
        if (webView == null) {
            return null;
        }
        WebViewClient webViewClient = initializer.initWebViewClient();
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        WebChromeClient webChromeClient = initializer.initWebChromeClient();
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        return webView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    /** The page's web view; null before the view is made and after the fragment is destroyed. */
    public WebView getWebView() {
        return mWebView;
    }

    /** The address the page was opened with ("" when none was given). */
    public String getUrl() {
        return mUrl == null ? "" : mUrl;
    }

    /**
     * Runs the page's call to the app: the link's host names the operation, its query holds the
     * parameters (values as sent, still URL-encoded). A name that no operation has is ignored.
     */
    protected void createEventByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String name = uri.getHost();
        if (TextUtils.isEmpty(name) && uri.getPath() != null) {
            name = uri.getPath().replaceFirst("^/+", "");
        }
        IOperation operation = TextUtils.isEmpty(name) ? null : WebOperatorFactory.getOperataion(name);
        if (operation == null) {
            // a name the app does not offer is ignored
            return;
        }
        try {
            operation.operation(this, queryParameters(uri));
        } catch (Exception e) {
            LoggerUtil.e("h5 call " + name + " failed: " + e);
        }
    }

    private static Map<String, String> queryParameters(Uri uri) {
        Map<String, String> params = new HashMap<>();
        String query = uri.getEncodedQuery();
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = Uri.decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(key, value);
        }
        return params;
    }

    /** Puts the signed-in user's token and id into the page's local storage, where the page reads them. */
    protected void writeDataToLocalStorage() {
        WebView webView = getWebView();
        if (webView == null) {
            return;
        }
        String token = MMKVUtil.getInstance().getString(Constants.MMKV_TOKEN_KEY);
        String userId = UserManager.getInstance().getUserEntity().getId();
        String script = "javascript:(function(){try{"
                + "window.localStorage.setItem('token'," + JSONObject.quote(token) + ");"
                + "window.localStorage.setItem('userId'," + JSONObject.quote(userId) + ");"
                + "}catch(e){}})()";
        webView.evaluateJavascript(script, null);
    }

    /** Asks the page to refresh its quality-course data (after the user comes back to it). */
    public void qualityRefresh() {
        if (getWebView() != null) {
            CommonUtils.nativeToH5js(getWebView(), "qualityRefresh", 0, "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mUserId = UserManager.getInstance().getUserEntity().getId();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebView != null && mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.destroy();
            mWebView = null;
        }
    }
}
