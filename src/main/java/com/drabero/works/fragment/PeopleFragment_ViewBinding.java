/*
 * Assigns PeopleFragment's four view fields from the inflated layout, using the ids that its
 * @BindView fields declare. unbind clears those fields again and can run only once per binding.
 */
package com.drabero.works.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.component.widget.EmptyLottieView;
import com.drabero.works.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PeopleFragment_ViewBinding implements Unbinder {
  private PeopleFragment target;

  @UiThread
  public PeopleFragment_ViewBinding(PeopleFragment target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given type,
    // and the message names the field.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.srl_sub_list = Utils.findRequiredViewAsType(source, R.id.srl_sub_list, "field 'srl_sub_list'", SmartRefreshLayout.class);
    target.empty_null = Utils.findRequiredViewAsType(source, R.id.empty_null, "field 'empty_null'", EmptyLottieView.class);
    target.rlTimeline = Utils.findRequiredViewAsType(source, R.id.rlTimeline, "field 'rlTimeline'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleFragment target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.srl_sub_list = null;
    target.empty_null = null;
    target.rlTimeline = null;
  }
}
