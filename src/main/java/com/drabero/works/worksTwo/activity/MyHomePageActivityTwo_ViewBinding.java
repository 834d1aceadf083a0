/*
 * Connects the views of a MyHomePageActivityTwo layout to that activity's fields and sends clicks
 * on ten views to its single onViewClicked handler. The constructor looks up each view by id under
 * a root view, casts it to the declared type, stores it in the activity, and attaches a click
 * listener where one is needed. Views with listeners are also kept in this object's own fields, so
 * unbind can detach the listeners later. unbind undoes the binding and may be called only once per
 * instance; the constructor must run after the activity's layout has been inflated, or the lookups
 * fail.
 */
package com.drabero.works.worksTwo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.drabero.works.R;

public class MyHomePageActivityTwo_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  private MyHomePageActivityTwo target;

  /**
   * Each of these keeps a clickable view so unbind can remove its listener, even for views the
   * activity has no field for.
   */
  private View ivFaceView;
  private View llClickView;
  private View tvShareView;
  private View ivShareView;
  private View llAttentionStatusView;
  private View llAttentionView;
  private View llFansView;
  private View llInteractionView;
  private View ivBackView;
  private View ivBgBackView;

  @UiThread
  public MyHomePageActivityTwo_ViewBinding(MyHomePageActivityTwo target) {
    // Searches the whole window by starting from the decor view, so any id in the activity's
    // content is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHomePageActivityTwo_ViewBinding(final MyHomePageActivityTwo target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the id is missing, and the lookup
    // throws instead of returning null.
    view = Utils.findRequiredView(source, R.id.iv_face, "field 'ivFace' and method 'onViewClicked'");
    // castView fails with an exception naming the field if the found view is not an ImageView.
    target.ivFace = Utils.castView(view, R.id.iv_face, "field 'ivFace'", ImageView.class);
    ivFaceView = view;
    // Every listener in this constructor forwards to the same target.onViewClicked, which receives
    // the clicked view. The handler tells the views apart by that argument. The debouncing
    // listener drops a click that arrives before an earlier debounced click has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_click, "field 'llClick' and method 'onViewClicked'");
    target.llClick = Utils.castView(view, R.id.ll_click, "field 'llClick'", LinearLayout.class);
    llClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onViewClicked'");
    // The share view is stored as an ImageView here, so the layout's tv_share element must be an
    // ImageView or binding throws.
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", ImageView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views are only read by the activity, so they get a lookup and cast but no listener and
    // no private field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvAttentionCont = Utils.findRequiredViewAsType(source, R.id.tv_attention_cont, "field 'tvAttentionCont'", TextView.class);
    target.tvFansCont = Utils.findRequiredViewAsType(source, R.id.tv_fans_cont, "field 'tvFansCont'", TextView.class);
    target.tvInteractionCont = Utils.findRequiredViewAsType(source, R.id.tv_interaction_cont, "field 'tvInteractionCont'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_attention_status, "field 'll_attention_status' and method 'onViewClicked'");
    target.ll_attention_status = Utils.castView(view, R.id.ll_attention_status, "field 'll_attention_status'", LinearLayout.class);
    llAttentionStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_attention, "field 'll_attention' and method 'onViewClicked'");
    target.ll_attention = Utils.castView(view, R.id.ll_attention, "field 'll_attention'", LinearLayout.class);
    llAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'll_fans' and method 'onViewClicked'");
    target.ll_fans = Utils.castView(view, R.id.ll_fans, "field 'll_fans'", LinearLayout.class);
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_interaction, "field 'll_interaction' and method 'onViewClicked'");
    target.ll_interaction = Utils.castView(view, R.id.ll_interaction, "field 'll_interaction'", LinearLayout.class);
    llInteractionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The iv_status field is filled from the view with id tv_status and must be a TextView.
    // Renaming the layout id means changing this lookup, not the field.
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'iv_status'", TextView.class);
    target.iv_icon_att = Utils.findRequiredViewAsType(source, R.id.iv_icon_att, "field 'iv_icon_att'", ImageView.class);
    target.tv_UserName = Utils.findRequiredViewAsType(source, R.id.tv_my_home_page2_user_name, "field 'tv_UserName'", TextView.class);
    target.tv_UserIds = Utils.findRequiredViewAsType(source, R.id.tv_my_home_page2_user_id, "field 'tv_UserIds'", TextView.class);
    target.tv_UserWodkNum = Utils.findRequiredViewAsType(source, R.id.tv_my_home_page2_works_num, "field 'tv_UserWodkNum'", TextView.class);
    // The back views get only a listener and no activity field, so the stored reference is the
    // only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg_back, "method 'onViewClicked'");
    ivBgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference to a local before clearing the field, so the activity's fields can
    // still be reached below.
    MyHomePageActivityTwo target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding the views after unbinding. Any later use
    // of these fields in the activity sees null.
    target.ivFace = null;
    target.llClick = null;
    target.tv_share = null;
    target.tvName = null;
    target.tvInfo = null;
    target.ivAvatar = null;
    target.tablayout = null;
    target.vp = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.tvAttentionCont = null;
    target.tvFansCont = null;
    target.tvInteractionCont = null;
    target.ll_attention_status = null;
    target.ll_attention = null;
    target.ll_fans = null;
    target.ll_interaction = null;
    target.iv_status = null;
    target.iv_icon_att = null;
    target.tv_UserName = null;
    target.tv_UserIds = null;
    target.tv_UserWodkNum = null;

    // The listeners capture the activity, so removing them keeps the views from keeping it
    // reachable. The calls assume the constructor finished, since a view field that was never set
    // would be null here.
    ivFaceView.setOnClickListener(null);
    ivFaceView = null;
    llClickView.setOnClickListener(null);
    llClickView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    llAttentionStatusView.setOnClickListener(null);
    llAttentionStatusView = null;
    llAttentionView.setOnClickListener(null);
    llAttentionView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    llInteractionView.setOnClickListener(null);
    llInteractionView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivBgBackView.setOnClickListener(null);
    ivBgBackView = null;
  }
}
