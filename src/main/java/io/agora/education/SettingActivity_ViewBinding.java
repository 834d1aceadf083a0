/*
 * Wires three views in SettingActivity's layout. The eye-care switch is stored in switch_eye_care
 * and forwards checked changes to onCheckedChanged. The iv_back and layout_policy views both
 * forward clicks to onClick. Each view is kept in its own field so that unbind can detach every
 * listener and clear the activity's field.
 */
package io.agora.education;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View switchEyeCareView;

  private View ivBackView;

  private View layoutPolicyView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if this id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.switch_eye_care, "field 'switch_eye_care' and method 'onCheckedChanged'");
    target.switch_eye_care = Utils.castView(view, R.id.switch_eye_care, "field 'switch_eye_care'", Switch.class);
    switchEyeCareView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both clickable views share onClick, and the clicked view is passed along so the handler
        // can tell them apart by id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_policy, "method 'onClick'");
    layoutPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of acting on views already
    // cleared.
    this.target = null;

    target.switch_eye_care = null;

    ((CompoundButton) switchEyeCareView).setOnCheckedChangeListener(null);
    switchEyeCareView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutPolicyView.setOnClickListener(null);
    layoutPolicyView = null;
  }
}
