/*
 * Shows a topic-selection grid in a separate inner Dialog and reports the chosen topics as a JSON
 * string. The constructor inflates the layout into mDialog and binds rvInterest and ivCommit to
 * this object. setData then fills the grid and showDialog displays it. The commit button builds a
 * CourseLikeWhatBean from the adapter's selection, serializes it with Gson and passes the string
 * to the listener given to setOnCourseLikeWhatListener. Cancelling the inner dialog finishes the
 * host Activity, so backing out closes the whole screen.
 */
package com.drabero.componentclassroom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.util.LoggerUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.impl.ICourserSurveyListener;
import com.drabero.componentclassroom.model.bean.CourseLikeWhatBean;
import com.drabero.componentclassroom.model.bean.LikeWhatBean;
import com.drabero.componentclassroom.ui.adapter.InterestSurveyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 感兴趣的话题选择窗口
 */
public class CourseLikeWhatDialog extends Dialog {

    @BindView(R2.id.rv_interest)
    RecyclerView rvInterest;      //标签列表
    @BindView(R2.id.iv_commit)
    ImageView ivCommit;

    private Unbinder bind;
    private InterestSurveyAdapter mAdapter;
    private Activity mContext;
    /**
     * This inner dialog is the window actually shown; this object holds the bindings and the
     * commit logic.
     */
    private Dialog mDialog;
    /**
     * Item count at which the grid switches from two columns to three.
     */
    private static final int THRESHOLD=6;
    private ICourserSurveyListener mListener;//选择监听器
    private String mStudentId;
    private String mCourseId;

    public CourseLikeWhatDialog(@NonNull Activity context) {
        super(context);
        this.mContext = context;
        initView();
    }

    /**
     * The visible window is centered, full width and as tall as its content, with a transparent
     * background so only the layout's own shapes show; touching outside it does not dismiss it.
     */
    private void initView() {
        View view = View.inflate(mContext, R.layout.room_dialog_course_likewhat, null);
        mDialog = new Dialog(mContext);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        // Views are looked up in the inflated layout but assigned to this object's fields, because
        // the layout is set as mDialog's content rather than this Dialog's.
        bind = ButterKnife.bind(this, view);
        CourseLikeWhatDialog.this.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp;
        lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.DialogBottomStyleAnimation);  //添加动画
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.transparent)));
       // A back press or other cancel closes the host Activity, not just the dialog.
       mDialog.setOnCancelListener(dialog -> CourseLikeWhatDialog.this.mContext.finish());
    }


    /**
     * Must run before the commit button is used, since commit reads mAdapter. Example: 6 or more
     * items give a 3-column grid with the three-column item layout, while 5 items give 2 columns
     * with the two-column layout.
     */
    public void setData(List<LikeWhatBean> data,String studentId,String courseId) {
        rvInterest.setLayoutManager(new GridLayoutManager(mContext, data.size()>=THRESHOLD?3:2))    ;
        rvInterest.setHasFixedSize(true);
        mAdapter = new InterestSurveyAdapter(mContext, data.size()>=THRESHOLD?R.layout.room_item_intersurvey_view_three:R.layout.room_item_intersurvey_view_two);
        rvInterest.setAdapter(mAdapter);
        mAdapter.addDataAll(data);
        mStudentId=studentId;
        mCourseId=courseId;
    }

    @OnClick({R2.id.iv_commit})
    public void onViewClick(final View v) {
        final int id = v.getId();
        if (id == R.id.iv_commit) {
            commit();
        }
    }

    /**
     * Each selected LikeWhatBean becomes a Bean with its type, and its title as the name. With
     * nothing selected, only a toast is shown and the dialog stays open. On success the listener
     * gets the JSON, the dialog closes and the bindings are released, after which rvInterest and
     * ivCommit are null.
     */
    private void commit() {
        List<LikeWhatBean> list = mAdapter.getLikeWhatData();
        if (list != null && list.size() > 0) {
            List<CourseLikeWhatBean.Bean> positionList = new ArrayList<>();
            CourseLikeWhatBean courseLikeWhatBean = new CourseLikeWhatBean();
            for (int i = 0; i < list.size(); i++) {
                LikeWhatBean bean = list.get(i);
                CourseLikeWhatBean.Bean abean = new CourseLikeWhatBean.Bean();
                abean.setType(bean.getType());
                abean.setName(bean.getTitle());
                positionList.add(abean);
            }
            courseLikeWhatBean.setStudentId(mStudentId);
            courseLikeWhatBean.setCourseId(mCourseId);
            courseLikeWhatBean.setLikes(positionList);
            Gson gson = new Gson();
            String resultJson = gson.toJson(courseLikeWhatBean);//转换后的json串
            LoggerUtil.e("JsonData===" + resultJson);
            if (mListener != null) {
                mListener.onCourseLikeWhatReslut(resultJson);
            }
            dismissDialog();
            if (bind != null) {
                bind.unbind();
            }
        }else{
            MyToast.getInstance().showShortToast(mContext,mContext.getString(R.string.room_check_course_like_tips));
        }
    }

    /**
     * If show throws, the listener receives null instead of a JSON string, so the caller still
     * gets an answer.
     */
    public void showDialog() {
        try {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }catch (Exception e){
            if (mListener != null) {
                mListener.onCourseLikeWhatReslut(null);
            }
        }
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
    /**
     * 设置选择结果回调
     * @param listener 结果监听器
     */
    public void setOnCourseLikeWhatListener(ICourserSurveyListener listener){
        mListener=listener;
    }
}
