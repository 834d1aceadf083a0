/*
 * Binds seven views of a CourseGameDistinct to its fields by looking each id up inside a source
 * view, and clears the same fields on unbind. The one-argument constructor uses the target as its
 * own source, so the target must already contain its inflated layout. The target reference is the
 * binding's only state: unbind nulls it first, so a second unbind throws instead of clearing the
 * fields again.
 */
package com.drabero.componentclassroom.widget.distinct;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.widget.CoursePlayerBarView;

public class CourseGameDistinct_ViewBinding implements Unbinder {
  private CourseGameDistinct target;

  @UiThread
  public CourseGameDistinct_ViewBinding(CourseGameDistinct target) {
    this(target, target);
  }

  @UiThread
  public CourseGameDistinct_ViewBinding(CourseGameDistinct target, View source) {
    this.target = target;

    // Each lookup passes a description naming its field, so a view that is absent or of the wrong
    // type is reported against that field.
    target.finddifffBg = Utils.findRequiredViewAsType(source, R.id.room_distinct_bg, "field 'finddifffBg'", ImageView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.find_up_pic, "field 'mCover'", ImageView.class);
    target.mDownCover = Utils.findRequiredViewAsType(source, R.id.find_down_pic, "field 'mDownCover'", ImageView.class);
    target.pieceSpaceView = Utils.findRequiredViewAsType(source, R.id.piece_space, "field 'pieceSpaceView'", FrameLayout.class);
    target.mSelectContainer = Utils.findRequiredViewAsType(source, R.id.room_distinct_select_container, "field 'mSelectContainer'", LinearLayout.class);
    target.courseplayBar = Utils.findRequiredViewAsType(source, R.id.courseplay_bar, "field 'courseplayBar'", CoursePlayerBarView.class);
    target.iv_game_skip = Utils.findRequiredViewAsType(source, R.id.iv_game_skip, "field 'iv_game_skip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any view is cleared. This
    // ordering is what makes the earlier check reject a repeated unbind.
    CourseGameDistinct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finddifffBg = null;
    target.mCover = null;
    target.mDownCover = null;
    target.pieceSpaceView = null;
    target.mSelectContainer = null;
    target.courseplayBar = null;
    target.iv_game_skip = null;
  }
}
