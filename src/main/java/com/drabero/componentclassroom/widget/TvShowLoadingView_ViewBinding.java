/*
 * Finds the overlay's image and countdown views in a source view, requiring each to exist with the
 * right type, and stores them on the target's fields; unbind clears them.
 */
package com.drabero.componentclassroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;

public class TvShowLoadingView_ViewBinding implements Unbinder {
  private TvShowLoadingView target;

  @UiThread
  public TvShowLoadingView_ViewBinding(TvShowLoadingView target) {
    // Uses the target itself as the source when the views are its own children.
    this(target, target);
  }

  @UiThread
  public TvShowLoadingView_ViewBinding(TvShowLoadingView target, View source) {
    this.target = target;

    target.ivTvshow = Utils.findRequiredViewAsType(source,
        R.id.iv_tvshow, "field 'ivTvshow'", ImageView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source,
        R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvShowLoadingView target = this.target;
    // A second unbind throws, since target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTvshow = null;
    target.tvCountdown = null;
  }
}
