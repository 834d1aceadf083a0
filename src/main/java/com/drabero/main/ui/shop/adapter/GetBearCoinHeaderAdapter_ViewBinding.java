/*
 * Connects the header adapter's fields to the views in its inflated layout and wires its clicks.
 * The constructor looks up each required view by id, casts it and stores it in the target's field.
 * Five clickable views get a debouncing listener that forwards to onViewClick, and those views are
 * also kept here so their listeners can be detached later. unbind clears the target's fields and
 * every listener, and it can run only once.
 */
package com.drabero.main.ui.shop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.commonlib.widget.BounceAnimationText;
import com.drabero.commonlib.widget.RatioLayout;
import com.drabero.main.R;
import com.drabero.main.widget.CollideAnimationView;
import com.drabero.main.widget.StepSignView;

public class GetBearCoinHeaderAdapter_ViewBinding implements Unbinder {
  private GetBearCoinHeaderAdapter target;

  private View tvSignView;

  private View tvGoBearbiDetaillView;

  private View tvRuleView;

  private View ivSignTipsView;

  private View ivBackView;

  /**
   * ButterKnife's findRequiredView calls fail when the layout lacks a view with the given id, so
   * binding either completes fully or throws.
   */
  @UiThread
  public GetBearCoinHeaderAdapter_ViewBinding(GetBearCoinHeaderAdapter target, View source) {
    this.target = target;

    // The same variable is reused for each clickable view before that view is stored in its own
    // field below.
    View view;
    target.stepview = Utils.findRequiredViewAsType(source, R.id.stepview, "field 'stepview'", StepSignView.class);
    target.tvBearBiNum = Utils.findRequiredViewAsType(source, R.id.tv_bear_bi_num, "field 'tvBearBiNum'", BounceAnimationText.class);
    target.tvSignTips = Utils.findRequiredViewAsType(source, R.id.tv_sign_tips, "field 'tvSignTips'", TextView.class);
    target.tvSignDaynum = Utils.findRequiredViewAsType(source, R.id.tv_sign_daynum, "field 'tvSignDaynum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClick'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    tvSignView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before they reach onViewClick,
    // which then applies its own single-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.rlBottle = Utils.findRequiredViewAsType(source, R.id.rl_bottle, "field 'rlBottle'", RelativeLayout.class);
    target.caBottleView = Utils.findRequiredViewAsType(source, R.id.ca_bottle_view, "field 'caBottleView'", CollideAnimationView.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_active, "field 'ivAd'", ImageView.class);
    target.mRatioLayout = Utils.findRequiredViewAsType(source, R.id.ad_ratioLayout, "field 'mRatioLayout'", RatioLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go_bearbi_detaill, "field 'tvGoBearbiDetaill' and method 'onViewClick'");
    target.tvGoBearbiDetaill = Utils.castView(view, R.id.tv_go_bearbi_detaill, "field 'tvGoBearbiDetaill'", TextView.class);
    tvGoBearbiDetaillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llSignTips = Utils.findRequiredViewAsType(source, R.id.ll_sign_tips, "field 'llSignTips'", LinearLayout.class);
    // The rule, sign tips and back views have no adapter fields; only the click is bound, and each
    // view is kept here solely so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClick'");
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign_tips, "method 'onViewClick'");
    ivSignTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * target is set to null first, so a second call throws. Clearing the listeners means the views
   * no longer hold a reference to the adapter.
   */
  @Override
  @CallSuper
  public void unbind() {
    GetBearCoinHeaderAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepview = null;
    target.tvBearBiNum = null;
    target.tvSignTips = null;
    target.tvSignDaynum = null;
    target.tvSign = null;
    target.rlHead = null;
    target.rlBottle = null;
    target.caBottleView = null;
    target.ivAd = null;
    target.mRatioLayout = null;
    target.tvGoBearbiDetaill = null;
    target.llSignTips = null;

    tvSignView.setOnClickListener(null);
    tvSignView = null;
    tvGoBearbiDetaillView.setOnClickListener(null);
    tvGoBearbiDetaillView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    ivSignTipsView.setOnClickListener(null);
    ivSignTipsView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
