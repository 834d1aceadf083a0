/*
 * Binds the four view fields of AttentionFansActivity by looking up their ids in a source view,
 * and sets them back to null on unbind. The one-argument constructor uses the window's decor view
 * as that source, so the content view must already be set.
 */
package com.drabero.works.myattention.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.drabero.works.R;

public class AttentionFansActivity_ViewBinding implements Unbinder {
  private AttentionFansActivity target;

  @UiThread
  public AttentionFansActivity_ViewBinding(AttentionFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionFansActivity_ViewBinding(AttentionFansActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tb_mytab, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_myviewpager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionFansActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind call fails at once.
    this.target = null;

    target.mTabLayout = null;
    target.viewPager = null;
    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
