/*
 * Binds the views of a MyHomePageActivity layout to the activity's fields and sends clicks on six
 * of them to the activity's single onViewClicked method. The constructor finds each required view
 * under a root view, casts it where an activity field holds it, and keeps each clickable view in
 * one of the view fields. unbind later nulls the activity's fields and removes those listeners.
 * The binding is used once: unbind clears target, so a second call throws.
 */
package com.drabero.works.mycenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.drabero.works.R;

public class MyHomePageActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and held until unbind; null afterwards is how unbind detects that the
     * bindings are already cleared.
     */
    private MyHomePageActivity target;

    /**
     * These six fields keep the clickable views so unbind can remove their listeners after the
     * activity's own fields are nulled; the iv_bg_back view has no activity field, so view7f0c0130
     * is its only reference here.
     */
    private View view7f0c013b;
    private View view7f0c017f;
    private View view7f0c0481;
    private View view7f0c012f;
    private View view7f0c014f;
    private View view7f0c0130;

    @UiThread
    public MyHomePageActivity_ViewBinding(MyHomePageActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's content can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyHomePageActivity_ViewBinding(final MyHomePageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from source; the description string names
        // the field and method for that error.
        view = Utils.findRequiredView(source, R.id.iv_face, "field 'ivFace' and method 'onViewClicked'");
        target.ivFace = Utils.castView(view, R.id.iv_face, "field 'ivFace'", ImageView.class);
        view7f0c013b = view;
        // The debouncing listener filters rapid repeat clicks before calling doClick. All six
        // listeners call the same onViewClicked, so that method must tell the views apart by the
        // p0 it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_click, "field 'llClick' and method 'onViewClicked'");
        target.llClick = Utils.castView(view, R.id.ll_click, "field 'llClick'", LinearLayout.class);
        view7f0c017f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onViewClicked'");
        // tv_share is bound as an ImageView, so castView fails if the layout's view with this id
        // is not an ImageView.
        target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", ImageView.class);
        view7f0c0481 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler use findRequiredViewAsType, which finds and casts in one
        // step, and are not kept in a view field.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view7f0c012f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tv_test = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tv_test'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        view7f0c014f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_bg_back only gets a listener; no activity field receives it, so the description names
        // just the method.
        view = Utils.findRequiredView(source, R.id.iv_bg_back, "method 'onViewClicked'");
        view7f0c0130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        }

    @Override
    @CallSuper
    public void unbind() {
        MyHomePageActivity target = this.target;
        // Guards against a second unbind, since every field below is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a failure partway through still leaves the binding marked
        // as unbound.
        this.target = null;

        // Nulling each field lets the activity stop referring to views from the layout it bound.
        target.ivFace = null;
        target.llClick = null;
        target.tv_share = null;
        target.tvName = null;
        target.tvInfo = null;
        target.ivAvatar = null;
        target.tablayout = null;
        target.vp = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tv_test = null;
        target.ivShare = null;

        // Each anonymous listener captures target, so removing it keeps the views from holding the
        // activity through their listeners.
        view7f0c013b.setOnClickListener(null);
        view7f0c013b = null;
        view7f0c017f.setOnClickListener(null);
        view7f0c017f = null;
        view7f0c0481.setOnClickListener(null);
        view7f0c0481 = null;
        view7f0c012f.setOnClickListener(null);
        view7f0c012f = null;
        view7f0c014f.setOnClickListener(null);
        view7f0c014f = null;
        view7f0c0130.setOnClickListener(null);
        view7f0c0130 = null;
        }
}
