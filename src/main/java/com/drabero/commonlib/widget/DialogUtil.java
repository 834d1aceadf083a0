package com.drabero.commonlib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.drabero.component.R;

/**
 * Shows the app's one-off dialogs: a notice with one button, or a custom view at an edge of the
 * screen. One dialog at a time: a new one closes the one before.
 */
public class DialogUtil {
    private static volatile DialogUtil sInstance;
    private Dialog mDialog;

    private DialogUtil() {
    }

    public static DialogUtil getInstance() {
        if (sInstance == null) {
            synchronized (DialogUtil.class) {
                if (sInstance == null) {
                    sInstance = new DialogUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * A notice with the message and a "我知道了" button that closes it.
     */
    public void displayDialog(Activity activity, String message) {
        displayDialog(activity, message, null, null);
    }

    /**
     * A notice with the message and one button (its text, or "我知道了" when empty). The button closes
     * the notice and then calls the listener, if any.
     */
    public void displayDialog(Activity activity, String message, String buttonText, OnConfirmListener listener) {
        if (!canShow(activity)) {
            return;
        }
        closeCurrent();
        CommonCenterDialog.Builder builder = new CommonCenterDialog.Builder(activity);
        builder.setDescription(message)
                .setSingleButton()
                .setSingleText(TextUtils.isEmpty(buttonText) ? activity.getString(R.string.ui_i_know) : buttonText)
                .setSingleClickListener(v -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                });
        CommonCenterDialog dialog = builder.build();
        dialog.setOwnerActivity(activity);
        mDialog = dialog;
        dialog.showDialog();
    }

    /**
     * Shows the view in a dialog as wide as the screen, at the given gravity (e.g. Gravity.BOTTOM
     * for a bottom sheet). A tap outside closes it.
     */
    public void displayDialog(Activity activity, View view, int gravity) {
        if (!canShow(activity)) {
            return;
        }
        closeCurrent();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Dialog dialog = new Dialog(activity, R.style.ui_dialog);
        dialog.setOwnerActivity(activity);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        mDialog = dialog;
        dialog.show();
    }

    /**
     * Closes the dialog shown for this activity, if any.
     */
    public void dismissDialog(Activity activity) {
        if (mDialog == null) {
            return;
        }
        Activity owner = mDialog.getOwnerActivity();
        if (owner != null && owner != activity) {
            return;
        }
        closeCurrent();
    }

    private void closeCurrent() {
        Dialog dialog = mDialog;
        mDialog = null;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity owner = dialog.getOwnerActivity();
        if (owner == null || !owner.isDestroyed()) {
            dialog.dismiss();
        }
    }

    private static boolean canShow(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Called when the notice's button is tapped.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
