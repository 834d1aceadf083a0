/*
 * Screen that finds Lelink receiver devices through the LelinkSourceSDK singleton and starts
 * screen mirroring to the one the user taps. initView starts discovery and registers the browse,
 * connect and player listeners. Browse results, or one device resolved from a scanned QR code, are
 * drawn by showLeboDevice into llDeviceList, and each row starts a mirror when clicked. Connect
 * and player error codes become toast messages on the UI thread. The QR scanner opens only after
 * camera permission is granted, and its result returns through onActivityResult. finish stops
 * discovery on every exit path.
 */
package com.drabero.main.ui.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.main.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class LeboTipActivity extends BaseActivity {

    public static Intent buildIntent(Context context) {
        return new Intent(context, LeboTipActivity.class);
    }

    /**
     * This request code is used to launch the QR scanner after permission is granted, not for the
     * permission request itself, and onActivityResult matches on it.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;

    @BindView(R.id.ll_device_list)
    LinearLayout llDeviceList;
    @BindView(R.id.ll_qrcode_scan)
    LinearLayout llQrcodeScan;
    @BindView(R.id.tv_lebo_tip)
    TextView tvLeboTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Works with the overridePendingTransition call in finish, which plays the matching exit
        // animations.
        overridePendingTransition(R.anim.public_bottom_in, R.anim.public_bottom_silent);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Starts discovery; results are delivered to mIBrowseListener, which initLinstener
        // registers right after.
        LelinkSourceSDK.getInstance().startBrowse();
        initLinstener();
    }

    @Override
    protected void setToolbar() {
        settingToolbar(R.id.toolbar, R.id.toolbar_title, R.mipmap.main_icon_x, 0, 0);
    }

    @Override
    public int initLayoutResID() {
        return R.layout.main_activity_lebotip;
    }

    /**
     * Browse callbacks are moved to the UI thread because they touch views and show toasts. Status
     * 3 shows a search-timeout toast. Status 1 hides the QR scan prompt, shows the tip text and
     * rebuilds the list from the delivered devices. Any other status is ignored. The null checks
     * cover views that have been cleared by unbind.
     */
    private IBrowseListener mIBrowseListener = new IBrowseListener() {
        @Override
        public void onBrowse(int i, List<LelinkServiceInfo> list) {
            runOnUiThread(() -> {
                switch (i) {
                    case 3:
                        MyToast.getInstance().showShortToast(LeboTipActivity.this, "搜索超时, 请检查网络环境");
                        break;
                    case 1:
                        if (llQrcodeScan != null) {
                            llQrcodeScan.setVisibility(View.GONE);
                        }
                        if (tvLeboTip != null) {
                            tvLeboTip.setVisibility(View.VISIBLE);
                        }
                        showLeboDevice(list);
                        break;
                }
            });
        }
    };

    /**
     * onConnect does nothing; onDisconnect builds a toast from the device name and the pair of
     * codes.
     */
    private IConnectListener mIConnectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo info, int i) {
        }

        @Override
        public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int i, int i1) {
            runOnUiThread(() -> {
                // Stays null for any code pair not listed, and then no toast is shown. For
                // example, 212000 with 212013 gives the "connection refused" text, 212000 with any
                // unlisted second code falls to the generic "disconnected" text, and 212010 picks
                // "offline" only for 212018, otherwise "connection failed".
                String disconnect = null;
                if (i == 212010) {
                    if (i1 == 212018) {
                        disconnect = lelinkServiceInfo.getName() + "不在线";
                    } else {
                        disconnect = lelinkServiceInfo.getName() + "连接失败";
                    }
                } else if (i == 212000) {
                    switch (i1) {
                        case 212013:
                            disconnect = lelinkServiceInfo.getName() + "连接被拒绝";
                            break;
                        case 212014:
                            disconnect = lelinkServiceInfo.getName() + "防骚扰响应超时";
                            break;
                        case 212015:
                            disconnect = lelinkServiceInfo.getName() + "已被加入投屏黑名单";
                            break;
                        default:
                            disconnect = lelinkServiceInfo.getName() + "连接断开" ;
                    }
                } else if (i == 212012) {
                    disconnect = lelinkServiceInfo.getName() + "等待用户确认";
                }
                if (disconnect != null) {
                    MyToast.getInstance().showShortToast(LeboTipActivity.this, disconnect);
                }
            });
        }
    };

    /**
     * Only onError does anything; every other playback callback is left empty.
     */
    private ILelinkPlayerListener mPlayerListener = new ILelinkPlayerListener() {
        @Override
        public void onLoading() {
        }

        @Override
        public void onVolumeChanged(float v) {
        }

        @Override
        public void onInfo(int i, int i1) {
        }

        @Override
        public void onInfo(int i, String s) {
        }

        // Chooses a toast by the outer code, then by extra. Under 211000 an unlisted extra falls
        // back to a generic mirror-error message, but under 211020 an unlisted extra shows
        // nothing. Outer codes that are not listed also show nothing.
        @Override
        public void onError(int what, int extra) {
            runOnUiThread(() -> {
                switch (what) {
                    case 211000:
                        switch (extra) {
                            case 211004:
                                MyToast.getInstance().showShortToast(LeboTipActivity.this, "接收端设备不支持镜像");
                                break;
                            case 211001:
                                MyToast.getInstance().showShortToast(LeboTipActivity.this, "手机不支持镜像");
                                break;
                            case 211002:
                                MyToast.getInstance().showShortToast(LeboTipActivity.this, "用户拒绝截屏授权");
                                break;
                            case 211017:
                                MyToast.getInstance().showShortToast(LeboTipActivity.this, "请重试");
                                break;
                            case 211022:
                                MyToast.getInstance().showShortToast(LeboTipActivity.this, "协议交互出错，请重试");
                                break;
                            default:
                                MyToast.getInstance().showShortToast(LeboTipActivity.this, "镜像错误，请重试");
                                break;
                        }
                        break;
                    case 211010:
                        MyToast.getInstance().showShortToast(LeboTipActivity.this, "镜像准备错误，请重试");
                        break;
                    case 211020:
                        switch (extra) {
                            case 211036:
                                MyToast.getInstance().showShortToast(LeboTipActivity.this, "网络断开，请重试");
                                break;
                            case 211011:
                                MyToast.getInstance().showShortToast(LeboTipActivity.this, "获取镜像端口出错，请重试");
                                break;
                            case 211012:
                                MyToast.getInstance().showShortToast(LeboTipActivity.this, "获取接收端信息出错，请重试");
                                break;
                            case 211013:
                                MyToast.getInstance().showShortToast(LeboTipActivity.this, "编码器出错，请重试");
                                break;
                        }
                        break;
                }
            });
        }

        @Override
        public void onCompletion() {
        }

        @Override
        public void onPositionUpdate(long duration, long position) {
        }

        @Override
        public void onSeekComplete(int position) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }
    };

    /**
     * All three listeners go on the shared SDK singleton; the refresh menu sets the browse
     * listener again before it restarts discovery.
     */
    private void initLinstener() {
        LelinkSourceSDK.getInstance().setBrowseResultListener(mIBrowseListener);
        LelinkSourceSDK.getInstance().setConnectListener(mIConnectListener);
        LelinkSourceSDK.getInstance().setPlayListener(mPlayerListener);
    }

    //--------------二维码扫描部分-------------//
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // A result without an Intent is ignored, and the result code is not checked. The
                // scanned text is read from the "qr_scan_result" extra.
                if (null != data) {
                    String qrcodeReult = data.getStringExtra("qr_scan_result");
                    getQRCodeDevice(qrcodeReult);
                }
                break;
        }
    }

    private void getQRCodeDevice(String qrCode) {
        // The SDK resolves the code into a device through a callback. On status 1 that single
        // device replaces the whole list, the same way a browse result does. Any other status
        // leaves the screen as it is, and here the views are used without null checks.
        LelinkSourceSDK.getInstance().addQRCodeToLelinkServiceInfo(qrCode, (i, lelinkServiceInfo) -> {
            runOnUiThread(() -> {
                if (i == 1) {//成功
                    llQrcodeScan.setVisibility(View.GONE);
                    tvLeboTip.setVisibility(View.VISIBLE);
                    List<LelinkServiceInfo> lelinkServiceInfos = new ArrayList<>();
                    lelinkServiceInfos.add(lelinkServiceInfo);
                    showLeboDevice(lelinkServiceInfos);
                }
            });
        });
    }

    //--------------显示盒子列表部分-------------//
    final void showLeboDevice(List<LelinkServiceInfo> list) {
        // Each call rebuilds the list from scratch, so earlier rows never pile up; an empty list
        // leaves the container empty.
        llDeviceList.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(mContext, R.layout.main_item_lebo_device, null);
            final LelinkServiceInfo info = list.get(i);
            TextView tvDeviceName = view.findViewById(R.id.tv_device_name);
            View vLine = view.findViewById(R.id.v_line);
            tvDeviceName.setText(info.getName());
            // The divider is hidden only on the last row. For example, with 3 devices rows 0 and 1
            // show it and row 2 does not.
            if (i == (list.size() - 1)) {
                vLine.setVisibility(View.GONE);
            } else {
                vLine.setVisibility(View.VISIBLE);
            }

            // Each tap builds fresh player info bound to the device captured in the final local
            // info, then starts mirroring at bitrate level 5, resolution level 3 and with audio
            // off.
            view.setOnClickListener(v -> {
                LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
                lelinkPlayerInfo.setOption(1048625, false);
                lelinkPlayerInfo.setLelinkServiceInfo(info);
                lelinkPlayerInfo.setBitRateLevel(5);  // 码率
                lelinkPlayerInfo.setResolutionLevel(3); //清晰度
                lelinkPlayerInfo.setMirrorAudioEnable(false); //是否播放音频

                LelinkSourceSDK.getInstance().startMirror(lelinkPlayerInfo);
            });

            llDeviceList.addView(view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the refresh item, which onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.public_menu_refresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh starts discovery again. The home arrow acts as back, which ends in finish.
        if (item.getItemId() == R.id.menu_refresh) {
            LelinkSourceSDK.getInstance().setBrowseResultListener(mIBrowseListener);
            LelinkSourceSDK.getInstance().startBrowse();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.qrcode_scan)
    public void onViewClicked() {
        // requestEachCombined emits one combined result for the listed permissions. The scanner
        // launches only when it is granted; otherwise a toast is shown.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        Intent intent = QrCodeScanActivity.buildIntent(LeboTipActivity.this);
                        startActivityForResult(intent, REQUEST_CAMERA_PERMISSION);
                    } else {
                        MyToast.getInstance().showShortToast(mContext, getString(R.string.public_no_sd_permission));
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Skips the default back handling and calls finish directly, so discovery is stopped and
        // the exit animation plays.
        finish();
    }

    @Override
    public void finish() {
        // Discovery, which is started in initView and by refresh, is stopped here for every way
        // the screen closes. The exit animation is set after super.finish.
        LelinkSourceSDK.getInstance().stopBrowse();
        super.finish();
        overridePendingTransition(R.anim.public_bottom_silent, R.anim.public_bottom_out);
    }
}
