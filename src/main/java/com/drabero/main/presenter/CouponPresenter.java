/*
 * Requests coupon popup data, reports popup status to the server, and shows a quality-course
 * coupon dialog over the activity given to setActivity. getQualityCoupon fetches a coupon and, if
 * its status is uninformed and it has an image, builds a dialog. The dialog's button sends a
 * logged-out user to login or opens the coupon's link, then closes the dialog one second later.
 * The pending delay is held in mDelayDispos, which onDestoryPresenter disposes so the timer cannot
 * dismiss the dialog after teardown. setActivity must be called first, because without an activity
 * showCouponDialog returns without showing anything.
 */
package com.drabero.main.presenter;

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
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.main.R;
import com.drabero.main.model.bean.CouponBean;
import com.drabero.main.mvp.view.IHomeView;
import com.drabero.main.mvp.view.IWebViewView;
import com.drabero.main.ui.mine.activity.LoginActivity;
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

    /**
     * Set only by the IHomeView constructor; the IWebViewView constructor leaves it null, and
     * requestCreateCoupon reports through it.
     */
    private IHomeView mView;
    private Activity mActivity;
    /**
     * Holds only the latest dismiss timer; a second delayDismiss call replaces the reference.
     */
    private Disposable mDelayDispos;

    public CouponPresenter(IHomeView view) {
        this.mView = view;
    }

    public CouponPresenter(IWebViewView view) {
    }

    @MVP_Itr
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 优惠券信息
     */
    @MVP_Itr
    public void requestCreateCoupon(String userId, String deviceId) {
        // Sent as a JSON body through postJson, whereas getQualityCoupon sends its parameters with
        // a GET.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("deviceId", deviceId);
        RxNet.getInstance().postJson("s/v1/popup/createCouponPopupInfo", map, CouponBean.class, new DefaultCallBack<CouponBean>() {
            @Override
            public void success(CouponBean couponBean) {
                mView.requestCouponSuccess(couponBean);
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                super.failed(errorCode, errorMsg);
            }
        });

    }

    /**
     * 优惠券状态 发送服务器
     *
     * @param popupId 优惠券id
     * @param status  status
     */
    @MVP_Itr
    public void sendCouponStatuToService(String popupId, String status) {
        Map<String, Object> map = new HashMap<>();
        map.put("popupId", popupId);
        map.put("status", status);
        // Both callbacks defer to the default handler, so the server's reply is not used.
        RxNet.getInstance().postJson("s/v1/popup/sendUpdatePopupStatus", map, String.class, new DefaultCallBack<String>() {
            @Override
            public void success(String s) {
                super.success(s);
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                super.failed(errorCode, errorMsg);
            }
        });
    }

    @MVP_Itr
    public void getQualityCoupon(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        RxNet.getInstance().get("s/v1/popup/getQualityPopupInfo", map, CouponBean.class, new DefaultCallBack<CouponBean>() {
            @Override
            public void success(CouponBean couponBean) {
                showCouponDialog(couponBean);
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                super.failed(errorCode, errorMsg);
            }
        });
    }

    private void showCouponDialog(CouponBean couponBean) {
        if (mActivity == null || couponBean == null)
            return;
        // Only a coupon whose status equals "UNINFORMED" is shown; any other status, including
        // null, returns without a dialog.
        if (!"UNINFORMED".equals(couponBean.getStatus())) {
            return;
        }

        // A null or empty image URL also suppresses the dialog.
        if (TextUtils.isEmpty(couponBean.getImageUrl())) {
            return;
        }

        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.main_layout_quality_coupon_dialog, null);
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity, R.style.public_dialog).setView(contentView).create();


        TextView btn_getCoupon = contentView.findViewById(R.id.btn_getCoupon);
        ImageView iv_coupon_bg = contentView.findViewById(R.id.iv_coupon_bg);

        // Glide caches the image on disk in all forms. Both listener methods return false, so
        // Glide still does its default handling of setting the image or the failure.
        Glide.with(mActivity).load(couponBean.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .addListener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        return false;
                    }

                })
                .into(iv_coupon_bg);
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        // A logged-out user is sent to LoginActivity, and the dialog closes one second later
        // without opening the link or logging the use event. A logged-in user gets the link
        // opened, the delayed dismiss and the use event.
        btn_getCoupon.setOnClickListener(v -> {
            if (!UserManager.getInstance().isLogin()) {
                mActivity.startActivity(LoginActivity.buildIntent(mActivity));
                delayDismiss(alertDialog);
                return;
            }
            Router.getInstance().handleWebUrl(mActivity, couponBean.getClickUrl());
            delayDismiss(alertDialog);
            SensorsDataEvent.addQualityCouponPopupUseClickEvent("素质课首页");
        });
        // Touches outside the dialog do not close it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        // The impression event is logged each time the dialog is shown.
        SensorsDataEvent.addQualityCouponPopupEvent("素质课首页");
    }

    private void delayDismiss(Dialog alertDialog) {
        // The timer emits once on the main thread after one second, so dismiss runs on the UI
        // thread.
        mDelayDispos = Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    alertDialog.dismiss();
                });
    }

    @MVP_Itr
    public void onDestoryPresenter() {
        // The field is null until a delayed dismiss has been started, and disposing a timer that
        // has already fired does nothing.
        if (mDelayDispos != null) {
            mDelayDispos.dispose();
        }
    }
}
