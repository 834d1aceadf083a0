/*
 * Connects CourseLikeOrNotDialog's annotated view fields to the views found under a source view
 * and routes clicks on iv_false and iv_true to its onViewClick. Each lookup throws if a required
 * view is missing or of the wrong type, naming the field in the message. unbind reverses the
 * wiring once: it nulls every field, removes both click listeners, and throws if called again.
 */
package com.drabero.componentclassroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;

public class CourseLikeOrNotDialog_ViewBinding implements Unbinder {
  private CourseLikeOrNotDialog target;

  private View ivFalseView;
  private View ivTrueView;

  @UiThread
  public CourseLikeOrNotDialog_ViewBinding(CourseLikeOrNotDialog target) {
    // Uses the dialog's own window decor view as the source; ButterKnife.bind(this, layout) in the
    // dialog uses the two-argument form with its inflated layout instead.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseLikeOrNotDialog_ViewBinding(final CourseLikeOrNotDialog target, View source) {
    this.target = target;

    View view;
    target.ivCourseIcon = Utils.findRequiredViewAsType(source, R.id.iv_course_icon, "field 'ivCourseIcon'", ImageView.class);
    target.llCourseIcon = Utils.findRequiredViewAsType(source, R.id.ll_course_icon, "field 'llCourseIcon'", RelativeLayout.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_false, "field 'ivFalse' and method 'onViewClick'");
    target.ivFalse = Utils.castView(view, R.id.iv_false, "field 'ivFalse'", ImageView.class);
    // Kept so unbind can detach the listener after the dialog's field is cleared.
    ivFalseView = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_true, "field 'ivTrue' and method 'onViewClick'");
    target.ivTrue = Utils.castView(view, R.id.iv_true, "field 'ivTrue'", ImageView.class);
    ivTrueView = view;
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
    CourseLikeOrNotDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later call fails the check above.
    this.target = null;

    target.ivCourseIcon = null;
    target.llCourseIcon = null;
    target.tvCourseName = null;
    target.ivFalse = null;
    target.ivTrue = null;

    // Removing the listeners stops further clicks from reaching the dialog after unbinding.
    ivFalseView.setOnClickListener(null);
    ivFalseView = null;
    ivTrueView.setOnClickListener(null);
    ivTrueView = null;
  }
}
