/*
 * Looks up the views of a ViewImageActivity layout by resource id, stores them into the activity's
 * fields, and sends clicks on four of them to the activity's single onClick method. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * root view it is given. unbind undoes the work: it nulls the activity's view fields and detaches
 * the four click listeners. The four View fields exist only so unbind can still reach the
 * clickable views after the target reference is dropped, and unbind can succeed just once.
 */
package com.drabero.works.listofworks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.works.R;
import com.drabero.works.widget.MyImageView;

public class ViewImageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value marks the bindings as already cleared.
   */
  private ViewImageActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View ivWorksNewView;

  private View ivSaveView;

  private View ivShareView;

  private View rlFinishView;

  @UiThread
  public ViewImageActivity_ViewBinding(ViewImageActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewImageActivity_ViewBinding(final ViewImageActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text is used in the error raised when the id is missing from the layout or the
    // view is not of the requested class.
    target.ivWorksOld = Utils.findRequiredViewAsType(source, R.id.iv_works_old, "field 'ivWorksOld'", ImageView.class);
    target.ivPhotoFrame = Utils.findRequiredViewAsType(source, R.id.iv_photo_frame, "field 'ivPhotoFrame'", RelativeLayout.class);
    target.rlWorksOld = Utils.findRequiredViewAsType(source, R.id.rl_works_old, "field 'rlWorksOld'", RelativeLayout.class);
    // Found as a plain View first and then cast, so the uncast reference can be kept for the
    // listener and for unbind.
    view = Utils.findRequiredView(source, R.id.iv_works_new, "field 'ivWorksNew' and method 'onClick'");
    target.ivWorksNew = Utils.castView(view, R.id.iv_works_new, "field 'ivWorksNew'", MyImageView.class);
    ivWorksNewView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // finished being handled, so fast double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.rlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onClick'");
    target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", TextView.class);
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", TextView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlRootview = Utils.findRequiredViewAsType(source, R.id.rl_rootview, "field 'rlRootview'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rl_finish' and method 'onClick'");
    target.rl_finish = Utils.castView(view, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    rlFinishView = view;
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
    ViewImageActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWorksOld = null;
    target.ivPhotoFrame = null;
    target.rlWorksOld = null;
    target.ivWorksNew = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvContent = null;
    target.ivCode = null;
    target.rlCode = null;
    target.ivSave = null;
    target.ivShare = null;
    target.rlRootview = null;
    target.rl_finish = null;

    // Clearing the listeners stops these views from keeping the activity alive through the
    // anonymous listener classes, which capture target.
    ivWorksNewView.setOnClickListener(null);
    ivWorksNewView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    rlFinishView.setOnClickListener(null);
    rlFinishView = null;
  }
}
