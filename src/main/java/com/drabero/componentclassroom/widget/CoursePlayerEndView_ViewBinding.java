/*
 * Connects CoursePlayerEndView's annotated fields and its onClick method to the views of a layout.
 * The constructor finds each id in the source view and stores the cast view in the target's field.
 * The four views that take clicks also get a debouncing listener that forwards to target.onClick,
 * and they are kept here. unbind reverses this by clearing the target's fields and detaching those
 * listeners, and it may run only once.
 */
package com.drabero.componentclassroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;

public class CoursePlayerEndView_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how unbind detects a second call.
     */
    private CoursePlayerEndView target;

    /**
     * The four views given click listeners, kept so unbind can remove them; in order of assignment
     * they are rl_endview, iv_close_page, rl_classend_goon and rl_classend_reset.
     */
    private View view7f0c02f6;
    private View view7f0c01a2;
    private View view7f0c02ec;
    private View view7f0c02ed;
    /**
     * Binds using the view itself as the place to search for ids.
     */
    @UiThread
    public CoursePlayerEndView_ViewBinding(CoursePlayerEndView target) {
        this(target, target);
    }

    @UiThread
    public CoursePlayerEndView_ViewBinding(final CoursePlayerEndView target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of another type, makes the binding fail at once, with the
        // field's name in the message.
        view = Utils.findRequiredView(source, R.id.rl_endview, "field 'rlEndView' and method 'onClick'");
        target.rlEndView = Utils.castView(view, R.id.rl_endview, "field 'rlEndView'", RelativeLayout.class);
        view7f0c02f6 = view;
        // Forwards to onClick, where the view's id decides the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_page, "field 'ivClosePage' and method 'onClick'");
        target.ivClosePage = Utils.castView(view, R.id.iv_close_page, "field 'ivClosePage'", ImageView.class);
        view7f0c01a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views that take no clicks are found and cast in one step.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvClassendGoon = Utils.findRequiredViewAsType(source, R.id.tv_classend_goon, "field 'tvClassendGoon'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_classend_goon, "field 'rlClassendGoon' and method 'onClick'");
        target.rlClassendGoon = Utils.castView(view, R.id.rl_classend_goon, "field 'rlClassendGoon'", RelativeLayout.class);
        view7f0c02ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvClassendReset = Utils.findRequiredViewAsType(source, R.id.tv_classend_reset, "field 'tvClassendReset'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_classend_reset, "field 'rlClassendReset' and method 'onClick'");
        target.rlClassendReset = Utils.castView(view, R.id.rl_classend_reset, "field 'rlClassendReset'", RelativeLayout.class);
        view7f0c02ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_timer_desc, "field 'tvDesc'", TextView.class);
        target.animProgressBar = Utils.findRequiredViewAsType(source, R.id.anim_progress_bar, "field 'animProgressBar'", AnimProgressBar.class);
        target.mTvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'mTvIcon'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoursePlayerEndView target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        // Once these are null, the view's null checks skip all UI work.
        target.rlEndView = null;
        target.ivClosePage = null;
        target.ivIcon = null;
        target.tvClassendGoon = null;
        target.rlClassendGoon = null;
        target.tvClassendReset = null;
        target.rlClassendReset = null;
        target.tvTimer = null;
        target.tvDesc = null;
        target.animProgressBar = null;
        target.mTvIcon = null;

        // Removing the listeners drops their references to the target.
        view7f0c02f6.setOnClickListener(null);
        view7f0c02f6 = null;
        view7f0c01a2.setOnClickListener(null);
        view7f0c01a2 = null;
        view7f0c02ec.setOnClickListener(null);
        view7f0c02ec = null;
        view7f0c02ed.setOnClickListener(null);
        view7f0c02ed = null;
    }
}
