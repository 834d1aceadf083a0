/*
 * Binds DistingActivity's views by looking up each id under the given root, or under the decor
 * view, casting it and storing it in the activity's field. Three views get debounced click
 * listeners that all forward to onViewClicked. unbind nulls the fields and removes the listeners.
 * It may run only once.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.widget.crop.CropView;

public class DistingActivity_ViewBinding implements Unbinder {
  private DistingActivity target;

  /**
   * This and the next two views are kept only so unbind can remove their listeners.
   */
  private View llDisTipView;

  private View ivCorrectSkipView;

  private View ivCorroectView;

  @UiThread
  public DistingActivity_ViewBinding(DistingActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistingActivity_ViewBinding(final DistingActivity target, View source) {
    this.target = target;

    View view;
    // The Utils lookups throw IllegalStateException when a view is missing or of the wrong type,
    // naming the field in the message.
    target.flDisContainer = Utils.findRequiredViewAsType(source, R.id.fl_dis_container, "field 'flDisContainer'", FrameLayout.class);
    target.mViewCropview = Utils.findRequiredViewAsType(source, R.id.view_dis_cpv, "field 'mViewCropview'", CropView.class);
    // ll_dis_tip is both a bound field and a click target, so it is looked up once and reused.
    view = Utils.findRequiredView(source, R.id.ll_dis_tip, "field 'llDisTip' and method 'onViewClicked'");
    target.llDisTip = Utils.castView(view, R.id.ll_dis_tip, "field 'llDisTip'", LinearLayout.class);
    llDisTipView = view;
    // The debouncing listener drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvDisTip = Utils.findRequiredViewAsType(source, R.id.iv_dis_tip, "field 'mIvDisTip'", ImageView.class);
    target.tvToolbarRight2 = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right2, "field 'tvToolbarRight2'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    // These two views only receive clicks and are not stored in the activity.
    view = Utils.findRequiredView(source, R.id.iv_correct_skip, "method 'onViewClicked'");
    ivCorrectSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_corroect, "method 'onViewClicked'");
    ivCorroectView = view;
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
    DistingActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flDisContainer = null;
    target.mViewCropview = null;
    target.llDisTip = null;
    target.mIvDisTip = null;
    target.tvToolbarRight2 = null;
    target.tvToolbarRight = null;
    target.toolbar_title = null;
    target.toolbar = null;
    target.v_line = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    llDisTipView.setOnClickListener(null);
    llDisTipView = null;
    ivCorrectSkipView.setOnClickListener(null);
    ivCorrectSkipView = null;
    ivCorroectView.setOnClickListener(null);
    ivCorroectView = null;
  }
}
