/*
 * Connects LiveMainActivity's liveLoadingBack field and its onViewClicked handler to the
 * live_loading_back view; unbind reverses both.
 */
package io.agora.education;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LiveMainActivity_ViewBinding implements Unbinder {
  private LiveMainActivity target;

  private View liveLoadingBackView;

  @UiThread
  public LiveMainActivity_ViewBinding(LiveMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveMainActivity_ViewBinding(final LiveMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, naming the field and method in its
    // message.
    view = Utils.findRequiredView(source, R.id.live_loading_back, "field 'liveLoadingBack' and method 'onViewClicked'");
    target.liveLoadingBack = Utils.castView(view, R.id.live_loading_back, "field 'liveLoadingBack'", ImageView.class);
    liveLoadingBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail with the exception above instead of
    // touching views already cleared.
    this.target = null;

    target.liveLoadingBack = null;

    liveLoadingBackView.setOnClickListener(null);
    liveLoadingBackView = null;
  }
}
