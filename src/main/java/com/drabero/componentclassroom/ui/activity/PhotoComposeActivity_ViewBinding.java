/*
 * Binds PhotoComposeActivity's view fields to views found by id under a root view, and sends
 * clicks on the second right-hand toolbar text view to onViewClicked through a debouncing
 * listener. The constructor needs the layout already inflated, because every lookup is required.
 * unbind nulls each field and detaches the click listener, and throws if it is called a second
 * time.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.widget.CheckTextView;

public class PhotoComposeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private PhotoComposeActivity target;

  /**
   * The clickable view is held here as well, so unbind can still reach it to remove its listener
   * after target.tvToolbarRight2 has been nulled.
   */
  private View toolbarRight2View;

  @UiThread
  public PhotoComposeActivity_ViewBinding(PhotoComposeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoComposeActivity_ViewBinding(final PhotoComposeActivity target, View source) {
    this.target = target;

    target.mViewcheckView = Utils.findRequiredViewAsType(source, R.id.view_menu_ll, "field 'mViewcheckView'", CheckTextView.class);
    target.flCenContainer = Utils.findRequiredViewAsType(source, R.id.fl_crop_con, "field 'flCenContainer'", FrameLayout.class);
    target.flBottomMenuContainer = Utils.findRequiredViewAsType(source, R.id.fl_bottom_items, "field 'flBottomMenuContainer'", FrameLayout.class);
    View view;
    // One lookup feeds both the field and the click binding; the message names both, so a missing
    // id reports each use.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right2, "field 'tvToolbarRight2' and method 'onViewClicked'");
    target.tvToolbarRight2 = Utils.castView(view, R.id.tv_toolbar_right2, "field 'tvToolbarRight2'", TextView.class);
    toolbarRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoComposeActivity target = this.target;
    // A repeated unbind fails here rather than silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewcheckView = null;
    target.flCenContainer = null;
    target.flBottomMenuContainer = null;
    target.tvToolbarRight2 = null;
    target.tvToolbarRight = null;
    target.toolbar_title = null;
    target.toolbar = null;
    target.v_line = null;

    // Removing the listener drops the anonymous class's captured reference to target, so the view
    // no longer keeps the activity reachable.
    toolbarRight2View.setOnClickListener(null);
    toolbarRight2View = null;
  }
}
