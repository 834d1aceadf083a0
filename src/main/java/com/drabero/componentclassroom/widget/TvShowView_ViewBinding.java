/*
 * Connects a TvShowView's view fields to the children of a source view and sends clicks from three
 * of them, the send-flower button, the play-state button and the tip animation, to the target's
 * single onViewClicked, which receives the clicked view to tell them apart. Every lookup is
 * required, so a missing id or a view of another type fails here with the field named in the
 * message rather than later as a null field. The three clickable views are also kept in this
 * object so unbind can remove their listeners after clearing the target's fields.
 */
package com.drabero.componentclassroom.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.drabero.componentclassroom.R;

public class TvShowView_ViewBinding implements Unbinder {
  private TvShowView target;

  /**
   * Held only so unbind can detach this view's click listener; the same applies to the two fields
   * below.
   */
  private View ivSendFlowerBtnView;

  private View ivPlayStateView;

  private View lottieTipView;

  @UiThread
  public TvShowView_ViewBinding(TvShowView target) {
    this(target, target);
  }

  @UiThread
  public TvShowView_ViewBinding(TvShowView target, View source) {
    this.target = target;

    // Reused for each clickable view: found once as a plain View, cast to the field type, kept for
    // unbind and given a listener.
    View view;
    target.flVideoPlayer = Utils.findRequiredViewAsType(source,
        R.id.fl_video_player, "field 'flVideoPlayer'", FrameLayout.class);
    target.ivTeacherAvatar = Utils.findRequiredViewAsType(source,
        R.id.iv_teacher_avatar, "field 'ivTeacherAvatar'", ImageView.class);
    target.tvTeacherFlowerNum = Utils.findRequiredViewAsType(source,
        R.id.tv_teacher_flower_num, "field 'tvTeacherFlowerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_send_flower_btn, "field 'ivSendFlowerBtn' and method 'onViewClicked'");
    target.ivSendFlowerBtn = Utils.castView(view, R.id.iv_send_flower_btn, "field 'ivSendFlowerBtn'", LottieAnimationView.class);
    ivSendFlowerBtnView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick; the anonymous
    // listener captures target, so the view holds a reference to it until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name and the tv_send_flower_num id differ; a rename in either the layout or the
    // class must be matched here.
    target.tvStudentFlowerNum = Utils.findRequiredViewAsType(source,
        R.id.tv_send_flower_num, "field 'tvStudentFlowerNum'", TextView.class);
    target.mBulletChatLayout = Utils.findRequiredViewAsType(source,
        R.id.ll_bullet_chat, "field 'mBulletChatLayout'", LinearLayout.class);
    // PeriscopeLayout, OrderAnimatorView and VideoGuideView are custom views in this package; the
    // typed lookup fails if the layout holds a different class under these ids.
    target.mPeriscopeLayout = Utils.findRequiredViewAsType(source,
        R.id.flower_periscope, "field 'mPeriscopeLayout'", PeriscopeLayout.class);
    target.mPlayBackLayout = Utils.findRequiredViewAsType(source,
        R.id.rl_play_back, "field 'mPlayBackLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play_state, "field 'ivPlayState' and method 'onViewClicked'");
    target.ivPlayState = Utils.castView(view, R.id.iv_play_state, "field 'ivPlayState'", ImageButton.class);
    ivPlayStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCurrentDuration = Utils.findRequiredViewAsType(source,
        R.id.tv_current_duration, "field 'tvCurrentDuration'", TextView.class);
    target.videoSeekbar = Utils.findRequiredViewAsType(source,
        R.id.video_seekbar, "field 'videoSeekbar'", SeekBar.class);
    target.tvTotalDuration = Utils.findRequiredViewAsType(source,
        R.id.tv_total_duration, "field 'tvTotalDuration'", TextView.class);
    target.llTeacherLayout = Utils.findRequiredViewAsType(source,
        R.id.ll_teacher_layout, "field 'llTeacherLayout'", RelativeLayout.class);
    target.orderAnimationView = Utils.findRequiredViewAsType(source,
        R.id.order_animation_view, "field 'orderAnimationView'", OrderAnimatorView.class);
    target.mIvTipDesc = Utils.findRequiredViewAsType(source,
        R.id.iv_tip_desc, "field 'mIvTipDesc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lottie_tip, "field 'mLottieTip' and method 'onViewClicked'");
    target.mLottieTip = Utils.castView(view, R.id.lottie_tip, "field 'mLottieTip'", LottieAnimationView.class);
    lottieTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAnswerProgress = Utils.findRequiredViewAsType(source,
        R.id.pb_answer, "field 'mAnswerProgress'", ProgressBar.class);
    target.mTvNetworkSpeed = Utils.findRequiredViewAsType(source,
        R.id.tv_network_speed, "field 'mTvNetworkSpeed'", TextView.class);
    target.vgTv = Utils.findRequiredViewAsType(source,
        R.id.vg_tv, "field 'vgTv'", VideoGuideView.class);
    target.tvRoomSpeed = Utils.findRequiredViewAsType(source,
        R.id.tv_room_speed, "field 'tvRoomSpeed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvShowView target = this.target;
    // Clearing this.target before the fields makes a second unbind throw instead of touching a
    // detached target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flVideoPlayer = null;
    target.ivTeacherAvatar = null;
    target.tvTeacherFlowerNum = null;
    target.ivSendFlowerBtn = null;
    target.tvStudentFlowerNum = null;
    target.mBulletChatLayout = null;
    target.mPeriscopeLayout = null;
    target.mPlayBackLayout = null;
    target.ivPlayState = null;
    target.tvCurrentDuration = null;
    target.videoSeekbar = null;
    target.tvTotalDuration = null;
    target.llTeacherLayout = null;
    target.orderAnimationView = null;
    target.mIvTipDesc = null;
    target.mLottieTip = null;
    target.mAnswerProgress = null;
    target.mTvNetworkSpeed = null;
    target.vgTv = null;
    target.tvRoomSpeed = null;

    // Removing the listeners drops the views' references to the target held by the captured
    // listeners; the view fields themselves are then released.
    ivSendFlowerBtnView.setOnClickListener(null);
    ivSendFlowerBtnView = null;
    ivPlayStateView.setOnClickListener(null);
    ivPlayStateView = null;
    lottieTipView.setOnClickListener(null);
    lottieTipView = null;
  }
}
