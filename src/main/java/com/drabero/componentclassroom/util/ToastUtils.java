/*
 * Shows a short, centered toast with a custom layout, keeping only one visible at a time by
 * cancelling the previous toast before building a new one.
 */
package com.drabero.componentclassroom.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drabero.component.base.BaseApp;
import com.drabero.componentclassroom.R;

public class ToastUtils {

    /**
     * Holds the last toast shown so the next call can cancel it. It is built on the application
     * context, not an activity.
     */
    private static Toast mIntegralToast;

    public static void showMsgToast(String msg) {
        if (mIntegralToast != null) {
            mIntegralToast.cancel();
        }
        View view = View.inflate(BaseApp.getApplication(), R.layout.room_toast_dialog, null);
        TextView tvToastMsg = view.findViewById(R.id.tv_toast_msg);
        // A null or empty message shows as blank text.
        tvToastMsg.setText(TextUtils.isEmpty(msg) ? "" : msg);
        mIntegralToast = new Toast(BaseApp.getApplication());
        mIntegralToast.setGravity(Gravity.CENTER, 0, 0);
        mIntegralToast.setDuration(Toast.LENGTH_SHORT);
        mIntegralToast.setView(view);
        mIntegralToast.show();

    }

}
