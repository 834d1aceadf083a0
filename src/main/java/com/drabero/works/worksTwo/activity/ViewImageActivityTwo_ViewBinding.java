/*
 * Connects ViewImageActivityTwo's annotated fields and click handler to the views under a given
 * root. The constructor looks up each id, requires it to exist with the expected type, and assigns
 * the activity field. It also installs debouncing click listeners on the picture, save, share and
 * close views, all forwarding to target.onClick. unbind undoes this once, nulling the fields,
 * removing the listeners, and throwing if called again.
 */
package com.drabero.works.worksTwo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.works.R;
import com.drabero.works.widget.MyImageView;

/**
 * Keeps the target and each clickable view, so unbind can clear both.
 */
public class ViewImageActivityTwo_ViewBinding implements Unbinder {
    private ViewImageActivityTwo target;

    /**
     * These four clickable-view fields are kept only so unbind can detach their listeners.
     */
    private View view2131296410;

    private View view2131296485;

    private View view2131296486;

    private View view2131296401;

    @UiThread
    public ViewImageActivityTwo_ViewBinding(ViewImageActivityTwo target) {
        // Looks views up under the window's decor view, so the activity's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViewImageActivityTwo_ViewBinding(final ViewImageActivityTwo target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted text names the field in that error.
        target.ivWorksOld = Utils.findRequiredViewAsType(source, R.id.iv_works_old, "field 'ivWorksOld'", ImageView.class);
        target.ivPhotoFrame = Utils.findRequiredViewAsType(source, R.id.iv_photo_frame, "field 'ivPhotoFrame'", RelativeLayout.class);
        target.rlWorksOld = Utils.findRequiredViewAsType(source, R.id.rl_works_old, "field 'rlWorksOld'", RelativeLayout.class);
        // Found once, then cast separately, because the same view also receives a click listener.
        view = Utils.findRequiredView(source, R.id.miv_works_new, "field 'ivWorksNew' and method 'onClick'");
        target.ivWorksNew = Utils.castView(view, R.id.miv_works_new, "field 'ivWorksNew'", MyImageView.class);
        view2131296410 = view;
        // The debouncing listener ignores a click that follows another too quickly, so a double
        // tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
        target.rlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onClick'");
        target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", TextView.class);
        view2131296485 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", TextView.class);
        view2131296486 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlRootview = Utils.findRequiredViewAsType(source, R.id.rl_rootview, "field 'rlRootview'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rl_finish' and method 'onClick'");
        target.rl_finish = Utils.castView(view, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        view2131296401 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewImageActivityTwo target = this.target;
        // Nulling target before the fields makes a second unbind fail at this check instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivWorksOld = null;
        target.ivPhotoFrame = null;
        target.rlWorksOld = null;
        target.ivWorksNew = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvContent = null;
        target.ivCode = null;
        target.rlCode = null;
        target.ivSave = null;
        target.ivShare = null;
        target.rlRootview = null;
        target.rl_finish = null;

        // Removing each listener drops its reference back to the activity.
        view2131296410.setOnClickListener(null);
        view2131296410 = null;
        view2131296485.setOnClickListener(null);
        view2131296485 = null;
        view2131296486.setOnClickListener(null);
        view2131296486 = null;
        view2131296401.setOnClickListener(null);
        view2131296401 = null;
    }
}
