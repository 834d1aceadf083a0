/*
 * Wires the views of the course-detail layout into TVShowDetailActivity's fields and routes taps
 * on the toolbar's right-hand text to onViewClick. Lookups run against the given root view, or
 * against the window's decor view when the one-argument constructor is used. Each required view
 * must exist with the expected type, or binding throws. unbind nulls all nine fields, detaches the
 * one listener, and throws if called a second time.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.commonlib.widget.RatingBarView;
import com.drabero.componentclassroom.R;

public class TVShowDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind reads null as a repeated call.
     */
    private TVShowDetailActivity target;

    /**
     * Kept only so unbind can detach the toolbar action's listener.
     */
    private View view1926;

    @UiThread
    public TVShowDetailActivity_ViewBinding(TVShowDetailActivity target) {
        // The activity's content must already be set, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TVShowDetailActivity_ViewBinding(final TVShowDetailActivity target, View source) {
        this.target = target;

        View view;
        // The toolbar view is found once, then cast into the field, remembered for unbind, and
        // given a debouncing listener that drops taps arriving too close together.
        view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvToolbarRight' and method 'onViewClick'");
        target.tvToolbarRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
        view1926 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.ivClassCover = Utils.findRequiredViewAsType(source, R.id.iv_class_cover, "field 'ivClassCover'", ImageView.class);
        target.tvClassDate = Utils.findRequiredViewAsType(source, R.id.tv_class_date, "field 'tvClassDate'", TextView.class);
        target.tvClassLevel = Utils.findRequiredViewAsType(source, R.id.tv_class_level, "field 'tvClassLevel'", TextView.class);
        target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
        target.tvClassDesc = Utils.findRequiredViewAsType(source, R.id.tv_class_desc, "field 'tvClassDesc'", TextView.class);
        // The cast requires the layout to use RatingBarView at this id; another widget type makes
        // binding throw.
        target.rbLessonStar = Utils.findRequiredViewAsType(source, R.id.rb_lesson_star, "field 'rbLessonStar'", RatingBarView.class);
        target.rvContentStep = Utils.findRequiredViewAsType(source, R.id.rv_content_step, "field 'rvContentStep'", RecyclerView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TVShowDetailActivity target = this.target;
        // Throwing here keeps a second unbind from reaching the already nulled listener view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarRight = null;
        target.ivClassCover = null;
        target.tvClassDate = null;
        target.tvClassLevel = null;
        target.tvClassName = null;
        target.tvClassDesc = null;
        target.rbLessonStar = null;
        target.rvContentStep = null;
        target.llContent = null;

        // Detaching the listener releases the anonymous listener that holds the activity.
        view1926.setOnClickListener(null);
        view1926 = null;
    }
}
