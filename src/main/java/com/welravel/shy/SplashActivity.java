/*
 * Splash screen that shows a default image, then asks a presenter for a startup image. Everything
 * is gated on a stored privacy-consent flag, and the screen ends by routing to the main screen, a
 * user-info screen or a web page. onCreate schedules a 1500 ms step that hides the default image,
 * calls downImage and shows the consent dialog if the flag is false. The presenter answers through
 * downImageSuccess or downImageFaild, which start either a four-second countdown with a skip label
 * or a one-second timer. mDisposable holds whichever timer runs, so onDestroy can dispose it.
 */
package com.welravel.shy;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drabero.commonlib.basewebview.route.RouteKeys;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.constants.URLConstants;
import com.drabero.component.model.bean.SplashImageBean;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.util.AppUtils;
import com.drabero.component.util.ChannelUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.main.util.StringUtil;
import com.welravel.shy.mvp.manager.SplashMvpManager;
import com.welravel.shy.mvp.presenter.ISplashPresenter;
import com.welravel.shy.presenter.SplashPresenter;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * The presenter used below comes from SplashMvpManager in onCreate; the annotation lists
 * SplashPresenter under the key Splash.
 */
@SuppressLint("Registered")
@MVP_V(key = "Splash", packaged = "com.welravel.shy.mvp", presenters = SplashPresenter.class)
public class SplashActivity extends BaseActivity {

    /**
     * Shows the downloaded startup image; taps reach onViewClicked but are ignored until a usable
     * image and URL are stored.
     */
    @BindView(R.id.iv_adv)
    ImageView ivAdv;
    /**
     * Skip label, made visible only when Glide has loaded the image, hidden on load failure, and
     * its text is rewritten each countdown tick.
     */
    @BindView(R.id.btn_jump)
    TextView mJumpNext;
    @BindView(R.id.iv_default_welcome)
    ImageView mIvDefaultWelcome;
    /**
     * Overwritten by delayNext or delayNextOneSecond; disposing it in onDestroy stops pending
     * ticks from calling skipMain after the activity is gone.
     */
    private Disposable mDisposable;

    /**
     * Set in downImageSuccess: imageId from the last startup entry of any type, img and imgUrl
     * from the last entry matching the device.
     */
    private String imageId;
    private String img;
    private String imgUrl;

    /**
     * Non-null only after a success response with consent stored and isUserInfoProfile true; ad
     * taps return early while it is null.
     */
    private SplashImageBean mImageBean;

    private ISplashPresenter mPresenter;

    /**
     * MMKV key for the consent flag; reads default to false when unset, and only the agree button
     * writes true.
     */
    private final String KEY_PRIVACY_PROTOCOL = "PRIVACY_PROTOCOL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A splash that is not the root of its task finishes before views are bound or any delayed
        // step is posted.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // Binding must come before the postDelayed call, which uses mIvDefaultWelcome.
        ButterKnife.bind(this);

        // Created before the delayed step, which calls downImage on it.
        mPresenter = SplashMvpManager.createSplashPresenterDelegate(this);

        // After 1500 ms the default image is hidden and the splash image is requested, unless the
        // user has left with back by then. The dialog appears here only while the protocol flag is
        // still unset.
        mIvDefaultWelcome.postDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            mIvDefaultWelcome.setAnimation(animation);
            mIvDefaultWelcome.setVisibility(View.GONE);
            // Called whether or not consent is stored; with the flag false, downImageSuccess only
            // saves the token and downImageFaild calls showPrivacyProtocolDialog.
            mPresenter.downImage();
            if(!MMKVUtil.getInstance().getBoolean(KEY_PRIVACY_PROTOCOL,false)){
                showPrivacyProtocolDialog();
            }
        },1500);
    }

    /**
     * Back and outside touches cannot close this dialog, so it stays until agree or disagree is
     * pressed.
     */
    private void showPrivacyProtocolDialog() {
        Dialog developmentRoomDialog = new Dialog(this, R.style.public_dialog);
        developmentRoomDialog.setContentView(R.layout.dialog_privacy_protocol);
        developmentRoomDialog.setCanceledOnTouchOutside(false);
        developmentRoomDialog.setCancelable(false);
        developmentRoomDialog.show();

        // Turns the two protocol titles inside the dialog's existing text into coloured links,
        // each title mapped to its URL; LinkMovementMethod makes those spans respond to taps.
        TextView tvContent = (TextView) developmentRoomDialog.findViewById(R.id.tv_content);
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put(getResources().getString(R.string.user_register_proto), URLConstants.REGISTER_PROTOCOL_URL);
        arrayMap.put(getResources().getString(R.string.privacy_proto), URLConstants.PRIVACY_PROTOCOL_URL);
        tvContent.setText(StringUtil.setLinkStyle(SplashActivity.this, tvContent.getText().toString(), getResources().getColor(R.color.public_c_ffac845b), arrayMap), TextView.BufferType.SPANNABLE);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        developmentRoomDialog.findViewById(R.id.tv_agree).setOnClickListener(v -> {
            // Within this class, Umeng is initialized only here, after the user agrees.
            UMConfigure.init(SplashActivity.this, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(SplashActivity.this), UMConfigure.DEVICE_TYPE_PHONE, "");
            // Stored before navigating, so later launches skip the dialog and downImageSuccess
            // proceeds.
            MMKVUtil.getInstance().putBoolean(KEY_PRIVACY_PROTOCOL,true);
            developmentRoomDialog.dismiss();
            SensorsDataEvent.trackInstallation(SplashActivity.this);
            // Agreeing goes straight to the main screen without waiting for the startup image.
            skipMain();
            finish();
        });
        // Disagreeing finishes without storing the flag, so the dialog returns on the next launch.
        developmentRoomDialog.findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            developmentRoomDialog.dismiss();
            finish();
        });
    }

    @MVP_Itr
    public void downImageSuccess(SplashImageBean splashImageBean) {
        // Without stored consent nothing is shown or scheduled here; only the token write at the
        // end runs.
        if(MMKVUtil.getInstance().getBoolean(KEY_PRIVACY_PROTOCOL,false)){ // 同意隐私协议
            // A null bean, or isUserInfoProfile false, sends the user to ModifyUserInfoActivity
            // instead of the main screen.
            if (splashImageBean != null && splashImageBean.isUserInfoProfile()) {
                mImageBean = splashImageBean;
                if (null != splashImageBean.getStarups() && splashImageBean.getStarups().size() > 0) {
                    // Later matches overwrite earlier ones. On a tablet with entries PAD then
                    // PHONE, the PAD entry sets img first, then the PHONE entry fails the first
                    // test and passes the else-if, so PHONE's image wins.
                    for (SplashImageBean.StarupsBean startupsBean : splashImageBean.getStarups()) {
                        if (AppUtils.isPad(mContext) && "PAD".equals(startupsBean.getImageType())) {
                            img = startupsBean.getImage();
                            imgUrl = startupsBean.getUrl();
                        } else if ("PHONE".equals(startupsBean.getImageType())) {
                            img = startupsBean.getImage();
                            imgUrl = startupsBean.getUrl();
                        }
                        imageId = startupsBean.getId();
                    }
                    // Both listener methods return false, so Glide still sets the drawable or
                    // handles the error itself; they only toggle the skip label.
                    Glide.with(this).load(img).addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            mJumpNext.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            mJumpNext.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).into(ivAdv);

                    // Started regardless of the load result, so the main screen still opens after
                    // the countdown if the image fails.
                    delayNext();
                } else {
                    delayNextOneSecond();
                }
            } else {
                ARouter.getInstance().build("/main/ModifyUserInfoActivity").navigation();
                finish();
            }
        }
        // Stored for any non-null bean, even before consent and even when the user is sent to
        // ModifyUserInfoActivity.
        if (null != splashImageBean) {
            MMKVUtil.getInstance().putString("TOKEN_KEY", splashImageBean.getToken());
        }
    }

    @MVP_Itr
    @SuppressLint("CheckResult")
    public void downImageFaild() {
        if(!MMKVUtil.getInstance().getBoolean(KEY_PRIVACY_PROTOCOL,false)){
            showPrivacyProtocolDialog();
        }else{
            delayNextOneSecond();
        }
    }

    @OnClick({R.id.btn_jump, R.id.iv_adv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_adv:
                // Returns early before a success response has set mImageBean and img, and when the
                // URL is empty or the literal text "null".
                if (null == mImageBean || null == img || TextUtils.isEmpty(imgUrl) || "null".equals(imgUrl))
                    return;
                if (null != mPresenter) {
                    mPresenter.adClickReport(imageId, "1"); // 广告点击上报
                }

                // The ad opens only the web page; the main screen is not started on this path.
                ARouter.getInstance().build("/hybird/WebViewActivity").withString(RouteKeys.URL.name(), imgUrl).withString(RouteKeys.FROMPAGE.name(), "开屏广告").navigation();
                finish();
                break;
            case R.id.btn_jump:
                skipMain();
                finish();
                break;
        }
    }

    /**
     * 倒计时1秒
     */
    private void delayNextOneSecond() {
        // Disabled so a tap during the one-second wait cannot open anything.
        ivAdv.setClickable(false);
        // Emits once after one second on the main thread, then goes to main.
        mDisposable = Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> {
            skipMain();
            finish();
        });
    }

    /**
     * 倒计时4秒
     */
    @SuppressLint({"StringFormatMatches", "CheckResult"})
    private void delayNext() {
        // interval emits 0,1,2,3 at 0,1,2,3 s; the map turns these into 3,2,1,0, so the label
        // counts down and navigation happens at the 3-second tick. observeOn moves ticks to the
        // main thread for setText.
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(4)
                .map(aLong -> Math.abs(4 - aLong - 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    mJumpNext.setText(getString(R.string.jump, aLong));
                    if (aLong == 0) {
                        skipMain();
                        finish();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * 跳转到主页面
     */
    private void skipMain() {
        // Only starts navigation; each caller finishes the activity itself.
        ARouter.getInstance().build("/main/MainActivity").navigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here also stops a running countdown after an ad tap or skip finishes the
        // activity, so skipMain is not called twice.
        stopCountDownTimer();
    }

    private void stopCountDownTimer() {
        // Null when no timer was ever started, for example while the consent dialog waits.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public int initLayoutResID() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call for Umeng session tracking.
        MobclickAgent.onResume(this);          //友盟
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); //友盟
    }
}
