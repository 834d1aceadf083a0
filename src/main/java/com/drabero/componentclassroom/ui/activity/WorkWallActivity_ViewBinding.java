/*
 * Each constructor call looks up five views by id into the activity's fields and sends taps on the
 * right title text and the back icon to the activity's single onClick. The two clicked views are
 * also kept here so that unbind can take their listeners off again.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the work wall's view fields and its title bar's clicks from a root view; unbind() reverses
 * this once.
 */
public class WorkWallActivity_ViewBinding implements Unbinder {
  private WorkWallActivity target;

  private View tvUnitRightView;

  private View ivBackView;

  @UiThread
  public WorkWallActivity_ViewBinding(WorkWallActivity target) {
    // This form binds against the window's decor view, so the activity's content view must already
    // be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkWallActivity_ViewBinding(final WorkWallActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.empty_null = Utils.findRequiredViewAsType(source, R.id.empty_null, "field 'empty_null'", LinearLayout.class);
    // tv_unit_right is both a field and a click source, so it is looked up once as a plain View
    // and then cast; the description names both uses for the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_unit_right, "field 'tv_unit_right' and method 'onClick'");
    target.tv_unit_right = Utils.castView(view, R.id.tv_unit_right, "field 'tv_unit_right'", TextView.class);
    tvUnitRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_unit_s = Utils.findRequiredViewAsType(source, R.id.tv_unit_s, "field 'tv_unit_s'", TextView.class);
    // iv_back only takes clicks and gets no field in the activity; keeping it in ivBackView is
    // what lets unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkWallActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail here rather than touch the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycleView = null;
    target.empty_null = null;
    target.tv_unit_right = null;
    target.tv_unit_s = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    tvUnitRightView.setOnClickListener(null);
    tvUnitRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
