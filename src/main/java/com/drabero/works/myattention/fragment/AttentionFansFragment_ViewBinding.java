/*
 * Links the fragment's three view fields to views found by id in the given root, and unbind clears
 * them again. Each lookup fails with an error naming the field if the view is missing or has the
 * wrong type.
 */
package com.drabero.works.myattention.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.component.widget.EmptyLottieView;
import com.drabero.works.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttentionFansFragment_ViewBinding implements Unbinder {
  private AttentionFansFragment target;

  @UiThread
  public AttentionFansFragment_ViewBinding(AttentionFansFragment target, View source) {
    this.target = target;

    // The string argument is used only in the error message when the lookup fails.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srl_sub_list = Utils.findRequiredViewAsType(source, R.id.srl_sub_list, "field 'srl_sub_list'", SmartRefreshLayout.class);
    target.emptyNull = Utils.findRequiredViewAsType(source, R.id.empty_null, "field 'emptyNull'", EmptyLottieView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionFansFragment target = this.target;
    // A second unbind throws, because the line below clears target after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.srl_sub_list = null;
    target.emptyNull = null;
  }
}
