/*
 * Binds three views of ListOfWorksActivityTwo (the list, its refresh layout and the error view)
 * into the activity's fields, and clears them again in unbind. The one-argument constructor
 * searches the activity's decor view, and each lookup throws if the id is missing or the view has
 * another type.
 */
package com.drabero.works.worksTwo.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.component.widget.EmptyLottieView;
import com.drabero.works.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListOfWorksActivityTwo_ViewBinding implements Unbinder {
  private ListOfWorksActivityTwo target;

  @UiThread
  public ListOfWorksActivityTwo_ViewBinding(ListOfWorksActivityTwo target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListOfWorksActivityTwo_ViewBinding(ListOfWorksActivityTwo target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'rv_list'", RecyclerView.class);
    target.srl_sub_list = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'srl_sub_list'", SmartRefreshLayout.class);
    target.view_error_view = Utils.findRequiredViewAsType(source, R.id.view_error_view, "field 'view_error_view'", EmptyLottieView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListOfWorksActivityTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call hits the exception above instead of
    // running again.
    this.target = null;

    target.rv_list = null;
    target.srl_sub_list = null;
    target.view_error_view = null;
  }
}
