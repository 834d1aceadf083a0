/*
 * Binds the views of a CourseVideoView to its fields by id, and routes clicks on the play-state,
 * previous and next views to its onViewClick. The constructor looks up each id under the source
 * view and fails at once if a required view is missing or has the wrong type. It keeps the three
 * clickable views so that unbind can detach their listeners. unbind clears every bound field and
 * may run only once; a second call throws.
 */
package com.drabero.componentclassroom.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;

public class CourseVideoView_ViewBinding implements Unbinder {
  private CourseVideoView target;

  /**
   * Holds the play-state view so unbind can remove its click listener; the two fields below do the
   * same for the previous and next views.
   */
  private View view7f0c01c9;

  private View view7f0c0086;

  private View view7f0c0085;

  @UiThread
  public CourseVideoView_ViewBinding(CourseVideoView target) {
    // Searches the target's own hierarchy, treating the view itself as the root.
    this(target, target);
  }

  @UiThread
  public CourseVideoView_ViewBinding(final CourseVideoView target, View source) {
    this.target = target;

    View view;
    // The quoted description appears only in the exception message, when the id is absent or the
    // view has another type.
    target.flAudioPlayer = Utils.findRequiredViewAsType(source, R.id.fl_audio_player, "field 'flAudioPlayer'", FrameLayout.class);
    // Finding and casting in two steps keeps the plain View for wiring the listener and for
    // unbinding later.
    view = Utils.findRequiredView(source, R.id.iv_play_state, "field 'ivPlayState' and method 'onViewClick'");
    target.ivPlayState = Utils.castView(view, R.id.iv_play_state, "field 'ivPlayState'", ImageView.class);
    view7f0c01c9 = view;
    // ButterKnife's debouncing listener drops further clicks on any debounced view until the main
    // thread re-enables them after the current click, so a rapid double tap reaches onViewClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
    target.flVideoPlayer = Utils.findRequiredViewAsType(source, R.id.fl_video_player, "field 'flVideoPlayer'", FrameLayout.class);
    // All three clickable views share the one onViewClick handler, which receives the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.bu_previous, "field 'buPrevious' and method 'onViewClick'");
    target.buPrevious = Utils.castView(view, R.id.bu_previous, "field 'buPrevious'", ImageView.class);
    view7f0c0086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bu_next, "field 'buNext' and method 'onViewClick'");
    target.buNext = Utils.castView(view, R.id.bu_next, "field 'buNext'", ImageView.class);
    view7f0c0085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.videoSeekbar = Utils.findRequiredViewAsType(source, R.id.video_seekbar, "field 'videoSeekbar'", SeekBar.class);
    target.tvCurrentDuration = Utils.findRequiredViewAsType(source, R.id.tv_current_duration, "field 'tvCurrentDuration'", TextView.class);
    target.tvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_total_duration, "field 'tvTotalDuration'", TextView.class);
    target.rlFunctionView = Utils.findRequiredViewAsType(source, R.id.rl_function_view, "field 'rlFunctionView'", RelativeLayout.class);
    target.llFunctionView = Utils.findRequiredViewAsType(source, R.id.ll_function_view, "field 'llFunctionView'", LinearLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // Custom view types are cast the same way, so a layout holding a different class under these
    // ids fails here.
    target.courseplayBar = Utils.findRequiredViewAsType(source, R.id.courseplay_bar, "field 'courseplayBar'", CoursePlayerBarView.class);
    target.ivCourseplayBranch = Utils.findRequiredViewAsType(source, R.id.iv_courseplay_branch, "field 'ivCourseplayBranch'", ImageView.class);
    target.vgCourse = Utils.findRequiredViewAsType(source, R.id.vg_course, "field 'vgCourse'", VideoGuideView.class);
    target.tvRoomSpeed = Utils.findRequiredViewAsType(source, R.id.tv_room_speed, "field 'tvRoomSpeed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseVideoView target = this.target;
    // Nulling target right after this check makes a second call fail with this exception instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flAudioPlayer = null;
    target.ivPlayState = null;
    target.rlView = null;
    target.flVideoPlayer = null;
    target.buPrevious = null;
    target.buNext = null;
    target.videoSeekbar = null;
    target.tvCurrentDuration = null;
    target.tvTotalDuration = null;
    target.rlFunctionView = null;
    target.llFunctionView = null;
    target.ivLogo = null;
    target.courseplayBar = null;
    target.ivCourseplayBranch = null;
    target.vgCourse = null;
    target.tvRoomSpeed = null;

    // The listeners are removed so the retained views no longer call back into the unbound target.
    view7f0c01c9.setOnClickListener(null);
    view7f0c01c9 = null;
    view7f0c0086.setOnClickListener(null);
    view7f0c0086 = null;
    view7f0c0085.setOnClickListener(null);
    view7f0c0085 = null;
  }
}
