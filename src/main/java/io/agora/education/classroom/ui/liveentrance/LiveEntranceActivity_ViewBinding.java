/*
 * Looks up each of LiveEntranceActivity's nine bound view fields in a source view and clears them
 * again in unbind. Every lookup is required, so a missing id or a view of the wrong type throws
 * while binding. No click listeners are attached here; the activity sets its own in initData.
 */
package io.agora.education.classroom.ui.liveentrance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.agora.education.R;

public class LiveEntranceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it to mark the bindings as cleared.
   */
  private LiveEntranceActivity target;

  @UiThread
  public LiveEntranceActivity_ViewBinding(LiveEntranceActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveEntranceActivity_ViewBinding(LiveEntranceActivity target, View source) {
    this.target = target;

    // Each lookup checks both presence and type, and the field string is used in the error message
    // on failure.
    target.roomLiveenteanceBg = Utils.findRequiredViewAsType(source, R.id.room_liveenteance_bg, "field 'roomLiveenteanceBg'", ImageView.class);
    target.roomLiveenteanceBrack = Utils.findRequiredViewAsType(source, R.id.room_liveenteance_brack, "field 'roomLiveenteanceBrack'", ImageView.class);
    target.roomLiveenteanceCoursename = Utils.findRequiredViewAsType(source, R.id.room_liveenteance_coursename, "field 'roomLiveenteanceCoursename'", TextView.class);
    target.roomLiveenteanceCourstime = Utils.findRequiredViewAsType(source, R.id.room_liveenteance_courstime, "field 'roomLiveenteanceCourstime'", TextView.class);
    target.roomLiveenteanceHead = Utils.findRequiredViewAsType(source, R.id.room_liveenteance_head, "field 'roomLiveenteanceHead'", ImageView.class);
    target.roomLiveenteanceTeacher = Utils.findRequiredViewAsType(source, R.id.room_liveenteance_teacher, "field 'roomLiveenteanceTeacher'", TextView.class);
    target.roomLiveenteanceTeachername = Utils.findRequiredViewAsType(source, R.id.room_liveenteance_teachername, "field 'roomLiveenteanceTeachername'", TextView.class);
    target.roomLiveenteanceContent = Utils.findRequiredViewAsType(source, R.id.room_liveenteance_content, "field 'roomLiveenteanceContent'", TextView.class);
    target.roomLiveenteanceBtn = Utils.findRequiredViewAsType(source, R.id.room_liveenteance_btn, "field 'roomLiveenteanceBtn'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveEntranceActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released along with the destroyed activity's layout;
    // any use of these fields after unbind will see null.
    target.roomLiveenteanceBg = null;
    target.roomLiveenteanceBrack = null;
    target.roomLiveenteanceCoursename = null;
    target.roomLiveenteanceCourstime = null;
    target.roomLiveenteanceHead = null;
    target.roomLiveenteanceTeacher = null;
    target.roomLiveenteanceTeachername = null;
    target.roomLiveenteanceContent = null;
    target.roomLiveenteanceBtn = null;
  }
}
