/*
 * Binds LeboTipActivity's annotated view fields and its QR-scan click handler, following
 * ButterKnife's binding pattern. The constructor finds each required view in source, which is the
 * decor view by default, assigns it to the activity's fields and attaches a debouncing click
 * listener that calls onViewClicked. unbind undoes this once by nulling the fields and removing
 * the listener.
 */
package com.drabero.main.ui.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.main.R;

public class LeboTipActivity_ViewBinding implements Unbinder {
    private LeboTipActivity target;

    /**
     * Kept so that unbind can detach the click listener it set.
     */
    private View view7f0b006f;

    @UiThread
    public LeboTipActivity_ViewBinding(LeboTipActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeboTipActivity_ViewBinding(final LeboTipActivity target, View source) {
        this.target = target;

        View view;
        target.llDeviceList = Utils.findRequiredViewAsType(source, R.id.ll_device_list, "field 'llDeviceList'", LinearLayout.class);
        target.llQrcodeScan = Utils.findRequiredViewAsType(source, R.id.ll_qrcode_scan, "field 'llQrcodeScan'", LinearLayout.class);
        target.tvLeboTip = Utils.findRequiredViewAsType(source, R.id.tv_lebo_tip, "field 'tvLeboTip'", TextView.class);
        // Required lookups fail if the id is absent from the inflated layout; the description
        // string names the member in that error.
        view = Utils.findRequiredView(source, R.id.qrcode_scan, "method 'onViewClicked'");
        view7f0b006f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LeboTipActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llDeviceList = null;
        target.llQrcodeScan = null;
        target.tvLeboTip = null;

        view7f0b006f.setOnClickListener(null);
        view7f0b006f = null;
    }
}
