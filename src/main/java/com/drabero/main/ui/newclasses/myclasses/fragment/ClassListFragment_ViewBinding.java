/*
 * Connects the fragment's error view and unlock panel to their views by id in the inflated layout,
 * and clears both fields again when unbind is called.
 */
package com.drabero.main.ui.newclasses.myclasses.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.R;

public class ClassListFragment_ViewBinding implements Unbinder {
    private ClassListFragment target;

    @UiThread
    public ClassListFragment_ViewBinding(ClassListFragment target, View source) {
        this.target = target;

        // Throws if either id is absent from the layout or names a view of another type, so the
        // layout must contain both views.
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.view_error_view, "field 'mErrorView'", EmptyLottieView.class);
        target.ll_myclass_unlock = Utils.findRequiredViewAsType(source, R.id.ll_myclass_unlock, "field 'll_myclass_unlock'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassListFragment target = this.target;
        // A second unbind throws, since target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing both fields drops the fragment's references to the old views.
        target.mErrorView = null;
        target.ll_myclass_unlock = null;
    }
}
