/*
 * Fills seven of CoursePlayerActivity's fields with views found under a root view. It attaches one
 * debounced listener, on the close-page icon, that calls onViewClick. The close icon has no
 * activity field, so only the private viewiv_close_page keeps it. unbind() works once: it nulls
 * the seven fields and removes the listener, and a second call throws IllegalStateException.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.airbnb.lottie.LottieAnimationView;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.widget.CoursePlayerEndView;
import com.drabero.componentclassroom.widget.CoursePlayerStartView;
import com.drabero.componentclassroom.widget.CourseVideoView;

/**
 * Binds CoursePlayerActivity's stage, game container, start and end views by view id; the numbers its fields name are these ids (res/values/public.xml).
 */
public class CoursePlayerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null here is what makes a repeated unbind() fail.
   */
  private CoursePlayerActivity target;
  private View viewiv_close_page;

  @UiThread
  public CoursePlayerActivity_ViewBinding(CoursePlayerActivity target) {
    // Lookups start at the window's decor view, which contains the inflated layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePlayerActivity_ViewBinding(final CoursePlayerActivity target, View source) {
    this.target = target;
    View view;
    // Each required lookup throws, naming the field, if its id is missing or its view is not of
    // the given class, for example a view_player that is not a CourseVideoView.
    target.flLottieBg = Utils.findRequiredViewAsType(source, R.id.fl_lottie_bg, "field 'flLottieBg'", FrameLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.view_player, "field 'playerView'", CourseVideoView.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.rlClassendGoon = Utils.findRequiredViewAsType(source, R.id.rl_classend_goon, "field 'rlClassendGoon'", RelativeLayout.class);
    target.viewClassEnd = Utils.findRequiredViewAsType(source, R.id.view_class_end, "field 'viewClassEnd'", CoursePlayerEndView.class);
    target.viewClassStart = Utils.findRequiredViewAsType(source, R.id.view_class_start, "field 'viewClassStart'", CoursePlayerStartView.class);
    // Looked up for the click only. The debouncing listener ignores taps until its posted
    // re-enable runs on the main thread.
    view = Utils.findRequiredView(source, R.id.iv_close_page, "method 'onViewClick'");
    viewiv_close_page = view;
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
    CoursePlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLottieBg = null;
    target.playerView = null;
    target.mFlContainer = null;
    target.mLottieAnimationView = null;
    target.rlClassendGoon = null;
    target.viewClassEnd = null;
    target.viewClassStart = null;

    // Detaching the listener releases the captured target, so the close icon no longer reaches the
    // activity.
    viewiv_close_page.setOnClickListener(null);
    viewiv_close_page = null;
  }
}
