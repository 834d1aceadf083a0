/*
 * Connects CourseLikeWhatDialog's rvInterest and ivCommit fields to views found under a given root
 * view. Taps on ivCommit are routed to onViewClick through a debouncing listener. unbind clears
 * the fields and the listener and may be called only once.
 */
package com.drabero.componentclassroom.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;

public class CourseLikeWhatDialog_ViewBinding implements Unbinder {
  private CourseLikeWhatDialog target;

  private View viewIvCommit;

  @UiThread
  public CourseLikeWhatDialog_ViewBinding(CourseLikeWhatDialog target) {
    // Without an explicit root, views are looked up in the dialog's own window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseLikeWhatDialog_ViewBinding(final CourseLikeWhatDialog target, View source) {
    this.target = target;

    View view;
    target.rvInterest = Utils.findRequiredViewAsType(source, R.id.rv_interest, "field 'rvInterest'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_commit, "field 'ivCommit' and method 'onViewClick'");
    target.ivCommit = Utils.castView(view, R.id.iv_commit, "field 'ivCommit'", ImageView.class);
    viewIvCommit = view;
    // The debouncing listener drops a tap that follows another too closely, so a double tap does
    // not run commit twice.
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
    CourseLikeWhatDialog target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInterest = null;
    target.ivCommit = null;

    viewIvCommit.setOnClickListener(null);
    viewIvCommit = null;

  }
}
