/*
 * Hosts a WebViewFragment in the fl_content container and surrounds it with a toolbar, an options
 * menu and back handling. initView builds the fragment from intent extras. A non-empty "seepaly"
 * extra switches the screen into replay mode: landscape, iv_roomBrack in place of the toolbar, a
 * one-second timer, and enter/quit statistics events. initEvent then subscribes to RxBus title and
 * screen-change events. The toolbar, the hardware back key and the options menu all lead into
 * onBackPressed, which steps through the WebView history before leaving; lifecycle callbacks pause
 * and restart the replay timer, and picture-selector results are sent back into the page.
 */
package com.drabero.modulehybird.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.libs.PictureSelector;
import com.luck.picture.libs.entity.LocalMedia;
import com.drabero.commonlib.basewebview.route.RouteKeys;
import com.drabero.commonlib.widget.DialogUtil;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.constants.Constants;
import com.drabero.component.model.enums.ActionType;
import com.drabero.component.picturelib.MyPictureSelector;
import com.drabero.component.rx.RxBus;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.AnimationUtils;
import com.drabero.component.util.AppUtils;
import com.drabero.component.util.Base64Object;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.TimeUtil;
import com.drabero.modulehybird.R;
import com.drabero.modulehybird.R2;
import com.drabero.modulehybird.basewebview.util.CommonUtils;
import com.drabero.modulehybird.mvp.manager.LargeClassMvpManager;
import com.drabero.modulehybird.mvp.presenter.ILargeClassPresenter;
import com.drabero.modulehybird.presenter.LargeClassPresenter;
import com.drabero.modulehybird.widget.GoldRulesDialog;
import com.drabero.modulehybird.widget.PayRulesDialog;
import com.drabero.modulehybird.widget.PaySuccessForCastBackDialog;
import com.drabero.network.utils.RxUtil;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/hybird/WebViewActivity")
@MVP_V(key = "WebViewActivity", packaged = "com.drabero.modulehybird.mvp", presenters = LargeClassPresenter.class)
public class WebViewActivity extends BaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.iv_roomBrack)
    ImageView iv_roomBrack;      //录播主页返回键
    @BindView(R2.id.view_toolbar)
    View mToolbarParentLayout;
    @BindView(R2.id.rl_activity_webview)
    RelativeLayout mActivityWebviewRootLayout;

    private Disposable mWebViewTitleChangeDisposable; //更改title
    private Disposable mScreenChangeDisposable; //全屏状态栏的隐藏
    private Disposable mTimerDisposable; //监听视频播放时长
    private FragmentTransaction ft;
    private WebViewFragment mWebViewFragment;
    /**
     * These flags are copied from the fragment each time the menu is prepared; isShowRules also
     * makes the toolbar back button post a course-data refresh.
     */
    private boolean isShowShareBtn;
    private boolean isShowRules;
    private boolean isShowTaskRules;
    private String otherExtra; //返学币弹框的参数
    private WebView mWebView;
    /**
     * Set on each exit path that already reports QUITREPLAY, so that onPause does not send the
     * event a second time.
     */
    public boolean WHETHERSTATISTICS = false; //是否已统计退出
    /**
     * Counts onResume calls; the value 1 marks the first resume, whose statistics were already
     * started by initView.
     */
    public int StatisticsScreen = 0; //统计次数

    /**
     * Value of the "seepaly" intent extra; every replay-mode branch in this class tests only
     * whether it is empty.
     */
    private String seepaly;
    /**
     * Start stamp from TimeUtil.getStringDate; each QUITREPLAY event reports the current stamp
     * minus this one.
     */
    private long startvideoTime;
    private ILargeClassPresenter mPresenter;
    private String userId; //用户id
    /**
     * Ticks counted by the timer. It is not reset when the timer stops, so it keeps adding up
     * across pauses within this instance, and stopTimer saves it.
     */
    private long startvideo = 0;

    @Override
    public int initLayoutResID() {
        return R.layout.hybird_activity_webview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ft = getSupportFragmentManager().beginTransaction();
        mPresenter = LargeClassMvpManager.createLargeClassPresenterDelegate(this);
        // User id read once here and passed to getBearCoin when the timer count reaches the reward
        // threshold.
        userId = UserManager.getInstance().getUserEntity().getId();

        // The field starts null, so the first call takes this branch and reads the intent extras;
        // a later call on the same instance would only show the existing fragment.
        if (mWebViewFragment == null) {
            mWebViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            // otherExtra is kept for the back-confirmation dialog and is not passed to the
            // fragment.
            otherExtra = getIntent().getStringExtra(RouteKeys.OTHERPARAM.name());
            bundle.putString(RouteKeys.URL.name(), getIntent().getStringExtra(RouteKeys.URL.name()));
            bundle.putString(RouteKeys.FROMPAGE.name(), getIntent().getStringExtra(RouteKeys.FROMPAGE.name()));
            seepaly = getIntent().getStringExtra("seepaly");

            // Replay mode: force landscape and swap the toolbar for the iv_roomBrack back arrow.
            if (!TextUtils.isEmpty(seepaly)) {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                toolbar.setVisibility(View.GONE);
                iv_roomBrack.setVisibility(View.VISIBLE);
            }

            // After a recreation, such as the replay's turn to landscape, the fragment manager has
            // already restored the page, so it is reused instead of adding a second one.
            if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof WebViewFragment) {
                mWebViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
            } else {
                mWebViewFragment.setArguments(bundle);
                ft.add(R.id.fl_content, mWebViewFragment);
            }
        } else {
            ft.show(mWebViewFragment);
        }
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of that change being lost if the activity is later restored.
        ft.commitAllowingStateLoss();

        // Replay statistics start here, before the first onResume; this is why onResume skips its
        // first call.
        if (!TextUtils.isEmpty(seepaly)) {
            initDataStatistics();
        }
    }

    /**
     * 统计录播数据
     */
    private void initDataStatistics() {
        // Restarts the timer and resets the start stamp. It runs on creation and on every resume
        // after the first, so each QUITREPLAY duration covers only the time since the latest
        // start.
        startTimer();
        startvideoTime = TimeUtil.getStringDate();
        SensorsDataEvent.initDataStatistics(ActionType.ENTERREPLAY);
    }

    /**
     * 隐藏标题栏
     */
    public void hideToolbarView() {
        // The container can already be unbound, so the null check avoids animating a released
        // view.
        if (mToolbarParentLayout != null) {
            AnimationUtils.setGone(mToolbarParentLayout, 200);
        }
    }

    /**
     * 视频播放计时器
     */
    public void startTimer() {
        // Emits startvideo+1, startvideo+2, ... every 1000 ms, the first after 1000 ms. Because
        // startvideo keeps its last value, a restart after stopTimer continues the count (for
        // example 121, 122, ...) without repeating a value.
        mTimerDisposable = Observable.intervalRange(startvideo + 1, Integer.MAX_VALUE, 1000, 1000, TimeUnit.MILLISECONDS)
                .compose(RxUtil.netUI())
                .subscribe(aLong -> {
                    // Each tick stores the emitted count and then checks the reward threshold.
                    startvideo = aLong;
                    finishBearCoinTask();
                });
    }

    /**
     * 完成观看视频任务发送小熊币
     */
    @SuppressLint("CheckResult")
    private void finishBearCoinTask() {
        // 15 * 60 = 900 ticks of one second each, which is 15 minutes of counted viewing. Because
        // the count only rises and a restart never repeats a value, this fires at most once per
        // activity instance.
        if (startvideo == 15 * 60) {
            mPresenter.getBearCoin(userId);
            MyToast.getInstance().showShortToast(this, "可以拿金币了");
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        if (!TextUtils.isEmpty(seepaly)) {
            // Replay mode shows a fixed title and does not subscribe to page title events.
            mTitle.setText("查看回放");
        } else {
            // Outside replay mode, page title events from RxBus replace the toolbar title.
            mWebViewTitleChangeDisposable = RxBus.getDefault().register(Constants.WEBVIEW_TITLE_CHANGE, String.class)
                    .subscribe(title -> {
                        LoggerUtil.e("mWebViewTitleChangeDisposable===" + title);
                        if (mTitle != null) {
                            mTitle.setText(title);
                        }
                    });
        }

        // true hides the toolbar while the page is full screen, and false shows it again.
        mScreenChangeDisposable = RxBus.getDefault().register(Constants.SCREEN_CHANGE, Boolean.class)
                .subscribe(aBoolean -> {
                    if (toolbar != null) {
                        toolbar.setVisibility(aBoolean ? View.GONE : View.VISIBLE);
                    }
                });

        toolbar.setNavigationOnClickListener(view -> {
            // A null fragment counts as having no back dialog.
            boolean isShowBackDialog = mWebViewFragment != null ? mWebViewFragment.isShowBackDialog : false;
            // Before leaving a page that shows pay rules, a refresh of the course data is posted
            // for other screens.
            if (isShowRules) {
                RxBus.getDefault().post("refreshMyCourseData", true);
            }

            //标题包含 邀请有奖及周周分享领小熊币【直接调用goback方法】
            String title = mTitle.getText().toString();
            // For these titles the page handles going back itself through its bear_h5_method
            // goback handler, and the activity does nothing more.
            if (!TextUtils.isEmpty(title) && (title.contains("邀请有奖") || title.contains("周周分享领小熊币") || title.equals("年度报告"))) {
                CommonUtils.nativeToH5js(mWebViewFragment.getWebView(), "bear_h5_method", "goback", null);
            } else if (isShowBackDialog && !TextUtils.isEmpty(otherExtra)) { //title 不包含后点击左上角返回键的时候再判断
                PaySuccessForCastBackDialog dialog = PaySuccessForCastBackDialog.getInstance(otherExtra);
                dialog.show(getSupportFragmentManager(), "paySuccessForCastBackDialog");
                // Only a confirming answer (isBack true) leaves the page; otherwise the dialog
                // just closes and the page stays.
                dialog.setClickButtonInterface(isBack -> {
                    dialog.dismiss();
                    if (isBack) {
                        // mWebView is set right before onBackPressed, which falls back to
                        // AppUtils.back while the field is null.
                        mWebView = mWebViewFragment.getWebView();
                        onBackPressed();
                    }
                });
            } else {
                mWebView = mWebViewFragment.getWebView();
                onBackPressed();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.public_menu_share, menu);
        return true;
    }

    /**
     * @des 显示分享按钮、规则按钮
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false in replay mode keeps the menu from being shown.
        if (!TextUtils.isEmpty(seepaly)) {
            return false;
        }

        final MenuItem shareItem = menu.findItem(R.id.menu_share);
        final MenuItem rulesItem = menu.findItem(R.id.menu_rules);
        // Items are only switched on here, never off.
        if (mWebViewFragment != null)
            isShowShareBtn = mWebViewFragment.getShowShareBtn();
        if (isShowShareBtn) {
            shareItem.setEnabled(true);
            shareItem.setVisible(true);
        }

        if (mWebViewFragment != null)
            isShowRules = mWebViewFragment.getShowRules();
        if (isShowRules) {
            rulesItem.setVisible(true);
            rulesItem.setEnabled(true);
        }
        // Pay rules and task rules share one menu item; showRulesDilog decides which dialog it
        // opens.
        if (mWebViewFragment != null)
            isShowTaskRules = mWebViewFragment.getShowTaskRules();
        if (isShowTaskRules) {
            rulesItem.setVisible(true);
            rulesItem.setEnabled(true);
        }

        return true;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_share) {
            if (mWebViewFragment != null)
                mWebViewFragment.share();
        } else if (item.getItemId() == R.id.menu_rules) {
            if (mWebViewFragment != null) {
                showRulesDilog();
            }
        }
        return true;
    }

    public void showRulesDilog() {
        // Pay rules win when both flags are set; when neither is set, nothing opens.
        if (isShowRules) {
            PayRulesDialog.getInstance()
                    .show(getSupportFragmentManager(), "payRulesDialog");
        } else if (isShowTaskRules) {
            GoldRulesDialog.getInstance()
                    .show(getSupportFragmentManager(), "goldRulesDialog");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Fetched before the key check so that onBackPressed sees the current WebView.
        mWebView = mWebViewFragment.getWebView();
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //录播统计
            if (!TextUtils.isEmpty(seepaly)) {
                // Replay mode exits at once. onPause then sends the QUITREPLAY event, because
                // WHETHERSTATISTICS is still false on this path.
                StatisticsScreen = 0;
                finish();
                return true;
            }

            if (CommonUtils.isFullScreen(this)) { //全屏状态直接返回键退出全屏
                if (mWebViewFragment != null) {
                    mWebViewFragment.hideCustomView();
                }
                return true;
            }

            String title = mTitle.getText().toString();
            //标题包含 邀请有奖及周周分享领小熊币
            if (!TextUtils.isEmpty(title) && (title.contains("邀请有奖") || title.contains("周周分享领小熊币") || title.equals("年度报告"))) {
                CommonUtils.nativeToH5js(mWebViewFragment.getWebView(), "bear_h5_method", "goback", null);
                return false;
            }
            onBackPressed();
            // 消费了事件
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // mWebView stays null until a toolbar or key back sets it; until then the activity leaves
        // without stepping through history.
        if (mWebView != null) {
            if (!TextUtils.isEmpty(seepaly)) {
                // Marks the quit as reported, so the following onPause does not send it again.
                WHETHERSTATISTICS = true;
                // 退出录播
                long videoTime = TimeUtil.getStringDate() - startvideoTime;
                SensorsDataEvent.initDataStatistics(ActionType.QUITREPLAY, videoTime);
            }
            // If the WebView can go back but is showing the URL the fragment started with, the
            // activity leaves. For example, with history [A, B, A] and A as the start URL, back
            // leaves instead of returning to B.
            if (mWebView.canGoBack() && mWebViewFragment != null) {
                if (!TextUtils.isEmpty(mWebViewFragment.getUrl())) {
                    if (mWebViewFragment.getUrl().equals(mWebView.getUrl())) {
                        AppUtils.back(this);
                        return;
                    }
                }
                mWebView.goBack();
            } else {
                AppUtils.back(this);
            }
        } else {
            AppUtils.back(this);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        //录播统计
        StatisticsScreen++;
        // The first resume (count 1) is skipped because initView already started statistics. Each
        // later resume, such as the second, restarts the timer and the start stamp after onPause
        // stopped them.
        if (StatisticsScreen != 1 && !TextUtils.isEmpty(seepaly)) {
            initDataStatistics();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        MyToast.getInstance().dissmiss();
        MobclickAgent.onPause(this);
        //录播统计
        if (!WHETHERSTATISTICS && !TextUtils.isEmpty(seepaly)) {
            // 进录播时，未退出录播直接退出app时
            long videoTime = TimeUtil.getStringDate() - startvideoTime;
            SensorsDataEvent.initDataStatistics(ActionType.QUITREPLAY, videoTime);
        }

        // Stopping here also saves the count under videoTimeSee; a later startTimer continues from
        // startvideo.
        stopTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (ft != null && mWebViewFragment != null) {
            ft.hide(mWebViewFragment);
        }
        if (mWebView != null) {
            mWebView.removeAllViews();
        }

        // Releases the RxBus subscriptions; the title subscription exists only outside replay
        // mode, hence the null checks.
        if (mWebViewTitleChangeDisposable != null) {
            mWebViewTitleChangeDisposable.dispose();
        }
        if (mScreenChangeDisposable != null) {
            mScreenChangeDisposable.dispose();
        }

        stopTimer();
    }

    /**
     * 停止视频播放计时器
     */
    public void stopTimer() {
        // Only a live timer is disposed and its count saved, so onPause followed by onDestroy
        // writes the count once.
        if (mTimerDisposable != null) {
            if (!mTimerDisposable.isDisposed()) {
                mTimerDisposable.dispose();
                MMKVUtil.getInstance().putLong("videoTimeSee", startvideo);
            }
        }
    }

    @OnClick(R2.id.iv_roomBrack)
    public void onClick() {
        // The replay back arrow reports QUITREPLAY here and sets the flag, so onPause skips its
        // own report.
        StatisticsScreen = 0;
        WHETHERSTATISTICS = true;
        long videoTime = TimeUtil.getStringDate() - startvideoTime;
        SensorsDataEvent.initDataStatistics(ActionType.QUITREPLAY, videoTime);
        finish();
    }

    /**
     * 使用PictureSelector之前的相机相册选择弹窗
     */
    public void selectorWorkDialog() {
        // Bottom dialog with camera, album and cancel actions. Each choice closes the dialog, and
        // the picked image comes back through onActivityResult.
        View selectorWorkView = LayoutInflater.from(this).inflate(R.layout.main_dialog_picture, null, false);
        // 打开照机
        selectorWorkView.findViewById(R.id.open_camera).setOnClickListener(view -> {
            new MyPictureSelector().openCamera2(this);
            DialogUtil.getInstance().dismissDialog(this);
        });
        // 打开相册
        selectorWorkView.findViewById(R.id.open_album).setOnClickListener(view -> {
            new MyPictureSelector().openAlbum2(this);
            DialogUtil.getInstance().dismissDialog(this);
        });
        // 取消
        selectorWorkView.findViewById(R.id.cancel).setOnClickListener(view -> DialogUtil.getInstance().dismissDialog(this));
        DialogUtil.getInstance().displayDialog(this, selectorWorkView, Gravity.BOTTOM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with the album or camera request codes are handled; all other results
        // are ignored.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case MyPictureSelector.REQUEST_ALBUM: //相册 选择
                case MyPictureSelector.REQUEST_CAMERA: //相机 拍照
                    pictureResult(data);
                    break;
            }
        }
    }

    /**
     * 相机、相册的回调，获取结果
     */
    private void pictureResult(Intent data) {
        // 图片选择结果回调
        List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
        // Exactly one selected item is required; zero or several selections are dropped.
        if (localMediaList.size() != 1) return;
        LocalMedia localMedia = localMediaList.get(0);
        if (null != localMedia) {
            String compressPath = localMedia.getCompressPath(); //压缩之后的图片路径
            if (!TextUtils.isEmpty(compressPath) && mContext != null) {
                // The compressed path is converted by Base64Object.stringToBase64 and sent to the
                // page under the name bear, together with 0.
                String base64Content = Base64Object.stringToBase64(compressPath);
                CommonUtils.nativeToH5js(mWebViewFragment.getWebView(), "bear", 0, base64Content);
            }
        }
    }
}
