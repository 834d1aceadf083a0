/*
 * Binds the activity's four layout views by id into its fields and sends taps on the retake and
 * next-page text views to onViewClicked; unbind reverses all of it. The two tapped views are also
 * kept in fields of this class so unbind can detach their listeners after clearing the activity's
 * fields.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.widget.CustomWorkVideoView;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
    private VideoPreviewActivity target;

    private View view2131494307;
    private View view2131494278;

    @UiThread
    public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPreviewActivity_ViewBinding(final VideoPreviewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method when the id is missing,
        // so a layout without these views cannot bind.
        view = Utils.findRequiredView(source, R.id.tv_take_again, "field 'tvTakeAgain' and method 'onViewClicked'");
        target.tvTakeAgain = Utils.castView(view, R.id.tv_take_again, "field 'tvTakeAgain'", TextView.class);
        view2131494307 = view;
        // DebouncingOnClickListener drops taps that follow too closely on one another, so a quick
        // double tap does not start two uploads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next_page, "field 'tvNextPage' and method 'onViewClicked'");
        target.tvNextPage = Utils.castView(view, R.id.tv_next_page, "field 'tvNextPage'", TextView.class);
        view2131494278 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlVideoView = Utils.findRequiredViewAsType(source, R.id.rl_video_view, "field 'rlVideoView'", RelativeLayout.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.work_video_view, "field 'videoPlayer'", CustomWorkVideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPreviewActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTakeAgain = null;
        target.tvNextPage = null;
        target.rlVideoView = null;
        target.videoPlayer = null;

        // The listeners are removed so these views no longer hold a reference to the activity.
        view2131494307.setOnClickListener(null);
        view2131494307 = null;
        view2131494278.setOnClickListener(null);
        view2131494278 = null;
    }
}
