/*
 * Sets LittlePainterActivity's single view field, the class start view, from the root; no
 * listeners are attached, so unbinding only clears that field.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.widget.CoursePlayerStartView;

/** Binds the view fields of LittlePainterActivity from a root view; unbind() reverses this once. */
public class LittlePainterActivity_ViewBinding implements Unbinder {
  private LittlePainterActivity target;

  @UiThread
  public LittlePainterActivity_ViewBinding(LittlePainterActivity target) {
    // Roots the lookup at the decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LittlePainterActivity_ViewBinding(final LittlePainterActivity target, View source) {
    this.target = target;

    // Throws if view_class_start is absent or is not a CoursePlayerStartView.
    target.viewClassStart = Utils.findRequiredViewAsType(source, R.id.view_class_start, "field 'viewClassStart'", CoursePlayerStartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LittlePainterActivity target = this.target;
    // A repeated call throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewClassStart = null;
  }
}
