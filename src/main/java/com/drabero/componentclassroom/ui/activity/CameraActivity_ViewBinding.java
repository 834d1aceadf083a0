/*
 * Connects CameraActivity's fields to views found under a root view and routes clicks on seven of
 * them through debounced listeners to onViewClicked. The constructor runs on the UI thread after
 * the layout exists, since each required lookup throws when its id is missing or its view has the
 * wrong type. unbind() nulls the activity's fields, detaches the listeners and drops the kept
 * views. Because unbind() also clears the target, a second call throws IllegalStateException.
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
import com.otaliastudios.cameraview.CameraView;

/**
 * Binds the camera screen's view fields and the clicks of onViewClicked from a root view; unbind()
 * reverses this once.
 */
public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run; that is exactly what the guard in unbind() tests.
   */
  private CameraActivity target;

  /**
   * Each of the seven View fields below holds a view that got a click listener, so unbind() can
   * still detach it after the activity's own fields are nulled.
   */
  private View tvPicturesView;

  private View tvVideoView;

  private View tvOpenAlbumView;

  private View ivTakePhotoView;

  private View ivFlashlightView;

  private View turnCameraView;

  private View ivCloseCameraView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the window's decor view as root, so setContentView must already have run, or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, if the id is absent. castView then checks
    // the type, so one found view serves both the ivFlash field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_flashlight, "field 'ivFlash' and method 'onViewClicked'");
    target.ivFlash = Utils.castView(view, R.id.iv_flashlight, "field 'ivFlash'", ImageView.class);
    ivFlashlightView = view;
    // All seven listeners call the same onViewClicked with the clicked view, so the activity must
    // tell them apart by id. The debouncing base class ignores clicks that arrive before its
    // posted re-enable runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'ivTakePhoto' and method 'onViewClicked'");
    target.ivTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'ivTakePhoto'", ImageView.class);
    ivTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only as fields use the combined lookup and cast, and need no kept reference
    // because they get no listener.
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_camera, "field 'ivCloseCamera' and method 'onViewClicked'");
    // ivCloseCamera, openAlbum, tv_pictures, tv_video and turnCamera are cast to TextView, so a
    // layout declaring any of them as another widget type makes binding throw.
    target.ivCloseCamera = Utils.castView(view, R.id.iv_close_camera, "field 'ivCloseCamera'", TextView.class);
    ivCloseCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_album, "field 'openAlbum' and method 'onViewClicked'");
    target.openAlbum = Utils.castView(view, R.id.tv_open_album, "field 'openAlbum'", TextView.class);
    tvOpenAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pictures, "field 'tv_pictures' and method 'onViewClicked'");
    target.tv_pictures = Utils.castView(view, R.id.tv_pictures, "field 'tv_pictures'", TextView.class);
    tvPicturesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tv_video' and method 'onViewClicked'");
    target.tv_video = Utils.castView(view, R.id.tv_video, "field 'tv_video'", TextView.class);
    tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.turn_camera, "field 'turnCamera' and method 'onViewClicked'");
    target.turnCamera = Utils.castView(view, R.id.turn_camera, "field 'turnCamera'", TextView.class);
    turnCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
    target.rlCameraView = Utils.findRequiredViewAsType(source, R.id.rl_cameraView, "field 'rlCameraView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // The binding can be undone only once; a repeat is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFlash = null;
    target.ivTakePhoto = null;
    target.camera = null;
    target.tvTimer = null;
    target.ivCloseCamera = null;
    target.openAlbum = null;
    target.tv_pictures = null;
    target.tv_video = null;
    target.turnCamera = null;
    target.rlTab = null;
    target.rlCameraView = null;

    // Each listener is an anonymous class holding the final target, so detaching it stops these
    // views from reaching the activity after unbind.
    tvPicturesView.setOnClickListener(null);
    tvPicturesView = null;
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    tvOpenAlbumView.setOnClickListener(null);
    tvOpenAlbumView = null;
    ivTakePhotoView.setOnClickListener(null);
    ivTakePhotoView = null;
    ivFlashlightView.setOnClickListener(null);
    ivFlashlightView = null;
    turnCameraView.setOnClickListener(null);
    turnCameraView = null;
    ivCloseCameraView.setOnClickListener(null);
    ivCloseCameraView = null;
  }
}
