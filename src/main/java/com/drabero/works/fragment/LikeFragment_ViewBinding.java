/*
 * Binds LikeFragment's three view fields to views found by id in the inflated layout, and clears
 * them again on unbind. findRequiredViewAsType throws at construction if a view is missing or has
 * another type. unbind clears target first, so a second call throws IllegalStateException.
 */
package com.drabero.works.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.component.widget.EmptyLottieView;
import com.drabero.works.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LikeFragment_ViewBinding implements Unbinder {
  private LikeFragment target;

  @UiThread
  public LikeFragment_ViewBinding(LikeFragment target, View source) {
    this.target = target;

    // Lookups here use the R ids, which correspond to the R2 ids named in LikeFragment's BindView
    // annotations.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.srl_sub_list = Utils.findRequiredViewAsType(source, R.id.srl_sub_list, "field 'srl_sub_list'", SmartRefreshLayout.class);
    target.sv_data_empty_rootview = Utils.findRequiredViewAsType(source, R.id.empty_null, "field 'sv_data_empty_rootview'", EmptyLottieView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.srl_sub_list = null;
    target.sv_data_empty_rootview = null;
  }
}
