/*
 * Binder for WorkShareView: its constructor looks up each annotated view by id in a source view
 * and assigns it to the matching field, and unbind clears those fields again.
 * ButterKnife.bind(this, mView) in WorkShareView reaches the two-argument constructor with the
 * inflated layout as source and keeps the result as its Unbinder.
 */
package com.drabero.works.worksTwo.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.works.R;

public class WorkShareView_ViewBinding implements Unbinder {
  private WorkShareView target;

  @UiThread
  public WorkShareView_ViewBinding(WorkShareView target) {
    // With no separate source, lookups run on the target view itself.
    this(target, target);
  }

  @UiThread
  public WorkShareView_ViewBinding(WorkShareView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout lacking
    // any of these nine views fails at bind time.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.ivPhotoFrame = Utils.findRequiredViewAsType(source, R.id.iv_photo_frame, "field 'ivPhotoFrame'", RelativeLayout.class);
    target.rlWorksOld = Utils.findRequiredViewAsType(source, R.id.rl_works_old, "field 'rlWorksOld'", RelativeLayout.class);
    target.ivWorksNew = Utils.findRequiredViewAsType(source, R.id.iv_works_new, "field 'ivWorksNew'", ImageView.class);
    target.rlImageBg = Utils.findRequiredViewAsType(source, R.id.rl_image_bg, "field 'rlImageBg'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkShareView target = this.target;
    // Nulling target first makes unbind one-shot: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.ivPhotoFrame = null;
    target.rlWorksOld = null;
    target.ivWorksNew = null;
    target.rlImageBg = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvContent = null;
    target.ivCode = null;
  }
}
