/*
 * Connects a GetBearCoinActivity to the views of its layout and later releases them. The
 * constructor looks up six views by id and writes them into the activity's fields. Clicks on the
 * gold-coin text and on the back view are sent to onViewClick. unbind reverses all of this and may
 * run only once, after which the binding holds nothing.
 */
package com.drabero.main.ui.shop.activity;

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

public class GetBearCoinActivity_ViewBinding implements Unbinder {
  private GetBearCoinActivity target;

  /**
   * Kept apart from the activity's field so that unbind can still remove the click listener after
   * that field is set to null.
   */
  private View tvGoldCoinView;

  private View ivBackView;

  @UiThread
  public GetBearCoinActivity_ViewBinding(GetBearCoinActivity target) {
    // With only an activity given, the lookup root is its window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetBearCoinActivity_ViewBinding(final GetBearCoinActivity target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing, so a layout without tv_gold_coin fails here
    // rather than later.
    view = Utils.findRequiredView(source, R.id.tv_gold_coin, "field 'tvGoldCoin' and method 'onViewClick'");
    target.tvGoldCoin = Utils.castView(view, R.id.tv_gold_coin, "field 'tvGoldCoin'", TextView.class);
    tvGoldCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share this method and pass on the tapped view, so onViewClick has
        // to tell them apart by the view it receives.
        target.onViewClick(p0);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.viewErrorView = Utils.findRequiredViewAsType(source, R.id.view_error_view, "field 'viewErrorView'", EmptyLottieView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", TextView.class);
    ivBackView = view;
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
    GetBearCoinActivity target = this.target;
    // A second unbind fails at once instead of touching listeners that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.tvTitle = null;
    target.tvGoldCoin = null;
    target.appBarLayout = null;
    target.viewErrorView = null;
    target.ivBack = null;

    // The listeners hold the activity through target, so removing them lets the activity be
    // collected even if the views outlive it.
    tvGoldCoinView.setOnClickListener(null);
    tvGoldCoinView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
