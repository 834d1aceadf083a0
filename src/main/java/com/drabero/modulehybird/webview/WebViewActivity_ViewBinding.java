/*
 * Connects WebViewActivity's annotated view fields to views under a root, which by default is the
 * window's decor view, and routes taps on iv_roomBrack to onClick through a debouncing listener.
 * Each lookup is required, so a missing id or a wrong type throws during binding instead of
 * leaving a null field. unbind reverses this: it nulls the four fields, detaches the click
 * listener, and throws IllegalStateException if called a second time.
 */
package com.drabero.modulehybird.webview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.modulehybird.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View ivRoomBrackView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Uses the decor view as the search root, so all ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_roomBrack, "field 'iv_roomBrack' and method 'onClick'");
    target.iv_roomBrack = Utils.castView(view, R.id.iv_roomBrack, "field 'iv_roomBrack'", ImageView.class);
    ivRoomBrackView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one quick burst finishes the
    // activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mToolbarParentLayout = Utils.findRequiredView(source, R.id.view_toolbar, "field 'mToolbarParentLayout'");
    target.mActivityWebviewRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_activity_webview, "field 'mActivityWebviewRootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // target is set to null on the first call, which is how a second call is detected.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.iv_roomBrack = null;
    target.mToolbarParentLayout = null;
    target.mActivityWebviewRootLayout = null;

    ivRoomBrackView.setOnClickListener(null);
    ivRoomBrackView = null;
  }
}
