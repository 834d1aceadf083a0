/*
 * Binds PeopleFragment's four view fields from the inflated layout when constructed and sets them
 * to null on unbind. Unbinding can happen once; after that the target is gone and another call
 * throws IllegalStateException.
 */
package com.drabero.works.worksTwo.fragment;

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

    // Each lookup throws if its ID is absent from the layout or the view is not the expected type,
    // naming the field in the message.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.srl_sub_list = Utils.findRequiredViewAsType(source, R.id.srl_sub_list, "field 'srl_sub_list'", SmartRefreshLayout.class);
    target.emptyNull = Utils.findRequiredViewAsType(source, R.id.empty_null, "field 'emptyNull'", EmptyLottieView.class);
    target.rlTimeline = Utils.findRequiredViewAsType(source, R.id.rlTimeline, "field 'rlTimeline'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleFragment target = this.target;
    // Clearing target first lets a second unbind be detected before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.srl_sub_list = null;
    target.emptyNull = null;
    target.rlTimeline = null;
  }
}
