/*
 * Fills HomeHeadAdapter's four view fields from the header view passed as source, and nulls them
 * again on unbind. Each lookup requires a view with that id and type, or it fails. unbind may run
 * only once.
 */
package com.drabero.main.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.commonlib.widget.RatioLayout;
import com.drabero.main.R;
import com.stx.xhb.xbanner.XBanner;

public class HomeHeadAdapter_ViewBinding implements Unbinder {
    private HomeHeadAdapter target;

    /**
     * source should be the header inflated in HomeHeadAdapter's constructor, since that is the
     * view passed to ButterKnife.bind.
     */
    @UiThread
    public HomeHeadAdapter_ViewBinding(HomeHeadAdapter target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.button_linearlayout, "field 'mLinearLayout'", LinearLayout.class);
        target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_active, "field 'ivAd'", ImageView.class);
        target.mRatioLayout = Utils.findRequiredViewAsType(source, R.id.ad_ratioLayout, "field 'mRatioLayout'", RatioLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeHeadAdapter target = this.target;
        // A second unbind fails here, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.mLinearLayout = null;
        target.ivAd = null;
        target.mRatioLayout = null;
    }
}
