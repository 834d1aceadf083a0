/*
 * Connects TitleView's quality icon (optional, may be null) and room name text (required) to views
 * found by id inside the view itself. It also sends debounced clicks on the close button to
 * onClock along with the clicked view. The close button is not stored on TitleView and is held
 * here only so unbind can detach its listener. unbind throws if called twice.
 */
package io.agora.education.classroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.agora.education.R;

public class TitleView_ViewBinding implements Unbinder {
  private TitleView target;

  private View ivCloseView;

  @UiThread
  public TitleView_ViewBinding(TitleView target) {
    this(target, target);
  }

  @UiThread
  public TitleView_ViewBinding(final TitleView target, View source) {
    this.target = target;

    View view;
    target.iv_quality = Utils.findOptionalViewAsType(source, R.id.iv_quality, "field 'iv_quality'", ImageView.class);
    target.tv_room_name = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tv_room_name'", TextView.class);
    // Only the click method is bound, so a missing close button fails at binding time.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClock'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClock(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_quality = null;
    target.tv_room_name = null;

    // Removing the listener lets the button stop calling into a target whose bindings are cleared.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
