/*
 * Course detail screen for a televised lesson: it shows a header with cover, name, level, date,
 * description and stars, and below it a list of lesson steps whose taps go to the matching screen.
 * The base class holds the loaded state (mCourseDetailBean, mParagraphList, presenters and ids)
 * and calls the hooks here. onCourseDetailSuc fills the header and asks the resource presenter to
 * check the course template; the presenter callback onUnZipResourceBack then shows the step list.
 * The star count from the latest detail load is returned to the caller when the user presses back.
 */
package com.drabero.componentclassroom.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.RatingBarView;
import com.drabero.component.util.ActManager;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;
import com.drabero.componentclassroom.ui.adapter.TVShowStepAdapter;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.umeng.analytics.MobclickAgent;

/**
 * 正式课
 * 体验课
 */
@Route(path = "/room/TVShowDetailActivity")
public class TVShowDetailActivity extends BaseCourseDetailActivity {
    @BindView(R2.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R2.id.iv_class_cover)
    ImageView ivClassCover;
    @BindView(R2.id.tv_class_date)
    TextView tvClassDate;
    @BindView(R2.id.tv_class_level)
    TextView tvClassLevel;
    @BindView(R2.id.tv_class_name)
    TextView tvClassName;
    @BindView(R2.id.tv_class_desc)
    TextView tvClassDesc;
    @BindView(R2.id.rb_lesson_star)
    RatingBarView rbLessonStar;
    @BindView(R2.id.rv_content_step)
    RecyclerView rvContentStep;
    @BindView(R2.id.ll_content)
    LinearLayout llContent;

    public static final String NOOPENITEMCOLOR = "#E6E6E6";
    private TVShowStepAdapter mAdapter;
    /**
     * Set from the course detail on each successful load and sent back under "STAR_COUNT" in
     * onBackPressed.
     */
    private int mStarNum;
    /**
     * Limits openCourse to the first time the list is shown, not every later resource callback.
     */
    private boolean mFirst = true;

    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_classdetaill_step;
    }


    /**
     * The NYKZ argument is stored under the key "type", not under its own name.
     */
    public static Intent buildIntent(Context context, String courseId, String teacherId, String lessonType, String NYKZ, String term, String date) {
        Intent intent = new Intent(context, TVShowDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("teacherId", teacherId);
        intent.putExtra("lessonType", lessonType);
        intent.putExtra("type", NYKZ);
        intent.putExtra("term", term);
        intent.putExtra("date", date);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Keeps the display awake while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.initView(savedInstanceState);
        ActManager.Instance().pushActivity(this);
        initRecycleView();
        iniData();
    }

    private void iniData() {
        tvToolbarRight.setVisibility(View.VISIBLE);
        tvToolbarRight.setText(R.string.room_works_wall_title);
    }

    @Override
    protected void checkResourceExist(boolean isExist) {
        // The passed flag is not used: the check always runs with true, while onCourseDetailSuc
        // passes false for the same URL.
        mCourseResourcePresenter.checkResourceExist(mCourseDetailBean != null ? mCourseDetailBean.getMasterplateUrl() : null, true);
    }

    @Override
    protected void onCourseDetailSuc() {
        // Expects the base class to set mCourseDetailBean before calling this, since getStar and
        // setTopClassInfo use it unchecked.
        mStarNum = mCourseDetailBean.getStar();
        setTopClassInfo(mCourseDetailBean);
        mCourseResourcePresenter.checkResourceExist(mCourseDetailBean != null ? mCourseDetailBean.getMasterplateUrl() : null, false);
    }

    private void initRecycleView() {
        mAdapter = new TVShowStepAdapter(TVShowDetailActivity.this, R.layout.room_item_class_steplist);
        rvContentStep.setFocusableInTouchMode(false);
        rvContentStep.setLayoutManager(new LinearLayoutManager(TVShowDetailActivity.this));
        rvContentStep.setHasFixedSize(true);
        rvContentStep.setAdapter(mAdapter);
        // Turning off nested scrolling lets the list move with its enclosing scroll container
        // instead of scrolling on its own.
        rvContentStep.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener((view, viewHolder, o, position) -> {
            // The position indexes mParagraphList, the same list given to the adapter in
            // showCourseDetail, so the two must stay in step.
            ParagraphListBean paragraphListBean = mParagraphList.get(position);
            if (paragraphListBean != null) {
                String paragraphId = paragraphListBean.getId();
                // isStudy 0 marks a locked step and only shows a toast; any other value opens the
                // step by chapter type. For type 0 the last argument is true unless isStudy is
                // exactly 1, so isStudy 2 passes true. Chapter types other than 0, 1 and 2 do
                // nothing.
                if (paragraphListBean.getIsStudy() == 0) {
                    showShortToast(getString(R.string.room_click_close_class_tip));
                } else {
                    switch (paragraphListBean.getChapterType()) {
                        case 0://电视直播课
                            // Any lesson type other than "SYSTEM_LIVE_TV", null included, is sent
                            // as the trial type.
                            String lessonType = "SYSTEM_LIVE_TV".equals(mLessonType) ? "SYSTEM_LIVE_TV" : "TRIAL_LIVE_TV";
                            mPresenter.skipTVShow(mContext, lessonType, mCourseId, uId,
                                    mTeacherId, paragraphListBean.getIsStudy() != 1);
                            break;
                        case 1://小画家
                            mPresenter.skipLittlePainterActivity(mContext, mCourseId, "TVLiveShow", paragraphListBean);
                            break;
                        case 2://学习报告
                            // Only "TRIAL_LIVE_TV" gives the trial-course label; every other
                            // value, null included, gives the system-course label.
                            String isTrial = "TRIAL_LIVE_TV".equals(mLessonType) ? "体验课" : "系统课";
                            mPresenter.skipStudyReport(mContext, mCourseId, paragraphId, isTrial, term, "", "", "");
                            break;
                    }
                }
            }
        });
    }

    private void setTopClassInfo(CourseDetailBean courseDetailBean) {
        tvClassName.setText(courseDetailBean.getCourseName());
        // The level row is shown only for a non-empty level and is never hidden here, so a row
        // shown by an earlier load stays visible.
        if (!TextUtils.isEmpty(mClassLevel)) {
            tvClassLevel.setVisibility(View.VISIBLE);
            tvClassLevel.setText(mClassLevel);
        }
        tvClassDate.setText(mClassStartTime);
        tvClassDesc.setText(courseDetailBean.getDesc());
        // Radius in pixels from the dp_8 dimension; CenterCrop runs before RoundedCorners, so the
        // corners are rounded on the already cropped image.
        int radius = getResources().getDimensionPixelSize(R.dimen.dp_8);
        Glide.with(this).load(courseDetailBean.getCoverImage()).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius))).into(ivClassCover);
        rbLessonStar.setStar(courseDetailBean.getStar());
    }

    @Override
    protected void netChangeEvent(boolean actNetOk) {

    }

    private void showCourseDetail() {
        // Hides the loading indicator before the content appears.
        LoadingUtils.getInstance().dissmiss();
        llContent.setVisibility(View.VISIBLE);
        mAdapter.setNewData(mParagraphList);
        if (mFirst) {
            // With no detail loaded, the learned flag defaults to true.
            mPresenter.openCourse(uId, mCourseId, mCourseDetailBean != null ? mCourseDetailBean.getLearned() : true);
            mFirst = false;
        }
    }

    @MVP_Itr
    public void onUnZipResourceBack() {
        // The callback can arrive after the activity is destroyed; returning early avoids updating
        // views of a finished screen.
        if (isDestroyed()) {
            return;
        }
        showCourseDetail();
    }

    @OnClick(R2.id.tv_toolbar_right)
    public void onViewClick(View view) {
        // Only the toolbar action opens the works wall; other ids do nothing.
        if (view.getId() == R.id.tv_toolbar_right) {
            mPresenter.skipWorksWall(mContext, mCourseId, mCourseDetailBean);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives the star count.
        intent.putExtra("STAR_COUNT", mStarNum);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        if (null != mPresenter) {
            // Each return from the stopped state requests the course detail again, as long as a
            // presenter exists.
            mPresenter.getCourseDetail(mContext, mCourseId, uId);
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
