/*
 * Fills the activity's three view fields by looking up their ids under a root view, failing if any
 * view is missing or of the wrong type, and unbind sets them back to null. The one-argument
 * constructor uses the window's decor view as the root.
 */
package com.drabero.main.ui.mycourse.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WeeklyReportListActivity_ViewBinding implements Unbinder {
    private WeeklyReportListActivity target;

    @UiThread
    public WeeklyReportListActivity_ViewBinding(WeeklyReportListActivity target) {
        // The window must already have its content set, or the lookups below find no views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeeklyReportListActivity_ViewBinding(WeeklyReportListActivity target, View source) {
        this.target = target;

        target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.empty_null = Utils.findRequiredViewAsType(source, R.id.empty_null, "field 'empty_null'", EmptyLottieView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeeklyReportListActivity target = this.target;
        // A second unbind throws, since the first one clears the stored target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.refreshLayout = null;
        target.empty_null = null;
    }
}
