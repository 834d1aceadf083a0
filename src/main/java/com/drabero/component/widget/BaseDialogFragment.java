/*
 * Builds a dialog fragment's dialog from a layout that the subclass supplies. onCreateDialog
 * inflates the layout and wraps it in a full-size AppCompatDialog with the DialogNoTitle style. It
 * applies the outside-touch and back-key flags, then hands the view to initView before calling
 * initData. Subclasses must set canceled and onBack before the dialog is created, because both
 * flags are read only there.
 */
package com.drabero.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.drabero.component.R;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {
    protected boolean canceled = false;
    protected boolean onBack = false;
    protected Context mContent;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContent = getContext();
        View v = LayoutInflater.from(mContent).inflate(setLayout(), null);
        AppCompatDialog dlg = new AppCompatDialog(mContent, R.style.DialogNoTitle);
        dlg.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dlg.setCanceledOnTouchOutside(canceled);
        if(onBack) {
            // Returning true for KEYCODE_BACK consumes the key, so the back key cannot dismiss the
            // dialog; every other key returns false and keeps its default handling.
            dlg.setOnKeyListener((dialog, keyCode, event) -> {
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            });
        }
        initView(v);
        initData();
        return dlg;
    }

    protected abstract int setLayout();

    protected abstract void initData();

    protected abstract void initView(View v);
}
