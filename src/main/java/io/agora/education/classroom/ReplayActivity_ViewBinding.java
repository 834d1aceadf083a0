/*
 * Connects a ReplayActivity's PlayerView field and back-button click to views in its layout, and
 * undoes both in unbind. The back button is kept in view7f0c0124 so that unbind can detach its
 * listener later.
 */
package io.agora.education.classroom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import io.agora.education.R;

public class ReplayActivity_ViewBinding implements Unbinder {
  private ReplayActivity target;

  private View view7f0c0124;

  @UiThread
  public ReplayActivity_ViewBinding(ReplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplayActivity_ViewBinding(final ReplayActivity target, View source) {
    this.target = target;

    View view;
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", PlayerView.class);
    // The description string is used only in the error thrown when the iv_back view is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0c0124 = view;
    // The debouncing listener drops a click that arrives too soon after one has just been
    // delivered, then forwards it to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_view = null;

    // Clearing the listener drops the anonymous listener's hold on the activity from that view.
    view7f0c0124.setOnClickListener(null);
    view7f0c0124 = null;
  }
}
