/*
 * Shows a flower ranking for a course in a list, with a button that opens the camera to upload
 * work. initView reads the course, student and teacher ids and the paragraph bean from the intent,
 * creates the presenter delegate and requests the ranking. Without network it shows the empty view
 * instead. Success fills the RecyclerView through TvShowFlowerRankingAdapter and starts a sound,
 * while failure shows the empty view, whose refresh tap repeats the request. Scrolling fades in
 * the app bar background and title, and leaving by back opens TVShowDetailActivity with values
 * read from MMKV.
 */
package com.drabero.componentclassroom.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.model.bean.TvShowFlowerRankingBean;
import com.drabero.component.util.ActManager;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.util.NetWorkUtil;
import com.drabero.component.util.StatusBarUtil;
import com.drabero.component.widget.EmptyLottieView;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;
import com.drabero.componentclassroom.mvp.manager.TvShowRankingMvpManager;
import com.drabero.componentclassroom.mvp.presenter.ITvShowFlowerRankingPresenter;
import com.drabero.componentclassroom.presenter.TvShowFlowerRankingPresenter;
import com.drabero.componentclassroom.ui.adapter.TvShowFlowerRankingAdapter;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;

import java.util.ArrayList;

@MVP_V(key = "TvShowRanking", packaged = "com.drabero.componentclassroom.mvp", presenters = {TvShowFlowerRankingPresenter.class})
public class TvShowRankingActivtiy extends BaseActivity implements EmptyLottieView.ClickRefresh {
    // Extra keys shared by buildIntent and getIntent_; both sides must use the same strings.
    private static final String INTENT_EXTER_COURSE_ID = "CourseId";
    private static final String INTENT_EXTER_STUDENT_ID = "StudentId";
    private static final String INTENT_EXTER_TEACHER_ID = "TeacherId";
    private static final String INTENT_EXTER_SENCOND_CHAPTER_BEAN = "SecondChapterBean";

    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.ll_upload)
    LinearLayout llUpload;
    @BindView(R2.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R2.id.iv_back)
    ImageButton ivBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.empty_null)
    EmptyLottieView mEmptyLottieView;

    private ITvShowFlowerRankingPresenter mPresenter;

    private String mCourseId;
    private String mTeacherId;
    private String mStudentId;
    // Last app bar alpha set by setToolbatStatus, 0 to 255, kept so onResume can reapply it.
    private int mAppBarBackgroundAlpha;
    // Running sum of vertical scroll deltas in pixels; it rises when scrolling down and falls back
    // toward zero when scrolling up.
    private int mDefaultDistance = 0;
    // Created only on a successful load and null until then, which is why each lifecycle callback
    // checks it.
    private MediaPlayerManager mMediaPlayerManager;
    private ParagraphListBean mParagraphListBean;

    private void getIntent_() {
        mCourseId = getIntent().getStringExtra(INTENT_EXTER_COURSE_ID);
        mStudentId = getIntent().getStringExtra(INTENT_EXTER_STUDENT_ID);
        mTeacherId = getIntent().getStringExtra(INTENT_EXTER_TEACHER_ID);
        // The bean must have been put as a Serializable; if the extra is absent this is null, and
        // onViewClicked replaces it with an empty bean.
        mParagraphListBean = (ParagraphListBean) getIntent().getSerializableExtra(INTENT_EXTER_SENCOND_CHAPTER_BEAN);
    }

    private void playBgm() {
        mMediaPlayerManager = new MediaPlayerManager();
        // The path is the raw directory path followed by the integer resource id of the upload
        // sound.
        mMediaPlayerManager.play(this, FileUtil.getRawPath(mContext) + R.raw.sound_upload_works);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getIntent_();
        ActManager.Instance().pushActivity(this);
        // The presenter must exist before initData runs, because initData calls getRanking on it.
        mPresenter = TvShowRankingMvpManager.createTvShowFlowerRankingPresenterDelegate(this);

        // mutate keeps the alpha change on this background drawable alone, not on state shared
        // with other users of the same resource; alpha 0 makes the bar fully transparent at the
        // start.
        appBarLayout.getBackground().mutate().setAlpha(0);
        recycleView.setLayoutManager(new LinearLayoutManager(this));

        initData();

        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mDefaultDistance += dy;
                // Half the accumulated distance becomes the alpha: 60 px scrolled gives 30, and
                // 600 px gives 300, which setToolbatStatus caps at 255.
                setToolbatStatus(Math.abs(mDefaultDistance / 2));
            }
        });
        // A tap on the empty view then calls refresh on this activity.
        mEmptyLottieView.setClickRefresh(this);
    }

    /**
     * 请求数据
     */
    @SuppressLint("CheckResult")
    private void initData() {
        // Offline, no request is sent and no loading dialog is shown; the empty view in its
        // network state appears instead.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            setEmptyView();
            return;
        }
        LoadingUtils.getInstance().showLoading(this);
        mPresenter.getRanking(mCourseId, mStudentId, mTeacherId);
    }

    private void onDataRead(TvShowFlowerRankingBean data) {
        // A null item list becomes an empty list, so the adapter always gets a list; the whole
        // bean is passed along as well.
        TvShowFlowerRankingAdapter adapter = new TvShowFlowerRankingAdapter(this, data.getStudentFlowerItemList() == null ? new ArrayList<>() : data.getStudentFlowerItemList(), data);
        recycleView.setAdapter(adapter);
    }

    @Override
    public void setStatusBar(View view) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, view);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_ranking;

    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @MVP_Itr
    public void getRankingSuccess(TvShowFlowerRankingBean tvShowFlowerRankingBean) {
        LoadingUtils.getInstance().dissmiss();
        // Sound starts only after data arrives, and each success creates a new MediaPlayerManager
        // in playBgm.
        playBgm();
        mEmptyLottieView.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        // The upload button is shown only on success; setEmptyView hides it.
        llUpload.setVisibility(View.VISIBLE);
        onDataRead(tvShowFlowerRankingBean);
    }

    @MVP_Itr
    public void getRankingFaild(String throwable) {
        // The loading dialog is dismissed on both outcomes, so it does not stay up after a
        // response.
        LoadingUtils.getInstance().dissmiss();
        recycleView.setVisibility(View.GONE);
        mEmptyLottieView.setVisibility(View.VISIBLE);
        mEmptyLottieView.setNetEmpty();
    }

    private void setEmptyView() {
        recycleView.setVisibility(View.GONE);
        mEmptyLottieView.setVisibility(View.VISIBLE);
        mEmptyLottieView.setNetEmpty();
        llUpload.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {
        //点击刷新
        recycleView.setVisibility(View.VISIBLE);
        LoadingUtils.getInstance().showLoading(this);
        // Repeats the ranking request with the same ids; the list is made visible again before the
        // response arrives.
        mPresenter.getRanking(mCourseId, mStudentId, mTeacherId);
    }

    @Override
    public void Skip() {

    }

    // Packs the three ids and the bean under the keys that getIntent_ reads; data may be null.
    public static Intent buildIntent(Context context, String courseId, String studentId, String teacherId, ParagraphListBean data) {
        Intent intent = new Intent(context, TvShowRankingActivtiy.class);
        intent.putExtra(INTENT_EXTER_COURSE_ID, courseId);
        intent.putExtra(INTENT_EXTER_STUDENT_ID, studentId);
        intent.putExtra(INTENT_EXTER_TEACHER_ID, teacherId);
        intent.putExtra(INTENT_EXTER_SENCOND_CHAPTER_BEAN, data);
        return intent;
    }

    /**
     * 修改toolbar 背景
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setToolbatStatus(int alpha) {
        // Values over 255 are clamped because Drawable alpha runs from 0 to 255.
        if (alpha > 255) alpha = 255;
        mAppBarBackgroundAlpha = alpha;
        float ratio = (float) alpha / 255;
        // The title fades only over the start of the range: alpha 30 gives a ratio of about 0.118
        // and a faint title, while alpha 44 gives about 0.173, which is over 0.17, so from there
        // the title is fully opaque.
        if (ratio > 0.17) ratio = 1;
        tvTitle.setAlpha(ratio);
        appBarLayout.getBackground().mutate().setAlpha(alpha);
    }


    @OnClick({R2.id.iv_back, R2.id.ll_upload})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.ll_upload) {
            // Opens the camera with the literal type "TVLiveShow"; a missing paragraph bean is
            // replaced by a new empty one.
            startActivity(CameraActivity.buildIntent(this, mCourseId, "TVLiveShow", mParagraphListBean == null ? new ParagraphListBean() : mParagraphListBean));
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; then the detail screen is opened with the lesson type,
        // period title, term and unit stored in MMKV under the keys lessonType, type, term and
        // date.
        super.onBackPressed();
        String type = MMKVUtil.getInstance().getString("lessonType");
        String periodTitle = MMKVUtil.getInstance().getString("type");
        String term = MMKVUtil.getInstance().getString("term");
        String unit = MMKVUtil.getInstance().getString("date");
        startActivity(TVShowDetailActivity.buildIntent(mContext, mCourseId, mTeacherId, type, periodTitle, term, unit));
        // Asks ActManager to pop TvShowPlayerActivity as well, then finishes this activity.
        ActManager.Instance().popActivity(TvShowPlayerActivity.class);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the scroll-derived alpha so the app bar matches the list position when the
        // screen comes back.
        appBarLayout.getBackground().mutate().setAlpha(mAppBarBackgroundAlpha);
    }

    @Override
    protected void onDestroy() {
        if (mMediaPlayerManager != null) mMediaPlayerManager.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Playback is paused here, stopped in onStop and released in onDestroy; each call is
        // skipped while no sound has been started.
        if (mMediaPlayerManager != null) mMediaPlayerManager.pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mMediaPlayerManager != null) mMediaPlayerManager.stop();
        super.onStop();
    }
}
