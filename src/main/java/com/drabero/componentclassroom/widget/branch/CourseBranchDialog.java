/*
 * Shows a full-screen, transparent, undimmed branch picker: the branches and current id go to a
 * CheckBranchAdapter in a vertical list, with an optional Lottie animation loaded from the course
 * path. The UI lives in an inner Dialog built once in the constructor, and showDialog and
 * closeDialog show and dismiss that inner dialog. Tapping the current branch closes it and reports
 * a close; tapping another branch highlights it, then after 200 ms on the main thread closes and
 * reports that branch's id and name. The close and empty views also close and report a close, and
 * every callback is skipped while no listener is set.
 */
package com.drabero.componentclassroom.widget.branch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.luck.picture.libs.tools.DoubleUtils;
import com.drabero.baserecycleview.adapter.MultiItemTypeAdapter;
import com.drabero.component.util.CoursePlayerUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.LottieAnimatorUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.widget.adapter.CheckBranchAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CourseBranchDialog extends Dialog implements  View.OnClickListener{
    private Activity mContext;
    private List<CoursePlayStepBean.Branch> mBranchsList;
    /**
     * Inner dialog that holds the layout and is the one shown and dismissed; showDialog and
     * closeDialog never act on the outer Dialog this class extends.
     */
    private Dialog mDialog;
    private LottieAnimationView lottieViewBranch;
    private TextView ivBranchClose, tvBranchEmpty;
    private RecyclerView ivBranchRecycle;
    CheckBranchAdapter checkBranchAdapter;
    ClickBranchDialogLister clickBranchDialogLister;
    /**
     * Starts as the id passed in and is replaced on each new selection, so a second tap on the
     * newly chosen branch counts as a close.
     */
    String currentBranchId;
    /**
     * Animation file name appended to CoursePlayerUtil.getPath(); null or empty skips the
     * animation.
     */
    private String lottieJson;
    public CourseBranchDialog(@NonNull Activity context, List<CoursePlayStepBean.Branch> branchs , String branchId , String lottieJson) {
        super(context);
        this.mContext = context;
        this.mBranchsList = branchs;
        this.currentBranchId = branchId;
        this.lottieJson = lottieJson;
        // Runs last because initDialog reads the list, id and animation name assigned above.
        initDialog();
    }
    private void initDialog() {
        mDialog = new Dialog(mContext);
        mDialog.setContentView(R.layout.room_dialog_class_branch);
        mDialog.setCanceledOnTouchOutside(false);
        ivBranchClose = mDialog.findViewById(R.id.iv_branch_close);
        ivBranchRecycle = mDialog.findViewById(R.id.iv_branch_recycle);
        lottieViewBranch = mDialog.findViewById(R.id.lottieView_branch);
        tvBranchEmpty = mDialog.findViewById(R.id.tv_branch_empty);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setDimAmount(0);
        dialogWindow.setGravity(Gravity.CENTER);
        // Zero dim, a transparent background and MATCH_PARENT width and height make the dialog
        // cover the screen without darkening it; the edited params only apply once passed back to
        // setAttributes.
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.transparent))); // 设置为透明
        dialogWindow.setAttributes(layoutParams); //设置属性
        ivBranchRecycle.setLayoutManager(new LinearLayoutManager(mContext));

        checkBranchAdapter = new CheckBranchAdapter(mContext);
        // The id is set before the adapter is attached and filled, so the first bind already
        // highlights the current branch.
        checkBranchAdapter.setCurrentBranchId(currentBranchId);
        ivBranchRecycle.setAdapter(checkBranchAdapter);
        checkBranchAdapter.setNewData(mBranchsList);


        if (!TextUtils.isEmpty(lottieJson)) {
            // Animation loading failures are printed and swallowed, so the picker still opens
            // without the animation.
            try {
                LottieAnimatorUtil.showLottieEffectsBySD(lottieViewBranch, CoursePlayerUtil.getPath()+lottieJson, true,null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ivBranchClose.setOnClickListener(this);
        tvBranchEmpty.setOnClickListener(this);
        //分支点击事件，点击重新选择
        checkBranchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                // Items that are not Branch objects are ignored.
                if (o instanceof CoursePlayStepBean.Branch){
                    CoursePlayStepBean.Branch branch = (CoursePlayStepBean.Branch) o;
                    // Re-selecting the branch that is already current is treated as a close, not a
                    // change.
                    if (branch.getId().equals(currentBranchId)){
                        closeDialog();
                        if (clickBranchDialogLister != null){
                            clickBranchDialogLister.branchDialogClose();
                        }
                        return;
                    }
                     // The highlight is updated and all rows refreshed first so the new choice is
                     // visible before the dialog disappears.
                     currentBranchId = branch.getId();
                    checkBranchAdapter.setCurrentBranchId(currentBranchId);
                    checkBranchAdapter.notifyDataSetChanged();
                    // The 200 ms delay on the main thread keeps the new highlight on screen
                    // briefly; the captured branch is the one reported, e.g. tapping b2 while b1
                    // is current reports b2's id and name.
                    Observable.timer(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> {
                        closeDialog();
                        if (clickBranchDialogLister != null){
                            clickBranchDialogLister.branchDialogCheck(branch.getId(),branch.getName());
                        }
                    });
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the double-click check, so when DoubleUtils reports a
        // fast double click the dialog still closes but no callback is sent.
        closeDialog();
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        // The close button and the empty view lead to the same branchDialogClose callback.
        if (id == R.id.iv_branch_close) {
            if (clickBranchDialogLister != null){
                clickBranchDialogLister.branchDialogClose();
            }
        } else if (id == R.id.tv_branch_empty) {
            if (clickBranchDialogLister != null){
                clickBranchDialogLister.branchDialogClose();
            }
        }
    }



    public void showDialog(){
        // Showing is skipped when already visible, and an exception from show is only logged.
        if (mDialog != null && !mDialog.isShowing()){
            try {
                mDialog.show();
            } catch (Exception ex) {
                LoggerUtil.e(ex.toString());
            }
        }
    }

    /**
     * 关闭Dialog
     */
    public void closeDialog() {
        // Dismisses only a visible dialog, so repeated calls, such as a tap followed by the
        // delayed selection, do nothing extra.
        if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
        }
    }

    /**
     * 添加点击监听事件
     */
    public void setClickBranchDialogLister(ClickBranchDialogLister clickBranchDialogLister) {
        this.clickBranchDialogLister = clickBranchDialogLister;
    }

    /**
     * Host callbacks: branchDialogCheck after a different branch is chosen, branchDialogClose when
     * the picker closes without a change.
     */
    public interface ClickBranchDialogLister {
        void branchDialogCheck(String branchId,String branchName);
        void branchDialogClose();
    }
}
