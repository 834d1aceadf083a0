/*
 * Connects SettingActivity to its layout through ButterKnife. It fills the view fields the
 * activity declares with @BindView and sends taps on the listed rows and texts to
 * SettingActivity.onViewClicked(View). The toolbar title also sends long presses to
 * onViewLongClicked and passes its return value back. The constructor does all lookups and wiring
 * at once, and unbind reverses them. After unbind, this binding object cannot be used again.
 */
package com.drabero.main.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.main.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to reject a second call.
   */
  private SettingActivity target;

  private View tvLogoutView;

  private View rlClearCacheView;

  private View rlAboutBearView;

  private View rlSwitchBaseurlView;

  private View toolbarTitleView;

  private View tvCopyView;

  private View tvPrivacyProtocolView;

  private View tvUserRegisterProtoView;

  private View tvChildrenView;

  private View ivLowTipView;

  private View rlDeleteAccountView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The lookup root is the window's decor view, so the ids must be in the inflated view tree of
    // setContent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Views bound as fields only are looked up and cast in one call and get no listener.
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.mInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_app_Info, "field 'mInfoLayout'", LinearLayout.class);
    target.mAppInfo = Utils.findRequiredViewAsType(source, R.id.tv_app_info, "field 'mAppInfo'", TextView.class);
    target.mLowPerformanceSwitch = Utils.findRequiredViewAsType(source, R.id.sw_low_performance, "field 'mLowPerformanceSwitch'", Switch.class);
    target.mEyeCare = Utils.findRequiredViewAsType(source, R.id.sw_eye_care, "field 'mEyeCare'", Switch.class);
    // This view is both a field and a click source, so it is looked up once, cast for the field,
    // and kept for listener cleanup.
    view = Utils.findRequiredView(source, R.id.rl_switch_baseurl, "field 'rl_switch_baseurl' and method 'onViewClicked'");
    target.rl_switch_baseurl = Utils.castView(view, R.id.rl_switch_baseurl, "field 'rl_switch_baseurl'", RelativeLayout.class);
    rlSwitchBaseurlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound by method only are kept in a private field, because the activity has no
    // reference unbind could use to remove the listener.
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClicked'");
    rlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_bear, "method 'onViewClicked'");
    rlAboutBearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title carries both a debounced click and a long-click listener. Both are kept in
    // toolbarTitleView so unbind can remove both.
    view = Utils.findRequiredView(source, R.id.toolbar_title, "method 'onViewClicked' and method 'onViewLongClicked'");
    toolbarTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The long-click listener is a plain listener without debouncing. It returns the activity's
    // result, and since onViewLongClicked returns true, the long press is consumed and no click
    // follows.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onViewLongClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_protocol, "method 'onViewClicked'");
    tvPrivacyProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_register_proto, "method 'onViewClicked'");
    tvUserRegisterProtoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_children, "method 'onViewClicked'");
    tvChildrenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_low_tip, "method 'onViewClicked'");
    ivLowTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete_account, "method 'onViewClicked'");
    rlDeleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind throws here instead of
    // dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same fields that initData and the click handlers use. Code that runs after
    // unbind, such as the cache callback, has to null-check them.
    target.tvCache = null;
    target.tvLogout = null;
    target.tvVersionName = null;
    target.mInfoLayout = null;
    target.mAppInfo = null;
    target.mLowPerformanceSwitch = null;
    target.mEyeCare = null;
    target.rl_switch_baseurl = null;

    // Detaching each listener drops the reference the anonymous listener holds to the activity.
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    rlSwitchBaseurlView.setOnClickListener(null);
    rlSwitchBaseurlView = null;
    rlClearCacheView.setOnClickListener(null);
    rlClearCacheView = null;
    rlAboutBearView.setOnClickListener(null);
    rlAboutBearView = null;
    toolbarTitleView.setOnClickListener(null);
    // The long-click listener is removed as well. The title is the only view in this binding that
    // has one.
    toolbarTitleView.setOnLongClickListener(null);
    toolbarTitleView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    tvPrivacyProtocolView.setOnClickListener(null);
    tvPrivacyProtocolView = null;
    tvUserRegisterProtoView.setOnClickListener(null);
    tvUserRegisterProtoView = null;
    tvChildrenView.setOnClickListener(null);
    tvChildrenView = null;
    ivLowTipView.setOnClickListener(null);
    ivLowTipView = null;
    rlDeleteAccountView.setOnClickListener(null);
    rlDeleteAccountView = null;
  }
}
