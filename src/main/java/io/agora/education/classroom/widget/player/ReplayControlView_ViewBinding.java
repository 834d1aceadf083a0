/*
 * Binds a ReplayControlView to its child views. The constructor looks up each required view by id
 * in the source view and stores it in a field of the target. Clicks on the two play buttons go to
 * the target's onClick through debouncing listeners. unbind undoes this by nulling the target's
 * fields and detaching those listeners, and it can run only once per binding.
 */
package io.agora.education.classroom.widget.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.agora.education.R;

public class ReplayControlView_ViewBinding implements Unbinder {
  private ReplayControlView target;

  private View btnPlayView;

  private View btnPlayPauseView;

  @UiThread
  public ReplayControlView_ViewBinding(ReplayControlView view) {
    // Uses the control view itself as the root when searching for its children.
    this(view, view);
  }

  @UiThread
  public ReplayControlView_ViewBinding(final ReplayControlView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, so the layout must contain every
    // bound id.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onClick'");
    target.btn_play = Utils.castView(view, R.id.btn_play, "field 'btn_play'", ImageView.class);
    // Kept here so unbind can still detach the listener after the target's field is nulled.
    btnPlayView = view;
    // The debouncing listener suppresses rapid repeat clicks, so onClick is not run twice for one
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'btn_play_pause' and method 'onClick'");
    target.btn_play_pause = Utils.castView(view, R.id.btn_play_pause, "field 'btn_play_pause'", ImageView.class);
    btnPlayPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.sb_time = Utils.findRequiredViewAsType(source, R.id.sb_time, "field 'sb_time'", SeekBar.class);
    target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayControlView target = this.target;
    // A second call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_play = null;
    target.btn_play_pause = null;
    target.sb_time = null;
    target.tv_current_time = null;
    target.tv_total_time = null;

    // Each listener captures target, so removing them lets the control view be released.
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    btnPlayPauseView.setOnClickListener(null);
    btnPlayPauseView = null;
  }
}
