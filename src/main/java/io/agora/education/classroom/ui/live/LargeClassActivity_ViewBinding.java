/*
 * Attaches LargeClassActivity's own views and one click handler on top of the bindings made by
 * BaseClassActivity_ViewBinding, and undoes them in unbind. The constructor finds the teacher
 * video, chat, tab and materials containers in the source view and wires the live_room_brack view
 * to the activity's onViewClicked. unbind clears these fields and the listener first, then hands
 * off to the base unbind.
 */
package io.agora.education.classroom.ui.live;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import io.agora.education.R;
import io.agora.education.classroom.BaseClassActivity_ViewBinding;

public class LargeClassActivity_ViewBinding extends BaseClassActivity_ViewBinding {
  private LargeClassActivity target;

  /**
   * Kept as a field only so unbind can detach its click listener later.
   */
  private View viewLiveRoomBrack;

  @UiThread
  public LargeClassActivity_ViewBinding(LargeClassActivity target) {
    // With no explicit source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LargeClassActivity_ViewBinding(final LargeClassActivity target, View source) {
    super(target, source);

    this.target = target;

    target.layout_video_teacher = Utils.findRequiredViewAsType(source, R.id.layout_video_teacher, "field 'layout_video_teacher'", FrameLayout.class);
    // Optional lookup: layout_tab and layout_materials may stay null when the inflated layout
    // lacks them, so activity code must null-check them.
    target.layout_tab = Utils.findOptionalViewAsType(source, R.id.layout_tab, "field 'layout_tab'", TabLayout.class);
    target.layout_chat_room = Utils.findRequiredViewAsType(source, R.id.layout_chat_room, "field 'layout_chat_room'", FrameLayout.class);
    target.layout_materials = Utils.findOptionalViewAsType(source, R.id.layout_materials, "field 'layout_materials'", FrameLayout.class);
    viewLiveRoomBrack = Utils.findRequiredView(source, R.id.live_room_brack, "method 'onViewClicked'");
    // The debouncing listener drops rapid repeat taps, so onViewClicked is not fired twice by a
    // double tap.
    viewLiveRoomBrack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LargeClassActivity target = this.target;
    // Unbinding is one-shot; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_video_teacher = null;
    target.layout_tab = null;
    target.layout_chat_room = null;
    target.layout_materials = null;

    viewLiveRoomBrack.setOnClickListener(null);
    viewLiveRoomBrack = null;

    super.unbind();
  }
}
