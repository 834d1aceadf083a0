/*
 * Drives an app upgrade described by a CouponBean. show builds and displays an UpgradeDialog and
 * handles its two choices. The normal choice enqueues a DownloadManager download named after
 * mApkPath's file name and registers a DownloadManagerReceiver for completion and install
 * broadcasts. The forced choice downloads straight to mApkPath, feeds the dialog's progress bar,
 * and after success waits a second, closes the dialog and installs the file. upgradeFinish
 * unregisters the receiver once the normal path has registered it.
 */
package com.drabero.main.upgrade;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.util.ThreadUtils;
import com.drabero.main.R;
import com.drabero.main.model.bean.CouponBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class Upgrade {

    /**
     * Target path for a forced download and install; the normal download uses only its file name.
     */
    String     mApkPath;
    Context    mContext;
    CouponBean mCouponBean;

    UpgradeDialog mUpgradeDialog;

    /**
     * Created by upgradeNormalDone, then unregistered and cleared by upgradeFinish.
     */
    private DownloadManagerReceiver mDownloadManagerReceiver;

    public Upgrade(Context context, CouponBean couponBean, String path) {
        this.mContext = context;
        this.mCouponBean = couponBean;
        this.mApkPath = path;
    }

    public void show() {
        mUpgradeDialog = new UpgradeDialog(mContext, mCouponBean);
        mUpgradeDialog.show();
        mUpgradeDialog.setUpgradeNormalLinster(new UpgradeDialog.UpgradeNormalLinster() {
            @Override
            public void upgradeNormal() {
                AppUpgradeDownUtil mAppUpgradeDown = new AppUpgradeDownUtil();
                // the download manager takes the package's file name under the app's download folder
                long downId = mAppUpgradeDown.downloadNormal(mContext, mContext.getString(R.string.little_bear_aike) + "应用程序", mCouponBean.getClickUrl(), new java.io.File(mApkPath).getName());
                // The id, which is 0 if the service was unavailable, is passed on so the receiver
                // reacts only to this download.
                upgradeNormalDone(downId);
            }

            @Override
            public void upgradeForce() {
                AppUpgradeDownUtil mAppUpgradeDown = new AppUpgradeDownUtil();
                mAppUpgradeDown.forceDownload(mApkPath, mCouponBean.getClickUrl(), new AppUpgradeDownUtil.DownloadApkLinstener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onDownSuccess() {
                        // Waits one second on the main thread before closing the dialog and
                        // starting the install; the subscription is not stored, hence the
                        // CheckResult suppression.
                        Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe((d) -> {
                            mUpgradeDialog.dismiss();
                            UpgradeUtils.getInstance().installAPK(mContext, mApkPath);
                        });
                    }

                    @Override
                    public void onFailed() {
                        MyToast.getInstance().showShortToast(mContext, "安装包下载失败，请检查您的网络信息");
                        mUpgradeDialog.dismiss();
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Progress can arrive off the main thread, so the view updates are posted
                        // to it, and the button text shows the current percentage.
                        ThreadUtils.runOnUiThread(() -> {
                            mUpgradeDialog.getProgressBar().setProgress(progress);
                            mUpgradeDialog.getForceUpgrade().setText("下载中...(" + progress + "%)");
                        });
                    }
                });
            }
        });
    }

    /**
     * Returns false before show has run, because the dialog is created there.
     */
    public boolean isShowing() {
        return mUpgradeDialog != null && mUpgradeDialog.isShowing();
    }

    /**
     * One receiver serves two filters: the first filter delivers the download-completion broadcast
     * to it.
     */
    public void upgradeNormalDone(long downId) {
        mDownloadManagerReceiver = new DownloadManagerReceiver(downId);
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        mContext.registerReceiver(mDownloadManagerReceiver, filter);
        // an installed package is announced with its package: address, which only a filter with
        // that scheme matches
        IntentFilter installed = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        installed.addDataScheme("package");
        mContext.registerReceiver(mDownloadManagerReceiver, installed);
    }

    public void upgradeFinish() {
        if (mDownloadManagerReceiver != null && mContext != null) {
            // A single unregister removes the receiver from both filters; clearing the field keeps
            // a later call from unregistering again, which would throw.
            mContext.unregisterReceiver(mDownloadManagerReceiver);
            mDownloadManagerReceiver = null;
        }
    }
}
