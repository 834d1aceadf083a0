/*
 * Fills seven WebViewFragment view fields from a given root view and clears them again in unbind.
 * Each lookup is required and type-checked, so a missing id or a wrong class fails at bind time.
 * Unlike the activity binding, it attaches no click listeners and has no constructor that finds
 * the root by itself; the caller must pass the fragment's view.
 */
package com.drabero.modulehybird.webview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.drabero.component.widget.DragFloatButton;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.modulehybird.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  /**
   * Must run after the fragment's view exists, since all seven ids are looked up under source.
   */
  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mFrameLayout'", FrameLayout.class);
    target.mDefaultLayout = Utils.findRequiredViewAsType(source, R.id.screen, "field 'mDefaultLayout'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.view_error_view, "field 'mEmptyView'", EmptyLottieView.class);
    target.mFloatButton = Utils.findRequiredViewAsType(source, R.id.float_button, "field 'mFloatButton'", DragFloatButton.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.progressBar = null;
    target.mFrameLayout = null;
    target.mDefaultLayout = null;
    target.mEmptyView = null;
    target.mFloatButton = null;
    target.appBar = null;
    target.tvTitle = null;
  }
}
