/*
 * Lists the steps of one course and opens any clicked step in CoursewaresDetailActivity. onCreate
 * creates the course-detail and download presenter delegates and requests the detail, whose
 * success is handed to the download presenter. That presenter reports the root file path and
 * signals completion, at which point the activity reads the parsed step list from the
 * ParseCoursewaresAnswerUtils singleton, which onDestroy clears again.
 */
package com.drabero.componentclassroom.coursewares;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.user.UserManager;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.coursewares.mvp.manager.CoursewaresMvpManager;
import com.drabero.componentclassroom.coursewares.mvp.presenter.ICoursewaresPresenter;
import com.drabero.componentclassroom.coursewares.mvp.presenter.ICoursewarseDownloadPresenter;
import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;

import java.util.List;

@MVP_V(key = "Coursewares", packaged = "com.drabero.componentclassroom.coursewares.mvp", presenters = {
        CoursewaresPresenter.class,
        CoursewarseDownloadPresenter.class
})
public class CoursewaresActivity extends BaseActivity {
    private ListView mListView;
    private ICoursewaresPresenter mCoursewaresPresenter;
    private String mStudentId;
    private String mCourseId;
    private ICoursewarseDownloadPresenter mCoursewarseDownloadPresenter;
    private String mFileRootPath;

    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_coursewares;
    }

    public static Intent buildIntent(Context context, String courseId) {
        Intent intent = new Intent(context, CoursewaresActivity.class);
        intent.putExtra("courseId", courseId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Delegates come from the generated manager for the Coursewares key and route calls to the
        // presenters listed in the annotation.
        mCoursewaresPresenter = CoursewaresMvpManager.createCoursewaresPresenterDelegate(this);
        mCoursewarseDownloadPresenter = CoursewaresMvpManager.createCoursewarseDownloadPresenterDelegate(this);
        initData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mListView = findViewById(R.id.list_view);
    }

    private void initData() {
        // The indicator is dismissed only by the failure callback or by courseWaresDownSuccess.
        LoadingUtils.getInstance().showLoading(this);
        mStudentId = UserManager.getInstance().getUserEntity().getId();
        mCourseId = getIntent().getStringExtra("courseId");
        mCoursewaresPresenter.getCourseDetail(mCourseId, mStudentId);
    }

    // The path must arrive before a step is clicked, because the detail screen receives it for
    // loading the step's files.
    @MVP_Itr
    public void getRootFilePath(String filePath) {
        mFileRootPath = filePath;
    }

    @MVP_Itr
    public void getCourseDetailSuccess(CourseDetailBean bean) {
        // Passes the course id along; the completion callback arrives later through the download
        // presenter.
        mCoursewarseDownloadPresenter.setCourseDetail(this, bean,mCourseId);
    }

    @MVP_Itr
    public void getCourseDetailFaild(String msg) {
        LoadingUtils.getInstance().dissmiss();
        // Falls back to a fixed text when the server message is null or empty.
        MyToast.getInstance().showShortToast(this, TextUtils.isEmpty(msg) ? "请求接口错误啦" : msg);
    }

    @MVP_Itr
    public void courseWaresDownSuccess() {
        LoadingUtils.getInstance().dissmiss();
        // Unlike the webgame screen, the steps come from the parser singleton rather than from a
        // list callback, and this single local list backs both the adapter and the click lookup,
        // so positions always match.
        List<CoursePlayStepBean.StepsBean> stepsBeans = ParseCoursewaresAnswerUtils.getInstance().getAnswerList();
        CoursewaresAdapter adapter = new CoursewaresAdapter(this, stepsBeans);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            startActivity(CoursewaresDetailActivity.buildIntent(CoursewaresActivity.this, stepsBeans.get(position), mFileRootPath));
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the shared parser singleton that courseWaresDownSuccess read the steps from.
        ParseCoursewaresAnswerUtils.getInstance().clear();
        super.onDestroy();
    }

}
