package com.drabero.works.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.drabero.works.R;

/**
 * Bottom comment dialog: an input line and a send button. A non-empty text is handed to the
 * SendClickCallback, then the field is cleared and the dialog closes.
 */
public class SendMsgDialog extends AppCompatDialogFragment {

    /**
     * Receives the typed text when the user sends it.
     */
    public interface SendClickCallback {
        void clickSend(String msg);
    }

    private EditText mEdit;
    private SendClickCallback sendClickCallback;

    public SendMsgDialog() {
    }

    public static SendMsgDialog newFragment() {
        return new SendMsgDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        View view = LayoutInflater.from(context).inflate(R.layout.wk_send_msg_dialog, null);
        mEdit = view.findViewById(R.id.wk_dialog_edit);
        TextView send = view.findViewById(R.id.wk_dialog_send);
        send.setOnClickListener(v -> send());
        mEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        mEdit.requestFocus();

        AppCompatDialog dialog = new AppCompatDialog(context, R.style.DialogNoTitle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window win = dialog.getWindow();
        if (win != null) {
            // Keyboard up at once; the dialog sits on the bottom edge at full width.
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(params);
        }
        return dialog;
    }

    private void send() {
        String msg = mEdit.getText().toString().trim();
        // An empty comment is not sent; the dialog stays open.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (sendClickCallback != null) {
            sendClickCallback.clickSend(msg);
        }
        mEdit.setText("");
        dismiss();
    }

    /**
     * May be set before or after show(); it is read when the user sends.
     */
    public void setSendClickCallback(SendClickCallback sendClickCallback) {
        this.sendClickCallback = sendClickCallback;
    }
}
