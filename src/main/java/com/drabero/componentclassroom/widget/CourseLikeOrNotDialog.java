/*
 * Asks whether the user liked a course and reports the answer through ICourserSurveyListener. The
 * constructor inflates the survey layout into a separate inner Dialog, binds the annotated fields
 * to that layout with ButterKnife and styles the window. setData fills in the icon and title, and
 * showDialog displays the dialog. Tapping either choice dismisses it, reports true for iv_true and
 * false for iv_false, then unbinds the views. If showing or dismissing throws, the listener
 * receives true instead, and cancelling finishes the owning Activity.
 */
package com.drabero.componentclassroom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drabero.component.util.CoursePlayerUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.impl.ICourserSurveyListener;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;

public class CourseLikeOrNotDialog extends Dialog {

    private Dialog mDialog;

    private Activity mContext;
    @BindView(R.id.iv_course_icon)
    ImageView ivCourseIcon;
    @BindView(R.id.ll_course_icon)
    RelativeLayout llCourseIcon;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.iv_false)
    ImageView ivFalse;
    @BindView(R.id.iv_true)
    ImageView ivTrue;
    private Unbinder bind;
    private ICourserSurveyListener mListener;

    public CourseLikeOrNotDialog(@NonNull Activity context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        View layout = View.inflate(mContext, R.layout.room_dialog_course_survey, null);
        mDialog = new Dialog(mContext);
        mDialog.setContentView(layout);
        mDialog.setCanceledOnTouchOutside(false);
        // Binds against the inflated layout rather than this dialog's own window, so the fields
        // point at the views inside mDialog.
        bind = ButterKnife.bind(this, layout);
        // Sets the flag on the outer dialog, not on mDialog.
        setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.public_DialogBottomStyleAnimation);
        // Full width, height wrapping the content, centred, with the bottom-style enter and exit
        // animation.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.transparent)));
        // Cancelling finishes the Activity instead of reporting an answer.
        mDialog.setOnCancelListener(dialog -> {
            mContext.finish();
        });



    }

    public void setData(CoursePlayStepBean.StepsBean stepsBean) {
        if (stepsBean!= null) {
            //设置课程圆角
            RoundedCorners roundedCorners = new RoundedCorners(10);
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
            Glide.with(mContext).load(CoursePlayerUtil.getPath() + stepsBean.getImage()).apply(options).into(ivCourseIcon);
            String courseName = stepsBean.getTitle();
            if (!TextUtils.isEmpty(courseName)) {
                String startChar = "《";
                String endChar = "》";
                // Wraps the title in 《 》 unless it already contains both marks: 'Sky' becomes
                // '《Sky》', while '《Sky》' is shown as is; an empty or null title leaves the text
                // view untouched.
                if (courseName.contains(startChar) && courseName.contains(endChar)) {
                    tvCourseName.setText(courseName);
                }else {
                    tvCourseName.setText(startChar+courseName+endChar);
                }

            }

        }

    }


    @OnClick({R.id.iv_false, R.id.iv_true})
    public void onViewClick(View v) {
        // Dismisses before reporting, so the listener runs with the dialog already closed.
        dismissDialog();
            if (mListener != null) {
                mListener.onCourseLikeOrNotReslut(v.getId()== R.id.iv_true);
            }
        if (bind != null) {
            // Unbinding nulls the view fields and removes both click listeners, so the views are
            // no longer reachable through this dialog afterwards.
            bind.unbind();
        }
    }
    public void showDialog() {
        try {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Exception e) {
            // A failure to show counts as a positive answer.
            if (mListener != null) {
                mListener.onCourseLikeOrNotReslut(true);
            }
        }
    }

    public void dismissDialog() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

        } catch (Exception e) {
            // A failure to dismiss is also reported as a positive answer.
            if (mListener != null) {
                mListener.onCourseLikeOrNotReslut(true);
            }
        }
    }

    public void setOnCourseLikeOrNotListener(ICourserSurveyListener surveyListener) {
        this.mListener = surveyListener;
    }

}
