/*
 * Binds seven view fields of CourseColoringView to ids in its layout through ButterKnife's
 * Utils.findRequiredViewAsType, which throws if a view is missing or of another type. unbind
 * clears the same fields again.
 */
package com.drabero.componentclassroom.widget.coloring;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.drabero.componentclassroom.R;

public class CourseColoringView_ViewBinding implements Unbinder {
  private CourseColoringView target;

  @UiThread
  public CourseColoringView_ViewBinding(CourseColoringView target) {
    // Uses the target view itself as the root that is searched for the ids.
    this(target, target);
  }

  @UiThread
  public CourseColoringView_ViewBinding(CourseColoringView target, View source) {
    this.target = target;

    target.mOutHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.out_piece, "field 'mOutHorizontalScrollView'", HorizontalScrollView.class);
    target.mFrameView = Utils.findRequiredViewAsType(source, R.id.puzzle_frame, "field 'mFrameView'", ImageView.class);
    target.mInPiece = Utils.findRequiredViewAsType(source, R.id.in_piece, "field 'mInPiece'", FrameLayout.class);
    target.mDashImg = Utils.findRequiredViewAsType(source, R.id.puzzle_dash, "field 'mDashImg'", ImageView.class);
    target.puzzleBg = Utils.findRequiredViewAsType(source, R.id.puzzle_bg, "field 'puzzleBg'", ImageView.class);
    target.chooseRight = Utils.findRequiredViewAsType(source, R.id.choose_right_lottie_view, "field 'chooseRight'", LottieAnimationView.class);
    target.iv_game_skip = Utils.findRequiredViewAsType(source, R.id.iv_game_skip, "field 'iv_game_skip'", ImageView.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides this must call it to clear these fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseColoringView target = this.target;
    // Works once only: target is cleared before the fields are nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOutHorizontalScrollView = null;
    target.mFrameView = null;
    target.mInPiece = null;
    target.mDashImg = null;
    target.puzzleBg = null;
    target.chooseRight = null;
    target.iv_game_skip = null;
  }
}
