/*
 * Connects RtcVideoView's child fields to views found by id inside the view itself. The name text,
 * audio view, placeholder and video layouts are required and fail if absent. ic_video is optional
 * and can stay null, so code using it must allow for that. unbind nulls every field and throws if
 * called again.
 */
package io.agora.education.classroom.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.agora.education.R;

public class RtcVideoView_ViewBinding implements Unbinder {
  private RtcVideoView target;

  @UiThread
  public RtcVideoView_ViewBinding(RtcVideoView target) {
    // The view is its own root, so lookups search only its children.
    this(target, target);
  }

  @UiThread
  public RtcVideoView_ViewBinding(RtcVideoView target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ic_audio = Utils.findRequiredViewAsType(source, R.id.ic_audio, "field 'ic_audio'", RtcAudioView.class);
    // Optional lookup: a layout without this id leaves the field null instead of failing.
    target.ic_video = Utils.findOptionalViewAsType(source, R.id.ic_video, "field 'ic_video'", ImageView.class);
    target.layout_place_holder = Utils.findRequiredViewAsType(source, R.id.layout_place_holder, "field 'layout_place_holder'", FrameLayout.class);
    target.layout_video = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layout_video'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RtcVideoView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.ic_audio = null;
    target.ic_video = null;
    target.layout_place_holder = null;
    target.layout_video = null;
  }
}
