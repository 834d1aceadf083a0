/*
 * Hosts a web page in a fragment and connects it to native features: payment results, sharing,
 * image upload, fullscreen video and title updates. initView creates the presenters and reads IDs
 * from the URL query, then initData either loads the page or shows an offline empty view. The
 * page-load listeners push data to the page, route clicked URLs, and sync the title and progress
 * bar. Presenter results come back through the @MVP_Itr methods. The static Constants.orderId is
 * checked on each resume and cleared on success or destroy. Menu flags are set by controlMenu and
 * read back through getters after invalidateOptionsMenu.
 */
package com.drabero.modulehybird.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.constants.Constants;
import com.drabero.component.model.bean.OrderTypeEntity;
import com.drabero.component.model.bean.OtherPayBean;
import com.drabero.component.model.bean.ShareInfoTypeBean;
import com.drabero.component.model.bean.WechatShareInfo;
import com.drabero.component.rx.RxBus;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.share.ItemView;
import com.drabero.component.share.ShareInfo;
import com.drabero.component.share.Shareboard;
import com.drabero.component.share.Utils;
import com.drabero.component.share.WechatCircleView;
import com.drabero.component.share.WechatView;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.AppUtils;
import com.drabero.component.util.ChannelMapping;
import com.drabero.component.util.ChannelUtil;
import com.drabero.component.util.FlagUtil;
import com.drabero.component.util.GreenDaoManager;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.NetWorkUtil;
import com.drabero.component.util.ShareImage;
import com.drabero.component.util.StatusBarUtil;
import com.drabero.component.util.WechatPayUtils;
import com.drabero.component.util.WechatUtils;
import com.drabero.component.widget.DragFloatButton;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.modulehybird.R2;
import com.drabero.modulehybird.basewebview.IWebViewInitializer;
import com.drabero.modulehybird.basewebview.WebViewInitializer;
import com.drabero.modulehybird.basewebview.client.WebViewClientImpl;
import com.drabero.modulehybird.basewebview.listener.IPageLoadListener;
import com.drabero.modulehybird.basewebview.listener.IPageLoadProgressListener;
import com.drabero.modulehybird.basewebview.util.CommonUtils;
import com.drabero.main.model.bean.OrdersBean;
import com.drabero.modulehybird.mvp.manager.WebViewMvpManager;
import com.drabero.modulehybird.mvp.presenter.ICheckOrderIdPresenter;
import com.drabero.modulehybird.mvp.presenter.ICouponPresenter;
import com.drabero.modulehybird.mvp.presenter.ISharePresenter;
import com.drabero.modulehybird.presenter.CheckOrderIdPresenter;
import com.drabero.modulehybird.presenter.CouponPresenter;
import com.drabero.modulehybird.presenter.SharePresenter;
import com.drabero.modulehybird.util.ImageUtil;
import com.drabero.modulehybird.util.RouterUtil;
import com.welravel.shy.R;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * The presenters listed here match the three delegates created through WebViewMvpManager in
 * initView.
 */
@Route(path = "/hybird/WebViewFragment")
@MVP_V(key = "WebView", presenters = {CheckOrderIdPresenter.class, SharePresenter.class, CouponPresenter.class},
        packaged = "com.drabero.modulehybird.mvp")
public class WebViewFragment extends BaseWebFragment implements EmptyLottieView.ClickRefresh {

    @BindView(R.layout.room_main_activity)
    ProgressBar progressBar;

    @BindView(R.layout.fragment_live_user_list)
    AppBarLayout appBar;

    @BindView(R.layout.main_activity_all_message)
    FrameLayout mFrameLayout;

    @BindView(R2.id.tv_title)
    TextView tvTitle;

    @BindView(R.layout.main_item_shop_rectask)
    DragFloatButton mFloatButton;

    @BindView(R2.id.empty_view)
    EmptyLottieView mEmptyView;

    @BindView(com.drabero.modulehybird.R.layout.sobot_chat_msg_item_template3_item_l)
    LinearLayout mDefaultLayout;

    // Checks an order's payment state; onResume drives it with Constants.orderId, and results
    // arrive in checkOrderIdResult.
    private ICheckOrderIdPresenter mPresenter;
    private ISharePresenter mSharePresenter;
    // Set together with mShareType by controlMenu; share() reads both, and ShareActionListener
    // forwards clicks only while this is non-null.
    private ShareInfo mShareInfo;
    private String mShareType;
    // Read by the host through getShowShareBtn after each invalidateOptionsMenu call.
    private boolean isShowShareBtn = false;
    // Lets onResume skip the qualityRefresh call on the very first resume.
    private boolean mFirst = true;
    // Stored when a custom view is shown, and told the view is hidden in hideCustomView.
    private WebChromeClient.CustomViewCallback mCallback;
    // Filled from the URL only when both courseId and taskId are present; an image share calls
    // shareReport only if both are non-empty.
    private String mCourseId;
    private String mTaskId;
    private ICouponPresenter mICouponPresenter;
    private boolean isShowRules;
    // Remembers whether the service button should come back after fullscreen ends, because
    // onShowCustomView hides it.
    private boolean showFloatButton;
    // Set by showPoster and handed to ShareImage when the poster arrives in getShareImage.
    private String shareGuide;
    // Must hold a decimal integer, because each use passes it through Integer.valueOf.
    private String mWeekReportId;
    private boolean isShowTaskRule = false;
    // Becomes true only when the page passes "0", unlike the other flags, which need "1".
    protected boolean isShowBackDialog = false;

    public ICheckOrderIdPresenter initPresenter() {
        return mPresenter;
    }

    @Override
    public int getLayoutID() {
        return com.drabero.modulehybird.R.layout.hybird_webview_layout;
    }

    @Override
    public void initView() {
        // The whole app bar is hidden when the page is shown without a title bar.
        if (appBar != null) {
            appBar.setVisibility(mShowTitleBar ? View.VISIBLE : View.GONE);
        }
        // The share presenter must exist before acquireQueryParameters, which may call clickRecord
        // on it.
        mPresenter = WebViewMvpManager.createCheckOrderIdPresenterDelegate(this);
        mSharePresenter = WebViewMvpManager.createSharePresenterDelegate(this);
        acquireQueryParameters();
        // The coupon presenter is created only with a title bar, so getQualityCoupon does nothing
        // on pages without one.
        if (mShowTitleBar) {
            mICouponPresenter = WebViewMvpManager.createCouponPresenterDelegate(this);
            mICouponPresenter.setActivity(getActivity());
            getQualityCoupon();
        }
        // The WebView goes into mFrameLayout; hideCustomView later clears this container and
        // re-adds the WebView.
        if (getWebView() != null) {
            mFrameLayout.addView(getWebView());
        }
        mFloatButton.setOnClickListener(view -> {
            // Ignores the click that ends a drag, so moving the button does not open online
            // services.
            if(!mFloatButton.isDrag()){
                RouterUtil.skipOnlineServices(getActivity());
            }
        });
        mEmptyView.setClickRefresh(this);
        saveImageListener();
    }

    /**
     * 解析 url 地址的参数
     */
    private void acquireQueryParameters() {
        // Example: a query "courseId=3&taskId=7" sets both course fields; a query
        // "weekReportId=12" records a click for report 12. The course pair is tested first, so a
        // query with all three keys never reads weekReportId. Opaque URIs and URLs without a query
        // are skipped.
        Uri uri = Uri.parse(mUrl);
        if (uri.isHierarchical() && !TextUtils.isEmpty(uri.getQuery())) {
            if (uri.getQuery().contains("courseId") && uri.getQuery().contains("taskId")) {
                mCourseId = uri.getQueryParameter("courseId");
                mTaskId = uri.getQueryParameter("taskId");
            } else if (uri.getQuery().contains("weekReportId")) {
                mWeekReportId = uri.getQueryParameter("weekReportId");
                if (!TextUtils.isEmpty(mWeekReportId)) {
                    mSharePresenter.clickRecord(mUserId, Integer.valueOf(mWeekReportId));
                }
            }
        }
    }

    /**
     * 获取质保券
     */
    public void getQualityCoupon() {
        // Needs a logged-in user, because the coupon request is made with that user's id.
        if (mICouponPresenter != null && UserManager.getInstance().isLogin()) {
            mICouponPresenter.getQualityCoupon(UserManager.getInstance().getUserEntity().getId());
        }
    }


    public void setServiceButtonVisible(boolean visible) {
        showFloatButton = visible;
        if (mFloatButton != null) {
            // INVISIBLE keeps the button's layout space, unlike the GONE used in onShowCustomView.
            mFloatButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void initData() {
        // When offline, the network-empty state is shown instead of the page; tapping it calls
        // refresh, which retries through loadPage.
        if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
            mEmptyView.setVisibility(View.VISIBLE);
            mDefaultLayout.setVisibility(View.GONE);
            mEmptyView.setNetEmpty();
        } else {
            loadPage();
        }
    }

    private void loadPage() {
        // Swaps the empty view for the content layout before loading, so a retry from the empty
        // state shows the page.
        mEmptyView.setVisibility(View.GONE);
        mDefaultLayout.setVisibility(View.VISIBLE);
        Router.getInstance().loadPage(this, getUrl());
        // Only URLs outside the in-house H5 prefix are checked; the result sets the share button
        // through checkOtherUrlSuccess or checkOtherUrlFaild.
        if (mSharePresenter != null && !getUrl().contains("https://h5.example/h5/")) {
            mSharePresenter.checkOtherUrl(getUrl());
        }
    }

    @Override
    public IWebViewInitializer setInitializer() {
        // The fragment supplies its own WebView, WebViewClient and WebChromeClient through the
        // init methods below.
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public WebView initWebView(WebView defaultWebView) {
        WebViewInitializer webViewInitializer = new WebViewInitializer();
        // The user agent is a fixed app prefix followed by the channel name, mapped from the
        // install channel.
        webViewInitializer.setUserArgent("msbshy/1.0.1/10001/"
                + ChannelMapping.getMsbChannel(ChannelUtil.getChannel(mActivity)));
        return webViewInitializer.createWebView(defaultWebView, mActivity);
    }

    /**
     * 检查订单支付结果
     */
    @SuppressLint("NewApi")
    @MVP_Itr
    public void checkOrderIdResult(String orderId, OrdersBean ordersBean) {
        // Outcomes: a null bean shows a failure toast; PAYMENT or COMPLETED counts as paid; any
        // other non-null status shows a cancel toast; a null status does nothing.
        if (ordersBean != null) {
            String status = ordersBean.getOrder().getStatus();
            if (Objects.nonNull(status)) {
                boolean matched = status.equals("PAYMENT") || status.equals("COMPLETED") ? true : false;
                if (matched) {
                    // 支付成功刷新待上课课程接口
                    RxBus.getDefault().post("refreshMyCourseData", true);
                    // A group-buy order whose oid equals the checked id goes straight back to the
                    // page, skipping the regtype lookup.
                    if (ordersBean.getGroupon() != null && orderId.equals(ordersBean.getGroupon().getOid())) {
                        paySuccessReturnToH5();
                        return;
                    }
                    String regtype = ordersBean.getOrder().getRegtype();
                    // Only the first stored row of order types is consulted, and regtype is
                    // matched by substring against its experience, firstOrder and renew strings.
                    // If no row exists or nothing matches, no further action is taken.
                    List<OrderTypeEntity> orderTypeEntityList =
                            GreenDaoManager.getInstance().getDaoSession().getOrderTypeEntityDao().loadAll();
                    if (orderTypeEntityList != null && !orderTypeEntityList.isEmpty()) {
                        OrderTypeEntity orderTypeEntity = orderTypeEntityList.get(0);
                        if (orderTypeEntity.getExperience().contains(regtype) || orderTypeEntity.getFirstOrder().contains(regtype)) {
                            paySuccessReturnToH5();
                        } else if (orderTypeEntity.getRenew().contains(regtype)) {
                            new AlertDialog.Builder(mActivity).setTitle("购买成功")
                                    .setMessage("您已成功购买课程，我们将在当前课程完课后，为您分配班级和班主任")
                                    .setPositiveButton("我知道啦", (dialogInterface, i) -> {
                                        // On confirm, the WebView loads the original URL of
                                        // history entry 0, returning to the first page of this
                                        // session; nothing happens if it cannot go back.
                                        if (getWebView() != null && getWebView().canGoBack()) {
                                            WebBackForwardList mWebBackForwardList = getWebView().copyBackForwardList();
                                            if (mWebBackForwardList != null &&
                                                    mWebBackForwardList.getSize() >= 0) {
                                                WebHistoryItem webHistoryItem = mWebBackForwardList.getItemAtIndex(0);
                                                if (webHistoryItem != null) {
                                                    String url = webHistoryItem.getOriginalUrl();
                                                    getWebView().loadUrl(url);
                                                }
                                            }
                                        }
                                    }).show();
                        }
                    }
                } else {
                    MyToast.getInstance().showShortToast(mActivity, "取消支付");
                }
            }
        } else {
            MyToast.getInstance().showShortToast(mActivity, "支付失败");
        }
    }

    private void paySuccessReturnToH5(){
        // Clearing the static order id stops later onResume calls from checking the same order
        // again; the page is then told of success with code 0.
        Constants.orderId = null;
        CommonUtils.nativeToH5js(getWebView(), "msbshy", 0, null);
    }

    @MVP_Itr
    public void checkOtherUrlSuccess(boolean isHideBnt) {
        // The button shows when the check says it is not hidden; invalidateOptionsMenu makes the
        // host rebuild its menu and read getShowShareBtn.
        isShowShareBtn = !isHideBnt;
        mActivity.invalidateOptionsMenu();
    }

    @MVP_Itr
    public void checkOtherUrlFaild() {
        isShowShareBtn = false;
        mActivity.invalidateOptionsMenu();
    }

    /**
     * 微信支付请求接口回调
     */
    @MVP_Itr
    public void wechatPayOrderInfoSuccess(OtherPayBean bean) {
        // Without the WeChat app installed, a toast is shown and the pay call is not made.
        if (!AppUtils.isWeixinAvilible(mActivity)) {
            MyToast.getInstance().showShortToast(mActivity,
                    getString(com.drabero.modulehybird.R.string.public_no_instal_weixin));
            return;
        }
        MyToast.getInstance().makeTextCenter(mActivity, 0, "跳转支付", 1000);
        WechatPayUtils.getInstance(mActivity).callWechatPay(bean);
    }

    @MVP_Itr
    public void wechatPayOrderInfoFailed(String msg) {
        MyToast.getInstance().showShortToast(getActivity(), msg);
    }

    @Override
    public WebViewClient initWebViewClient() {
        // Page start, end, resource and URL-override events all go to mIPageLoadListener below.
        WebViewClientImpl webViewClientImpl = new WebViewClientImpl();
        webViewClientImpl.setPageLoadListener(mIPageLoadListener);
        return webViewClientImpl;
    }

    @Override
    public WebChromeClient initWebChromeClient() {
        // The two callbacks cover the chooser forms that take a single Uri or a Uri array; both
        // store the page's callback and then start the permission request.
        WebChromeClientImpl webChromeClientImpl = new WebChromeClientImpl(
                new WebChromeClientImpl.OpenFileChooserCallBack() {

                    @Override
                    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg,
                                                        String acceptType) {
                        mUploadMsg = uploadMsg;
                        showCheckPicture();
                    }

                    @Override
                    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
                        mUploadMsg5Plus = filePathCallback;
                        showCheckPicture();
                    }
                });
        webChromeClientImpl.setPageLoadProgressListener(mIPageLoadProgressListener);
        return webChromeClientImpl;
    }

    protected ValueCallback<Uri> mUploadMsg;
    protected ValueCallback<Uri[]> mUploadMsg5Plus;
    private Disposable mPermissDisposable;

    public void showCheckPicture() {
        // requestEachCombined emits one combined result for the listed permission. When it is
        // denied, the chooser is answered at once with null. The Disposable is disposed in
        // onDestroy.
        mPermissDisposable = new RxPermissions(this)
                .requestEachCombined("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(permission -> {
                    if (permission.granted) {
                        showPicture();
                    } else {
                        cancelFileChooser();
                        MyToast.getInstance().showShortToast(getActivity(),
                                "当前应用缺少【相册】权限,请点击【设置】-【应用权限】打开所需权限");
                    }
                });
    }

    /** Answers the page's pending file chooser with no file, so that later file inputs work. */
    private void cancelFileChooser() {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        } else if (mUploadMsg5Plus != null) {
            mUploadMsg5Plus.onReceiveValue(null);
            mUploadMsg5Plus = null;
        }
    }

    private void showPicture() {
        // Opens the system picker for images; request code 100 is the one matched in
        // onActivityResult.
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code: if no existing file path comes back, the pending chooser is
        // answered with null instead.
        if (requestCode == 100) {
            String path = ImageUtil.retrievePath(getActivity(), null, data);
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                // The picked file goes back as a file Uri: alone for the single-Uri callback, or
                // as a one-element array for the other. The single-Uri callback is checked first.
                Uri uri = Uri.fromFile(new File(path));
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(uri);
                    mUploadMsg = null;
                } else if (mUploadMsg5Plus != null) {
                    mUploadMsg5Plus.onReceiveValue(new Uri[] {uri});
                    mUploadMsg5Plus = null;
                }
                LoggerUtil.e("onActivityResult>>>>>>>>>>>>>" + requestCode);
            } else {
                cancelFileChooser();
            }
        }
    }

    // Receives page events from the WebViewClientImpl built in initWebViewClient.
    private IPageLoadListener mIPageLoadListener = new IPageLoadListener() {

        @Override
        public void onLoadStart() {
            // Only an exact match with the quality page URL uses the blocking loading dialog
            // instead of the progress bar; onLoadEnd dismisses both.
            if (getUrl().equals("https://quality.example/quality/")) {
                LoadingUtils.getInstance().showLoading(getActivity());
            } else {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            // 页面加载时，传递数据给H5
            writeDataToLocalStorage();
        }

        @Override
        public void onLoadEnd() {
            // 页面加载完成，传递数据给H5
            writeDataToLocalStorage();
            LoadingUtils.getInstance().dissmiss();
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // FlagUtil's data is sent once: it is passed to the page and then cleared, so the next
            // page load does not resend it.
            if (!TextUtils.isEmpty(FlagUtil.getWebviewData())) {
                CommonUtils.nativeToH5js(getWebView(), "msbshy", 0, FlagUtil.getWebviewData());
                FlagUtil.setWebviewData(null);
            }
            // setTitle also runs on every resource load and title callback, because the page title
            // can change after loading ends.
            setTitle();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            setTitle();
        }

        @Override
        public boolean onShouldOverrideUrlLoading(WebView view, String url) {
            LoggerUtil.d("cjb", "h5 url = " + url);
            // URLs are routed in this order: app links go to createEventByUrl; weixin and alipay
            // schemes go to an external app; other URLs inside WebViewActivity, except the quality
            // page, stay in this WebView; the rest go to Router. Returning true tells the WebView
            // not to load the URL itself.
            if (AppUtils.isApp(url)) {
                createEventByUrl(url);
                return true;
            } else if (url.startsWith("weixin")) {
                if (AppUtils.isWeixinAvilible(mActivity)) {
                    MyToast.getInstance().makeTextCenter(mActivity, 0, "跳转支付", 1000);
                    mActivity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(url)));     //跳转到微信
                } else {
                    MyToast.getInstance().showLongToast(mActivity,
                            getString(com.drabero.modulehybird.R.string.public_no_instal_weixin));
                }
                return true;
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                // startActivity throws when no installed app handles the alipay scheme; the catch
                // then offers an install page instead.
                try {
                    MyToast.getInstance().makeTextCenter(mActivity, 0, "跳转支付", 1000);
                    mActivity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(mActivity).setMessage("未检测到支付宝客户端，请安装后重试。").setPositiveButton("立即安装",
                            (dialog, which) -> {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                mActivity.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                            }).setNegativeButton("取消", null).show();
                }
                return true;
            } else if (getActivity() instanceof WebViewActivity &&
                    !url.contains("https://quality.example/quality/")) {
                // On API 26 and above, returning false lets the WebView load the URL itself; below
                // that, it is loaded explicitly and the override is claimed.
                if (Build.VERSION.SDK_INT >= 26) {
                    return false;
                }
                view.loadUrl(url);
                return true;
            } else {
                Router.getInstance().handleWebUrl(mActivity, url);
                return true;
            }
        }
    };
    /**
     * 隐藏自定义试图
     */
    public void hideCustomView() {
        // Leaves fullscreen, then rebuilds the container with the WebView only, which removes the
        // custom view added in onShowCustomView. The float button returns only if
        // setServiceButtonVisible last asked for it.
        CommonUtils.fullScreen(mActivity, false);
        if (mCallback != null) {
            mCallback.onCustomViewHidden();
        }
        if (getWebView() != null) {
            StatusBarUtil.setColor(getActivity(), getResources().getColor(android.R.color.white), 0);
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(getWebView());
        }
        if (mFloatButton != null && showFloatButton) {
            mFloatButton.setVisibility(View.VISIBLE);
        }
    }

    private IPageLoadProgressListener mIPageLoadProgressListener = new IPageLoadProgressListener() {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (progressBar != null) {
                // The progress value comes from the WebChromeClient, on the 0 to 100 scale.
                progressBar.setProgress(progress);
            }
        }

        @Override
        public void showTitle(String title) {
            setTitle();
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // The custom view, such as a fullscreen video, is stacked on top of the WebView in the
            // same frame. It is removed first so that showing the same view again does not add it
            // twice.
            CommonUtils.fullScreen(mActivity, true);
            mCallback = callback;
            mFrameLayout.removeView(view);
            mFrameLayout.addView(view);
            if (mFloatButton != null && mFloatButton.getVisibility() == View.VISIBLE) {
                mFloatButton.setVisibility(View.GONE);
            }
            // SCREEN_CHANGE is posted with true here and false on hide, so subscribers can follow
            // the fullscreen state.
            RxBus.getDefault().post(Constants.SCREEN_CHANGE, true);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
            RxBus.getDefault().post(Constants.SCREEN_CHANGE, false);
        }

    };

    @MVP_Itr
    public void getShareImage(ShareInfoTypeBean shareImage) {
        // Builds the poster from the fetched share type. The QR URL is the text after the first
        // comma, for example "abc,def" gives "def"; with no comma, indexOf returns -1, so the
        // whole string is used. An empty share URL, or an exception in these steps, falls back to
        // mShareInfo.webUrl.
        LoggerUtil.e("getShareImage>>>>>>>>>>>>>>>>>>>>" + shareImage.toString());
        ShareImage shareImageView = new ShareImage();
        shareImageView.setContext(mActivity);
        shareImageView.setShareInfo(mShareInfo);
        shareImageView.setShareInfoTypeBean(shareImage);
        shareImageView.setShareGuide(shareGuide);
        try {
            String url = shareImage.getShareUrl();
            if (TextUtils.isEmpty(url)) {
                shareImageView.setQrCodeUrl(mShareInfo.webUrl);
            } else {
                shareImageView.setQrCodeUrl(url.substring(url.indexOf(",") + 1));
            }
            shareImageView.setSensorsEntrancePage(mFromPage);
            shareImageView.setSensorsCurrentPage(mTitleText);
        } catch (Exception e) {
            shareImageView.setQrCodeUrl(mShareInfo.webUrl);
        }
        shareImageView.shareAfter(mActivity);
    }

    @MVP_Itr
    public void getShareImageFaild(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            MyToast.getInstance().showShortToast(mActivity, msg);
        }
    }

    @SuppressLint("NewApi")
    public void share() {
        callSetingShare(mShareType, mShareInfo);
    }

    private void callSetingShare(String shareType, ShareInfo shareInfo) {
        // A share type that is neither empty nor the literal text "null" fetches a poster, which
        // arrives in getShareImage. Otherwise a board with two WeChat actions is shown, and
        // missing share info is built from the page title and URL.
        if (!TextUtils.isEmpty(shareType) && !"null".equals(shareType)) {
            getImageFromNetwork(shareType, shareInfo == null ? getUrl() : shareInfo.webUrl);
        } else {
            if (shareInfo == null) {
                shareInfo = new ShareInfo();
                shareInfo.shareTitle = mTitleText;
                shareInfo.shareContent = mTitleText;
                shareInfo.webUrl = getUrl();
            }
            WechatView wechatView = new WechatView(mActivity, 0, shareInfo);
            WechatCircleView wechatCircleView = new WechatCircleView(mActivity, 0, shareInfo);
            new Shareboard(mActivity).addActionView(wechatView, new ShareActionListener(wechatView))
                    .addActionView(wechatCircleView, new ShareActionListener(wechatCircleView)).show();
        }
    }

    private void getImageFromNetwork(String shareType, String url) {
        // Creates a new share presenter delegate on each call instead of reusing mSharePresenter.
        ISharePresenter iShareInfoTypePresenter =
                WebViewMvpManager.createSharePresenterDelegate(this);
        iShareInfoTypePresenter.getShareInfoType(shareType, url);
    }

    public void showPoster(ShareInfo shareInfo, String shareType, String shareGuide) {
        // The guide is stored before sharing, because getShareImage reads it only when the poster
        // arrives.
        this.shareGuide = shareGuide;
        callSetingShare(shareType, shareInfo);
    }

    public void shareToWeChat(String shareImage, int sence) {
        shareCircleBitmap(shareImage, sence);
    }

    @SuppressLint({"StaticFieldLeak", "CheckResult"})
    private void shareCircleBitmap(String shareImagePath, int sence) {
        if (getActivity() == null) {
            return;
        }
        WechatShareInfo shareInfo = new WechatShareInfo();
        // This starting scene is overwritten in the share branch and is not read when saving.
        shareInfo.setScence(1);
        WechatUtils.getInstance(mActivity).pathToBitmap(shareImagePath).observeOn(
                AndroidSchedulers.mainThread()).subscribe(bitmap -> {
            shareInfo.setBitmap(bitmap);
            if (sence == 2) {
                Utils.saveBitmap(getActivity(), shareInfo.getBitmap());
            } else {
                shareInfo.setScence(sence == 1 ? 1 : 0);
                // Marks the page for reload, which onResume does when isShowRules is also set.
                isReload = true;
                CommonUtils.nativeToH5js(getWebView(), "msbshy", 0, null);
                if (!TextUtils.isEmpty(mWeekReportId)) {
                    mSharePresenter.weekReportShare(mUserId, Integer.valueOf(mWeekReportId));
                }
                if (!TextUtils.isEmpty(mCourseId) && !TextUtils.isEmpty(mTaskId)) {
                    mSharePresenter.shareReport(mUserId, mCourseId, mTaskId, "0");
                }
                WechatUtils.getInstance(mActivity).shareToWechatImage(shareInfo);
            }
        }, throwable -> {
            MyToast.getInstance().showShortToast(mActivity, "图片加载失败");
            CommonUtils.nativeToH5js(getWebView(), "msbshy", 1, null);
        });
    }

    private void saveImageListener() {
        // Reports each save result to the page: code 0 for success, 1 for failure.
        Utils.setSaveImage(new Utils.SaveImage() {
            @Override
            public void onSuccess() {
                CommonUtils.nativeToH5js(getWebView(), "msbshy", 0, null);
            }

            @Override
            public void onFailed(String msg) {
                CommonUtils.nativeToH5js(getWebView(), "msbshy", 1, null);
            }
        });
    }

    @SuppressLint("CheckResult")
    public void shareWebUrl(ShareInfo shareInfo, int sence) {
        // The thumbnail comes from the share icon. If the conversion fails, the app logo bitmap is
        // used instead. Both paths mark a reload, tell the page with code 0, and then share.
        WechatShareInfo wechatShareInfo = new WechatShareInfo();
        if (!TextUtils.isEmpty(mWeekReportId)) {
            mSharePresenter.weekReportShare(mUserId, Integer.valueOf(mWeekReportId));
        }
        wechatShareInfo.setTitle(shareInfo.shareTitle);
        wechatShareInfo.setDescription(shareInfo.shareContent);
        wechatShareInfo.setWebUrl(shareInfo.webUrl);
        // Only a sence of 1 selects scene 1; every other value, including 2, selects scene 0.
        wechatShareInfo.setScence(sence == 1 ? 1 : 0);
        WechatUtils.getInstance(mActivity).bitmapToByte(shareInfo.shareIcon).observeOn(
                AndroidSchedulers.mainThread()).subscribe(bytes -> {
            wechatShareInfo.setThumbByte(bytes);
            isReload = true;
            CommonUtils.nativeToH5js(getWebView(), "msbshy", 0, null);
            WechatUtils.getInstance(mActivity).shareToWechat(wechatShareInfo);
        }, throwable -> {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    com.drabero.component.R.mipmap.public_app_logo);
            wechatShareInfo.setThumbBitmap(bitmap);
            isReload = true;
            CommonUtils.nativeToH5js(getWebView(), "msbshy", 0, null);
            WechatUtils.getInstance(mActivity).shareToWechat(wechatShareInfo);
        });
    }

    public void showWebRules() {
        // This method and openCameraOrAlbum act only when the host is WebViewActivity; otherwise
        // they do nothing.
        if (mActivity instanceof WebViewActivity) {
            ((WebViewActivity) mActivity).showRulesDilog();
        }
    }

    public void openCameraOrAlbum() {
        if (mActivity instanceof WebViewActivity) {
            ((WebViewActivity) mActivity).selectorWorkDialog();
        }
    }

    // Logs a share-result analytics event for the clicked WeChat action, then forwards the click
    // with the current mShareInfo.
    private class ShareActionListener implements Shareboard.ActionListener {

        private ItemView itemView;

        private ShareActionListener(ItemView itemView) {
            this.itemView = itemView;
        }

        @Override
        public void onViewClicked(View v) {
            if (itemView instanceof WechatView) {
                SensorsDataEvent.shareResultEvent(mFromPage, mTitleText, "微信", "成功", null);
            } else if (itemView instanceof WechatCircleView) {
                SensorsDataEvent.shareResultEvent(mFromPage, mTitleText, "朋友圈分享", "成功",
                        null);
            }
            if(mShareInfo != null) {
                itemView.onViewClicked(v, mShareInfo);
            }
        }
    }

    private void controlMenu(boolean isReload, ShareInfo shareInfo) {
        controlMenu(isReload, shareInfo, null);
    }

    // String flags from the page: "1" turns on the rules and task-rule flags, "0" turns on the
    // back dialog, and null or any other value turns them off.
    public void controlMenu(boolean isReload, ShareInfo shareInfo, String shareType, String isShowRules, String isShowTaskRules, String isShowBackDialog) {
        this.isShowRules = "1".equals(isShowRules);
        this.isShowTaskRule = "1".equals(isShowTaskRules);
        this.isShowBackDialog = "0".equals(isShowBackDialog);
        controlMenu(isReload, shareInfo, shareType);
    }

    public void controlMenu(boolean isReload, ShareInfo shareInfo, String shareType) {
        // The isReload parameter here sets the share-button flag, not the isReload field.
        isShowShareBtn = isReload;
        mShareInfo = shareInfo;
        mShareType = shareType;
        mActivity.invalidateOptionsMenu();
    }

    // Set after a share; onResume reloads the page if isShowRules is also true, then resets it.
    protected boolean isReload = false;
    private String mTitleText;

    public void setTitle() {
        if (getWebView() != null) {
            mTitleText = getWebView().getTitle();
            // Skips empty titles and titles containing "http", such as a URL shown before the page
            // sets its own title.
            if (!TextUtils.isEmpty(mTitleText) && !mTitleText.contains("http")) {
                if (mShowTitleBar && tvTitle != null) {
                    tvTitle.setText(mTitleText);
                }
                // Posts the title so hosts without this title bar can show it.
                RxBus.getDefault().post(Constants.WEBVIEW_TITLE_CHANGE, mTitleText);
            }
        }
    }

    public boolean getShowShareBtn() {
        return isShowShareBtn;
    }

    public boolean getShowRules() {
        return isShowRules;
    }

    public boolean getShowTaskRules() {
        return isShowTaskRule;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
        // A pending order id from the static Constants starts a three-second toast, with the order
        // check passed as the toast's callback; the result arrives in checkOrderIdResult.
        if (!TextUtils.isEmpty(Constants.orderId) && mPresenter != null) {
            MyToast.getInstance().makeTextCenter(mActivity, false, 0,
                    "订单处理中，请稍后...", 3 * 1000,
                    () -> mPresenter.checkOrderId(Constants.orderId));
        }
        // On every resume after the first, pages with a title bar get the qualityRefresh call with
        // empty data.
        if (!mFirst && mShowTitleBar) {
            if (getWebView() != null) {
                CommonUtils.nativeToH5js(getWebView(), "qualityRefresh", 0, "");
            }
        }
        mFirst = false;
        // getWebView() is dereferenced here without the null check used elsewhere.
        if (isShowRules && isReload) {
            getWebView().loadUrl(getUrl());
            isReload = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MyToast.getInstance().dissmiss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the quality page through the base class each time the fragment becomes visible
        // again.
        if (!hidden) {
            qualityRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // The order id is static and shared, so it is cleared on destroy to keep a later page's
        // onResume from checking this order.
        Constants.orderId = null;
        super.onDestroy();
        if (mPermissDisposable != null) {
            mPermissDisposable.dispose();
        }
    }

    @Override
    public void refresh() {
        // Called from the empty view; while still offline it returns and the empty view stays.
        if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
            return;
        }
        loadPage();
    }

    @Override
    public void Skip() {

    }
}
