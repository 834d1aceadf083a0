/*
 * Shows a fixed tip layout in the public_dialog style; its only wired control, tv_ok, dismisses
 * the dialog. The click handler is attached in onCreate after setContentView, since findViewById
 * needs the layout in place.
 */
package com.drabero.componentclassroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.drabero.componentclassroom.R;

public class MeiYuListTipDialog extends Dialog {

    public MeiYuListTipDialog(@NonNull Context context) {
        super(context,R.style.public_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_dialog_meiyu_tip);
        findViewById(R.id.tv_ok).setOnClickListener(v -> MeiYuListTipDialog.this.dismiss());
    }
}
