/*
 * Binds the views of MyCourseFragment into its fields with ButterKnife's Utils lookups. It also
 * routes clicks on the not-logged-in text and the course text to the fragment's onViewClicked. The
 * constructor must run after the fragment's view exists, and unbind reverses every assignment. The
 * two clickable views are kept in fields so unbind can detach their listeners.
 */
package com.drabero.main.ui.mycourse.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCourseFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call then fails on the null check.
     */
    private MyCourseFragment target;

    /**
     * These two fields keep the clickable views so unbind can remove their listeners after the
     * fragment fields are cleared.
     */
    private View view7f0c0640;

    private View view7f0c05cb;

    @UiThread
    public MyCourseFragment_ViewBinding(final MyCourseFragment target, View source) {
        this.target = target;

        View view;
        // The required lookup throws with this description if the layout lacks the id, so a
        // missing view fails at bind time rather than as a later null.
        view = Utils.findRequiredView(source, R.id.tv_not_login, "field 'tvNotLogin' and method 'onViewClicked'");
        target.tvNotLogin = Utils.castView(view, R.id.tv_not_login, "field 'tvNotLogin'", TextView.class);
        view7f0c0640 = view;
        // The debouncing listener drops a second tap that arrives before its reset runs on the
        // main thread. Both clickable views call the same onViewClicked, which tells them apart by
        // the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recycleView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.tvLoginDesc = Utils.findRequiredViewAsType(source, R.id.tv_login_desc, "field 'tvLoginDesc'", TextView.class);
        // This field is bound as a plain View with no cast, so any view type under that id is
        // accepted.
        target.mCouseDefaultLayout = Utils.findRequiredView(source, R.id.ll_my_couse_default, "field 'mCouseDefaultLayout'");
        target.mNormalView = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'mNormalView'", RelativeLayout.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.view_error_view, "field 'mErrorView'", EmptyLottieView.class);
        target.tv_student_check_your_works = Utils.findRequiredViewAsType(source, R.id.tv_student_check_your_works, "field 'tv_student_check_your_works'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_course, "field 'tv_course' and method 'onViewClicked'");
        target.tv_course = Utils.castView(view, R.id.tv_course, "field 'tv_course'", TextView.class);
        view7f0c05cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRlTopMenu = Utils.findRequiredViewAsType(source, R.id.rl_top_menu, "field 'mRlTopMenu'", RelativeLayout.class);
        target.mTipIv = Utils.findRequiredViewAsType(source, R.id.mycourse_tip_iv, "field 'mTipIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCourseFragment target = this.target;
        // Clearing twice is treated as a lifecycle error, not ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its fragment reference before the fields are nulled, so the binding no
        // longer holds the fragment.
        this.target = null;

        target.tvNotLogin = null;
        target.mLottieAnimationView = null;
        target.recycleView = null;
        target.mRefreshLayout = null;
        target.tvLoginDesc = null;
        target.mCouseDefaultLayout = null;
        target.mNormalView = null;
        target.mErrorView = null;
        target.tv_student_check_your_works = null;
        target.tv_course = null;
        target.mAppBarLayout = null;
        target.mTvTitle = null;
        target.mRlTopMenu = null;
        target.mTipIv = null;

        // Removing the listeners stops these views from keeping the fragment reachable through the
        // anonymous classes that capture target.
        view7f0c0640.setOnClickListener(null);
        view7f0c0640 = null;
        view7f0c05cb.setOnClickListener(null);
        view7f0c05cb = null;
    }
}
