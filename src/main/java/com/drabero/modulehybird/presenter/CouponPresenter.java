/*
 * Fetches a coupon popup for a user and, when the response qualifies, shows it as a dialog on the
 * activity that was set. getQualityCoupon requests the popup data, and its success callback calls
 * showCouponDialog. That method checks the activity state and the bean, then inflates and shows
 * the dialog with a Glide-loaded image. Pressing the button opens the coupon's click URL and
 * starts a one-second timer that closes the dialog. onDestoryPresenter disposes that timer, so it
 * should run when the owning screen is torn down.
 */
package com.drabero.modulehybird.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drabero.main.model.bean.CouponBean;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.modulehybird.R;
import com.drabero.modulehybird.mvp.view.IWebViewView;
import com.drabero.modulehybird.util.RouterUtil;
import com.drabero.modulehybird.webview.Router;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CouponPresenter {
    private IWebViewView mView;
    /**
     * Set only through setActivity; until that call, every coupon response is dropped without
     * showing anything.
     */
    private Activity mActivity;
    /**
     * Holds only the most recent dismiss timer; a second button press replaces the reference to
     * the earlier one.
     */
    private Disposable mDelayDispos;

    public CouponPresenter(IWebViewView view) {
        this.mView = view;
    }

    /**
     * This must run before a getQualityCoupon response arrives, or showCouponDialog returns early.
     */
    @MVP_Itr
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    @MVP_Itr
    public void getQualityCoupon(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // GET of the popup info; the response is parsed into CouponBean.
        RxNet.getInstance().get("s/v1/popup/getQualityPopupInfo"
                , params
                , CouponBean.class
                , new DefaultCallBack<CouponBean>() {
                    @Override
                    public void success(CouponBean couponBean) {
                        // All filtering happens inside showCouponDialog, so every successful
                        // response goes through it.
                        showCouponDialog(couponBean);
                    }

                    @Override
                    public void failed(String code, String msg) {
                        // Failures get only the default DefaultCallBack handling, and no dialog or
                        // view callback follows.
                        super.failed(code, msg);
                    }
                });
    }

    private void showCouponDialog(CouponBean couponBean) {
        // Returns silently when setActivity was never called, the activity is finishing or
        // destroyed, or the bean is null.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed() || couponBean == null) {
            return;
        }

        // A popup whose status is "UNINFORMED" is skipped without any dialog or tracking event.
        if ("UNINFORMED".equals(couponBean.getStatus())) {
            return;
        }

        // 避免图片显示不出来
        if (TextUtils.isEmpty(couponBean.getImageUrl())) {
            return;
        }

        // The layout is inflated with a null parent, and the AlertDialog then takes it as its
        // content view.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.hybird_layout_quality_coupon_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(mActivity, R.style.public_dialog).setView(contentView).create();
        TextView btnGetCoupon = contentView.findViewById(R.id.btn_getCoupon);
        ImageView couponBg = contentView.findViewById(R.id.iv_coupon_bg);
        // Both listener methods return false, so Glide still goes on to update the ImageView
        // target itself on success and on failure.
        Glide.with(mActivity)
                .load(couponBean.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(couponBg);
        // The close icon dismisses right away, unlike the coupon button, which dismisses after a
        // delay.
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss();
        });

        // When the user is logged out, the login screen is started, but the click URL is still
        // handled, the dismiss timer started and the event recorded.
        btnGetCoupon.setOnClickListener((v) -> {
            if (!UserManager.getInstance().isLogin()) {
                RouterUtil.skipLoginActivity(mActivity);
            }
            Router.getInstance().handleWebUrl(mActivity, couponBean.getClickUrl());
            // The dialog closes one second after the press and not at once.
            delayDismiss(dialog);
            SensorsDataEvent.addQualityCouponPopupUseClickEvent("素质课首页");
        });
        // Touches outside the dialog do not close it, so it can be closed only by the close icon
        // or the coupon button.
        dialog.setCanceledOnTouchOutside(false);//点击周围不可取消
        dialog.show();
        // The exposure event is recorded only after show() returns, so skipped popups never record
        // it.
        SensorsDataEvent.addQualityCouponPopupEvent("素质课首页");
    }

    private void delayDismiss(Dialog dialog) {
        // Emits once after one second on the Android main thread, so dismiss runs on the UI
        // thread.
        mDelayDispos = Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    dialog.dismiss();
                });
    }

    @MVP_Itr
    public void onDestoryPresenter() {
        // The timer exists only after the coupon button was pressed, so this is null if the button
        // was never pressed.
        if (mDelayDispos != null) {
            mDelayDispos.dispose();
        }
    }
}
