/*
 * Connects TvShowPlayerActivity's view fields to the views in its layout and sends debounced taps
 * on the back button to onViewClicked with the tapped view. The constructor fills every field
 * before the activity uses them, and unbind clears each field and the listener, working only once
 * per binding.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.widget.SelectImageView;
import com.drabero.componentclassroom.widget.TvShowLoadingView;
import com.drabero.componentclassroom.widget.TvShowView;

public class TvShowPlayerActivity_ViewBinding implements Unbinder {
  private TvShowPlayerActivity target;

  private View ivBackBtnView;

  @UiThread
  public TvShowPlayerActivity_ViewBinding(TvShowPlayerActivity target) {
    // Searches the whole window's decor view for the layout's views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvShowPlayerActivity_ViewBinding(final TvShowPlayerActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type and fails with the quoted field
    // name otherwise.
    target.tvshowPlayerView = Utils.findRequiredViewAsType(source, R.id.tvshow_player, "field 'tvshowPlayerView'", TvShowView.class);
    target.siv = Utils.findRequiredViewAsType(source, R.id.siv, "field 'siv'", SelectImageView.class);
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieView'", LottieAnimationView.class);
    target.flLottieBg = Utils.findRequiredViewAsType(source, R.id.fl_lottie_bg, "field 'flLottieBg'", RelativeLayout.class);
    target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.tv_countdown_view, "field 'mCountDownView'", TvShowLoadingView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mLoadingView'", RelativeLayout.class);
    target.mCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mCoin'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'ivBackBtn' and method 'onViewClicked'");
    target.ivBackBtn = Utils.castView(view, R.id.back_btn, "field 'ivBackBtn'", ImageButton.class);
    // The back button is kept separately so unbind can still remove its listener after the field
    // is cleared.
    ivBackBtnView = view;
    // Debouncing drops rapid repeat taps, and the tapped view is passed on so onViewClicked can
    // tell what was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDataLoadingBg = Utils.findRequiredViewAsType(source, R.id.iv_data_loading, "field 'mDataLoadingBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvShowPlayerActivity target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvshowPlayerView = null;
    target.siv = null;
    target.lottieView = null;
    target.flLottieBg = null;
    target.mCountDownView = null;
    target.mLoadingView = null;
    target.mCoin = null;
    target.ivBackBtn = null;
    target.mDataLoadingBg = null;

    // Removes the click listener so the button no longer holds the activity.
    ivBackBtnView.setOnClickListener(null);
    ivBackBtnView = null;
  }
}
