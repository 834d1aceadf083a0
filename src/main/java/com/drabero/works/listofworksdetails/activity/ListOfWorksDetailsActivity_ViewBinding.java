/*
 * Wires the views of one activity's layout into its fields at construction and clears them again
 * in unbind(), so the pair runs as construct once, unbind once. The one-argument constructor
 * searches the window's decor view, so the layout must already be set when it runs. Any id that is
 * absent, or that names a view of another class, makes the Butterknife lookup throw instead of
 * leaving a null field. The six clickable views all reach the single target.onClick, which has to
 * tell them apart by the View it is passed.
 */
package com.drabero.works.listofworksdetails.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.works.R;
import com.drabero.works.widget.MyListview;
import com.drabero.works.widget.SDAvatarListLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of ListOfWorksDetailsActivity by the ids of its layout and routes taps on the
 * back button, the author, the picture, the share button and the two comment entries to
 * target.onClick. It keeps those views so unbind() can detach their listeners.
 */
public class ListOfWorksDetailsActivity_ViewBinding implements Unbinder {
  private ListOfWorksDetailsActivity target;
  private View stuBgView;
  private View stuImgView;
  private View shareView;
  private View brackView;
  private View rlCommentView;
  private View commentEditView;

  @UiThread
  public ListOfWorksDetailsActivity_ViewBinding(ListOfWorksDetailsActivity target) {
    // Delegates with the decor view as the search root, which covers the whole content layout of
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListOfWorksDetailsActivity_ViewBinding(final ListOfWorksDetailsActivity target, View source) {
    // Stored so unbind() can find the fields to clear and can detect a second call by seeing null.
    this.target = target;

    // Reused holder for each clickable view between its lookup, its cast and its listener setup.
    View view;
    // Each description string is used only to build the exception message when the id is missing
    // or the view has a different class.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", MyListview.class);
    target.netError = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'netError'", TextView.class);
    target.likesStuTv = Utils.findRequiredViewAsType(source, R.id.likes_stu_tv, "field 'likesStuTv'", TextView.class);
    target.commentCont = Utils.findRequiredViewAsType(source, R.id.comment_cont, "field 'commentCont'", TextView.class);
    target.idea = Utils.findRequiredViewAsType(source, R.id.idea, "field 'idea'", TextView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.like_avatar_layout = Utils.findRequiredViewAsType(source, R.id.like_avatar_layout, "field 'like_avatar_layout'", SDAvatarListLayout.class);
    target.rl_like = Utils.findRequiredViewAsType(source, R.id.rl_like, "field 'rl_like'", RelativeLayout.class);
    // Clickable views are looked up untyped first and then cast, so the same View object is both
    // stored on the target and kept here for unbind().
    view = Utils.findRequiredView(source, R.id.stu_bg, "field 'stu_bg' and method 'onClick'");
    target.stu_bg = Utils.castView(view, R.id.stu_bg, "field 'stu_bg'", RelativeLayout.class);
    stuBgView = view;
    // Debounced, so a rapid second tap is dropped rather than running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view; onClick must branch on its id, since all six listeners call this
        // same method.
        target.onClick(p0);
      }
    });
    target.iv_works_img = Utils.findRequiredViewAsType(source, R.id.iv_works_img, "field 'iv_works_img'", ImageView.class);
    target.stuId = Utils.findRequiredViewAsType(source, R.id.stu_id, "field 'stuId'", TextView.class);
    target.stuName = Utils.findRequiredViewAsType(source, R.id.stu_name, "field 'stuName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stu_img, "field 'stuImg' and method 'onClick'");
    target.stuImg = Utils.castView(view, R.id.stu_img, "field 'stuImg'", ImageView.class);
    stuImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_front_taskimgebox = Utils.findRequiredViewAsType(source, R.id.iv_front_taskimgebox, "field 'iv_front_taskimgebox'", ImageView.class);
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    target.tv_comment_length = Utils.findRequiredViewAsType(source, R.id.tv_comment_length, "field 'tv_comment_length'", TextView.class);
    target.test = Utils.findRequiredViewAsType(source, R.id.test, "field 'test'", NestedScrollView.class);
    target.teacherView = Utils.findRequiredViewAsType(source, R.id.teacherView, "field 'teacherView'", ConstraintLayout.class);
    target.te = Utils.findRequiredViewAsType(source, R.id.te, "field 'te'", ConstraintLayout.class);
    target.teacherImage = Utils.findRequiredViewAsType(source, R.id.teacher_image, "field 'teacherImage'", ImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.teacherBg = Utils.findRequiredViewAsType(source, R.id.teacher_bg, "field 'teacherBg'", TextView.class);
    target.likeb = Utils.findRequiredViewAsType(source, R.id.likeb, "field 'likeb'", ImageView.class);
    target.iv_play_comment = Utils.findRequiredViewAsType(source, R.id.iv_play_comment, "field 'iv_play_comment'", ImageView.class);
    target.ll_teacher_comment = Utils.findRequiredViewAsType(source, R.id.ll_teacher_comment, "field 'll_teacher_comment'", ConstraintLayout.class);
    target.ll_linian = Utils.findRequiredViewAsType(source, R.id.ll_linian, "field 'll_linian'", LinearLayout.class);
    target.iv_photo_frame = Utils.findRequiredViewAsType(source, R.id.iv_photo_frame, "field 'iv_photo_frame'", RelativeLayout.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.works_linian = Utils.findRequiredViewAsType(source, R.id.works_linian, "field 'works_linian'", ImageView.class);
    target.srl_sub_list = Utils.findRequiredViewAsType(source, R.id.srl_sub_list, "field 'srl_sub_list'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.worksRelativelayout = Utils.findRequiredViewAsType(source, R.id.works_relativelayout, "field 'worksRelativelayout'", RelativeLayout.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    // The back button has no field on the target and only its listener is bound, so brackView is
    // the only reference used to unbind it.
    view = Utils.findRequiredView(source, R.id.brack, "method 'onClick'");
    brackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the back button, only the listener is bound; rlCommentView keeps the view for unbind().
    view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onClick'");
    rlCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the listener is bound here as well; commentEditView keeps the view for unbind().
    view = Utils.findRequiredView(source, R.id.comment_edit, "method 'onClick'");
    commentEditView = view;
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
    ListOfWorksDetailsActivity target = this.target;
    // A second unbind() fails loudly here rather than touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below are reset, so the check above catches any later call.
    this.target = null;

    // Once these fields are null, activity code that runs after unbind() and touches them will hit
    // null.
    target.recycleView = null;
    target.netError = null;
    target.likesStuTv = null;
    target.commentCont = null;
    target.idea = null;
    target.iv_like = null;
    target.like_avatar_layout = null;
    target.rl_like = null;
    target.stu_bg = null;
    target.iv_works_img = null;
    target.stuId = null;
    target.stuName = null;
    target.stuImg = null;
    target.iv_front_taskimgebox = null;
    target.tv_like_count = null;
    target.tv_comment_length = null;
    target.test = null;
    target.teacherView = null;
    target.te = null;
    target.teacherImage = null;
    target.teacherName = null;
    target.teacherBg = null;
    target.likeb = null;
    target.iv_play_comment = null;
    target.ll_teacher_comment = null;
    target.ll_linian = null;
    target.iv_photo_frame = null;
    target.iv_status = null;
    target.works_linian = null;
    target.srl_sub_list = null;
    target.share = null;
    target.worksRelativelayout = null;
    target.tv_comment_count = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the target and would keep it reachable from its view.
    stuBgView.setOnClickListener(null);
    stuBgView = null;
    stuImgView.setOnClickListener(null);
    stuImgView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    brackView.setOnClickListener(null);
    brackView = null;
    rlCommentView.setOnClickListener(null);
    rlCommentView = null;
    commentEditView.setOnClickListener(null);
    commentEditView = null;
  }
}
