/*
 * Connects SeeTheReplayActivity's fields to views looked up by id under a root view: the back
 * image, the video view and the overlay layout. A missing view makes the lookup fail. Clicks on
 * the back image pass through a debouncing listener to onViewClicked. unbind clears the fields and
 * the listener, and a second call throws.
 */
package io.agora.education.classroom.ui.liveentrance;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.agora.education.R;

public class SeeTheReplayActivity_ViewBinding implements Unbinder {
  private SeeTheReplayActivity target;

  private View tvRoomBrackView;

  @UiThread
  public SeeTheReplayActivity_ViewBinding(SeeTheReplayActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeeTheReplayActivity_ViewBinding(final SeeTheReplayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_roomBrack, "field 'tvRoomBrack' and method 'onViewClicked'");
    target.tvRoomBrack = Utils.castView(view, R.id.tv_roomBrack, "field 'tvRoomBrack'", ImageView.class);
    // Kept only so that unbind can remove the click listener.
    tvRoomBrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.roomLiveVideoview = Utils.findRequiredViewAsType(source, R.id.room_liveVideoview, "field 'roomLiveVideoview'", VideoView.class);
    target.myconstraintLayout = Utils.findRequiredViewAsType(source, R.id.my_constraintLayout, "field 'myconstraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeTheReplayActivity target = this.target;
    // target is nulled on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoomBrack = null;
    target.roomLiveVideoview = null;
    target.myconstraintLayout = null;

    tvRoomBrackView.setOnClickListener(null);
    tvRoomBrackView = null;
  }
}
