/*
 * Shows an upgrade prompt whose title, text and button label come from a CouponBean when the
 * dialog is created. A description of "1" makes the prompt mandatory: it cannot be cancelled, the
 * dismiss button is hidden, and the upgrade button starts a forced download while the dialog stays
 * open to show progress. Any other description allows cancelling; the button starts a normal
 * download and then closes the dialog. Both paths first request storage read and write permission
 * and continue only if the request is granted.
 */
package com.drabero.main.upgrade;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drabero.commonlib.widget.MyToast;
import com.drabero.main.R;
import com.drabero.main.model.bean.CouponBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

class UpgradeDialog extends Dialog {

    private Context mContext;
    private CouponBean mCouponBean;
    private TextView  mTitle;    //从服务器获取的升级消息标题
    private TextView  mContent;  //从服务器获取的升级消息内容
    private TextView  noUpgrade;
    private TextView  forceUpgrade; // 升级按钮
    private ProgressBar mProgressBar;
    private UpgradeNormalLinster mUpgradeNormalLinster;

    /**
     * The context is later cast to FragmentActivity for the permission request, so it must be one.
     */
    UpgradeDialog(Context context, CouponBean couponBean) {
        super(context, R.style.public_dialog);
        this.mContext = context;
        this.mCouponBean = couponBean;
    }

    /**
     * Returns the dialog for chaining; the listener only needs to be set before the button is
     * pressed, because a null listener just skips the callback.
     */
    public UpgradeDialog setUpgradeNormalLinster(UpgradeNormalLinster linster) {
        this.mUpgradeNormalLinster = linster;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_upgrade);
        // Taps outside never close the dialog; the back button follows the setCancelable call in
        // initData.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
    }

    private void initView() {
        mTitle = findViewById(R.id.upgrade_title);
        mContent = findViewById(R.id.upgrade_detail);
        noUpgrade = findViewById(R.id.no_upgrade);
        forceUpgrade = findViewById(R.id.upgrade);
        mProgressBar = findViewById(R.id.pb_down_progress);
    }

    private void initData() {
        boolean isCanCancel = false;
        // Becomes true only for description "1"; then cancelling is turned off and the dismiss
        // button is hidden.
        if ("1".equals(mCouponBean.getDescription())) {
            isCanCancel = true;
        }
        setCancelable(!isCanCancel);
        noUpgrade.setVisibility(isCanCancel ? View.GONE : View.VISIBLE);
        mTitle.setText(mCouponBean.getTitle());
        mContent.setText(mCouponBean.getContent());
        // Lets long upgrade text scroll inside its TextView.
        mContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Falls back to the upgrade string resource when the bean gives no button text.
        forceUpgrade.setText(TextUtils.isEmpty(mCouponBean.getButtonContent())? mContext.getString(R.string.upgrade) : mCouponBean.getButtonContent());
        // Copied into an effectively final local so the click lambda can capture it.
        boolean finalIsCanCancel = isCanCancel;
        noUpgrade.setOnClickListener((view) -> dismiss());

        // requestEachCombined emits one combined result, which counts as granted only when both
        // permissions are granted.
        forceUpgrade.setOnClickListener((view) -> new RxPermissions((FragmentActivity) mContext).requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
            if (permission.granted) {
                if (!finalIsCanCancel) {
                    if (mUpgradeNormalLinster != null) {
                        mUpgradeNormalLinster.upgradeNormal();
                    }
                    dismiss();
                } else {
                    // Turning off clicks stops a second download from starting, and the button
                    // then serves as the progress label.
                    forceUpgrade.setClickable(false);
                    forceUpgrade.setBackground(mContext.getResources().getDrawable(R.drawable.main_bg_alpha0));
                    if (mUpgradeNormalLinster != null) {
                        mUpgradeNormalLinster.upgradeForce();
                    }
                }
            } else {
                // When permission is denied, a toast is shown and the dialog stays open.
                MyToast.getInstance().showShortToast(mContext, mContext.getString(R.string.no_sd_permission));
            }
        }));
    }

    /**
     * Upgrade uses these views to show forced-download progress; they are null until onCreate has
     * run.
     */
    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public TextView getForceUpgrade() {
        return forceUpgrade;
    }

    /**
     * upgradeNormal is called on the cancellable path and upgradeForce on the mandatory one.
     */
    interface UpgradeNormalLinster {
        void upgradeForce();
        void upgradeNormal();
    }
}
