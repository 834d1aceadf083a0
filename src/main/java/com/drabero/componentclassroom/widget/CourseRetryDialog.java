/*
 * Shows a retry/next prompt at the bottom of the screen inside a separate inner Dialog, plays two
 * raw audio tips in order, and pulses one button for each tip. showDialog displays the inner
 * dialog and starts tip 0. onPrepared animates a button for the current tip, and onPlayCompleted
 * waits two seconds before advancing mIndex and playing the next tip; the chain ends once mIndex
 * passes the array. A button click or a cancel pauses playback, cancels the pending timer and
 * resets mIndex to 0. The player is created on first use and reused for later tips.
 */
package com.drabero.componentclassroom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.drabero.component.util.FileUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.control.CourseAnimatorControl;
import com.drabero.network.utils.RxUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CourseRetryDialog extends Dialog implements MediaPlayerManager.OnPlayListener, View.OnClickListener {

    private Activity mContext;

    private ImageView ivClassRetry;
    private ImageView ivClassNext;

    private Disposable mTimerDisposable;

    /**
     * This is the dialog that is actually displayed; the methods here only show and dismiss this
     * inner one, so window settings and listeners must target it.
     */
    private Dialog mDialog;
    private OnDialogListener mListener;

    private MediaPlayerManager mPlayerManager;
    private CourseAnimatorControl mAnimatorControl;

    /**
     * Played in index order, with mIndex picking the entry; the chain stops after index 1 because
     * startMediaPlayer ignores any index at or beyond the length.
     */
    private int[] tips = new int[]{
            R.raw.retry_true, R.raw.retry_false,
    };
    private int mIndex;

    public CourseRetryDialog(@NonNull Activity context) {
        super(context);
        mContext = context;
        initDialog();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext);
        mDialog.setContentView(R.layout.room_dialog_class_retry);
        mDialog.setCanceledOnTouchOutside(false);
        ivClassRetry = mDialog.findViewById(R.id.iv_class_retry);
        ivClassNext = mDialog.findViewById(R.id.iv_class_next);
        setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setDimAmount(0f);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.public_DialogBottomStyleAnimation);
        // Full width, 500 pixels high, anchored to the bottom, with no dimming behind it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 500);
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.transparent)));
        ivClassNext.setOnClickListener(this);
        ivClassRetry.setOnClickListener(this);

        // Cancelling the dialog leaves the whole screen
        mDialog.setOnCancelListener(dialog -> {
            // Finishes the host activity, then pauses the audio and cancels any pending tip timer
            // so nothing plays after leaving.
            mContext.finish();
            stop();
        });
        mAnimatorControl = new CourseAnimatorControl(mContext);
    }

    @Override
    public void onClick(View v) {
        // Stopping first cancels the pending two-second timer, so no further tip starts after the
        // listener reacts.
        stop();
        int id = v.getId();
        if (id == R.id.iv_class_next) {
            if (mListener != null) {
                mListener.onClassNext();
            }
        } else if (id == R.id.iv_class_retry) {
            if (mListener != null) {
                mListener.onClassRetry();
            }
        }
        // Runs for any clicked view: it dismisses the dialog, then pauses and releases the player.
        closeDialog();
    }

    private void startMediaPlayer() {
        // This guard ends the tip chain: after tip 1 completes, mIndex becomes 2, which equals
        // tips.length, so nothing plays.
        if (tips != null && mIndex < tips.length) {
            // Builds the path from FileUtil's raw-resource prefix with the integer resource id
            // appended.
            String url = FileUtil.getRawPath(mContext) + tips[mIndex];
            if (mPlayerManager == null) {
                mPlayerManager = new MediaPlayerManager();
                mPlayerManager.setOnPlayListener(this);
            }
            mPlayerManager.play(mContext, url);
        }
    }

    public void showDialog() {
        // Does nothing while the activity is finishing or the dialog is already shown; an
        // exception from show is logged and swallowed, and audio is then not started.
        if (!mContext.isFinishing() && mDialog != null && !mDialog.isShowing()) {
            try {
                mDialog.show();
                startMediaPlayer();
            } catch (Exception e) {
                LoggerUtil.e(e.toString());
            }
        }
    }

    public void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mPlayerManager != null) {
            mPlayerManager.pause();
            mPlayerManager.release();
        }
    }

    @Override
    public void onPrepared() {
        if (mAnimatorControl != null) {
            // Tip 0 pulses the next button, and every later tip pulses the retry button.
            mAnimatorControl.startScaleXYAnimator(mIndex == 0 ? ivClassNext : ivClassRetry, null);
        }
    }

    @Override
    public void onPlayCompleted() {
        // After a short pause, play the next tip while the dialog is still visible
        mTimerDisposable = Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .compose(RxUtil.netUI()).subscribe(aLong -> {
                    // The visibility check ends the chain if the dialog was dismissed during the
                    // two-second wait without stop being called.
                    if (mDialog != null && mDialog.isShowing()) {
                        mIndex++;
                        startMediaPlayer();
                    }
                });
    }

    @Override
    public void onPlayError() {

    }

    public void stop() {
        if (mPlayerManager != null) {
            mPlayerManager.pause();
        }
        stopTimer();
        // Resetting to 0 makes the next showDialog start again from the first tip.
        mIndex = 0;
    }

    /**
     * Releases the player and cancels the timer, but neither dismisses the dialog nor resets
     * mIndex.
     */
    public void destory() {
        if (mPlayerManager != null) {
            mPlayerManager.release();
        }
        stopTimer();
    }

    private void stopTimer() {
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }
    }

    public void setOnDialogListener(OnDialogListener listener) {
        mListener = listener;
    }

    public interface OnDialogListener {
        void onClassRetry();

        void onClassNext();
    }
}
