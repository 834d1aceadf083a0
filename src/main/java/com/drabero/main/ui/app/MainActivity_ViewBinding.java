/*
 * Binds the three views MainActivity needs from its layout into its fields, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one searches any root it is given. Each lookup fails if no view with that id exists or if the
 * view is of another type.
 */
package com.drabero.main.ui.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.bottomtablayout.BottomBarLayout;
import com.drabero.main.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The decor view is the root of the whole window, so the ids below are found only once the
        // activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.bottombarlayout = Utils.findRequiredViewAsType(source, R.id.bottombarlayout, "field 'bottombarlayout'", BottomBarLayout.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.rlRootview = Utils.findRequiredViewAsType(source, R.id.rl_rootview, "field 'rlRootview'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind call fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottombarlayout = null;
        target.flContent = null;
        target.rlRootview = null;
    }
}
