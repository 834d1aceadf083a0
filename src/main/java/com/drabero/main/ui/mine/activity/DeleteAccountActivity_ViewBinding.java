/*
 * Finds the checkbox and delete_account views under a root view and assigns them to the activity's
 * checkbox and deleteAccount fields. unbind sets both fields back to null.
 */
package com.drabero.main.ui.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabero.main.R;

public class DeleteAccountActivity_ViewBinding implements Unbinder {
  private DeleteAccountActivity target;

  @UiThread
  public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target) {
    // With no root given, the search covers the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has a different type, and the quoted
    // field name is used in that error message.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.deleteAccount = Utils.findRequiredViewAsType(source, R.id.delete_account, "field 'deleteAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteAccountActivity target = this.target;
    // This works only once: target is cleared next, so calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.deleteAccount = null;
  }
}
