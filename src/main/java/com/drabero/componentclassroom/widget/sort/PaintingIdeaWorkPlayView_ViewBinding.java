/*
 * Binds PaintingIdeaWorkPlayView's view fields by ID from a source view and attaches the status
 * button's click handler, then undoes both on unbind. The view passes its inflated layout as the
 * source. Every lookup throws if the ID is missing or the class does not match.
 */
package com.drabero.componentclassroom.widget.sort;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.componentclassroom.R;

public class PaintingIdeaWorkPlayView_ViewBinding implements Unbinder {

  private PaintingIdeaWorkPlayView target;
  private View ivVoiceStatusView;

  @UiThread
  public PaintingIdeaWorkPlayView_ViewBinding(PaintingIdeaWorkPlayView target) {
    this(target, target);
  }

  @UiThread
  public PaintingIdeaWorkPlayView_ViewBinding(PaintingIdeaWorkPlayView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_voice_status, "field 'ivVoiceStatus' and method 'onClick'");
    target.ivVoiceStatus = Utils.castView(view, R.id.iv_voice_status, "field 'ivVoiceStatus'", ImageView.class);
    // The raw view is kept separately so unbind can remove the click listener after the target
    // field is cleared.
    ivVoiceStatusView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps reach
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvCurrentProgress = Utils.findRequiredViewAsType(source, R.id.tv_current_progress, "field 'tvCurrentProgress'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.my_idea_seekbar, "field 'seekbar'", SeekBar.class);
    target.tvTotalProgress = Utils.findRequiredViewAsType(source, R.id.tv_total_progress, "field 'tvTotalProgress'", TextView.class);
    target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
    target.rlMyIdea = Utils.findRequiredViewAsType(source, R.id.rl_my_idea, "field 'rlMyIdea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaintingIdeaWorkPlayView target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVoiceStatus = null;
    target.tvCurrentProgress = null;
    target.seekbar = null;
    target.tvTotalProgress = null;
    target.rlVoice = null;
    target.rlMyIdea = null;

    // Removing the listener drops the handler's reference to the target, so the view can no longer
    // call back into it.
    ivVoiceStatusView.setOnClickListener(null);
    ivVoiceStatusView = null;
  }
}
