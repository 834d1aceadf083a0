/*
 * Binds the ranking activity's views to its fields and routes clicks on the upload and back views
 * to onViewClicked. The constructor looks up each view by id in the source view and wraps click
 * handling in DebouncingOnClickListener. unbind reverses this by nulling the fields and removing
 * both listeners, and a binding can be unbound only once.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.componentclassroom.R;

public class TvShowRankingActivtiy_ViewBinding implements Unbinder {
    private TvShowRankingActivtiy target;

    /**
     * Kept so unbind can detach the click listeners from the same view objects.
     */
    private View llUploadView;
    private View ivBackView;

    @UiThread
    public TvShowRankingActivtiy_ViewBinding(TvShowRankingActivtiy target) {
        // With no source given, lookups run against the activity window's decor view, so the
        // content view must be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TvShowRankingActivtiy_ViewBinding(final TvShowRankingActivtiy target, View source) {
        this.target = target;

        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        View view;
        // findRequiredView throws when the id is missing from the layout, and the description
        // string appears in that error.
        view = Utils.findRequiredView(source, R.id.ll_upload, "field 'llUpload' and method 'onViewClicked'");
        target.llUpload = Utils.castView(view, R.id.ll_upload, "field 'llUpload'", LinearLayout.class);
        llUploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageButton.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mEmptyLottieView = Utils.findRequiredViewAsType(source, R.id.empty_null, "field 'mEmptyLottieView'", EmptyLottieView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TvShowRankingActivtiy target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.llUpload = null;
        target.appBarLayout = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.mEmptyLottieView = null;

        // Removing the listeners drops their captured reference to the activity.
        llUploadView.setOnClickListener(null);
        llUploadView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
