/*
 * Binds the list, refresh layout and empty view from the inflated layout into the fragment's
 * fields. Each lookup fails at once if the id is missing or the view has another type, and unbind
 * sets the fields back to null.
 */
package com.drabero.main.ui.shop.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BearCoinDetailFragment_ViewBinding implements Unbinder {
  private BearCoinDetailFragment target;

  @UiThread
  public BearCoinDetailFragment_ViewBinding(BearCoinDetailFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.svNeterrEmptyRootview = Utils.findRequiredViewAsType(source, R.id.empty_null, "field 'svNeterrEmptyRootview'", EmptyLottieView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BearCoinDetailFragment target = this.target;
    // A second unbind throws; the target is cleared before its fields so the fragment's null
    // checks see the views as gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.refreshLayout = null;
    target.svNeterrEmptyRootview = null;
  }
}
