/*
 * Looks up the work video view's player frame, play button, progress row, its two texts and its
 * seek bar in the given source view, and stores them in the target's fields. It fails if any id is
 * missing or has the wrong type. The play button's clicks go to the target's onViewClick through a
 * debouncing listener. unbind clears every field and the click listener, and may run only once.
 */
package com.drabero.componentclassroom.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;

/** Binds the work video view's player frame, play button and progress row from its inflated layout. */
public class CustomWorkVideoView_ViewBinding implements Unbinder {
  private CustomWorkVideoView target;

  private View ivPlayStateView;

  @UiThread
  public CustomWorkVideoView_ViewBinding(CustomWorkVideoView target) {
    // The target view itself serves as the source to search.
    this(target, target);
  }

  @UiThread
  public CustomWorkVideoView_ViewBinding(final CustomWorkVideoView target, View source) {
    this.target = target;

    View view;
    target.flVideoPlayer = Utils.findRequiredViewAsType(source, R.id.fl_video_player, "field 'flVideoPlayer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play_state, "field 'ivPlayState' and method 'onViewClick'");
    target.ivPlayState = Utils.castView(view, R.id.iv_play_state, "field 'ivPlayState'", ImageView.class);
    ivPlayStateView = view;
    // The debouncing listener ignores clicks that arrive while an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlVideoProgress = Utils.findRequiredViewAsType(source, R.id.rl_video_progress, "field 'rlVideoProgress'", RelativeLayout.class);
    target.videoProgress = Utils.findRequiredViewAsType(source, R.id.video_progress, "field 'videoProgress'", TextView.class);
    target.videoSeekbar = Utils.findRequiredViewAsType(source, R.id.video_seekbar, "field 'videoSeekbar'", SeekBar.class);
    target.videoTotalProgress = Utils.findRequiredViewAsType(source, R.id.video_total_progress, "field 'videoTotalProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomWorkVideoView target = this.target;
    // A second unbind throws, since the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flVideoPlayer = null;
    target.ivPlayState = null;
    target.rlVideoProgress = null;
    target.videoProgress = null;
    target.videoSeekbar = null;
    target.videoTotalProgress = null;

    // The button is kept separately so its listener can still be removed after the target's fields
    // are nulled.
    ivPlayStateView.setOnClickListener(null);
    ivPlayStateView = null;
  }
}
