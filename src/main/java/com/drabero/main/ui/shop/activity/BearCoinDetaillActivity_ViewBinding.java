/*
 * Binds BearCoinDetaillActivity's annotated views and its click handler, and undoes both in
 * unbind. The constructor looks up each field by id under the given root and casts it, failing
 * with an exception that names the field if a view is missing or has the wrong type.
 */
package com.drabero.main.ui.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.drabero.main.R;

public class BearCoinDetaillActivity_ViewBinding implements Unbinder {
  private BearCoinDetaillActivity target;

  /**
   * Keeps the clickable view so that unbind can detach its listener.
   */
  private View view7f0b0047;

  @UiThread
  public BearCoinDetaillActivity_ViewBinding(BearCoinDetaillActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BearCoinDetaillActivity_ViewBinding(final BearCoinDetaillActivity target, View source) {
    this.target = target;

    View view;
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvMyBearbi = Utils.findRequiredViewAsType(source, R.id.tv_my_bearbi, "field 'tvMyBearbi'", TextView.class);
    target.tvBearBiNum = Utils.findRequiredViewAsType(source, R.id.tv_bear_bi_num, "field 'tvBearBiNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_bearbi, "field 'tvGetBearbi' and method 'onViewClick'");
    target.tvGetBearbi = Utils.castView(view, R.id.tv_get_bearbi, "field 'tvGetBearbi'", TextView.class);
    view7f0b0047 = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BearCoinDetaillActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
    target.tvMyBearbi = null;
    target.tvBearBiNum = null;
    target.tvGetBearbi = null;
    target.ivArrow = null;

    view7f0b0047.setOnClickListener(null);
    view7f0b0047 = null;
  }
}
