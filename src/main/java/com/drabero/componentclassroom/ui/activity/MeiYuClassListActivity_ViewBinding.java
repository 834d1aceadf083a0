/*
 * Binds the list activity's six view fields to their layout ids and clears them again on unbind.
 * It wires no listeners, leaving click handling to the activity. Lookups are required, so a
 * missing id or a wrong view type throws during construction.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.component.widget.EmptyLottieView;
import com.drabero.componentclassroom.R;

public class MeiYuClassListActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; nulled on unbind to mark the bindings as cleared.
     */
    private MeiYuClassListActivity target;

    @UiThread
    public MeiYuClassListActivity_ViewBinding(MeiYuClassListActivity target) {
        // Searches from the window's decor view, which covers the activity's full view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeiYuClassListActivity_ViewBinding(MeiYuClassListActivity target, View source) {
        this.target = target;

        // The quoted descriptions name the target field in the exception message when a lookup
        // fails.
        target.ivStudyProgress = Utils.findRequiredViewAsType(source, R.id.iv_study_progress, "field 'ivStudyProgress'", TextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.mNoDataEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mNoDataEmptyView'", LinearLayout.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContentView'", LinearLayout.class);
        target.goBuy = Utils.findRequiredViewAsType(source, R.id.tv_go_buy, "field 'goBuy'", TextView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_null, "field 'mEmptyView'", EmptyLottieView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeiYuClassListActivity target = this.target;
        // Unbinding a second time throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once it is unbound.
        target.ivStudyProgress = null;
        target.recycleView = null;
        target.mNoDataEmptyView = null;
        target.mContentView = null;
        target.goBuy = null;
        target.mEmptyView = null;
    }


}
