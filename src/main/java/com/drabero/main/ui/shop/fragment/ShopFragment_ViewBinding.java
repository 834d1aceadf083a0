/*
 * Binds five views of the shop layout into the fragment's fields and wires two click targets to
 * onViewClick: the coin count, which is also a field, and the retry button, which is bound only
 * for its click. Each click goes through ButterKnife's DebouncingOnClickListener, which drops
 * rapid repeated taps before forwarding. Both clickable views are kept in fields so unbind can
 * detach their listeners after clearing the fragment's references; lookups throw at once if an id
 * is missing or a view has another type.
 */
package com.drabero.main.ui.shop.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.R;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  private View tvGoldCoinView;

  private View tvNetEmptyRetryView;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click binding, so the cast and listener apply to
    // the same view.
    view = Utils.findRequiredView(source, R.id.tv_gold_coin, "field 'tvGoldCoin' and method 'onViewClick'");
    target.tvGoldCoin = Utils.castView(view, R.id.tv_gold_coin, "field 'tvGoldCoin'", TextView.class);
    tvGoldCoinView = view;
    // The listener holds the fragment through the final target parameter until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.viewErrorView = Utils.findRequiredViewAsType(source, R.id.view_error_view, "field 'viewErrorView'", EmptyLottieView.class);
    // The retry view has no field in the fragment; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_net_empty_retry, "method 'onViewClick'");
    tvNetEmptyRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.tvTitle = null;
    target.tvGoldCoin = null;
    target.appBarLayout = null;
    target.viewErrorView = null;

    // Detaching the listeners stops the views from holding the fragment after unbind.
    tvGoldCoinView.setOnClickListener(null);
    tvGoldCoinView = null;
    tvNetEmptyRetryView.setOnClickListener(null);
    tvNetEmptyRetryView = null;
  }
}
