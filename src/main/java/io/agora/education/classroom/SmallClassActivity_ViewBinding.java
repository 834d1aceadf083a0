/*
 * Extends the base classroom binding for SmallClassActivity. The superclass constructor binds the
 * whiteboard and share-video layouts, then this class binds the video RecyclerView, IM layout and
 * tab bar and wires the float button to onClick. unbind clears this class's fields and listener
 * first, then calls super.unbind to clear the inherited ones.
 */
package io.agora.education.classroom;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import io.agora.education.R;

public class SmallClassActivity_ViewBinding extends BaseClassActivity_ViewBinding {
  /**
   * Held apart from the superclass's private target so each level nulls its own reference.
   */
  private SmallClassActivity target;

  private View view7f0c012e;

  @UiThread
  public SmallClassActivity_ViewBinding(SmallClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmallClassActivity_ViewBinding(final SmallClassActivity target, View source) {
    // Runs first, so the inherited layout fields are set before this class's.
    super(target, source);
    this.target = target;

    View view;
    target.rcv_videos = Utils.findRequiredViewAsType(source, R.id.rcv_videos, "field 'rcv_videos'", RecyclerView.class);
    // Bound as a plain View, since no specific type is required.
    target.layout_im = Utils.findRequiredView(source, R.id.layout_im, "field 'layout_im'");
    target.layout_tab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layout_tab'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_float, "method 'onClick'");
    view7f0c012e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SmallClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_videos = null;
    target.layout_im = null;
    target.layout_tab = null;

    view7f0c012e.setOnClickListener(null);
    view7f0c012e = null;

    // Called last so both levels end up cleared; a second unbind throws in this class before
    // reaching super.
    super.unbind();
  }
}
