/*
 * Base screen for course players. It supplies drag handling that moves a view inside its parent by
 * changing its RelativeLayout margins, plus a playback-failure dialog. The dialog's confirm button
 * sets a re-download flag and closes the screen. Subclasses react to a touch on the dragged view
 * by overriding onDownAudioView.
 */
package com.drabero.componentclassroom.ui.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drabero.commonlib.widget.CommonCenterDialog;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.util.FlagUtil;
import com.drabero.componentclassroom.R;

public abstract class BaseCoursePlayerActivity extends BaseActivity {

    protected float lastX;
    protected float lastY;

    protected float lastRawX;
    protected float lastRawY;

    protected CommonCenterDialog mDialog;

    /**
     * The view's layout params must be RelativeLayout.LayoutParams, or the cast throws. That
     * single params object is captured once and changed on every move.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void setTouchListener(final View view) {
        if (view == null) return;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The raw screen position is stored as a whole number, so the first move's
                    // delta is measured from a truncated point.
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    onDownAudioView();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The new position is the view's current position plus the finger's raw shift
                    // since the last event. For example, a view at x 100 with the finger moved
                    // from 500 to 530 gives newX 130.
                    float newY = v.getY() + event.getRawY() - lastRawY;
                    float newX = v.getX() + event.getRawX() - lastRawX;
                    // left is the largest allowed x, that is, parent width minus view width; with
                    // a parent 1080 wide and a view 200 wide it is 880.
                    int left = ((ViewGroup) v.getParent()).getWidth() - v.getWidth();
                    int bottom = ((ViewGroup) v.getParent()).getHeight() - v.getHeight();
                    // Each axis is checked on its own, so a move that would go past an edge
                    // freezes only that axis; in the example, newX 900 is rejected while y can
                    // still change.
                    if (newX <= left && newX >= 0) {
                        layoutParams.leftMargin = (int) newX;
                    }

                    if (newY <= bottom && newY >= 0) {
                        layoutParams.topMargin = (int) newY;
                    }
                    v.setLayoutParams(layoutParams);

                    // Resetting the reference point after each move keeps the next delta
                    // incremental rather than measured from the touch-down point.
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    lastX = newX;
                    lastY = newY;
                    break;
                default:
                    break;
            }
            // Returning true consumes every event type, so the view's own touch handling, such as
            // click listeners, does not run.
            return true;
        });
    }

    protected void onDownAudioView() {
    }

    protected void showPlayFailDialog() {
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated failures cannot stack several dialogs.
        if (mDialog == null || !mDialog.isShowing()) {
            CommonCenterDialog.Builder commonCenterDialogBuilder = new CommonCenterDialog.Builder(mContext);
            commonCenterDialogBuilder.setTitle(mContext.getString(R.string.public_tips))
                    .setDescription(mContext.getString(R.string.room_playfail_redownload));
            commonCenterDialogBuilder.setLeftText(mContext.getString(R.string.public_cancel))
                    .setLeftTextColor(R.color.color666666)
                    .setRightText(mContext.getString(R.string.room_redownload))
                    .setRightTextColor(R.color.public_c_ff3225)
                    .setRightClickListener(view -> {
                        // The flag is set before finish(), so it is already set when the screen
                        // closes.
                        FlagUtil.setReDownload(true);
                        finish();
                    });
            mDialog = commonCenterDialogBuilder.build();
            mDialog.showDialog();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

}
