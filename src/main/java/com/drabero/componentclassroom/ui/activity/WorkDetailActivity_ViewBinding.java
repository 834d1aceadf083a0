/*
 * Fills WorkDetailActivity's view fields from a root view and attaches six debounced click
 * listeners, all calling onViewClicked. Three clickable views, ivLove, ivVoiceStatus and
 * ivComplexImage, are also activity fields. The other three, the voice background, share text and
 * back icon, are held only in private fields. Construction runs on the UI thread and stops with an
 * exception at the first missing or mistyped id. unbind() runs once, nulling every activity field
 * and detaching all six listeners.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.widget.CustomWorkVideoView;
import com.drabero.componentclassroom.widget.LikeAnimationView;

/**
 * Binds the work detail's view fields and the clicks of onViewClicked (the ids its annotation
 * gives as numbers, fixed in public.xml) from a root view; unbind() reverses this once.
 */
public class WorkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); the guard there uses this to reject a second call.
   */
  private WorkDetailActivity target;
  /**
   * The six clicked views are kept here so unbind() can detach their listeners, including the
   * three that have no activity field to reach them through.
   */
  private View ivVoiceStatusView;
  private View ivVoiceBgView;
  private View ivLoveView;
  private View tvShareView;
  private View ivBackView;
  private View ivComplexImageView;

  @UiThread
  public WorkDetailActivity_ViewBinding(WorkDetailActivity target) {
    // Roots every lookup at the window's decor view, which holds the layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkDetailActivity_ViewBinding(final WorkDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, quoting its description, if the id is missing or the view is
    // not of the given class. A throw leaves the earlier fields assigned and returns no binding
    // that could unbind them.
    target.llCoverLayout = Utils.findRequiredViewAsType(source, R.id.llCoverLayout, "field 'llCoverLayout'", RelativeLayout.class);
    target.ivWorksCover = Utils.findRequiredViewAsType(source, R.id.ivWorksCover, "field 'ivWorksCover'", ImageView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvWorksTitle = Utils.findRequiredViewAsType(source, R.id.tvWorksTitle, "field 'tvWorksTitle'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tvUserAge, "field 'tvUserAge'", TextView.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tvTeacherName, "field 'tvTeacherName'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
    target.tvOnTheWay = Utils.findRequiredViewAsType(source, R.id.tvOnTheWay, "field 'tvOnTheWay'", TextView.class);
    target.rlCommentList = Utils.findRequiredViewAsType(source, R.id.rlCommentList, "field 'rlCommentList'", RelativeLayout.class);
    target.ivTeacerAvatar = Utils.findRequiredViewAsType(source, R.id.ivTeacerAvatar, "field 'ivTeacerAvatar'", ImageView.class);
    target.tvWorkTitle = Utils.findRequiredViewAsType(source, R.id.tvWorkTitle, "field 'tvWorkTitle'", TextView.class);
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rlRootView, "field 'rlRootView'", RelativeLayout.class);
    target.tv_datetime = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'tv_datetime'", TextView.class);
    target.tv_unit_s = Utils.findRequiredViewAsType(source, R.id.tv_unit_s, "field 'tv_unit_s'", TextView.class);
    // One lookup serves both the ivLove field and its listener; castView checks that the view is a
    // LikeAnimationView before storing it.
    view = Utils.findRequiredView(source, R.id.iv_love, "field 'ivLove' and method 'onViewClicked'");
    target.ivLove = Utils.castView(view, R.id.iv_love, "field 'ivLove'", LikeAnimationView.class);
    ivLoveView = view;
    // The listener captures the final target. The debouncing base class ignores clicks that arrive
    // before its posted re-enable runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_status, "field 'ivVoiceStatus' and method 'onViewClicked'");
    target.ivVoiceStatus = Utils.castView(view, R.id.iv_voice_status, "field 'ivVoiceStatus'", ImageView.class);
    ivVoiceStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // videoPlayer, rlVideo and rlImage are bound as fields only, with no listener and no kept
    // view.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", CustomWorkVideoView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", ConstraintLayout.class);
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_complex_image, "field 'ivComplexImage' and method 'onViewClicked'");
    target.ivComplexImage = Utils.castView(view, R.id.iv_complex_image, "field 'ivComplexImage'", ImageView.class);
    ivComplexImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCurrentProgress = Utils.findRequiredViewAsType(source, R.id.tvCurrentProgress, "field 'tvCurrentProgress'", TextView.class);
    target.tvTotalProgress = Utils.findRequiredViewAsType(source, R.id.tvTotalProgress, "field 'tvTotalProgress'", TextView.class);
    // Bound for its click only, so this private field is the sole reference the binding keeps to
    // the voice background.
    view = Utils.findRequiredView(source, R.id.iv_voice_bg, "method 'onViewClicked'");
    ivVoiceBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the voice background, share and back are click-only. All six clicks reach the same
    // onViewClicked, which has to branch on the view's id.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup: if it throws, the five listeners already set stay attached with no binding left
    // to remove them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    WorkDetailActivity target = this.target;
    // A repeated unbind() throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty-six fields the constructor assigned, so the activity no longer reaches its
    // views through them.
    target.llCoverLayout = null;
    target.ivWorksCover = null;
    target.tvCreateTime = null;
    target.tvWorksTitle = null;
    target.seekBar = null;
    target.recycleView = null;
    target.tvUserName = null;
    target.tvUserAge = null;
    target.ivUserAvatar = null;
    target.tvTeacherName = null;
    target.tvTimer = null;
    target.tvOnTheWay = null;
    target.rlCommentList = null;
    target.ivTeacerAvatar = null;
    target.tvWorkTitle = null;
    target.rlRootView = null;
    target.tv_datetime = null;
    target.tv_unit_s = null;
    target.ivLove = null;
    target.ivVoiceStatus = null;
    target.videoPlayer = null;
    target.rlVideo = null;
    target.rlImage = null;
    target.ivComplexImage = null;
    target.tvCurrentProgress = null;
    target.tvTotalProgress = null;

    // Detaching the listeners drops each view's reference to the activity through the captured
    // target; the kept views are then released.
    ivVoiceStatusView.setOnClickListener(null);
    ivVoiceStatusView = null;
    ivVoiceBgView.setOnClickListener(null);
    ivVoiceBgView = null;
    ivLoveView.setOnClickListener(null);
    ivLoveView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivComplexImageView.setOnClickListener(null);
    ivComplexImageView = null;
  }
}
