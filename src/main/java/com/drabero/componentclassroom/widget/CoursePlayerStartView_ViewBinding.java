/*
 * Connects CoursePlayerStartView's ivClassStartBg field to the iv_class_start_bg view of a layout,
 * and clears it again in unbind, which throws if the binding was already cleared.
 */
package com.drabero.componentclassroom.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;

public class CoursePlayerStartView_ViewBinding implements Unbinder {
    private CoursePlayerStartView target;

    @UiThread
    public CoursePlayerStartView_ViewBinding(CoursePlayerStartView target) {
        // Uses the view itself as the source of the ids.
        this(target, target);
    }

    @UiThread
    public CoursePlayerStartView_ViewBinding(CoursePlayerStartView target, View source) {
        this.target = target;

        // Fails at once if the layout lacks this id or holds another view type there.
        target.ivClassStartBg = Utils.findRequiredViewAsType(source, R.id.iv_class_start_bg, "field 'ivClassStartBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoursePlayerStartView target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.ivClassStartBg = null;
    }
}
