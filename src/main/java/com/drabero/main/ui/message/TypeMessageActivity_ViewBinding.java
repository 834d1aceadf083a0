/*
 * Finds the activity's toolbar text, refresh layout, list and error views under a root view and
 * stores them in the activity's fields. It also routes clicks on the toolbar text to
 * onViewClicked. Each lookup throws if its view is absent, so the layout must already be set.
 * unbind clears all of this and may run once per binding.
 */
package com.drabero.main.ui.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TypeMessageActivity_ViewBinding implements Unbinder {
  private TypeMessageActivity target;

  private View toolbarRightView;

  @UiThread
  public TypeMessageActivity_ViewBinding(TypeMessageActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TypeMessageActivity_ViewBinding(final TypeMessageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvToolbarRight' and method 'onViewClicked'");
    target.tvToolbarRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    // Kept so unbind can detach the click listener later.
    toolbarRightView = view;
    // The debouncing listener drops clicks that follow too closely on an earlier one before
    // calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.view_error_view, "field 'mErrorView'", EmptyLottieView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeMessageActivity target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarRight = null;
    target.mRefreshLayout = null;
    target.rv_content = null;
    target.mErrorView = null;

    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
