/*
 * Fills the activity's five view fields by looking up required views of the expected types under a
 * root view, which defaults to the window's decor view, and sets them back to null when unbind is
 * called.
 */
package com.drabero.main.ui.newclasses.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.component.widget.EmptyLottieView;
import com.drabero.works.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UCourseListActivity_ViewBinding implements Unbinder {
  private UCourseListActivity target;

  @UiThread
  public UCourseListActivity_ViewBinding(UCourseListActivity target) {
    // The decor view is used as the search root, so binding requires the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UCourseListActivity_ViewBinding(UCourseListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so layout
    // mismatches fail right away.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyNull = Utils.findRequiredViewAsType(source, R.id.empty_null, "field 'emptyNull'", EmptyLottieView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UCourseListActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.recycleView = null;
    target.refreshLayout = null;
    target.emptyNull = null;
    target.ivBack = null;
    target.tvTitle = null;
  }
}
