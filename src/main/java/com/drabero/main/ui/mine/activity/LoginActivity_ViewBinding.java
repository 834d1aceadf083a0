/*
 * Binds the login screen's views to fields of a LoginActivity and routes clicks on seven of them
 * to its onViewClicked method. The constructor looks up each required view by id under the source
 * view and assigns it to the activity's field. For each clickable view it also keeps a private
 * reference, so unbind can detach the listener later. unbind reverses all of this and may run only
 * once: the first call clears target, so a second call throws IllegalStateException.
 */
package com.drabero.main.ui.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.main.R;
import com.drabero.main.widget.CustomEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, and that null is how a repeated unbind is
   * detected.
   */
  private LoginActivity target;

  /**
   * Views that carry click listeners, held here so unbind can remove those listeners. Three of
   * them (privacy, register and children) have no field on the activity, so this class holds the
   * only reference to them.
   */
  private View tvVoiceMsgView;
  private View tvSmsCodeView;
  private View tvGetVerificatCodeView;
  private View ivWrongView;
  private View tvPrivacyProtocolView;
  private View tvUserRegisterProtoView;
  private View tvChildrenView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // description is used in that failure's message.
    target.tvTry = Utils.findRequiredViewAsType(source, R.id.tv_can_try, "field 'tvTry'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_voice_msg, "field 'tvVoiceMsg' and method 'onViewClicked'");
    target.tvVoiceMsg = Utils.castView(view, R.id.tv_voice_msg, "field 'tvVoiceMsg'", TextView.class);
    tvVoiceMsgView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single doClick, so
    // onViewClicked is not run several times for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_code, "field 'tvSmsCode' and method 'onViewClicked'");
    target.tvSmsCode = Utils.castView(view, R.id.tv_sms_code, "field 'tvSmsCode'", TextView.class);
    tvSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", CustomEditText.class);
    target.etVerificatCode = Utils.findRequiredViewAsType(source, R.id.et_verificat_code, "field 'etVerificatCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_verificat_code, "field 'tvGetVerificatCode' and method 'onViewClicked'");
    target.tvGetVerificatCode = Utils.castView(view, R.id.tv_get_verificat_code, "field 'tvGetVerificatCode'", TextView.class);
    tvGetVerificatCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wrong, "field 'ivWrong' and method 'onViewClicked'");
    target.ivWrong = Utils.castView(view, R.id.iv_wrong, "field 'ivWrong'", ImageView.class);
    ivWrongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCbView = Utils.findRequiredViewAsType(source, R.id.cb_view, "field 'mCbView'", CheckBox.class);
    // Bound only for its click handler. The activity gets no field for this view, so
    // tvPrivacyProtocolView is what lets unbind reach it.
    view = Utils.findRequiredView(source, R.id.tv_privacy_protocol, "method 'onViewClicked'");
    tvPrivacyProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_register_proto, "method 'onViewClicked'");
    tvUserRegisterProtoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_children, "method 'onViewClicked'");
    tvChildrenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared before anything else, so a later unbind throws instead of clearing the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops them from pointing at views of a layout that is no
    // longer bound.
    target.tvTry = null;
    target.tvVoiceMsg = null;
    target.tvSmsCode = null;
    target.etPhoneNumber = null;
    target.etVerificatCode = null;
    target.tvGetVerificatCode = null;
    target.ivWrong = null;
    target.mCbView = null;

    // Removing each listener drops the anonymous class that captures the activity, so the views
    // stop referencing it. The view references are then nulled too.
    tvVoiceMsgView.setOnClickListener(null);
    tvVoiceMsgView = null;
    tvSmsCodeView.setOnClickListener(null);
    tvSmsCodeView = null;
    tvGetVerificatCodeView.setOnClickListener(null);
    tvGetVerificatCodeView = null;
    ivWrongView.setOnClickListener(null);
    ivWrongView = null;
    tvPrivacyProtocolView.setOnClickListener(null);
    tvPrivacyProtocolView = null;
    tvUserRegisterProtoView.setOnClickListener(null);
    tvUserRegisterProtoView = null;
    tvChildrenView.setOnClickListener(null);
    tvChildrenView = null;
  }
}
