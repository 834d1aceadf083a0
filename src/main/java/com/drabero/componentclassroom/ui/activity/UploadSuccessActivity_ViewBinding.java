/*
 * Binds UploadSuccessActivity's one view, a CoursePlayerEndView, with no listeners, so unbinding
 * only nulls that field.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.widget.CoursePlayerEndView;

/** Binds the view fields of UploadSuccessActivity from a root view; unbind() reverses this once. */
public class UploadSuccessActivity_ViewBinding implements Unbinder {
  private UploadSuccessActivity target;

  @UiThread
  public UploadSuccessActivity_ViewBinding(UploadSuccessActivity target) {
    // Uses the decor view as root, so this must be called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadSuccessActivity_ViewBinding(final UploadSuccessActivity target, View source) {
    this.target = target;

    // Throws if view_class_end is missing or is not a CoursePlayerEndView.
    target.viewClassEnd = Utils.findRequiredViewAsType(source, R.id.view_class_end, "field 'viewClassEnd'", CoursePlayerEndView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadSuccessActivity target = this.target;
    // target is null after the first unbind(), so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewClassEnd = null;
  }
}
