package com.drabero.commonlib.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drabero.component.R;

/**
 * The app's toasts, shown on the main thread whichever thread asks. Only one shows at a time: a
 * new toast replaces the one before. Besides plain short and long toasts, {@link #makeTextCenter}
 * shows a dark toast in the middle of the screen for a given time and can run an action when that
 * time is over.
 */
public class MyToast {
    private static final int SHORT_MILLIS = 2000;
    private static volatile MyToast sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Toast mToast;
    /** Hides the centred toast and runs its action when its time is over. */
    private Runnable mPending;
    private boolean mPendingCancelable;

    private MyToast() {
    }

    public static MyToast getInstance() {
        if (sInstance == null) {
            synchronized (MyToast.class) {
                if (sInstance == null) {
                    sInstance = new MyToast();
                }
            }
        }
        return sInstance;
    }

    public void showShortToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public void showLongToast(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private void show(Context context, String text, int length) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(() -> show(context, text, length));
            return;
        }
        cancelToast();
        mToast = Toast.makeText(context.getApplicationContext(), text, length);
        mToast.show();
    }

    /**
     * A centred toast shown for {@code showMillis} ms.
     *
     * @param length Toast.LENGTH_SHORT or Toast.LENGTH_LONG; a time over two seconds always uses
     *               the long one
     */
    public void makeTextCenter(Context context, int length, String text, int showMillis) {
        makeTextCenter(context, true, length, text, showMillis, null);
    }

    /**
     * A centred toast shown for {@code showMillis} ms; then the listener runs, unless
     * {@link #dissmiss()} was called first.
     */
    public void makeTextCenter(Context context, int length, String text, int showMillis, OnToastFinishListener listener) {
        makeTextCenter(context, true, length, text, showMillis, listener);
    }

    /**
     * A centred toast shown for {@code showMillis} ms; then the listener runs.
     *
     * @param cancelable whether {@link #dissmiss()} also drops the listener (false: it still runs
     *                   when its time is over)
     */
    public void makeTextCenter(Context context, boolean cancelable, int length, String text, int showMillis,
                               OnToastFinishListener listener) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(() -> makeTextCenter(context, cancelable, length, text, showMillis, listener));
            return;
        }
        dissmiss();
        Context appContext = context.getApplicationContext();
        View view = LayoutInflater.from(appContext).inflate(R.layout.ui_toast_center, null);
        TextView textView = view.findViewById(R.id.ui_tv_toast);
        textView.setText(text);
        Toast toast = new Toast(appContext);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(length == Toast.LENGTH_LONG || showMillis > SHORT_MILLIS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        mToast = toast;
        toast.show();

        Runnable pending = new Runnable() {
            @Override
            public void run() {
                if (mPending == this) {
                    mPending = null;
                }
                toast.cancel();
                if (mToast == toast) {
                    mToast = null;
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        mPending = pending;
        mPendingCancelable = cancelable;
        mHandler.postDelayed(pending, Math.max(0, showMillis));
    }

    /**
     * Hides the toast showing now. The action of a centred toast is dropped too, unless it was made
     * not cancelable.
     */
    public void dissmiss() {
        if (mPending != null && mPendingCancelable) {
            mHandler.removeCallbacks(mPending);
            mPending = null;
        }
        cancelToast();
    }

    private void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    /**
     * Called when a centred toast's time is over.
     */
    public interface OnToastFinishListener {
        void onFinish();
    }
}
