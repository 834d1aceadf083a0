/*
 * Binds a BaseClassActivity's whiteboard and shared-video FrameLayout fields to views found under
 * a root, and nulls them again in unbind.
 */
package io.agora.education.classroom;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.agora.education.R;

public class BaseClassActivity_ViewBinding implements Unbinder {
  private BaseClassActivity target;

  @UiThread
  public BaseClassActivity_ViewBinding(BaseClassActivity target) {
    // With no explicit root, the lookup searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseClassActivity_ViewBinding(BaseClassActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or has a different type.
    target.layout_whiteboard = Utils.findRequiredViewAsType(source, R.id.layout_whiteboard, "field 'layout_whiteboard'", FrameLayout.class);
    target.layout_share_video = Utils.findRequiredViewAsType(source, R.id.layout_share_video, "field 'layout_share_video'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseClassActivity target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_whiteboard = null;
    target.layout_share_video = null;
  }
}
