/*
 * Binds the views of a MeiYuClassActivity layout onto the activity's fields. It routes clicks on
 * the play-state button and the back button to the activity's onViewClicked, and unbind reverses
 * both steps. Construction must happen after the activity's content view is set, because every
 * lookup is required and fails otherwise. Unbind may run only once.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;

public class MeiYuClassActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. Unbind sets it to null, and that null is also how a second unbind
     * call is detected.
     */
    private MeiYuClassActivity target;

    /**
     * The click-bearing views are kept here rather than read back from the target, because unbind
     * nulls the target's fields before it detaches these listeners.
     */
    private View ivPlayStateClickTarget;
    private View backBtnClickTarget;
    @UiThread
    public MeiYuClassActivity_ViewBinding(MeiYuClassActivity target) {
        // Uses the window's decor view as the root, so the lookups search the activity's whole
        // view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeiYuClassActivity_ViewBinding(final MeiYuClassActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException if the id is missing or the view has
        // the wrong type, and the quoted description names the field in the message.
        target.flVideoPlayer = Utils.findRequiredViewAsType(source, R.id.fl_video_player, "field 'flVideoPlayer'", FrameLayout.class);
        target.menuLayout = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'menuLayout'", LinearLayout.class);
        target.tvClassLabel = Utils.findRequiredViewAsType(source, R.id.tv_class_label, "field 'tvClassLabel'", TextView.class);
        target.tvClassTitle = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tvClassTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_play_state,   "field 'ivPlayState' and method 'onViewClicked'");
        target.ivPlayState = Utils.castView(view, R.id.iv_play_state, "field 'ivPlayState'", ImageButton.class);
        ivPlayStateClickTarget = view;
        // The debouncing listener ignores further clicks until its re-enable callback, posted to
        // the main thread, has run, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCurrentDuration = Utils.findRequiredViewAsType(source, R.id.tv_current_duration, "field 'tvCurrentDuration'", TextView.class);
        target.videoSeekbar = Utils.findRequiredViewAsType(source, R.id.video_seekbar, "field 'videoSeekbar'", SeekBar.class);
        target.tvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_total_duration, "field 'tvTotalDuration'", TextView.class);
        // The back button shares the same handler, onViewClicked, which receives the clicked view.
        view = Utils.findRequiredView(source, R.id.back_btn,   "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
        backBtnClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeiYuClassActivity target = this.target;
        // A second unbind throws here instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flVideoPlayer = null;
        target.menuLayout = null;
        target.tvClassLabel = null;
        target.tvClassTitle = null;
        target.ivPlayState = null;
        target.tvCurrentDuration = null;
        target.videoSeekbar = null;
        target.tvTotalDuration = null;
        target.backBtn = null;

        // Removing the listeners drops the anonymous listeners' references to the activity, so the
        // views no longer hold it.
        ivPlayStateClickTarget.setOnClickListener(null);
        ivPlayStateClickTarget = null;
        backBtnClickTarget.setOnClickListener(null);
        backBtnClickTarget = null;
    }
}
