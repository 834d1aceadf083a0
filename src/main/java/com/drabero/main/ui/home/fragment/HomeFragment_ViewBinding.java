package com.drabero.main.ui.home.fragment;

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
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Looks up HomeFragment's views by id, routes its clicks, and releases everything in unbind.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View viewTvOnlineService;

    private View viewTvScan;

    private View viewIvLebotv;

    private View viewTvGoToClass;

    private View viewTvOnlineService_;

    private View viewTvGoToClass_;

    private View viewBtnFloating;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_online_service, "field 'tvOnlineService' and method 'onViewClicked'");
        target.tvOnlineService = Utils.castView(view, R.id.tv_online_service, "field 'tvOnlineService'", TextView.class);
        viewTvOnlineService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onViewClicked'");
        target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
        viewTvScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_lebotv, "field 'ivLebo' and method 'onViewClicked'");
        target.ivLebo = Utils.castView(view, R.id.iv_lebotv, "field 'ivLebo'", ImageView.class);
        viewIvLebotv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_to_class, "field 'tvGoToClass' and method 'onViewClicked'");
        target.tvGoToClass = Utils.castView(view, R.id.tv_go_to_class, "field 'tvGoToClass'", TextView.class);
        viewTvGoToClass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_online_service_, "field 'tv_online_service_' and method 'onViewClicked'");
        target.tv_online_service_ = Utils.castView(view, R.id.tv_online_service_, "field 'tv_online_service_'", TextView.class);
        viewTvOnlineService_ = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_to_class_, "method 'onViewClicked'");
        viewTvGoToClass_ = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_floating, "field 'mFloatingActionButton' and method 'onViewClicked'");
        target.mFloatingActionButton = Utils.castView(view, R.id.btn_floating, "field 'mFloatingActionButton'", ImageView.class);
        viewBtnFloating = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mRlTopMenu = Utils.findRequiredViewAsType(source, R.id.rl_top_menus, "field 'mRlTopMenu'", RelativeLayout.class);
        target.tvOnlineTip = Utils.findRequiredViewAsType(source, R.id.tv_online_tip, "field 'tvOnlineTip'", TextView.class);
        target.tv_online_tip_ = Utils.findRequiredViewAsType(source, R.id.tv_online_tip_, "field 'tv_online_tip_'", TextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyLottieView.class);
        target.rlNormal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rlNormal'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.tvTitle = null;
        target.mRlTopMenu = null;
        target.tvOnlineTip = null;
        target.tvOnlineService = null;
        target.tv_online_tip_ = null;
        target.tv_online_service_ = null;
        target.tvGoToClass = null;
        target.tvScan = null;
        target.appBarLayout = null;
        target.ivLebo = null;
        target.mEmptyView = null;
        target.rlNormal = null;
        target.mFloatingActionButton = null;

        viewTvOnlineService.setOnClickListener(null);
        viewTvOnlineService = null;
        viewTvScan.setOnClickListener(null);
        viewTvScan = null;
        viewIvLebotv.setOnClickListener(null);
        viewIvLebotv = null;
        viewTvGoToClass.setOnClickListener(null);
        viewTvGoToClass = null;
        viewTvOnlineService_.setOnClickListener(null);
        viewTvOnlineService_ = null;
        viewTvGoToClass_.setOnClickListener(null);
        viewTvGoToClass_ = null;
        viewBtnFloating.setOnClickListener(null);
        viewBtnFloating = null;
    }
}
