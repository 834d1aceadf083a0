/*
 * Looks up the fragment's three annotated views in the inflated layout by id, requiring each to
 * exist and to have the expected type, and unbind sets those fields back to null.
 */
package com.drabero.works.worksTwo.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.component.widget.EmptyLottieView;
import com.drabero.works.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorksListFragment_ViewBinding implements Unbinder {
  private WorksListFragment target;

  @UiThread
  public WorksListFragment_ViewBinding(WorksListFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.srl_sub_list = Utils.findRequiredViewAsType(source, R.id.srl_sub_list, "field 'srl_sub_list'", SmartRefreshLayout.class);
    target.view_error_view = Utils.findRequiredViewAsType(source, R.id.view_error_view, "field 'view_error_view'", EmptyLottieView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksListFragment target = this.target;
    // target is cleared by the first unbind, so a second call fails here instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.srl_sub_list = null;
    target.view_error_view = null;
  }
}
