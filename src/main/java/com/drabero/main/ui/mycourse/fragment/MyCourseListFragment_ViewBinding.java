/*
 * Binds MyCourseListFragment's list and refresh layout by id and clears them in unbind. No
 * listeners are set, so unbinding only nulls the two fields and rejects a second call.
 */
package com.drabero.main.ui.mycourse.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.main.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the fragment until unbind; a null target means the bindings were already cleared.
 */
public class MyCourseListFragment_ViewBinding implements Unbinder {
    private MyCourseListFragment target;

    @UiThread
    public MyCourseListFragment_ViewBinding(MyCourseListFragment target, View source) {
        this.target = target;

        // Both views are required: a missing id or wrong type throws here, and the message names
        // the field.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCourseListFragment target = this.target;
        // A second unbind throws here instead of clearing fields on an unbound fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.refreshLayout = null;
    }
}
