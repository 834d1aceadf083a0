/*
 * Binds SplashActivity's three views by id and routes clicks on the ad image and skip label to
 * onViewClicked; unbind undoes this. The layout must already be set, since findRequiredView throws
 * when an id is missing.
 */
package com.welravel.shy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View ivAdvView;

  private View btnJumpView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // Both clickable views are kept in fields so unbind can remove their listeners;
    // DebouncingOnClickListener drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.iv_adv, "field 'ivAdv' and method 'onViewClicked'");
    target.ivAdv = Utils.castView(view, R.id.iv_adv, "field 'ivAdv'", ImageView.class);
    ivAdvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jump, "field 'mJumpNext' and method 'onViewClicked'");
    target.mJumpNext = Utils.castView(view, R.id.btn_jump, "field 'mJumpNext'", TextView.class);
    btnJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Gets no listener and no stored view, so unbind only clears the field.
    target.mIvDefaultWelcome = Utils.findRequiredViewAsType(source, R.id.iv_default_welcome, "field 'mIvDefaultWelcome'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdv = null;
    target.mJumpNext = null;
    target.mIvDefaultWelcome = null;

    ivAdvView.setOnClickListener(null);
    ivAdvView = null;
    btnJumpView.setOnClickListener(null);
    btnJumpView = null;
  }
}
