/*
 * Connects TeacherCallActivity's view fields to the views in its layout and sends debounced taps
 * on the call button to onGoTeacherCallPlayerPage. The constructor must run before any of those
 * fields are used, and unbind reverses both steps exactly once.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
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
import com.otaliastudios.cameraview.CameraView;

public class TeacherCallActivity_ViewBinding implements Unbinder {
  private TeacherCallActivity target;

  private View ivCallOrFinishView;

  @UiThread
  public TeacherCallActivity_ViewBinding(TeacherCallActivity target) {
    // Searches the whole window's decor view for the layout's views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCallActivity_ViewBinding(final TeacherCallActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type and fails with the quoted field
    // name otherwise.
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.flVideoPlayer = Utils.findRequiredViewAsType(source, R.id.fl_video_player, "field 'flVideoPlayer'", FrameLayout.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
    target.rlRootview = Utils.findRequiredViewAsType(source, R.id.rl_rootview, "field 'rlRootview'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_call_or_finish, "field 'ivCallOrFinish' and method 'onGoTeacherCallPlayerPage'");
    target.ivCallOrFinish = Utils.castView(view, R.id.iv_call_or_finish, "field 'ivCallOrFinish'", ImageView.class);
    // The call button is kept separately so unbind can still remove its listener after the field
    // is cleared.
    ivCallOrFinishView = view;
    // Debouncing drops rapid repeat taps, so one quick double tap does not answer and then hang
    // up.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoTeacherCallPlayerPage();
      }
    });
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tvConnect'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCallActivity target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTeacherName = null;
    target.lottieAnimationView = null;
    target.flVideoPlayer = null;
    target.camera = null;
    target.rlRootview = null;
    target.ivCallOrFinish = null;
    target.tvConnect = null;
    target.ivIcon = null;

    // Removes the click listener so the button no longer holds the activity.
    ivCallOrFinishView.setOnClickListener(null);
    ivCallOrFinishView = null;
  }
}
