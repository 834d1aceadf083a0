/*
 * Wires the views of the practice-class layout into PracticeClassActivity's fields and routes taps
 * on the play-state button and the back button to the activity's onViewClicked. The two-argument
 * constructor runs every lookup against a given root view, and the one-argument form uses the
 * window's decor view as that root. unbind reverses the work by nulling each field and detaching
 * both listeners, and it may run only once per binding.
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

public class PracticeClassActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; unbind treats null here as a second call.
     */
    private PracticeClassActivity target;

    /**
     * Kept only so unbind can detach the listener from the play-state button; view1755 does the
     * same for the back button.
     */
    private View view1778;
    private View view1755;

    @UiThread
    public PracticeClassActivity_ViewBinding(PracticeClassActivity target) {
        // The decor view is the root of the whole window, so the activity's content must already
        // be set for the ids to be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PracticeClassActivity_ViewBinding(final PracticeClassActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, with
        // the quoted field name in the message, so a layout change fails here at bind time instead
        // of later as a null field.
        target.flVideoPlayer = Utils.findRequiredViewAsType(source, R.id.fl_video_player, "field 'flVideoPlayer'", FrameLayout.class);
        target.menuLayout = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'menuLayout'", LinearLayout.class);
        // The view is looked up once and used three times: cast into the field, remembered for
        // unbind, and given a debouncing listener that drops clicks arriving too close together.
        view = Utils.findRequiredView(source, R.id.iv_play_state, "field 'ivPlayState' and method 'onViewClicked'");
        target.ivPlayState = Utils.castView(view, R.id.iv_play_state, "field 'ivPlayState'", ImageButton.class);
        view1778 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCurrentDuration = Utils.findRequiredViewAsType(source, R.id.tv_current_duration, "field 'tvCurrentDuration'", TextView.class);
        target.videoSeekbar = Utils.findRequiredViewAsType(source, R.id.video_seekbar, "field 'videoSeekbar'", SeekBar.class);
        target.tvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_total_duration, "field 'tvTotalDuration'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
        view1755 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRoomSpeed = Utils.findRequiredViewAsType(source, R.id.tv_room_speed, "field 'tvRoomSpeed'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PracticeClassActivity target = this.target;
        // A repeated unbind throws instead of doing nothing, because the listener views below
        // would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flVideoPlayer = null;
        target.menuLayout = null;
        target.ivPlayState = null;
        target.tvCurrentDuration = null;
        target.videoSeekbar = null;
        target.tvTotalDuration = null;
        target.backBtn = null;
        target.tvRoomSpeed = null;

        // Removing the listeners stops these views from holding the anonymous listeners, which
        // capture the activity.
        view1778.setOnClickListener(null);
        view1778 = null;
        view1755.setOnClickListener(null);
        view1755 = null;
    }
}
