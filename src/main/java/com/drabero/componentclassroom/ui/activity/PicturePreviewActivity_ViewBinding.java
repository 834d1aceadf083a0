/*
 * Binds PicturePreviewActivity's view fields to views found by id under a root view, and routes
 * clicks from seven views to the single method onViewClicked: record start, skip, record stop,
 * refresh, upload, text stop and back. Because they share one method, onViewClicked must tell the
 * views apart by id. Each clickable view is also kept in a private field of this binder, so unbind
 * can clear its listener. The constructor expects every listed id to exist in the layout, and
 * unbind nulls the fields and listeners once, then throws on any later call.
 */
package com.drabero.componentclassroom.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.widget.sort.PaintingIdeaWorkPlayView;

public class PicturePreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind reads it to detect a second call.
   */
  private PicturePreviewActivity target;

  /**
   * One holder per clickable view. tv_stop_record and iv_back have no field in the activity, so
   * these holders are the only way unbind can reach them.
   */
  private View startRecordView;

  private View skipRecordView;

  private View stopRecordView;

  private View refreshView;

  private View uploadView;

  private View tvStopRecordView;

  private View backView;

  @UiThread
  public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target) {
    // Searches from the decor view, so the call must come after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicturePreviewActivity_ViewBinding(final PicturePreviewActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.tvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
    View view;
    // The message names both the field and the method, so a missing id is reported against both
    // bindings.
    view = Utils.findRequiredView(source, R.id.iv_start_record, "field 'ivStartRecord' and method 'onViewClicked'");
    target.ivStartRecord = Utils.castView(view, R.id.iv_start_record, "field 'ivStartRecord'", ImageView.class);
    startRecordView = view;
    // Every listener forwards to the same onViewClicked with the clicked view. The debouncing base
    // class drops a tap that arrives right after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip_record, "field 'tvSkipRecord' and method 'onViewClicked'");
    target.tvSkipRecord = Utils.castView(view, R.id.tv_skip_record, "field 'tvSkipRecord'", TextView.class);
    skipRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stop_record, "field 'ivStopRecord' and method 'onViewClicked'");
    target.ivStopRecord = Utils.castView(view, R.id.iv_stop_record, "field 'ivStopRecord'", ImageView.class);
    stopRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.constrainAudio = Utils.findRequiredViewAsType(source, R.id.constrain_audio, "field 'constrainAudio'", ConstraintLayout.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'ivUpload' and method 'onViewClicked'");
    // Despite its name, iv_upload is cast to LinearLayout, so the layout must declare it as a
    // LinearLayout or a subclass of one.
    target.ivUpload = Utils.castView(view, R.id.iv_upload, "field 'ivUpload'", LinearLayout.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_unit_s = Utils.findRequiredViewAsType(source, R.id.tv_unit_s, "field 'tv_unit_s'", TextView.class);
    target.constrainUploadCourse = Utils.findRequiredViewAsType(source, R.id.constrain_upload_course, "field 'constrainUploadCourse'", ConstraintLayout.class);
    target.gifLeft = Utils.findRequiredViewAsType(source, R.id.gif_left, "field 'gifLeft'", ImageView.class);
    target.gifRight = Utils.findRequiredViewAsType(source, R.id.gif_right, "field 'gifRight'", ImageView.class);
    target.clClickRecord = Utils.findRequiredViewAsType(source, R.id.cl_click_record, "field 'clClickRecord'", ConstraintLayout.class);
    target.ideaPlayView = Utils.findRequiredViewAsType(source, R.id.idea_play, "field 'ideaPlayView'", PaintingIdeaWorkPlayView.class);
    // Only the click is bound here. The message names just the method because the activity keeps
    // no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_stop_record, "method 'onViewClicked'");
    tvStopRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same as above: the back view is reachable only through backView and gets no target field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    PicturePreviewActivity target = this.target;
    // Reading target into a local first lets the fields below be cleared after this.target is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvExpress = null;
    target.ivStartRecord = null;
    target.tvSkipRecord = null;
    target.ivStopRecord = null;
    target.constrainAudio = null;
    target.tvDuration = null;
    target.ivRefresh = null;
    target.ivUpload = null;
    target.tv_unit_s = null;
    target.constrainUploadCourse = null;
    target.gifLeft = null;
    target.gifRight = null;
    target.clClickRecord = null;
    target.ideaPlayView = null;

    // Clearing each listener releases the target captured by the anonymous listener, then drops
    // the binder's own reference to the view.
    startRecordView.setOnClickListener(null);
    startRecordView = null;
    skipRecordView.setOnClickListener(null);
    skipRecordView = null;
    stopRecordView.setOnClickListener(null);
    stopRecordView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    tvStopRecordView.setOnClickListener(null);
    tvStopRecordView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
