/*
 * Binds SwipeActivity's two fields and attaches no listeners; unbind() clears both fields and may
 * run only once.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drabero.componentclassroom.R;

/**
 * Binds SwipeActivity's picture pager and toolbar by view id.
 */
public class SwipeActivity_ViewBinding implements Unbinder {
  private SwipeActivity target;

  @UiThread
  public SwipeActivity_ViewBinding(SwipeActivity target) {
    // The decor view is the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwipeActivity_ViewBinding(SwipeActivity target, View source) {
    this.target = target;
    // Both lookups throw if an id is absent or its view has another class. This constructor's
    // target is not final, since no listener captures it.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwipeActivity target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.viewPager = null;
    target.toolbar = null;
  }
}
