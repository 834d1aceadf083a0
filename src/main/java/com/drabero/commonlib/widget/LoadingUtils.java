package com.drabero.commonlib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.TextView;

import com.drabero.component.R;

/**
 * The app's one loading dialog: a spinner with a short text over the current screen, shown by
 * {@link #showLoading} and closed by {@link #dissmiss}. The back key closes it too.
 */
public class LoadingUtils {
    private static volatile LoadingUtils sInstance;
    private Dialog mDialog;

    private LoadingUtils() {
    }

    public static LoadingUtils getInstance() {
        if (sInstance == null) {
            synchronized (LoadingUtils.class) {
                if (sInstance == null) {
                    sInstance = new LoadingUtils();
                }
            }
        }
        return sInstance;
    }

    /** Shows the loading dialog with "加载中...". */
    public void showLoading(Context context) {
        show(context, null);
    }

    /** Shows the loading dialog with the given text. */
    public void showLoading(Context context, String text) {
        show(context, text);
    }

    /** Shows the loading dialog with "上传中...". */
    public void showUploading(Context context) {
        show(context, context == null ? null : context.getString(R.string.ui_uploading));
    }

    /**
     * Shows the dialog on the activity behind the context; with no live activity nothing is shown.
     * A dialog already showing on the same activity only changes its text.
     */
    private void show(Context context, String text) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String message = text == null ? activity.getString(R.string.ui_loading) : text;
        if (mDialog != null && mDialog.isShowing() && mDialog.getOwnerActivity() == activity) {
            setText(mDialog, message);
            return;
        }
        dissmiss();
        Dialog dialog = new Dialog(activity, R.style.ui_loading_dialog);
        dialog.setOwnerActivity(activity);
        dialog.setContentView(R.layout.ui_loading_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        setText(dialog, message);
        mDialog = dialog;
        dialog.show();
    }

    private static void setText(Dialog dialog, String text) {
        TextView textView = dialog.findViewById(R.id.ui_tv_loading);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Closes the loading dialog; nothing happens when none is showing.
     */
    public void dissmiss() {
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

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
