/*
 * Shows a student's course list for the sup, level and unit passed in the launching intent. The
 * presenter loads it on start, on pull-to-refresh, on the empty view's retry and on every restart.
 * A non-empty result fills the adapter, while an empty, null or failed load replaces the list with
 * the empty view. Tapping an item records its position and course id, logs an analytics event and
 * opens a TV show or course detail screen for a result. A returned non-negative STAR_COUNT then
 * updates that one item in place.
 */
package com.drabero.main.ui.newclasses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.component.aop.SingleClick;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.model.bean.MyCourseItemListBean;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.main.R;
import com.drabero.main.R2;
import com.drabero.main.mvp.manager.ClassesListMvpManager;
import com.drabero.main.mvp.presenter.IUCourseListPresenter;
import com.drabero.main.presenter.UCourseListPresenter;
import com.drabero.main.ui.newclasses.adapter.UCourseAdapter;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@MVP_V(key = "ClassesList", packaged = "com.drabero.main.mvp", presenters = {UCourseListPresenter.class})
public class UCourseListActivity extends BaseActivity implements EmptyLottieView.ClickRefresh {

    @BindView(R2.id.rv_content)
    RecyclerView recycleView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.empty_null)
    EmptyLottieView emptyNull;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    // Selection values read once from the intent and passed unchanged to every list request.
    private String mSup;
    private String mLevel;
    private String mUnit;
    private String mStudentId;
    private UCourseAdapter mAdapter;
    private IUCourseListPresenter mPresenter;
    // Position and course id of the item last opened, kept so that the detail screen's result can
    // be applied to the right row.
    private int currentPos;
    private String currentCourseId;
    // Lesson types that route to the TV show detail screen instead of the course detail screen.
    private static final String SYSTEM_LIVE_TV = "SYSTEM_LIVE_TV";
    private static final String TRIAL_LIVE_TV = "TRIAL_LIVE_TV";

    @Override
    public int initLayoutResID() {
        return R.layout.main_activity_u_course_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ivBack.setOnClickListener(view -> finish());
        mSup = getIntent().getStringExtra("courseSup");
        mLevel = getIntent().getStringExtra("courseLevel");
        mUnit = getIntent().getStringExtra("courseUnit");
        tvTitle.setText(getIntent().getStringExtra("courseDesc"));
        // The user entity must already be set, because its id is dereferenced here and sent with
        // each request.
        mStudentId = UserManager.getInstance().getUserEntity().getId();
        mPresenter = ClassesListMvpManager.createUCourseListPresenterDelegate(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        mAdapter = new UCourseAdapter(this);
        recycleView.setAdapter(mAdapter);
        initRefreshLayout();
        // The presenter and adapter must exist before this first load, since its result is written
        // into the adapter.
        initData();
        emptyNull.setClickRefresh(this);

        mAdapter.setOnItemClick((view, bean, pos) -> {
            skipCourseDetailPage(view, bean, pos);
        });
    }

    private void initRefreshLayout() {
        refreshSetting(refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is enabled, because each request fetches the whole list.
        refreshLayout.setEnableLoadMore(false);
        // Refresh reloads without the loading dialog, which only initData shows.
        refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getListData(mStudentId, mSup, mLevel, mUnit));
    }

    private void initData() {
        LoadingUtils.getInstance().showLoading(this);
        mPresenter.getListData(mStudentId, mSup, mLevel, mUnit);
    }

    @MVP_Itr
    public void getListSuccess(List<MyCourseItemListBean> list) {
        LoadingUtils.getInstance().dissmiss();
        // The 1000 ms delay keeps the refresh header visible briefly, even when the data returns
        // quickly.
        refreshLayout.finishRefresh(1000);
        // Null and zero-size lists both fall through to the empty view.
        if (list != null && list.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyNull.setVisibility(View.GONE);
            // The refresh layout is made visible again because an earlier empty or failed load may
            // have hidden it.
            mAdapter.setData(list);
        } else {
            showNetErrOrEmptyView();
        }
    }

    @MVP_Itr
    public void getListFailed(String message) {
        LoadingUtils.getInstance().dissmiss();
        showNetErrOrEmptyView();
    }

    @SingleClick
    private void skipCourseDetailPage(View view, MyCourseItemListBean bean, int pos) {
        if (bean != null) {
            currentPos = pos;
            currentCourseId = bean.getCourseId();
            // The analytics label depends only on whether the lesson type is exactly TRIAL.
            if ("TRIAL".equals(bean.getLessonType())) {
                // 神策埋点
                SensorsDataEvent.enterClassDetailEvent("体验课");
            } else {
                SensorsDataEvent.enterClassDetailEvent("系统课");
            }
            boolean isLiveTv = bean.getLessonType().equals(TRIAL_LIVE_TV) || bean.getLessonType().equals(SYSTEM_LIVE_TV);
            // For non-live lessons, a start time of "19:00" and a day of "Mon" give the date
            // "19:00 Mon".
            String date = bean.getStartTime() + " " + bean.getDayOfWeek();
            MMKVUtil.getInstance().putString("courseName", bean.getTitle());

            // Request code 1 makes the chosen detail screen report back through onActivityResult.
            ARouter.getInstance().build(isLiveTv ? "/room/TVShowDetailActivity" : "/room/CourseDetailActivity")
                    .withString("courseId", bean.getCourseId())
                    .withString("teacherId", bean.getTeacherId())
                    .withString("lessonType", bean.getLessonType())
                    .withString("type", bean.getProcessing())
                    .withString("term", bean.getTerm())
                    .withString(isLiveTv ? "date" : "date", isLiveTv ? bean.getStartTime() : date)
                    .withString("courseStartTime", bean.getStartTime())
                    .navigation(this, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, or one that is not OK, leaves the list as it is.
        if (resultCode == RESULT_OK && null != data) {
            // The default of -1 means a missing STAR_COUNT extra fails the check below.
            int star = data.getIntExtra("STAR_COUNT", -1);
            if (star >= 0) {
                mAdapter.notifyDataItemChange(currentCourseId, currentPos, star);
            }
        }
    }

    private void showNetErrOrEmptyView() {
        // The null checks let this run safely even when the views are no longer bound.
        if (refreshLayout != null && emptyNull != null) {
            refreshLayout.setVisibility(View.GONE);
            emptyNull.setVisibility(View.VISIBLE);
            emptyNull.setPersonNetEmpty(-110);
        }
    }

    // Retry from the empty view hides it and shows the loading dialog again; the list only
    // reappears after a successful load.
    @Override
    public void refresh() {
        emptyNull.setVisibility(View.GONE);
        initData();
    }

    @Override
    public void Skip() {

    }

    @Override
    protected void onRestart() {
        // Reloading on every restart refreshes the list after returning from any other screen.
        super.onRestart();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
