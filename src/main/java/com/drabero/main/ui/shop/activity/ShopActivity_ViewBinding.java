/*
 * Binds a ShopActivity to its layout. The constructor finds fifteen views by id and writes them
 * straight into the activity's package-visible fields. It also attaches click handlers to four of
 * them: iv_arrow and tv_my_bearbi both go to onMyBearBiClick, tv_shop_conprize to onConprizeClick
 * and tv_get_bearbi to onGetBearBiClick. unbind clears all of this and may be called only once.
 */
package com.drabero.main.ui.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopActivity_ViewBinding implements Unbinder {
  private ShopActivity target;

  /**
   * These four references exist only so that unbind can detach the listeners after the activity's
   * own fields have been set to null.
   */
  private View ivArrowView;

  private View tvShopConprizeView;

  private View tvMyBearbiView;

  private View tvGetBearbiView;

  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target) {
    // Uses the decor view as the lookup root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a view of the wrong class throws here, during
    // binding, with the field named in the message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvShopTitle = Utils.findRequiredViewAsType(source, R.id.tv_shop_title, "field 'tvShopTitle'", TextView.class);
    target.tvShopRectask = Utils.findRequiredViewAsType(source, R.id.tv_shop_rectask, "field 'tvShopRectask'", TextView.class);
    target.rlTitleView = Utils.findRequiredViewAsType(source, R.id.rl_title_view, "field 'rlTitleView'", RelativeLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvShowAlltask = Utils.findRequiredViewAsType(source, R.id.tv_show_alltask, "field 'tvShowAlltask'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow' and method 'onMyBearBiClick'");
    target.ivArrow = Utils.castView(view, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    ivArrowView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a double tap does not run the
    // handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, so onMyBearBiClick cannot tell the arrow from the
        // label, and both open the same screen.
        target.onMyBearBiClick();
      }
    });
    target.llShowMore = Utils.findRequiredViewAsType(source, R.id.ll_show_more, "field 'llShowMore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_shop_conprize, "field 'tvShopConprize' and method 'onConprizeClick'");
    target.tvShopConprize = Utils.castView(view, R.id.tv_shop_conprize, "field 'tvShopConprize'", TextView.class);
    tvShopConprizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConprizeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_bearbi, "field 'tvMyBearbi' and method 'onMyBearBiClick'");
    target.tvMyBearbi = Utils.castView(view, R.id.tv_my_bearbi, "field 'tvMyBearbi'", TextView.class);
    tvMyBearbiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyBearBiClick();
      }
    });
    target.tvBearBiNum = Utils.findRequiredViewAsType(source, R.id.tv_bear_bi_num, "field 'tvBearBiNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_bearbi, "field 'tvGetBearbi' and method 'onGetBearBiClick'");
    target.tvGetBearbi = Utils.castView(view, R.id.tv_get_bearbi, "field 'tvGetBearbi'", TextView.class);
    tvGetBearbiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetBearBiClick();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // requestNetworkFaild and refresh() in the activity use this view to show and hide the retry
    // state.
    target.empty_null = Utils.findRequiredViewAsType(source, R.id.empty_null, "field 'empty_null'", EmptyLottieView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so code that runs late must check
    // them, as requestNetworkFaild does for mRefreshLayout and empty_null.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvShopTitle = null;
    target.tvShopRectask = null;
    target.rlTitleView = null;
    target.rvContent = null;
    target.tvShowAlltask = null;
    target.ivArrow = null;
    target.llShowMore = null;
    target.tvShopConprize = null;
    target.tvMyBearbi = null;
    target.tvBearBiNum = null;
    target.tvGetBearbi = null;
    target.mRefreshLayout = null;
    target.empty_null = null;

    // Each listener reaches the activity through the final target parameter, so removing the
    // listeners breaks that link.
    ivArrowView.setOnClickListener(null);
    ivArrowView = null;
    tvShopConprizeView.setOnClickListener(null);
    tvShopConprizeView = null;
    tvMyBearbiView.setOnClickListener(null);
    tvMyBearbiView = null;
    tvGetBearbiView.setOnClickListener(null);
    tvGetBearbiView = null;
  }
}
