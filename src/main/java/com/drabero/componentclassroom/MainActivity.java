/*
 * Hosts a test screen with two modes chosen by login state: phone login by SMS code, then opening
 * a course of the type picked in a radio group. The one editText serves as phone input before
 * login and course-id input after, with inputPhone and inputCourseId relabelling it, while the
 * second field holds the SMS code. Network calls go through RxNet callbacks that dismiss the
 * loading shown before them. A bottom dialog lets the user pick one of three server addresses,
 * which are stored in MMKV under "base_url"; the app then restarts.
 */
package com.drabero.componentclassroom;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.model.bean.SplashImageBean;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.ChannelUtil;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.SDCardUtils;
import com.drabero.component.util.ThreadUtils;
import com.drabero.componentclassroom.coursewares.CourseWebgameActivity;
import com.drabero.componentclassroom.coursewares.CoursewaresActivity;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName : MainActivity
 * @Description : 应用主页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Check marks inside the server dialog, assigned only when showLialog inflates it, so isshow
     * must run after that inflation.
     */
    private ImageView iv_testdebug, iv_testdedev, iv_testderelease;
    private TextView tvTile;
    /**
     * editText takes the phone number before login and the course id after it; mSmsCodeEditText
     * takes the SMS code.
     */
    private EditText editText, mSmsCodeEditText;
    private Button logout;
    private Button skip;
    private Button mbtnSmscode;
    private LinearLayout smsCodeLayout;
    private Button btn_switBaseUrl;
    /**
     * courseId and phoneNum are copied from the two fields in skip(); login() reads them, so skip
     * must fill them first.
     */
    private String courseId;
    /**
     * Id of the selected course-type radio button, seeded at the end of initView and kept current
     * by CheckedChangeListener; skip() branches on it.
     */
    private int mCheckedId;
    private Dialog dialog;
    private View inflate;
    private String baseurl;
    private String phoneNum;

    /**
     * 获取布局id
     */
    @Override
    public int initLayoutResID() {
        return R.layout.room_main_activity;
    }

    /**
     * 初始化视图，监听事件
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvTile = findViewById(R.id.tv_title);
        editText = findViewById(R.id.editText);
        mSmsCodeEditText = findViewById(R.id.editText_phone);
        logout = findViewById(R.id.logout);
        skip = findViewById(R.id.skip);
        mbtnSmscode = findViewById(R.id.btn_smsCode);
        smsCodeLayout = findViewById(R.id.ll_sms_code);
        mSmsCodeEditText = findViewById(R.id.editText_phone);
        btn_switBaseUrl = findViewById(R.id.btn_switBaseUrl);
        setTitle(getString(R.string.room_app_name));
        // Runs before init() so "base_type" is already stored when the appInit request goes out.
        initnetwork();

        init(); //appinit
        // Logged in shows the course mode (skip visible, SMS parts hidden); logged out shows the
        // phone mode.
        if (UserManager.getInstance().isLogin()) {
            smsCodeLayout.setVisibility(View.GONE);
            skip.setVisibility(View.VISIBLE);
            mbtnSmscode.setVisibility(View.GONE);
            inputCourseId();
        } else {
            mbtnSmscode.setVisibility(View.VISIBLE);
            skip.setVisibility(View.GONE);
            smsCodeLayout.setVisibility(View.VISIBLE);
            inputPhone();
        }

        findViewById(R.id.clear_).setOnClickListener(v -> clearCourse());
        // Logging out returns to phone mode but leaves editText's text in place.
        logout.setOnClickListener(v -> {
            UserManager.getInstance().logout();
            skip.setVisibility(View.GONE);
            mbtnSmscode.setVisibility(View.VISIBLE);
            smsCodeLayout.setVisibility(View.VISIBLE);
            inputPhone();
        });
        skip.setOnClickListener(v -> skip());

        mbtnSmscode.setOnClickListener(v -> {
            // Only the length of editText is checked: 11 or more characters pass. The loading
            // shown next is dismissed by sendSmsCode's callbacks.
            if (editText.getText().toString().length() < 11) {
                MyToast.getInstance().showShortToast(MainActivity.this, "请输入正确的验证码");
                return;
            }
            LoadingUtils.getInstance().showLoading(MainActivity.this);
            sendSmsCode(editText.getText().toString());
        });

        btn_switBaseUrl.setOnClickListener(v -> showLialog());
        RadioGroup radioGroup = findViewById(R.id.rg_course_type);
        radioGroup.setOnCheckedChangeListener(new CheckedChangeListener());
        // RadioGroup returns -1 when nothing is checked; skip() then matches no branch and opens
        // nothing.
        mCheckedId = radioGroup.getCheckedRadioButtonId();
    }

    private void showLialog() {
        // A new Dialog is made on every call and replaces the field, so onClick dismisses the
        // latest one.
        dialog = new Dialog(this);
        inflate = LayoutInflater.from(this).inflate(R.layout.room_dialog_layout, null);
        RelativeLayout tv_testdebug = inflate.findViewById(R.id.tv_testdebug);
        RelativeLayout tv_testdedev = inflate.findViewById(R.id.tv_testdedev);
        RelativeLayout tv_testderelease = inflate.findViewById(R.id.tv_testderelease);
        iv_testdebug = inflate.findViewById(R.id.iv_testdebug);
        iv_testdedev = inflate.findViewById(R.id.iv_testdedev);
        iv_testderelease = inflate.findViewById(R.id.iv_testderelease);
        tv_testdebug.setOnClickListener(this);
        tv_testdedev.setOnClickListener(this);
        tv_testderelease.setOnClickListener(this);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        // With bottom gravity, y = 20 lifts the dialog 20 pixels above the screen's bottom edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = 20;
        window.setAttributes(params);
        dialog.show();
        // Marks the current server once the dialog is shown.
        isshow();

    }

    /**
     * 是否显示打钩
     */
    private void isshow() {
        if (MMKVUtil.getInstance().getString("base_url").contains("debug")) {
            iv_testdebug.setVisibility(View.VISIBLE);
        } else if (MMKVUtil.getInstance().getString("base_url").contains("dev")) {
            iv_testdedev.setVisibility(View.VISIBLE);
        } else if (MMKVUtil.getInstance().getString("base_url").contains("pandapaint")) {
            iv_testderelease.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 默认地址
     */
    private void initnetwork() {
        // Only acts when no "base_type" is stored, so a later choice from the dialog is kept. The
        // branches test the constant "release", not the stored value.
        if (TextUtils.isEmpty(MMKVUtil.getInstance().getString("base_type"))) {
            MMKVUtil.getInstance().putString("base_type", "release");
            if ("release".contains("debug")) {
                addAddress("https://test.artclass.example/api/");
            } else if ("release".contains("dev")) {
                addAddress("https://dev.artclass.example/api/");
            } else if ("release".contains("pandapaint")) {
                addAddress("https://www.pandapaint.example/api/");
            }
        }
    }

    /**
     * 添加地址
     */
    private void addAddress(String address) {
        // Keeps the address in memory and persists it under "base_url", which isshow reads back.
        baseurl = address;
        MMKVUtil.getInstance().putString("base_url", baseurl);
    }

    /**
     * 跳转
     */
    private void skip() {
        // Snapshot of both fields: before login this is phone and code; after login courseId is
        // the course id.
        courseId = editText.getText().toString();
        phoneNum = mSmsCodeEditText.getText().toString();
        if (UserManager.getInstance().isLogin()) {
            if (mCheckedId == R.id.rb_ai) {
                // Only this route falls back to course "604" when the field is empty.
                ARouter.getInstance().build("/room/CourseDetailActivity")
                        .withString("courseId", !TextUtils.isEmpty(courseId) ? courseId : "604").navigation(this);
            } else if (mCheckedId == R.id.rb_tv_game) {
                // The game and answer routes pass courseId as typed, even when empty.
                startActivity(CourseWebgameActivity.buildIntent(this, courseId));
            } else if (mCheckedId == R.id.rb_tv_playback) {
                // Playback opens a finished trial lesson for the current user's student id.
                ARouter.getInstance()
                        .build("/room/TVSHowPlayerActivity")
                        .withInt("LIVE_IS_OVER", 1)
                        .withString("courseType", "TRIAL")
                        .withBoolean("TVLive", false)
                        .withString("COURSE_ID", courseId)
                        .withString("STUDENT_ID", UserManager.getInstance().getUserEntity().getId())
                        .withString("type", "")
                        .withString("term", "")
                        .navigation(this);
            } else if (mCheckedId == R.id.rb_answer) {
                startActivity(CoursewaresActivity.buildIntent(this, courseId));
            }
        } else {
            // Logged out, a non-empty phone field starts login; the code field is not checked
            // here.
            if (!TextUtils.isEmpty(courseId)) {
                LoadingUtils.getInstance().showLoading(MainActivity.this);
                login();
            } else {
                MyToast.getInstance().showLongToast(mContext, "请输入账号");
            }
        }

    }

    /**
     * 初始化
     */
    private void init() {
        Map<String, String> params = new HashMap<>();
        // The uid comes from the current user entity even when no one is logged in.
        params.put("uid", UserManager.getInstance().getUserEntity().getId());
        params.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance()
                .get("home/v2/config/appInit", params, SplashImageBean.class, new DefaultCallBack<SplashImageBean>() {
                    @Override
                    public void failed(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void success(SplashImageBean data) {
                        // A failed call leaves any stored token unchanged; each success overwrites
                        // "TOKEN_KEY".
                        MMKVUtil.getInstance().putString("TOKEN_KEY", data.getToken());
                    }
                });
    }

    /**
     * 发送短信验证码
     */
    public void sendSmsCode(String content) {
        Map<String, Object> params = new HashMap<>();
        // The number is trimmed before sending, so surrounding spaces don't count against the
        // server.
        params.put("mobile", content.trim());
        params.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance().post("m/v1/sms/sendCode", params, Object.class, new DefaultCallBack<Object>() {
            @Override
            public void failed(String errorCode, String errorMessage) {
                LoadingUtils.getInstance().dissmiss();
            }

            @Override
            public void success(Object data) {
                // Success swaps the send button for the login button (skip), whose text inputPhone
                // set to login.
                skip.setVisibility(View.VISIBLE);
                mbtnSmscode.setVisibility(View.GONE);
                LoadingUtils.getInstance().dissmiss();
            }
        });

    }

    /**
     * 登录
     */
    private void login() {
        Map<String, Object> params = new HashMap<>();
        // "mobile" is the phone typed in editText and "code" the SMS code, both copied in skip().
        params.put("mobile", courseId);
        params.put("code", phoneNum);
        params.put("channel", ChannelUtil.getChannel(getApplicationContext()));
        params.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance().post("u/v2/user/login", params, LoginBean.class, new DefaultCallBack<LoginBean>() {
            @Override
            public void failed(String errorCode, String errorMessage) {
                LoadingUtils.getInstance().dissmiss();
            }

            @Override
            public void success(LoginBean data) {
                // The mode switches only when the response carries a user; the loading is
                // dismissed in every case.
                if (data != null && data.getUser() != null) {
                    smsCodeLayout.setVisibility(View.GONE);
                    inputCourseId();
                    UserManager.getInstance().setUserEntity(data);
                    logout.setVisibility(View.VISIBLE);
                }
                LoadingUtils.getInstance().dissmiss();
            }
        });
    }

    private void inputCourseId() {
        // Clearing editText stops the phone number from being sent as a course id.
        tvTile.setText("请输入课程号");
        skip.setText("跳转课程详情");
        editText.setText("");
        logout.setVisibility(View.VISIBLE);
    }

    private void inputPhone() {
        tvTile.setText("请输入电话号");
        skip.setText("登录");
        logout.setVisibility(View.GONE);
    }

    /**
     * 清除课程
     */
    private void clearCourse() {
        // Both deletions run off the UI thread; the toast comes back on the UI thread only if the
        // cache directory deletion reports true, whatever happened to the game cache.
        ThreadUtils.doOnIOThread(() -> {
            SDCardUtils.getInstance().deleteDirectory(FileUtil.getGameCacheDir(mContext));
            if (SDCardUtils.getInstance().deleteDirectory(FileUtil.getCacheDir(mContext))) {
                ThreadUtils.runOnUiThread(() -> MyToast.getInstance().showShortToast(mContext, "已清除全部课件"));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every click routed here dismisses the dialog and restarts, even if the id matches none
        // of the three rows.
        int id = view.getId();
        if (id == R.id.tv_testdebug) {
            addAddress("https://test.artclass.example/api/");
        } else if (id == R.id.tv_testdedev) {
            addAddress("https://dev.artclass.example/api/");
        } else if (id == R.id.tv_testderelease) {
            addAddress("https://www.pandapaint.example/api/");
        }
        dialog.dismiss();
        reStartApp();
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen directly instead of using the default back handling.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home arrow behaves like back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 重启APP
     */
    private void reStartApp() {
        MMKVUtil.getInstance().putInt("bearbi", 0);
        // Builds a restart intent for the launcher activity of this package, which clears the task
        // and starts it afresh.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        ComponentName cn = intent.getComponent();
        Intent mainIntent = Intent.makeRestartActivityTask(cn);
        startActivity(mainIntent);
        // The process exits right after starting the new task, so the fresh start reads the newly
        // stored address.
        System.exit(0);
    }

    /**
     * Records the picked course type so skip() routes to the matching screen.
     */
    private class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            mCheckedId = id;
        }
    }
}
