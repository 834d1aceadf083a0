/*
 * Resolves CreatePosterView's ten bound views by id in a source view, casting each one to its
 * field type and assigning it into the target. unbind() clears them all again. CreatePosterView
 * creates it through ButterKnife.bind, using its inflated child layout as the source.
 */
package com.drabero.componentclassroom.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;

public class CreatePosterView_ViewBinding implements Unbinder {
  private CreatePosterView target;

  @UiThread
  public CreatePosterView_ViewBinding(CreatePosterView target) {
    // With no separate source, the target view itself is searched for the ids.
    this(target, target);
  }

  @UiThread
  public CreatePosterView_ViewBinding(CreatePosterView target, View source) {
    this.target = target;

    // Each lookup is "required": ButterKnife throws when an id is missing or has the wrong type,
    // so the layout must contain all ten views.
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.work_video_view, "field 'videoCover'", ImageView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivHeader'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivComplexImage = Utils.findRequiredViewAsType(source, R.id.iv_complex_image, "field 'ivComplexImage'", ImageView.class);
    target.tvLearnDay = Utils.findRequiredViewAsType(source, R.id.tv_learn_day, "field 'tvLearnDay'", TextView.class);
    target.tvInteractNum = Utils.findRequiredViewAsType(source, R.id.tv_interact_num, "field 'tvInteractNum'", TextView.class);
    target.tvWorksNum = Utils.findRequiredViewAsType(source, R.id.tv_works_num, "field 'tvWorksNum'", TextView.class);
    target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatePosterView target = this.target;
    // A binding can be cleared only once; the target is dropped first, so any further call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoCover = null;
    target.ivHeader = null;
    target.mUserName = null;
    target.tvContent = null;
    target.ivComplexImage = null;
    target.tvLearnDay = null;
    target.tvInteractNum = null;
    target.tvWorksNum = null;
    target.mIvCode = null;
    target.frameLayout = null;
  }
}
