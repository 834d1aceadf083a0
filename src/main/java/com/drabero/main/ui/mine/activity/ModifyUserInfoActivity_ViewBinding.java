/*
 * Connects ModifyUserInfoActivity to its layout through ButterKnife: it looks up each view by id,
 * stores it in the activity's fields, and sends clicks from eight views to the single
 * target.onViewClicked(View). Clicks from the avatar, birth date, the two gender radio buttons and
 * their rows, the save button and the modify-avatar text all go to that one method, so it has to
 * tell them apart by view id. The constructor does all lookups and wiring at once, and unbind
 * reverses them. After unbind, this binding object cannot be used again.
 */
package com.drabero.main.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabero.main.R;

public class ModifyUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; unbind sets it to null, and the null check there relies
   * on that.
   */
  private ModifyUserInfoActivity target;

  private View ivAvatarView;

  private View babyBirthView;

  private View rbBoyView;

  private View llRadioBoyView;

  private View rbGirlView;

  private View llRadioGirlView;

  private View btnSaveView;

  /**
   * tv_modify_avatar gets a click handler but no field in the activity, so this is the only
   * reference unbind can use to detach its listener.
   */
  private View modifyAvatarView;

  @UiThread
  public ModifyUserInfoActivity_ViewBinding(ModifyUserInfoActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must be in the
    // activity's inflated view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyUserInfoActivity_ViewBinding(final ModifyUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and the description string names the
    // field and method in that error; castView then checks that the view is the declared class.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // fast double tap reaches onViewClicked once. The anonymous class captures the final target,
    // which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_birth, "field 'babyBirth' and method 'onViewClicked'");
    target.babyBirth = Utils.castView(view, R.id.baby_birth, "field 'babyBirth'", TextView.class);
    babyBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only assigned to fields and get no listener, so they have no entry in
    // unbind's listener cleanup.
    target.babyNickname = Utils.findRequiredViewAsType(source, R.id.baby_nickname, "field 'babyNickname'", EditText.class);
    target.tvAccountId = Utils.findRequiredViewAsType(source, R.id.account_id, "field 'tvAccountId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_boy, "field 'rbBoy' and method 'onViewClicked'");
    target.rbBoy = Utils.castView(view, R.id.rb_boy, "field 'rbBoy'", RadioButton.class);
    rbBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_radio_boy, "field 'llRadioBoy' and method 'onViewClicked'");
    target.llRadioBoy = Utils.castView(view, R.id.ll_radio_boy, "field 'llRadioBoy'", LinearLayout.class);
    llRadioBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_girl, "field 'rbGirl' and method 'onViewClicked'");
    target.rbGirl = Utils.castView(view, R.id.rb_girl, "field 'rbGirl'", RadioButton.class);
    rbGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_radio_girl, "field 'llRadioGirl' and method 'onViewClicked'");
    target.llRadioGirl = Utils.castView(view, R.id.ll_radio_girl, "field 'llRadioGirl'", LinearLayout.class);
    llRadioGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAccountIdLayout = Utils.findRequiredViewAsType(source, R.id.tv_account_id, "field 'tvAccountIdLayout'", TextView.class);
    target.mLayoutOfAccountId = Utils.findRequiredViewAsType(source, R.id.ll_account_id, "field 'mLayoutOfAccountId'", LinearLayout.class);
    // Bound by method only, so it gets no castView call and no field assignment on the activity.
    view = Utils.findRequiredView(source, R.id.tv_modify_avatar, "method 'onViewClicked'");
    modifyAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyUserInfoActivity target = this.target;
    // The target is read and cleared first, so a second unbind call fails here before it reaches
    // any of the view fields, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields stops code that runs after unbinding from reaching the
    // old views.
    target.ivAvatar = null;
    target.babyBirth = null;
    target.babyNickname = null;
    target.tvAccountId = null;
    target.rbBoy = null;
    target.llRadioBoy = null;
    target.rbGirl = null;
    target.llRadioGirl = null;
    target.btnSave = null;
    target.tvAccountIdLayout = null;
    target.mLayoutOfAccountId = null;

    // Removing each listener breaks the link from the view to the anonymous listener and on to the
    // captured activity. Without this, a view that outlives the binding would keep the activity
    // reachable.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    babyBirthView.setOnClickListener(null);
    babyBirthView = null;
    rbBoyView.setOnClickListener(null);
    rbBoyView = null;
    llRadioBoyView.setOnClickListener(null);
    llRadioBoyView = null;
    rbGirlView.setOnClickListener(null);
    rbGirlView = null;
    llRadioGirlView.setOnClickListener(null);
    llRadioGirlView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    modifyAvatarView.setOnClickListener(null);
    modifyAvatarView = null;
  }
}
