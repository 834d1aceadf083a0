/*
 * Connects the fragment's @BindView fields to views in the inflated layout and sends clicks on
 * three of them to onViewClicked; unbind undoes both. The constructor finds each required view by
 * id, casts it to the field's type and assigns it. The three clickable views are also kept here so
 * unbind can drop their listeners after the fragment's fields are cleared. unbind works once; a
 * second call throws.
 */
package com.drabero.main.ui.newclasses.myclasses.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.R;

public class MyClassesFragment_ViewBinding implements Unbinder {
    private MyClassesFragment target;

    private View notLoginView;
    private View backView;
    private View unitMenuView;

    @UiThread
    public MyClassesFragment_ViewBinding(final MyClassesFragment target, View source) {
        this.target = target;

        target.mCouseDefaultLayout =
                Utils.findRequiredViewAsType(source, R.id.ll_my_couse_default, "field 'mCouseDefaultLayout'", LinearLayout.class);
        View view;
        // The same View instance is both cast into tvNotLogin and given the click listener; the
        // two other clickable views follow this same pattern.
        view = Utils.findRequiredView(source, R.id.tv_not_login, "field 'tvNotLogin' and method 'onViewClicked'");
        target.tvNotLogin = Utils.castView(view, R.id.tv_not_login, "field 'tvNotLogin'", TextView.class);
        notLoginView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.onViewClicked(clicked);
                    }
                });
        target.tvLoginDesc = Utils.findRequiredViewAsType(source, R.id.tv_login_desc, "field 'tvLoginDesc'", TextView.class);
        target.mLottieAnimationView =
                Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.view_error_view, "field 'mErrorView'", EmptyLottieView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.onViewClicked(clicked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.ll_unit_s, "field 'mLlUnitMenu' and method 'onViewClicked'");
        target.mLlUnitMenu = Utils.castView(view, R.id.ll_unit_s, "field 'mLlUnitMenu'", LinearLayout.class);
        unitMenuView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.onViewClicked(clicked);
                    }
                });
        target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
        target.tv_unit_s = Utils.findRequiredViewAsType(source, R.id.tv_unit_s, "field 'tv_unit_s'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyClassesFragment target = this.target;
        // The target is cleared first, so a repeated unbind is caught here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCouseDefaultLayout = null;
        target.tvNotLogin = null;
        target.tvLoginDesc = null;
        target.mLottieAnimationView = null;
        target.mErrorView = null;
        target.mIvBack = null;
        target.mLlUnitMenu = null;
        target.iv_arrow = null;
        target.tv_unit_s = null;

        // Removing the listeners keeps the views from holding the fragment through the anonymous
        // click handlers.
        notLoginView.setOnClickListener(null);
        notLoginView = null;
        backView.setOnClickListener(null);
        backView = null;
        unitMenuView.setOnClickListener(null);
        unitMenuView = null;
    }
}
