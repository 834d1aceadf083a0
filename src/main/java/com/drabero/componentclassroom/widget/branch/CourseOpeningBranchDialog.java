/*
 * Builds the whole dialog in the constructor: a translucent, full-screen dialog whose background
 * picture, animation and sound are paths joined to CoursePlayerUtil.getPath(), with one button per
 * branch added to a LinearLayout. showDialog shows it and starts the sound. closeDialog pauses the
 * sound and dismisses it. A branch tap runs closeDialog before the listener, so the listener
 * always sees a closed dialog with its sound paused. The listener is read at tap time, so it may
 * be set any time before the first tap.
 */
package com.drabero.componentclassroom.widget.branch;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.drabero.component.util.CoursePlayerUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.LottieAnimatorUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;

import java.util.List;

/**
 * The branch choice at a course's opening: the step's background and animation with one button per
 * branch, its sound playing. A branch that can't be chosen now is shown faded and does nothing; a
 * tap on one that can closes the dialog and reports the branch.
 */
public class CourseOpeningBranchDialog {

    public interface ClickBranchDialogLister {
        void branchDialogCheck(String branchId, String branchName);
    }

    private final Activity mContext;
    private final Dialog mDialog;
    private final MediaPlayerManager mPlayerManager = new MediaPlayerManager();
    private final String mSound;
    /**
     * Null until setClickBranchDialogLister is called; a tap before then only closes the dialog.
     */
    private ClickBranchDialogLister mLister;

    public CourseOpeningBranchDialog(Activity context, List<CoursePlayStepBean.Branch> branchs, String lottieJson,
                                     String sound, String background) {
        mContext = context;
        mSound = sound;
        mDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mDialog.setContentView(R.layout.room_dialog_opening_branch);
        // The back key cannot close it, so a branch tap or a closeDialog call is the only way out.
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own picture fill the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ImageView bg = mDialog.findViewById(R.id.iv_opening_branch_bg);
        if (!TextUtils.isEmpty(background)) {
            // With an empty background the ImageView keeps whatever the layout gives it.
            Glide.with(context).load(CoursePlayerUtil.getPath() + background).placeholder(R.drawable.room_placeholder).into(bg);
        }
        LottieAnimationView lottie = mDialog.findViewById(R.id.lottie_opening_branch);
        if (!TextUtils.isEmpty(lottieJson)) {
            // A failing animation is only logged, so the dialog still offers its branches.
            try {
                LottieAnimatorUtil.showLottieEffectsBySD(lottie, CoursePlayerUtil.getPath() + lottieJson, true, null);
            } catch (Exception e) {
                LoggerUtil.e("branch animation failed: " + e.getMessage());
            }
        }
        LinearLayout list = mDialog.findViewById(R.id.ll_opening_branch);
        // A null list gives a dialog with no buttons, which nothing inside it can close.
        if (branchs != null) {
            for (CoursePlayStepBean.Branch branch : branchs) {
                list.addView(branchView(branch));
            }
        }
    }

    private View branchView(CoursePlayStepBean.Branch branch) {
        TextView view = (TextView) View.inflate(mContext, R.layout.room_item_opening_branch, null);
        view.setText(branch.getName());
        // A disabled view does not fire its click listener, so the faded 0.4-alpha branch does
        // nothing when tapped.
        view.setEnabled(branch.isCanClick());
        view.setAlpha(branch.isCanClick() ? 1f : 0.4f);
        view.setOnClickListener(v -> {
            closeDialog();
            if (mLister != null) {
                mLister.branchDialogCheck(branch.getId(), branch.getName());
            }
        });
        // Zero width with weight 1 shares the row equally: with three branches, each gets a third.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        view.setLayoutParams(params);
        return view;
    }

    public void setClickBranchDialogLister(ClickBranchDialogLister lister) {
        mLister = lister;
    }

    public void showDialog() {
        // The show is skipped when the dialog is already showing, so the sound does not restart,
        // and when the activity is finishing.
        if (!mDialog.isShowing() && !mContext.isFinishing()) {
            mDialog.show();
            if (!TextUtils.isEmpty(mSound)) {
                mPlayerManager.play(mContext, CoursePlayerUtil.getPath() + mSound);
            }
        }
    }

    public void closeDialog() {
        // The sound is paused even when the dialog is not showing.
        mPlayerManager.pause();
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
