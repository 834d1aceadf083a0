/*
 * Bottom-anchored input dialog for comments and replies: onCreateDialog inflates the layout, wires
 * the edit field in initView, then builds a full-width dialog with the soft keyboard forced open.
 * When the keyboard's send action fires, the text goes to the callback set through
 * setSendClickCallback, the field is cleared and the dialog closes.
 */
package com.drabero.works.worksTwo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.drabero.works.R;

/**
 * 评论，回复弹框
 */
public class SendMsgDialogTwo extends AppCompatDialogFragment {

    public interface SendClickCallback {
        void clickSend(String msg);
    }

    private Context mContent;
    private EditText dialog_edit;
    /**
     * Optional: when it is null, a sent message is dropped, but the field is still cleared and the
     * dialog dismissed. It lives only in this field, so it has to be set on the instance being
     * shown.
     */
    private SendClickCallback sendClickCallback;

    public SendMsgDialogTwo(){
    }

    public static SendMsgDialogTwo newFragment(){
        return new SendMsgDialogTwo();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContent = getContext();

        View view = LayoutInflater.from(mContent).inflate(R.layout.works_send_message_dialog_layout, null);
        initView(view);
        initData();
        AppCompatDialog dialog = new AppCompatDialog(mContent, R.style.DialogNoTitle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window win = dialog.getWindow();
        // Keeps the keyboard open when the dialog shows, matching the focus requested on the edit
        // field in initView.
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        WindowManager.LayoutParams params = win.getAttributes();

        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);

        return dialog;
    }

    /**
     * Empty hook called right after initView; subclasses may fill it.
     */
    protected void initData() {

    }

    protected void initView(View view) {
        dialog_edit = (EditText) view.findViewById(R.id.dialog_edit);
        dialog_edit.requestFocus();
        dialog_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 4 is EditorInfo.IME_ACTION_SEND. Returning false for any other action leaves it
                // to default handling.
                if (actionId == 4) {
                    //软键盘发送键监听
                    String msg = dialog_edit.getText().toString();// 获得发送的消息内容
                    if(sendClickCallback != null) {
                        sendClickCallback.clickSend(msg);
                    }
                    dialog_edit.setText("");
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    public void setSendClickCallback(SendClickCallback sendClickCallback){
        this.sendClickCallback = sendClickCallback;
    }
}
