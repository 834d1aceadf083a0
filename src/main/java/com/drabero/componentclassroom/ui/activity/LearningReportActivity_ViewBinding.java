/*
 * Binds the views of a LearningReportActivity layout into the activity's fields and wires its
 * click handlers, then undoes both. The constructor looks up each required view by id under a root
 * view, casts it to the field's type and assigns it to the target. Four views also get a
 * debouncing click listener that forwards to target.onClick. Those four views are kept in fields
 * so that unbind can detach their listeners. unbind may run only once per binding; a second call
 * throws.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.widget.CustomWorkVideoView;

public class LearningReportActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards is how unbind tells that the bindings were
   * already cleared.
   */
  private LearningReportActivity target;

  /**
   * This and the next three View fields exist only so unbind can remove the click listeners set in
   * the constructor.
   */
  private View rlWechatView;

  private View rlWechatCircleView;

  private View ivSaveImageView;

  private View ivBackView;

  @UiThread
  public LearningReportActivity_ViewBinding(LearningReportActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearningReportActivity_ViewBinding(final LearningReportActivity target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the id is missing or the view has another
    // type; the quoted text names the field in that error.
    target.mIvDraw = Utils.findRequiredViewAsType(source, R.id.iv_draw, "field 'mIvDraw'", ImageView.class);
    target.mTvLearnDay = Utils.findRequiredViewAsType(source, R.id.tv_learn_day, "field 'mTvLearnDay'", TextView.class);
    target.mTvInteractNum = Utils.findRequiredViewAsType(source, R.id.tv_interact_num, "field 'mTvInteractNum'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mTvWorksNum = Utils.findRequiredViewAsType(source, R.id.tv_works_num, "field 'mTvWorksNum'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.con_root_view, "field 'constraintLayout'", ConstraintLayout.class);
    target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", ImageView.class);
    View view;
    // rl_wechat is both a field and a click target, so it is found once as a plain View, cast into
    // the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onClick'");
    target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    rlWechatView = view;
    // Butterknife's DebouncingOnClickListener suppresses rapid repeated clicks before forwarding
    // to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat_circle, "field 'rlWechatCircle' and method 'onClick'");
    target.rlWechatCircle = Utils.castView(view, R.id.rl_wechat_circle, "field 'rlWechatCircle'", RelativeLayout.class);
    rlWechatCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlSaveImage = Utils.findRequiredViewAsType(source, R.id.rl_save_image, "field 'rlSaveImage'", RelativeLayout.class);
    target.clCode = Utils.findRequiredViewAsType(source, R.id.cl_code, "field 'clCode'", ConstraintLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.work_video_view, "field 'videoPlayer'", CustomWorkVideoView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivHeader'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tv_unit_s = Utils.findRequiredViewAsType(source, R.id.tv_unit_s, "field 'tv_unit_s'", TextView.class);
    target.rl_video_progress = Utils.findRequiredViewAsType(source, R.id.rl_video_progress, "field 'rl_video_progress'", RelativeLayout.class);
    // iv_save_image and iv_back only need a click handler, so no activity field is assigned; only
    // the local reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_save_image, "method 'onClick'");
    ivSaveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    LearningReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind call fail fast at the check
    // above.
    this.target = null;

    target.mIvDraw = null;
    target.mTvLearnDay = null;
    target.mTvInteractNum = null;
    target.mUserName = null;
    target.mTvWorksNum = null;
    target.constraintLayout = null;
    target.mIvCode = null;
    target.rlWechat = null;
    target.rlWechatCircle = null;
    target.rlSaveImage = null;
    target.clCode = null;
    target.videoPlayer = null;
    target.ivHeader = null;
    target.tvContent = null;
    target.tv_unit_s = null;
    target.rl_video_progress = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer hold a reference to it.
    rlWechatView.setOnClickListener(null);
    rlWechatView = null;
    rlWechatCircleView.setOnClickListener(null);
    rlWechatCircleView = null;
    ivSaveImageView.setOnClickListener(null);
    ivSaveImageView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
