/*
 * Connects the fragment's error view to the view with id view_error_view in the inflated layout,
 * and clears that field again when unbind is called.
 */
package com.drabero.main.ui.newclasses.myclasses.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.R;

public class ClassHolidayListFragment_ViewBinding implements Unbinder {
    private ClassHolidayListFragment target;

    @UiThread
    public ClassHolidayListFragment_ViewBinding(ClassHolidayListFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or if it is of another type, so the
        // fragment's layout must contain an EmptyLottieView under this id.
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.view_error_view, "field 'mErrorView'", EmptyLottieView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassHolidayListFragment target = this.target;
        // A second unbind throws, since target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mErrorView = null;
    }
}
