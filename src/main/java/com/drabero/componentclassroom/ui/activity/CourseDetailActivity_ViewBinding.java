/*
 * Assigns twelve views found under a root view to CourseDetailActivity's fields. It then attaches
 * debounced listeners to the download icon and the toolbar's right text, and both listeners call
 * onViewClick. The constructor runs on the UI thread and throws at the first missing or mistyped
 * id. unbind() may run once: it nulls the twelve fields, removes both listeners and drops the kept
 * views.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.drabero.commonlib.widget.CircleProgressBar;
import com.drabero.commonlib.widget.RatingBarView;
import com.drabero.componentclassroom.R;

/**
 * Binds CourseDetailActivity's course header, step list and download button by view id.
 */
public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a second unbind() is detected and rejected.
   */
  private CourseDetailActivity target;
  /**
   * These two keep the clicked views so unbind() can remove their listeners; they are the same
   * views as ivDownload and tvToolbarRight.
   */
  private View viewiv_download;
  private View viewtv_toolbar_right;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Roots the lookups at the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;
    View view;
    target.ivClassCover = Utils.findRequiredViewAsType(source, R.id.ivClassCover, "field 'ivClassCover'", ImageView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tvClassName, "field 'tvClassName'", TextView.class);
    target.rbLessonStar = Utils.findRequiredViewAsType(source, R.id.rating_star_level, "field 'rbLessonStar'", RatingBarView.class);
    target.tvClassDate = Utils.findRequiredViewAsType(source, R.id.tvClassDate, "field 'tvClassDate'", TextView.class);
    target.tvClassLevel = Utils.findRequiredViewAsType(source, R.id.tvClassLevel, "field 'tvClassLevel'", TextView.class);
    target.tvClassDesc = Utils.findRequiredViewAsType(source, R.id.tvClassDesc, "field 'tvClassDesc'", TextView.class);
    target.rvContentStep = Utils.findRequiredViewAsType(source, R.id.rvContentStep, "field 'rvContentStep'", RecyclerView.class);
    // iv_download and tv_toolbar_right are bound here as fields and looked up again below for
    // their clicks. Both lookups return the same view.
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", CircleProgressBar.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlDownloadBg = Utils.findRequiredViewAsType(source, R.id.rl_download_bg, "field 'rlDownloadBg'", RelativeLayout.class);
    // The description names only the method because this lookup exists for the listener; the field
    // was already assigned above.
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'onViewClick'");
    viewiv_download = view;
    // The anonymous listener closes over the final target. The debouncing base class drops clicks
    // that come before its posted re-enable runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Same handler as the download icon, so onViewClick must branch on the view's id.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'onViewClick'");
    viewtv_toolbar_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // Undoing twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClassCover = null;
    target.tvClassName = null;
    target.rbLessonStar = null;
    target.tvClassDate = null;
    target.tvClassLevel = null;
    target.tvClassDesc = null;
    target.rvContentStep = null;
    target.ivDownload = null;
    target.progressView = null;
    target.tvToolbarRight = null;
    target.llContent = null;
    target.rlDownloadBg = null;

    // Removing the listeners drops the views' references to the activity held through the captured
    // target.
    viewiv_download.setOnClickListener(null);
    viewiv_download = null;

    viewtv_toolbar_right.setOnClickListener(null);
    viewtv_toolbar_right = null;
  }
}
