/*
 * Binds MineFragment's views by id. The constructor looks up each required view and stores the
 * typed ones in the fragment's fields. Every clickable view gets a DebouncingOnClickListener that
 * forwards to the single onViewClicked handler, which receives the clicked view to tell them
 * apart. The clickable views are also kept in this object's own fields, so unbind can detach their
 * listeners later. unbind clears the fragment's fields, then the listeners, and works once only; a
 * second call throws. The constructor needs the fragment's layout to be inflated, since each
 * required lookup throws when its id is missing.
 */
package com.drabero.main.ui.mine.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.drabero.main.R;

/**
 * Looks up MineFragment's views by id, routes its clicks, and releases everything in unbind.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null here marks the bindings as already
     * released.
     */
    private MineFragment target;

    /**
     * The view fields exist only so unbind can remove click listeners. Some views are also stored
     * in a fragment field; others, such as ll_remain_courses, are referenced only here.
     */
    private View viewTvNotDetailInfo;

    private View viewTvUserName;

    private View viewIvAvatar;

    private View viewLlRemainCourses;

    private View viewLlDiamond;

    private View viewLlBear;

    private View viewTvWorksPage;

    private View viewIvActiveOne;

    private View viewIvActiveTwo;

    private View viewLlCard;

    private View viewMineFlMsg;

    /**
     * Holds the view that the constructor finds by a literal numeric id; like the other view
     * fields, it is kept only for unbind.
     */
    private View view7f0c0669;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method this view serves. It is used only in
        // the exception text when the view is missing or has the wrong type.
        view = Utils.findRequiredView(source, R.id.tv_not_detail_info, "field 'mNotLoginOrNoDetailInfo' and method 'onViewClicked'");
        // castView checks that the found view is a TextView before assigning it to the fragment's
        // field.
        target.mNotLoginOrNoDetailInfo = Utils.castView(view, R.id.tv_not_detail_info, "field 'mNotLoginOrNoDetailInfo'", TextView.class);
        viewTvNotDetailInfo = view;
        // The debouncing listener drops a click that follows another too closely, so a fast double
        // tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClicked'");
        target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        viewTvUserName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        viewIvAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Click-only view: the fragment gets no field for it, so the reference lives only in this
        // binding.
        view = Utils.findRequiredView(source, R.id.ll_remain_courses, "method 'onViewClicked'");
        viewLlRemainCourses = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_diamond, "method 'onViewClicked'");
        viewLlDiamond = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bear, "method 'onViewClicked'");
        viewLlBear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_works_page, "method 'onViewClicked'");
        viewTvWorksPage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two activity images are both stored on the fragment and clickable, routed like the
        // rows above.
        view = Utils.findRequiredView(source, R.id.iv_active_one, "field 'ivActiveOne' and method 'onViewClicked'");
        target.ivActiveOne = Utils.castView(view, R.id.iv_active_one, "field 'ivActiveOne'", ImageView.class);
        viewIvActiveOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_active_two, "field 'ivActiveTwo' and method 'onViewClicked'");
        target.ivActiveTwo = Utils.castView(view, R.id.iv_active_two, "field 'ivActiveTwo'", ImageView.class);
        viewIvActiveTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_card, "field 'mCardLayout' and method 'onViewClicked'");
        target.mCardLayout = Utils.castView(view, R.id.ll_card, "field 'mCardLayout'", LinearLayout.class);
        viewLlCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_fl_msg, "field 'mMsgFl' and method 'onViewClicked'");
        target.mMsgFl = Utils.castView(view, R.id.mine_fl_msg, "field 'mMsgFl'", FrameLayout.class);
        viewMineFlMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Uses a literal numeric id instead of an R.id constant; findRequiredView throws if the
        // layout holds no view with that id.
        view = Utils.findRequiredView(source, 2131494505, "method 'onViewClicked'");
        view7f0c0669 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views: each is found and type-checked in one call, with no listener, so
        // unbind only nulls its field.
        target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        // Kept as a plain View with no cast, so any view type with this id is accepted.
        target.mVerticalLine = Utils.findRequiredView(source, R.id.vertical_line, "field 'mVerticalLine'");
        target.tvRemainCourses = Utils.findRequiredViewAsType(source, R.id.tv_remain_courses, "field 'tvRemainCourses'", TextView.class);
        target.tvBearBi = Utils.findRequiredViewAsType(source, R.id.tv_bear_bi, "field 'tvBearBi'", TextView.class);
        target.tvCardCount = Utils.findRequiredViewAsType(source, R.id.tv_card_count, "field 'tvCardCount'", TextView.class);
        target.tvTotalWorks = Utils.findRequiredViewAsType(source, R.id.tv_total_works, "field 'tvTotalWorks'", TextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'recycleView'", RecyclerView.class);
        target.rlActivities = Utils.findRequiredViewAsType(source, R.id.rl_activities, "field 'rlActivities'", RelativeLayout.class);
        target.mDetailInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_info, "field 'mDetailInfoLayout'", LinearLayout.class);
        // Also a plain View lookup; mMsgRedV accepts any view type.
        target.mMsgRedV = Utils.findRequiredView(source, R.id.message_red_v, "field 'mMsgRedV'");
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_mine, "field 'mScrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Takes target and nulls this.target before doing anything else, so a repeated call fails
        // the check instead of touching the views again.
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every fragment field the constructor set, so the fragment holds no references to
        // the view tree after unbinding.
        target.ivAvatar = null;
        target.ivGender = null;
        target.tvUserName = null;
        target.mNotLoginOrNoDetailInfo = null;
        target.tvAge = null;
        target.mVerticalLine = null;
        target.tvRemainCourses = null;
        target.tvBearBi = null;
        target.tvCardCount = null;
        target.tvTotalWorks = null;
        target.recycleView = null;
        target.rlActivities = null;
        target.ivActiveOne = null;
        target.ivActiveTwo = null;
        target.mDetailInfoLayout = null;
        target.mCardLayout = null;
        target.mMsgFl = null;
        target.mMsgRedV = null;
        target.mScrollView = null;

        // All twelve view fields are non-null here: the constructor either sets every one or
        // throws, and unbind passes the check only once.
        viewTvNotDetailInfo.setOnClickListener(null);
        viewTvNotDetailInfo = null;
        viewTvUserName.setOnClickListener(null);
        viewTvUserName = null;
        viewIvAvatar.setOnClickListener(null);
        viewIvAvatar = null;
        viewLlRemainCourses.setOnClickListener(null);
        viewLlRemainCourses = null;
        viewLlDiamond.setOnClickListener(null);
        viewLlDiamond = null;
        viewLlBear.setOnClickListener(null);
        viewLlBear = null;
        viewTvWorksPage.setOnClickListener(null);
        viewTvWorksPage = null;
        viewIvActiveOne.setOnClickListener(null);
        viewIvActiveOne = null;
        viewIvActiveTwo.setOnClickListener(null);
        viewIvActiveTwo = null;
        viewLlCard.setOnClickListener(null);
        viewLlCard = null;
        viewMineFlMsg.setOnClickListener(null);
        viewMineFlMsg = null;
        // The view found by numeric id is released the same way as the others.
        view7f0c0669.setOnClickListener(null);
        view7f0c0669 = null;
    }
}
