/*
 * Binds three required views from ListOfWorksActivity's layout to the activity's fields and clears
 * them again on unbind. The one-argument constructor searches the window's decor view. Each lookup
 * fails with an exception naming the field if its id is missing or has the wrong type.
 */
package com.drabero.works.listofworks.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.component.widget.EmptyLottieView;
import com.drabero.works.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListOfWorksActivity_ViewBinding implements Unbinder {
  private ListOfWorksActivity target;

  @UiThread
  public ListOfWorksActivity_ViewBinding(ListOfWorksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListOfWorksActivity_ViewBinding(ListOfWorksActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.srl_sub_list = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'srl_sub_list'", SmartRefreshLayout.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.view_error_view, "field 'mErrorView'", EmptyLottieView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListOfWorksActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.srl_sub_list = null;
    target.mErrorView = null;
  }
}
