/*
 * Runs the login screen, offering a one-key login authorization page on top of phone-number plus
 * SMS-code login. onCreate opens the one-key page after a short timer; a token from it, or a
 * six-character code typed into the code field, goes to the presenter's login, and the
 * @MVP_Itr-annotated callbacks react to login and SMS outcomes. Requesting a code starts a
 * 60-second countdown that, together with the country code and phone length, decides whether the
 * request button is enabled and highlighted. isHighFlag is shared between that countdown and the
 * phone watcher so typing never re-enables the button mid-countdown.
 */
package com.drabero.main.ui.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.drabero.commonlib.widget.CommonCenterDialog;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.base.BaseApp;
import com.drabero.component.constants.URLConstants;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.rx.RxBus;
import com.drabero.component.util.AppUtils;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.NetWorkUtil;
import com.drabero.main.model.bean.GetIDBean;
import com.drabero.main.mvp.manager.LoginMvpManager;
import com.drabero.main.mvp.presenter.ILoginPresenter;
import com.drabero.main.presenter.LoginPresenter;
import com.drabero.main.util.StringUtil;
import com.drabero.main.util.UIConfigUtils;
import com.drabero.main.widget.CustomEditText;
import com.drabero.modulehybird.util.RouterUtil;
import com.drabero.modulehybird.webview.Router;
import com.welravel.shy.R;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/LoginActivity")
@MVP_V(key = "Login", packaged = "com.drabero.main.mvp", presenters = {LoginPresenter.class})
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone_number)
    CustomEditText etPhoneNumber;

    @BindView(R.id.et_verificat_code)
    EditText etVerificatCode;

    @BindView(R.id.tv_sms_code)
    TextView tvSmsCode;

    @BindView(R.id.tv_get_verificat_code)
    TextView tvGetVerificatCode;

    @BindView(R.id.iv_wrong)
    ImageView ivWrong;

    // Set in onCreate and cleared in onDestroy; the one-key token callback checks it for null so a
    // token arriving after destruction does not start a login.
    private ILoginPresenter mPresenter;
    // Starts at 0 so the first automatic login always passes the 2000 ms gap check in
    // MyTextChange.
    private long lastClickTime = 0;
    // Holds the SMS countdown subscription, replaced on each sendSms call and disposed in
    // onDestroy.
    private Disposable mDisposable;
    private Disposable mShanYanLoginDispoable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the bottom-in enter animation applies to this screen;
        // finish applies the matching exit animation.
        overridePendingTransition(R.anim.public_bottom_in, R.anim.public_bottom_silent);
        super.onCreate(savedInstanceState);
        // The presenter must exist before onekeyLogin runs, because the token callback logs in
        // through it.
        mPresenter = LoginMvpManager.createLoginPresenterDelegate(this);
        initView();
        initLinstener();
        onekeyLogin();
        ShortcutBadger.removeCount(this); // 消除角标
    }

    @SuppressLint("CheckResult")
    private void onekeyLogin() {
        LoginActivity activity = this;
        // Defers the one-key page through a main-thread timer instead of opening it inline in
        // onCreate; the subscription is kept so onDestroy can cancel a pending launch.
        mShanYanLoginDispoable = Observable.timer(50, TimeUnit.MICROSECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // 配置授权页并拉起闪验一键登录
                    OneKeyLoginManager.getInstance().setAuthThemeConfig(UIConfigUtils.getCJSConfig(activity));
                    // The first callback reports whether the authorization page opened; any code
                    // other than 1000 closes the page so the SMS form underneath stays usable.
                    OneKeyLoginManager.getInstance().openLoginAuth(false, (code, result) -> {
                        if (code != 1000) {
                            OneKeyLoginManager.getInstance().finishAuthActivity();
                        }
                        LoggerUtil.e("msb", "闪验拉起授权，getOpenLoginAuthStatus code = " + code + " result = " + result);
                    }, (code, result) -> {
                        LoggerUtil.e("msb", "闪验拉起授权，getOneKeyLoginStatus code = " + code);
                        if (code == 1000) {
                            OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                            // When there is no network the page is not closed at once but one
                            // second after the toast, so the toast can be read over it.
                            if (!NetWorkUtil.isNetworkAvailable(activity)) {
                                Toast.makeText(BaseApp.getApplication(), "一键登录失败", Toast.LENGTH_SHORT).show();
                                Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(aLong1
                                        -> OneKeyLoginManager.getInstance().finishAuthActivity());
                                return;
                            }
                            LoggerUtil.e("msb", "闪验登录获取token");
                            if (activity.mPresenter != null) {
                                try {
                                    // A missing "token" key or malformed JSON throws
                                    // JSONException, which closes the page rather than leaving it
                                    // open with no login in progress.
                                    JSONObject jsonObject = new JSONObject(result);
                                    String token = (String) jsonObject.get("token");
                                    // Loading shown here is dismissed by loginSuccess or
                                    // loginFailed, and the token is sent with the fixed second
                                    // argument "88" in place of an SMS code.
                                    LoadingUtils.getInstance().showLoading(activity);
                                    activity.mPresenter.login(token, "88");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    OneKeyLoginManager.getInstance().finishAuthActivity();
                                }
                            }
                        } else {
                            OneKeyLoginManager.getInstance().finishAuthActivity();
                        }
                    });
                }, throwable -> OneKeyLoginManager.getInstance().finishAuthActivity());
    }

    private void initView() {
        // The NeedLogout flag is read once and removed after its toast, so the forced-offline
        // notice appears only on the first login screen shown after it was set.
        boolean needLogout = MMKVUtil.getInstance().getBoolean("NeedLogout");
        if (needLogout) {
            MyToast.getInstance().makeTextCenter(this, 0, "当前登陆设备较多，您已被强制下线～", 1500);
            MMKVUtil.getInstance().removeKey("NeedLogout");
        }
    }

    @Override
    public int initLayoutResID() {
        return R.layout.main_activity_login;
    }

    private void initLinstener() {
        // Both fields share the MyTextChange class; it tells them apart by the view id of the
        // wrapped EditText.
        etPhoneNumber.addTextChangedListener(new MyTextChange(etPhoneNumber));
        etVerificatCode.addTextChangedListener(new MyTextChange(etVerificatCode));
        // The default 11-character limit matches the initial country code; onActivityResult swaps
        // this filter when the country changes.
        etPhoneNumber.setFilters(new InputFilter[]{new MyInputFilter(11)});
    }

    @Override
    protected void setToolbar() {
        settingToolbar(R.id.toolbar, R.id.toolbar_title, R.mipmap.main_icon_x, 0, 0);
    }

    @OnClick({R.id.tv_sms_code, R.id.tv_get_verificat_code, R.id.iv_wrong,
            R.id.tv_privacy_protocol, R.id.tv_user_register_proto, R.id.tv_children,
            R.id.tv_voice_msg})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_sms_code) {
            // Opens the country picker; the chosen code comes back in onActivityResult under
            // REQUEST_CODE.
            startActivityForResult(CountryActivity.buildIntent(this), REQUEST_CODE);
        } else if (id == R.id.tv_get_verificat_code) {
            // Nothing is sent until the protocol checkbox is ticked.
            if (!mCbView.isChecked()) {
                MyToast.getInstance().showShortToast(this, getString(R.string.please_select_protocol));
                return;
            }
            String phoneNumber = etPhoneNumber.getText().toString().trim();
            String smsCode = tvSmsCode.getText().toString();
            // The request target is the country code text followed directly by the trimmed number,
            // without a separator.
            String fullPhoneNumber = smsCode + phoneNumber;
            // Only the code equal to R.string._86 is checked with StringUtil.isMobileNO; numbers
            // under other country codes are sent without format validation.
            if (!smsCode.equals(getString(R.string._86))) {
                // sendSms runs before the request so the button is disabled at once, blocking a
                // second tap while the request is in flight.
                sendSms();
                mPresenter.sendSmsCode(fullPhoneNumber);
            } else {
                if (StringUtil.isMobileNO(phoneNumber)) {
                    sendSms();
                    mPresenter.sendSmsCode(fullPhoneNumber);
                } else {
                    MyToast.getInstance().showShortToast(this, getString(R.string.phone_no_null));
                }
            }
        } else if (id == R.id.iv_wrong) {
            etPhoneNumber.setText("");
        } else if (id == R.id.tv_privacy_protocol) { //隐私协议
            Router.getInstance().handleWebUrl(this, URLConstants.PRIVACY_PROTOCOL_URL);
        } else if (id == R.id.tv_user_register_proto) { //用户协议
            Router.getInstance().handleWebUrl(this, URLConstants.REGISTER_PROTOCOL_URL);
        } else if (id == R.id.tv_children) { //儿童保护政策
            Router.getInstance().handleWebUrl(this, URLConstants.CHILDREN_PROTOCOL_URL);
        }
    }

    // Request code for the country picker, matched in onActivityResult.
    private final int REQUEST_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or null data leaves the country code and filter unchanged.
        if (requestCode == REQUEST_CODE && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                String code = data.getStringExtra("country_key");
                if (getString(R.string._86).equals(code)) {
                    String phoneNumber = etPhoneNumber.getText().toString().trim();
                    // Switching to the +86 code trims an over-long number, e.g. 13 digits keep the
                    // first 11, and moves the cursor to the end because setText resets it.
                    if (phoneNumber.length() > 11) {
                        etPhoneNumber.setText(phoneNumber.substring(0, 11));
                        etPhoneNumber.setSelection(etPhoneNumber.getText().toString().trim().length());
                    }
                    etPhoneNumber.setFilters(new InputFilter[]{new MyInputFilter(11)});
                } else {
                    // Other country codes get no practical length limit, only the space rejection
                    // in MyInputFilter.
                    etPhoneNumber.setFilters(new InputFilter[]{new MyInputFilter(Integer.MAX_VALUE)});
                }
                tvSmsCode.setText(code);
            }
        }
    }

    private class MyTextChange implements TextWatcher {

        private EditText mEditText;

        MyTextChange(EditText editText) {
            mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Login fires when the trimmed code reaches exactly 6 characters; the bare phone
            // number is passed, without the country code from tvSmsCode.
            if (mEditText.getId() == R.id.et_verificat_code && etVerificatCode.getText().toString().trim().length() == 6) {
                String number = etPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    MyToast.getInstance().showShortToast(LoginActivity.this, getString(R.string.phone_no_null));
                } else {
                    long curClickTime = System.currentTimeMillis();
                    // Edits within 2000 ms of the previous automatic login are ignored, so
                    // deleting and retyping the last digit does not send a second login at once.
                    if ((curClickTime - lastClickTime) > 2000) {
                        lastClickTime = curClickTime;
                        AppUtils.hideKeyboard(LoginActivity.this);
                        mPresenter.login(number, etVerificatCode.getText().toString().trim());
                    }
                }
            } else if (mEditText.getId() == R.id.et_phone_number) {
                // The clear icon shows only while the phone field has text.
                ivWrong.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                // During a countdown isHighFlag is false, so phone edits leave the disabled button
                // alone until the countdown ends.
                if (isHighFlag) {
                    smsCodeStyle(!TextUtils.isEmpty(s.toString()));
                }
            }
        }
    }

    // Length filter that also rejects input equal to a single space; longer inserted text
    // containing spaces goes through the normal length check.
    private class MyInputFilter extends InputFilter.LengthFilter {

        MyInputFilter(int max) {
            super(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ")) {
                // Returning an empty string drops the typed space instead of inserting it.
                return "";
            }
            return super.filter(source, start, end, dest, dstart, dend);
        }
    }

    @MVP_Itr
    public void sendSmsCodeSuccess() {
        MyToast.getInstance().makeTextCenter(this, 0, getString(R.string.sending_sms_code), 1500);
        etVerificatCode.setFocusable(true);
        etVerificatCode.setFocusableInTouchMode(true);
        etVerificatCode.requestFocus();
        // Forces the keyboard to stay visible so the code can be typed straight into the focused
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @MVP_Itr
    public void sendVoiceCodeFailed(String msg) {
    }

    @MVP_Itr
    public void sendSmsCodeFailed(String msg) {
        // Failure only shows the message; the countdown started in sendSms keeps running.
        MyToast.getInstance().makeTextCenter(this, 0, msg, 1500);
    }

    @SuppressLint("CheckResult")
    @MVP_Itr
    public void loginSuccess(LoginBean bean) {
        LoadingUtils.getInstance().dissmiss();
        // Closes the one-key page when login came from it; login from the SMS form calls it too.
        OneKeyLoginManager.getInstance().finishAuthActivity();
        // Requests the original user id; its result is stored by getOriginUserIdSuccess.
        mPresenter.getOriginUserId(bean.getId());
        LoginActivity activity = this;
        // Navigation waits for the 500 ms success toast to finish: a completed profile posts the
        // refresh event and closes this screen, otherwise the profile editing screen opens before
        // this one closes.
        MyToast.getInstance().makeTextCenter(this, 0, getString(R.string.login_success), 500, () -> {
            if (bean != null && bean.isProfile()) {
                RxBus.getDefault()
                        .posts(true, "refreshMyCourseData", "loginSuccess");
                activity.finish();
            } else {
                activity.startActivity(ModifyUserInfoActivity.buildIntent(LoginActivity.this));
                activity.finish();
            }
        });
    }

    @MVP_Itr
    public void loginFailed(String code, String msg) {
        LoadingUtils.getInstance().dissmiss();
        // An empty code means there is no server code, so only the message is shown.
        if (TextUtils.isEmpty(code)) {
            MyToast.getInstance().makeTextCenter(this, 0, msg, 1500);
            return;
        }
        // Code 100001 closes the one-key page and shows a dialog saying the account has been
        // cancelled, with a left button that only dismisses and a right button that dials the
        // customer service number.
        if ("100001".equals(code)) {
            OneKeyLoginManager.getInstance().finishAuthActivity();
            CommonCenterDialog.Builder builder = new CommonCenterDialog.Builder(mContext);
            builder.setTitle("账号注销提醒");
            builder.setDescription("您好，您的账号已被注销。\n如有疑问，请联系管理员");
            LoginActivity activity = this;
            builder.setLeftText("取消")
                    .setLeftTextColor(com.drabero.main.R.color.color999999)
                    .setLeftClickListener(v -> {
                    });
            builder.setRightText("联系客服")
                    .setRightTextColor(com.drabero.main.R.color.public_c_ff9c00)
                    .setRightClickListener(v ->
                            RouterUtil.skipCallPhone(activity, activity.getString(R.string.main_custom_service_telephone)));
            CommonCenterDialog dialog = builder.build();
            dialog.showDialog();
        } else {
            MyToast.getInstance().makeTextCenter(this, 0, msg, 1500);
        }
    }

    @MVP_Itr
    public void getOriginUserIdSuccess(GetIDBean getIDBean) {
        // Nothing is stored when the bean or its id is missing; otherwise id, city, province and
        // age are written under their MMKV keys, the age as its string form.
        if (getIDBean != null && !TextUtils.isEmpty(getIDBean.getId())) {
            MMKVUtil.getInstance().putString("WORKSLISTID", getIDBean.getId());
            MMKVUtil.getInstance().putString("CITIWORKS", getIDBean.getCity());
            MMKVUtil.getInstance().putString("PROVINCEWORKS", getIDBean.getProvince());
            MMKVUtil.getInstance().putString("ARGWORKS", String.valueOf(getIDBean.getUserAge()));
            LoggerUtil.e("====" + getIDBean.getId());
        }
    }

    public static Intent buildIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    // True when no countdown is running; starts true so the first phone edit can enable the
    // request button.
    private boolean isHighFlag = true;

    @SuppressLint("CheckResult")
    private void sendSms() {
        LoginActivity activity = this;
        // Counts emissions 0 to 59 one second apart and maps them to 59 down to 0, e.g. the first
        // tick shows 59 seconds and the 60th tick yields 0, which restores the original label.
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).take(60).
                map(aLong -> Math.abs(60 - aLong - 1)).observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(disposable -> activity.tvGetVerificatCode.setEnabled(false))
                .subscribe(aLong -> {
                    // Only the final 0 tick sets isHighFlag back, letting smsCodeStyle and later
                    // phone edits re-enable the button.
                    isHighFlag = aLong < 1;
                    activity.tvGetVerificatCode.setText(aLong < 1 ? activity.getString(R.string.get_verificat_code) : activity.getString(R.string.verificat_code_again, aLong));
                    smsCodeStyle(aLong < 1);
                }, Throwable::printStackTrace);
    }

    private void smsCodeStyle(boolean isHigh) {
        String number = etPhoneNumber.getText().toString().trim();
        boolean isHigh86 = getString(R.string._86).equals(tvSmsCode.getText().toString());
        // The +86 code needs at least 11 characters and any other code at least 6, e.g. "1380013"
        // (7) enables the button abroad but not under +86.
        int textSize = isHigh86 ? 11 : 6;
        // Enabled state and colours use the same condition, so a clickable button is always drawn
        // highlighted and a disabled one grey.
        tvGetVerificatCode.setEnabled(isHigh && number.length() >= textSize);
        if (isHigh && number.length() >= textSize) {
            tvGetVerificatCode.setTextColor(getResources().getColor(R.color.public_c_ffcc0000));
            tvGetVerificatCode.setBackground(getResources().getDrawable(R.drawable.main_rectangle_4dp_ffcc0000));
        } else {
            tvGetVerificatCode.setTextColor(getResources().getColor(R.color.public_c_999999));
            tvGetVerificatCode.setBackground(getResources().getDrawable(R.drawable.main_rectangle_8dp_cccc));
        }
    }

    @BindView(R.id.cb_view)
    CheckBox mCbView;

    private void showGetVoiceCodeView(boolean isShow) {
        // Returns early when either view is not bound.
        if (tvTry == null || tvVoiceMsg == null) return;
        tvTry.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvVoiceMsg.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @BindView(R.id.tv_try)
    TextView tvTry;
    @BindView(R.id.tv_voice_msg)
    TextView tvVoiceMsg;

    protected CommonCenterDialog mDialog;

    protected void showGetVoiceCodeDialog() {
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated calls do not stack dialogs.
        if (mDialog == null || !mDialog.isShowing()) {
            CommonCenterDialog.Builder builder = new CommonCenterDialog.Builder(mContext);
            builder.setTitle(getString(R.string.get_voice_code))
                    .setDescription(getString(R.string.get_voice_code_desc));
            LoginActivity activity = this;
            // The cancel button gets no listener and only carries its label and colour.
            builder.setLeftText(getString(R.string.cancel))
                    .setLeftTextColor(com.drabero.main.R.color.black);
            builder.setRightText(getString(R.string.sure)).setRightTextColor(com.drabero.main.R.color.public_c_36acff)
                    .setRightClickListener(v -> {
                        String phoneNumber = activity.etPhoneNumber.getText().toString().trim();
                        String smsCode = activity.tvSmsCode.getText().toString();
                        // Same number format as the SMS request: country code text followed by the
                        // trimmed number.
                        String fullPhoneNumber = smsCode + phoneNumber;
                        activity.mPresenter.sendVoiceCode(fullPhoneNumber);
                    });
            mDialog = builder.build();
            mDialog.showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the presenter stops the one-key token callback from logging in after this
        // screen is gone.
        mPresenter = null;
        // Disposing stops the countdown from updating views of a destroyed activity, and cancels a
        // one-key launch still waiting on its timer.
        if (mDisposable != null)
            mDisposable.dispose();
        if (mShanYanLoginDispoable != null)
            mShanYanLoginDispoable.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, the first clipboard item's text is rewritten with all
        // spaces removed, so a pasted number enters the fields without spaces.
        ClipboardManager clipboardManager = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            ClipData clip = clipboardManager.getPrimaryClip();
            if (clipboardManager.hasPrimaryClip() && clip != null) {
                ClipData.Item item = clip.getItemAt(0);
                if (item != null) {
                    CharSequence content = item.getText();
                    if (content != null) {
                        // Only text content is rewritten; the new clip has a null label and
                        // replaces the whole primary clip.
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(null,
                                content.toString().replace(" ", "")));
                    }
                }
            }
        }
        // Paired with the onPause call to report this screen's sessions to the analytics agent.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the toolbar close icon, closes the screen and is reported as
        // not consumed.
        onBackPressed();
        return false;
    }

    @Override
    public void onBackPressed() {
        // Calls finish directly instead of the default back handling so the custom exit animation
        // always runs.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the bottom-out exit animation replaces the default transition
        // on every close path.
        overridePendingTransition(R.anim.public_bottom_silent, R.anim.public_bottom_out);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
