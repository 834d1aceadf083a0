/*
 * Binds the views of ListOfWorksDetailsActivityTwo to its fields and wires three clickable views
 * (stu_img, share and brack) to the activity's single onClick method, which must tell them apart
 * by the view passed in. Each required lookup throws if the id is missing from source, and a cast
 * throws if the view has a different type; the quoted text only names the field or method in that
 * error. unbind nulls every field and detaches the three listeners, so it can run only once.
 */
package com.drabero.works.worksTwo.activity;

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
import com.drabero.works.widget.SDAvatarListLayout;
import com.drabero.works.worksTwo.widget.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListOfWorksDetailsActivityTwo_ViewBinding implements Unbinder {
  private ListOfWorksDetailsActivityTwo target;

  /**
   * Kept only so unbind can remove this view's click listener; shareView and brackView serve the
   * same purpose.
   */
  private View stuImgView;

  private View shareView;

  private View brackView;

  @UiThread
  public ListOfWorksDetailsActivityTwo_ViewBinding(ListOfWorksDetailsActivityTwo target) {
    // Uses the window's decor view as the search root, so every lookup depends on the activity's
    // content view already being in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListOfWorksDetailsActivityTwo_ViewBinding(final ListOfWorksDetailsActivityTwo target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first, so the same reference serves both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.stu_img, "field 'stuImg' and method 'onClick'");
    target.stuImg = Utils.castView(view, R.id.stu_img, "field 'stuImg'", ImageView.class);
    stuImgView = view;
    // The debouncing listener swallows rapid repeat clicks and passes the clicked view on to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fields without a click handler use findRequiredViewAsType, which does the lookup and the
    // type check in one call.
    target.stuName = Utils.findRequiredViewAsType(source, R.id.stu_name, "field 'stuName'", TextView.class);
    target.stuId = Utils.findRequiredViewAsType(source, R.id.stu_id, "field 'stuId'", TextView.class);
    target.worksRelativelayout = Utils.findRequiredViewAsType(source, R.id.works_relativelayout, "field 'worksRelativelayout'", RelativeLayout.class);
    target.like_avatar_layout = Utils.findRequiredViewAsType(source, R.id.like_avatar_layout, "field 'like_avatar_layout'", SDAvatarListLayout.class);
    target.likesStuTv = Utils.findRequiredViewAsType(source, R.id.likes_stu_tv, "field 'likesStuTv'", TextView.class);
    target.iv_works_img = Utils.findRequiredViewAsType(source, R.id.iv_works_img, "field 'iv_works_img'", ImageView.class);
    target.iv_front_taskimgebox = Utils.findRequiredViewAsType(source, R.id.iv_front_taskimgebox, "field 'iv_front_taskimgebox'", ImageView.class);
    target.iv_photo_frame = Utils.findRequiredViewAsType(source, R.id.iv_photo_frame, "field 'iv_photo_frame'", RelativeLayout.class);
    target.likeb = Utils.findRequiredViewAsType(source, R.id.likeb, "field 'likeb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.iv_error = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'iv_error'", ImageView.class);
    target.works_linian = Utils.findRequiredViewAsType(source, R.id.works_linian, "field 'works_linian'", ImageView.class);
    target.te = Utils.findRequiredViewAsType(source, R.id.te, "field 'te'", ConstraintLayout.class);
    target.netError = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'netError'", TextView.class);
    target.idea = Utils.findRequiredViewAsType(source, R.id.idea, "field 'idea'", TextView.class);
    target.ll_linian = Utils.findRequiredViewAsType(source, R.id.ll_linian, "field 'll_linian'", LinearLayout.class);
    target.srl_sub_list = Utils.findRequiredViewAsType(source, R.id.srl_sub_list, "field 'srl_sub_list'", SmartRefreshLayout.class);
    target.rl_like = Utils.findRequiredViewAsType(source, R.id.rl_like, "field 'rl_like'", RelativeLayout.class);
    target.rl_works_img = Utils.findRequiredViewAsType(source, R.id.rl_works_img, "field 'rl_works_img'", RelativeLayout.class);
    target.rl_enter_detail = Utils.findRequiredViewAsType(source, R.id.rl_enter_detail, "field 'rl_enter_detail'", RelativeLayout.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    target.ivTeacherImage = Utils.findRequiredViewAsType(source, R.id.iv_teacher_image, "field 'ivTeacherImage'", ImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.teacherBg = Utils.findRequiredViewAsType(source, R.id.teacher_bg, "field 'teacherBg'", TextView.class);
    target.tvCommentLength = Utils.findRequiredViewAsType(source, R.id.tv_comment_length, "field 'tvCommentLength'", TextView.class);
    target.ll_teacher_comment = Utils.findRequiredViewAsType(source, R.id.ll_teacher_comment, "field 'll_teacher_comment'", ConstraintLayout.class);
    target.teacherView = Utils.findRequiredViewAsType(source, R.id.teacherView, "field 'teacherView'", ConstraintLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", MyRecyclerView.class);
    target.iv_teacher_image_new = Utils.findRequiredViewAsType(source, R.id.iv_teacher_image_new, "field 'iv_teacher_image_new'", ImageView.class);
    target.tv_teacher_name_new = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name_new, "field 'tv_teacher_name_new'", TextView.class);
    target.teacher_bg_new = Utils.findRequiredViewAsType(source, R.id.teacher_bg_new, "field 'teacher_bg_new'", ImageView.class);
    // brack has no field, only a click handler, so its description names just the method.
    view = Utils.findRequiredView(source, R.id.brack, "method 'onClick'");
    brackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListOfWorksDetailsActivityTwo target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views.
    target.stuImg = null;
    target.stuName = null;
    target.stuId = null;
    target.worksRelativelayout = null;
    target.like_avatar_layout = null;
    target.likesStuTv = null;
    target.iv_works_img = null;
    target.iv_front_taskimgebox = null;
    target.iv_photo_frame = null;
    target.likeb = null;
    target.share = null;
    target.iv_status = null;
    target.iv_error = null;
    target.works_linian = null;
    target.te = null;
    target.netError = null;
    target.idea = null;
    target.ll_linian = null;
    target.srl_sub_list = null;
    target.rl_like = null;
    target.rl_works_img = null;
    target.rl_enter_detail = null;
    target.iv_like = null;
    target.tv_like_count = null;
    target.ivTeacherImage = null;
    target.tvTeacherName = null;
    target.teacherBg = null;
    target.tvCommentLength = null;
    target.ll_teacher_comment = null;
    target.teacherView = null;
    target.nestedScrollView = null;
    target.recycleView = null;
    target.iv_teacher_image_new = null;
    target.tv_teacher_name_new = null;
    target.teacher_bg_new = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable. The three references cannot be null here because the constructor sets
    // all of them.
    stuImgView.setOnClickListener(null);
    stuImgView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    brackView.setOnClickListener(null);
    brackView = null;
  }
}
