/*
 * A settings screen. It shows the login state, the cache size, the version, and two switches that
 * are saved in MMKV. All tappable rows go to one id-based onViewClicked that opens web pages,
 * dialogs or other activities. A long press on the toolbar title builds a device and user info
 * string, shows it AES-encrypted, and a copy action decrypts it back onto the clipboard. Clearing
 * the cache and logging out both go through a confirmation dialog first. Cache deletion runs on an
 * IO thread and posts its result back to the UI thread.
 */
package com.drabero.main.ui.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.drabero.commonlib.widget.CommonCenterDialog;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.constants.URLConstants;
import com.drabero.component.router.RouterHub;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.AESUtils;
import com.drabero.component.util.AppUtils;
import com.drabero.component.util.CacheUtil;
import com.drabero.component.util.ChannelUtil;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.SDCardUtils;
import com.drabero.component.util.ThreadUtils;
import com.drabero.main.R;
import com.drabero.modulehybird.webview.Router;
import com.umeng.analytics.MobclickAgent;

import me.leolin.shortcutbadger.ShortcutBadger;

public class SettingActivity extends BaseActivity {

  @BindView(R.id.tv_logout)
  TextView tvLogout;

  @BindView(R.id.tv_version_name)
  TextView tvVersionName;

  @BindView(R.id.ll_app_Info)
  LinearLayout mInfoLayout;

  @BindView(R.id.tv_app_info)
  TextView mAppInfo;
  @BindView(R.id.tv_cache)
  TextView tvCache;
  @BindView(R.id.sw_low_performance)
  @SuppressLint("UseSwitchCompatOrMaterialCode")
  Switch mLowPerformanceSwitch;

  @BindView(R.id.sw_eye_care)
  Switch mEyeCare;

  @BindView(R.id.rl_switch_baseurl)
  RelativeLayout rl_switch_baseurl;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
      // initData uses the bound view fields, so the views must already be bound when it runs here
      // after super.onCreate.
      initData();

  }

  @SuppressLint("SetTextI18n")
  private void initData() {
    // The logout entry is shown only for a logged-in user. The check runs once at creation, so
    // logging in later does not update it until the screen is rebuilt.
    tvLogout.setVisibility(UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    tvCache.setText(CacheUtil.getInstance().getCacheSize(this));

    tvVersionName.setText("v1.0.1");

    // The switch is set to its stored value before the listener is attached, so restoring the
    // state does not write the value back or trigger the listener.
    mLowPerformanceSwitch.setChecked(MMKVUtil.getInstance().getBoolean("ISLOWMODELTURNON",false));
    mLowPerformanceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
     MMKVUtil.getInstance().putBoolean("ISLOWMODELTURNON",isChecked);
    });

    //护眼
    mEyeCare.setChecked(MMKVUtil.getInstance().getBoolean("IS_EYE_CARE_OPEN",false));
    // As with the low-performance switch, setChecked above runs before this listener exists, so
    // openEye or closeEye runs only on a user toggle, and only then is the new state saved.
    mEyeCare.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        openEye();
      } else {
        closeEye();
      }
      MMKVUtil.getInstance().putBoolean("IS_EYE_CARE_OPEN",isChecked);
    });
  }

  @Override
  public int initLayoutResID() {
    return R.layout.main_activity_setting;
  }

  public static Intent buildIntent(Context context) {
    // Builds an explicit intent for this screen with no extras.
    return new Intent(context, SettingActivity.class);
  }

  @SuppressLint("InvalidR2Usage")
  @OnClick({R.id.rl_clear_cache, R.id.rl_about_bear, R.id.tv_logout, R.id.toolbar_title,R.id.rl_delete_account,R.id.tv_copy,R.id.tv_privacy_protocol,R.id.tv_user_register_proto,R.id.tv_children,R.id.iv_low_tip,
      R.id.rl_switch_baseurl})
  public void onViewClicked(View view) {
    // Every id listed in @OnClick arrives here and is dispatched by view id. Ids without a case,
    // if any are added to the annotation later, fall through and do nothing.
    switch (view.getId()) {
      case R.id.rl_clear_cache:
        showClearCacheDialog();
        break;
      case R.id.rl_about_bear:
        Router.getInstance().handleWebUrl(this, URLConstants.ABOUT_ARTAICLASS_URL);
        break;
      case R.id.tv_logout:
        showLogoutDialog();
        break;
      case R.id.toolbar_title:
        // A short tap on the title hides the info panel, and a long press on the title shows it
        // again.
        onDisplaySettingButton();
        mInfoLayout.setVisibility(View.GONE);
        break;
      case R.id.rl_delete_account:
        ARouter.getInstance().build(RouterHub.MAIN_DELETE_ACCOUNT_ACTIVITY).navigation(this);
        break;
      case R.id.tv_copy:
        try {
          // Decrypts the text currently shown and copies the plain text. If the panel was never
          // filled, or the text is not valid ciphertext, Decrypt throws. The catch then skips both
          // the copy and the toast.
          AppUtils.copyToClipboard(this, AESUtils.Decrypt(mAppInfo.getText().toString()));
          MyToast.getInstance().makeTextCenter(this, Toast.LENGTH_SHORT, "内容已复制到粘贴板", 1500);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.tv_privacy_protocol:
        Router.getInstance().handleWebUrl(this, URLConstants.PRIVACY_PROTOCOL_URL);
        break;
      case R.id.tv_user_register_proto:
        Router.getInstance().handleWebUrl(this, URLConstants.REGISTER_PROTOCOL_URL);
        break;
      case R.id.tv_children:
        Router.getInstance().handleWebUrl(this, URLConstants.CHILDREN_PROTOCOL_URL);
        break;
      case R.id.iv_low_tip:
        Router.getInstance().handleWebUrl(this, URLConstants.LOW_PERFORMANCE_URL);
        break;
      case R.id.rl_switch_baseurl:
        startActivity(new Intent(this,SwitchBaseUrlActivity.class));
        break;
    }
  }
  long[] mClickDeveloper = null;
  /**
   * Only toolbar_title is bound to this handler. The id check still keeps other views from filling
   * the panel.
   */
  @OnLongClick({R.id.toolbar_title})
  public boolean onViewLongClicked(View view) {
    if (view.getId() == R.id.toolbar_title) {
      mInfoLayout.setVisibility(View.VISIBLE);
      try {
        // Gathers user id, mobile number, device id, channel, screen size and model into one
        // string. If there is no user entity and a getter throws, the catch leaves mAppInfo
        // unchanged while the panel is already visible.
        String info = "user_id : " + UserManager.getInstance().getUserEntity().getId() + "\nphone: " + UserManager.getInstance().getUserEntity().getMobile() + "\n"
          + "device_id : " + AppUtils.getDeviceId(mContext) + "\n"
          + "build_code: 10001\n"
          + "channel_id: " + ChannelUtil.getChannel(mContext) + "\n"
          + "appversion: 1.0.1\n"
          + "ratio: " + Dimensions.getScreenWidth(mContext) + " x " + Dimensions.getScreenHeight(mContext) + "\n"
          + "mobile_model: " + Build.MODEL + "\n"
          + "All Rights Reserved By Example Studio";
        // Only the encrypted form is placed on screen. tv_copy reverses this with
        // AESUtils.Decrypt.
        mAppInfo.setText(AESUtils.Encrypt(info));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Returning true marks the long press as handled, so lifting the finger does not also fire the
    // click that would hide the panel again.
    return true;
  }

  private void clearCourse() {
    // Deletes three cache directories on an IO thread. Only the result for FileUtil.getCacheDir
    // decides whether the toast and the reset label appear; the game cache and video-cache results
    // are ignored.
    ThreadUtils.doOnIOThread(() -> {
      boolean b;
      SDCardUtils.getInstance().deleteDirectory(FileUtil.getGameCacheDir(mContext));
      b = SDCardUtils.getInstance().deleteDirectory(FileUtil.getCacheDir(mContext));
      SDCardUtils.getInstance().deleteDirectory(mContext.getCacheDir() + "/video-cache");
      if (b) {
        ThreadUtils.runOnUiThread(() -> {
          MyToast.getInstance().showShortToast(mContext, "已清除缓存");
          // The binding's unbind sets tvCache to null, so this guard handles a result that arrives
          // after the screen was unbound.
          if (tvCache != null) tvCache.setText(getString(R.string.cache_zero));
        });
      }
    });
  }

  /**
   * The right button first clears the image cache, then starts clearCourse. The cancel button has
   * no listener here.
   */
  private void showClearCacheDialog() {
    CommonCenterDialog.Builder builder = new CommonCenterDialog.Builder(mContext);
    builder.setTitle(mContext.getString(R.string.clear_cache_tips))
      .setDescription(mContext.getString(R.string.clear_cache_dec));
    builder.setLeftText(mContext.getString(R.string.cancel))
      .setLeftTextColor(R.color.color666666)
      .setRightText(mContext.getString(R.string.sure))
      .setRightTextColor(R.color.public_c_ff3225)
      .setRightClickListener(v -> {
        CacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
        clearCourse();
      });
    builder.build().showDialog();
  }

  public void onDisplaySettingButton() {
  }

  public void showLogoutDialog() {
    CommonCenterDialog.Builder builder = new CommonCenterDialog.Builder(mContext);
    builder.setTitle(mContext.getString(R.string.tips))
      .setDescription(mContext.getString(R.string.logout_tips));
    builder.setLeftText(mContext.getString(R.string.cancel))
      .setLeftTextColor(R.color.color666666)
      .setRightText(mContext.getString(R.string.sure))
      .setRightTextColor(R.color.public_c_ff3225)
      .setRightClickListener(v -> {
        logout();
      });
    builder.build().showDialog();
  }

  /**
   * Clears WebView storage and the user session, then fires the pre-fetch, which runs only when
   * isLogin is false, so it must come after UserManager.logout. Afterwards it resets the stored
   * bearbi count, announces the logout, drops the stored works keys, clears the launcher badge and
   * closes the screen.
   */
  public void logout() {
    WebStorage.getInstance().deleteAllData();
    UserManager.getInstance().logout();
    shanYanPhoneInfo();
    MMKVUtil.getInstance().putInt("bearbi", 0);

    // Posts a "logout" event with true on the shared RxBus, so subscribers elsewhere can react to
    // the logout.
    RxBus.getDefault().post("logout", true);

    MMKVUtil.getInstance().removeKeys("WORKSLISTID","PROVINCEWORKS","ARGWORKS","CITIWORKS");
    ShortcutBadger.removeCount(this);
    finish();
  }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are called in pairs, so the analytics library can
        // time how long this page is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

  /**
   * 获取闪验预取号
   */
  private void shanYanPhoneInfo() {
    // When the user is logged out, this starts a phone-number pre-fetch for one-key login. The
    // callback only logs the code and the result.
    if (!UserManager.getInstance().isLogin()) {
      OneKeyLoginManager.getInstance().getPhoneInfo((code, result) -> LoggerUtil.e("msb", "闪验预取号code：" + code + " result = " + result));
    }
  }
}
