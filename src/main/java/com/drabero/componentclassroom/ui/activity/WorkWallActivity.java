/*
 * Shows a paged list of student works: the user can like or unlike a work, open its detail page
 * either natively or through a web URL, and play each work's idea recording or its teacher's
 * spoken comment on one shared MediaPlayerManager. initData asks the works-wall presenter for page
 * mPage with 15 items, and getWorksWallSuccess replaces the adapter data when mPage is 0 and
 * appends otherwise. Every like, detail and audio tap stores the tapped row in mBean and
 * mClickPosition. Later presenter results, player callbacks, RxJava timers and onActivityResult
 * change that object's flags and refresh that one position with the "e" payload. The tag set on
 * the player ("myIdea" or "comment") picks the branch the player callbacks take and decides
 * whether comment listening time is reported.
 */
package com.drabero.componentclassroom.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabero.commonlib.widget.CommonCenterDialog;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.aop.SingleClick;
import com.drabero.component.aop.SingleClickAspect;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.drabero.componentclassroom.model.bean.WorkWallCommentBean;
import com.drabero.componentclassroom.model.bean.WorksWallBean;
import com.drabero.componentclassroom.mvp.manager.WorkDetailMvpManager;
import com.drabero.componentclassroom.mvp.manager.WorksWallMvpManager;
import com.drabero.componentclassroom.mvp.presenter.IWorkDetailPresenter;
import com.drabero.componentclassroom.mvp.presenter.IWorksWallPresenter;
import com.drabero.componentclassroom.presenter.WorkDetailPresenter;
import com.drabero.componentclassroom.presenter.WorksWallPresenter;
import com.drabero.componentclassroom.ui.adapter.WorkWallAdapter;
import com.drabero.modulehybird.webview.Router;
import com.drabero.network.utils.RxUtil;
import com.mvp.plugin.dependent.annotation.ExecuteOn;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.mvp.plugin.dependent.thread.ThreadMode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Lists both presenters; initView creates a delegate for each through the matching MvpManager
 * class.
 */
@MVP_V(key = "WorksWall", packaged = "com.drabero.componentclassroom.mvp", presenters = {WorksWallPresenter.class, WorkDetailPresenter.class})
public class WorkWallActivity extends BaseActivity
        implements
        MediaPlayerManager.OnPlayListener,
        WorkWallAdapter.OnItemOnclick {
    // Package-private so WorkWallScrollListener can reach it. Its isFirst flag is set true before
    // an item click and by scroll-driven pauses, and false before a like.
    WorkWallAdapter mAdapter;
    // Read by the scroll listener to find the first and last visible adapter positions.
    LinearLayoutManager linearLayoutManager;
    // One player serves every row, so starting any clip affects whichever row was playing before.
    MediaPlayerManager mediaPlayer;
    private IWorkDetailPresenter mWorkDetailPresenter;
    // Records the kind of clip last started. playMyIdea sets this flag and playTeacherComment sets
    // the next one. While audio is playing, they decide whether a tap switches to the other clip
    // or only pauses.
    private boolean mIsPlayMyIdea;
    private boolean mIsPlayTeacherComment;
    // Adapter position of the previous audio tap. It is compared with the new position to tell a
    // toggle on the same row from a switch to another row, and updateLastItem uses it to clear the
    // old row.
    private int mLastClickPosition;
    private String mCourseTitle;
    private int mType;
    // These three are copied from the first teacher comment when it is played and are read only by
    // sensorsDataEvent. mType 0 reports a manual comment and any other value an intelligent one.
    // No event is sent unless the total is above 0.
    private int mTotalSoundSecond;

    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.empty_null)
    LinearLayout empty_null;
    @BindView(R2.id.tv_unit_right)
    TextView tv_unit_right;
    @BindView(R2.id.tv_unit_s)
    TextView tv_unit_s;
    // Zero-based page index. Load-more increments it before calling initData, and 0 means the
    // adapter data is replaced rather than appended.
    private int mPage = 0;
    // Read by the scroll listener: when false and the list rests on its last item, the
    // no-more-data view is shown.
    boolean isNeedLoadMore = true;
    // Stays -1 until the first like, detail or audio tap.
    private int mClickPosition = -1;
    // Callbacks change this object's flags and then refresh mClickPosition, so the two must always
    // refer to the same row.
    WorksWallBean.ContentBean mBean;
    // Course detail from the "bean" extra. When it is null, the works-wall analytics events are
    // skipped and the detail intent carries no level or term.
    private CourseDetailBean mMData;
    // Set on item click, then sent in the detail-URL request and passed to WorkDetailActivity.
    private String taskId;
    // Seconds counted by timerRecord for the current idea clip; stopTimer puts it back to 0.
    private int count = 0;
    private String userId;

    private String courseId;
    // Kept so stopTimer can end the one-second progress ticks.
    private Disposable mTimerDisposable;
    // Kept so onPause can cancel a pending delayed reset before scheduling a new one.
    private Disposable mResetSeekBarDisposable;
    // Lets onActivityResult recognise the result coming back from WorkDetailActivity.
    public static final int REQUESTCODE = 0x01;

    // Built during field initialisation, but the layout manager and adapter it reads are only set
    // in initView, before it is added to the RecyclerView.
    public RecyclerView.OnScrollListener mOnScrollListener = new WorkWallScrollListener(this);
    private IWorksWallPresenter mPresenter;

    // AspectJ 织入 @SingleClick 所需的连接点与注解缓存
    private static Annotation singleClickAnnotation;
    // Filled once by the static initializer, so every onItemClick call reuses the same static
    // join-point description.
    private static JoinPoint.StaticPart itemClickStaticPart = null;

    static {
        initJoinPoints();
    }

    // Describes onItemClick by its declaring class, parameter types, parameter names and return
    // type. Any change to onItemClick's signature must be mirrored in these strings.
    private static void initJoinPoints() {
        Factory factory = new Factory("WorkWallActivity.java", WorkWallActivity.class);
        itemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                        "com.drabero.componentclassroom.ui.activity.WorkWallActivity",
                        "android.view.View:com.drabero.componentclassroom.model.bean.WorksWallBean$ContentBean:int",
                        "view:bean:position", "", "void"), 552);
    }

    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_workswall;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initMediaPlayer();

        mPresenter = WorksWallMvpManager.createWorksWallPresenterDelegate(this);
        mWorkDetailPresenter = WorkDetailMvpManager.createWorkDetailPresenterDelegate(this);
        tv_unit_s.setText(R.string.room_work_wall);
        tv_unit_right.setVisibility(View.VISIBLE);
        tv_unit_right.setText(R.string.room_shuo_ming);
        // Every presenter request below sends this id of the signed-in user.
        userId = UserManager.getInstance().getUserEntity().getId();
        courseId = getIntent().getStringExtra("courseId");
        mMData = (CourseDetailBean) getIntent().getSerializableExtra("bean");
        linearLayoutManager = new LinearLayoutManager(WorkWallActivity.this);
        recycleView.setLayoutManager(linearLayoutManager);
        // Row heights vary with content, but RecyclerView's own size does not depend on the
        // adapter, which is what this flag declares.
        recycleView.setHasFixedSize(true);
        mAdapter = new WorkWallAdapter(WorkWallActivity.this, R.layout.room_item_works_wall);
        refreshSetting(refreshLayout);
        // Load-more advances the page first, so initData requests the next page. For example,
        // mPage 0 becomes 1, and the response is then appended.
        refreshLayout.setOnLoadMoreListener(layout -> {
            mPage++;
            initData();
        });
        recycleView.setAdapter(mAdapter);
        recycleView.addOnScrollListener(mOnScrollListener);
        mAdapter.setOnItemClick(this);
    }

    @Override
    public void initEvent() {
        // Loads the first page, since mPage starts at 0.
        initData();
    }

    //网络请求
    private void initData() {
        // The loading dialog is dismissed in getWorksWallSuccess or getWorksWallFailed.
        LoadingUtils.getInstance().showLoading(WorkWallActivity.this);
        mPresenter.requestNetwork(userId, courseId, mPage, 15);
    }

    // Returns an intent with no extras. initView reads the "courseId" and "bean" extras, so the
    // caller must add them.
    public static Intent buildIntent(Context context) {
        return new Intent(context, WorkWallActivity.class);
    }

    @OnClick({R2.id.tv_unit_right, R2.id.iv_back})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_unit_right) {//说明
            // Builds a one-button dialog with a title, a description and an acknowledge button,
            // each styled by the setters chained after it.
            CommonCenterDialog.Builder builder = new CommonCenterDialog.Builder(this);
            builder.setTitle(getString(R.string.room_works_wall_introduce_title))
                    .setDescStyle(true)
                    .setSingleTextColor(R.color.color_70000000)
                    .setTextSize(22);
            builder.setDescription(getString(R.string.room_works_wall_introduce))
                    .setSingleTextColor(R.color.color_666666)
                    .setTextSize(18);
            builder.setSingleButton()
                    .setSingleTextColor(R.color.color_CC0000)
                    .setSingleText(getString(R.string.room_i_knew))
                    .setTextSize(18);
            CommonCenterDialog dialog = builder.build();
            dialog.showDialog();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @MVP_Itr
    public void getWorksWallSuccess(@Nullable WorksWallBean bean) {
        LoadingUtils.getInstance().dissmiss();
        refreshLayout.finishLoadMore();
        if (bean != null) {
            List<WorksWallBean.ContentBean> listWorks = bean.getContent();
            if (listWorks != null && listWorks.size() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                empty_null.setVisibility(View.GONE);
                // On the last page, a blank ContentBean with type 1 is appended after the real
                // works, so it is always the final row. This only happens when the page had
                // content.
                if (bean.isLast()) {
                    WorksWallBean.ContentBean contentBean = new WorksWallBean.ContentBean();
                    contentBean.setType(1);
                    listWorks.add(contentBean);
                }
                // For example, the first load (mPage 0) replaces everything, while page 1 after a
                // load-more is appended to the rows already shown.
                if (mPage == 0) {
                    mAdapter.setNewData(listWorks);
                } else {
                    mAdapter.addDataAll(listWorks);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty later page leaves the existing rows visible; only an empty first page
                // switches to the empty view.
                if (mPage == 0) {
                    showEmptyOrNetErrorView(true);
                }
            }

            // Load-more is turned off whenever the server marks the page as last, even if that
            // page's content was empty.
            if (bean.isLast()) {
                refreshLayout.setEnableLoadMore(false);
            }
        }

    }

    @MVP_Itr
    @ExecuteOn(thread = ThreadMode.MAIN)
    public void getWorksWallFailed(String error) {
        LoadingUtils.getInstance().dissmiss();
        showEmptyOrNetErrorView(false);
    }

    // Hides the list and shows empty_null, but only when both views are bound.
    private void showEmptyOrNetErrorView(boolean isEmptyView) {
        if (refreshLayout != null && empty_null != null) {
            refreshLayout.setVisibility(View.GONE);
            empty_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void likeOrNot(WorksWallBean.ContentBean bean, int position) {
        mAdapter.isFirst = false;
        mBean = bean;
        mClickPosition = position;
        LoadingUtils.getInstance().showLoading(WorkWallActivity.this);
        if (bean.isLike()) {
            mWorkDetailPresenter.getCommentCancel(userId, mBean.getStudentCourseTask().getId());

        } else {
            mWorkDetailPresenter.getComment(userId, mBean.getStudentCourseTask().getId());
            sensorDataEvent(getString(R.string.room_click_like));
        }
    }

    //点赞
    @MVP_Itr
    public void requestCommentSuccess(WorkWallCommentBean bean) {
        LoadingUtils.getInstance().dissmiss();
        if (mBean != null) {
            mBean.setLike(true);
            mAdapter.notifyItemChanged(mClickPosition, "e");
        }
    }

    //取消点赞
    @MVP_Itr
    public void requestCommentCancelSuccess(WorkWallCommentBean bean) {
        LoadingUtils.getInstance().dissmiss();
        if (mBean != null) {
            mBean.setLike(false);
            mAdapter.notifyItemChanged(mClickPosition, "e");
        }
    }

    @MVP_Itr
    @ExecuteOn(thread = ThreadMode.MAIN)
    public void requestNetWorkFailed(String error) {
        if (!TextUtils.isEmpty(error)) {
            MyToast.getInstance().showShortToast(this, error);
        }
    }

    //Native  WorkDetailActivity
    @MVP_Itr
    public void jumpNativeWorkDetail() {
        // Opened for a result, so a like changed on the detail screen comes back through
        // onActivityResult under REQUESTCODE.
        Intent intent = new Intent(WorkWallActivity.this, WorkDetailActivity.class);
        intent.putExtra("isLike", mBean.isLike());
        intent.putExtra("taskId", taskId);
        // Level and term are sent only when both are non-empty; a course with just one of them
        // sends neither.
        if (mMData != null && !TextUtils.isEmpty(mMData.getStageNo()) && !TextUtils.isEmpty(mMData.getTerm())) {
            intent.putExtra("courseLevel", mMData.getStageNo());//等级
            intent.putExtra("courseDate", mMData.getTerm());//期数
        }
        startActivityForResult(intent, REQUESTCODE);
        sensorDataEvent(getString(R.string.room_enter_work_detail));
    }

    //H5 作品详情
    @MVP_Itr
    public void jumpH5WorkDetail(String url) {
        // The URL is handed to the web router as given, and the detail-entry event is logged.
        Router.getInstance().handleWebUrl(WorkWallActivity.this, url);
        sensorDataEvent(getString(R.string.room_enter_work_detail));
    }

    //my idea
    @Override
    public void playMyIdea(WorksWallBean.ContentBean bean, int position) {
        mBean = bean;
        mClickPosition = position;
        // The listening time must be reported before setTags changes the tag, because
        // sensorsDataEvent only reports while the tag is still "comment".
        if (mediaPlayer.isPlaying()) {
            //上一个结束播放
            sensorsDataEvent(String.format("%.1f", (mediaPlayer.getCurrentPosition() * 1F) / 1000));
        }
        mediaPlayer.setTags("myIdea");
        mIsPlayMyIdea = true;
        // The counter starts again from 0; onPrepared restarts the timer once the new idea clip is
        // ready.
        stopTimer();
        String taskSound = bean.getStudentCourseTask().getTaskSound();
        if (!mediaPlayer.isPlaying()) {//播放
            mIsPlayTeacherComment = false;
            mediaPlayer.play(this, taskSound);
            mBean.setPlayStatus(true);
            mBean.setCommentPlayStatus(false);
            sensorDataEvent(getString(R.string.room_play_create_idea));
        } else {//暂停
            mediaPlayer.pause();
            // Switching rows: the new clip starts, and updateLastItem clears the old row while
            // mLastClickPosition still points at it.
            if (mLastClickPosition != position) {
                mediaPlayer.play(this, taskSound);
                mBean.setPlayStatus(true);
                mAdapter.notifyItemChanged(position, "e");
                sensorDataEvent(getString(R.string.room_play_create_idea));
                updateLastItem();
            }

            List<WorksWallBean.ContentBean.StudentCourseTaskCommentBean> studentCourseTaskComment = bean.getStudentCourseTaskComment();
            // The previous clip was a teacher comment, so the tap starts this row's idea clip
            // instead of just pausing.
            if (mIsPlayTeacherComment) {
                if (studentCourseTaskComment != null && studentCourseTaskComment.size() > 0) {
                    mIsPlayTeacherComment = false;
                    mediaPlayer.play(this, taskSound);
                    mBean.setPlayStatus(true);
                    mBean.setCommentPlayStatus(false);
                    sensorDataEvent(getString(R.string.room_play_create_idea));
                }
            } else {
                // Same row after an idea clip: the tap acts as pause, so the play icon state is
                // cleared.
                if (mLastClickPosition == position) {
                    mBean.setPlayStatus(false);
                }
            }
            mBean.setCommentPlayStatus(false);
        }
        mAdapter.notifyItemChanged(position, "e");
        // Recorded last, so the next tap compares against this row.
        mLastClickPosition = position;
    }

    //teacher comment
    @Override
    public void playTeacherComment(WorksWallBean.ContentBean bean, int position) {
        // Mirrors playMyIdea for the teacher's spoken comment. Only the first comment in the row's
        // list is played, so that list must be non-null and non-empty.
        mBean = bean;
        mClickPosition = position;
        if (mediaPlayer.isPlaying()) {
            sensorsDataEvent(String.format("%.1f", (mediaPlayer.getCurrentPosition() * 1F) / 1000));
        }
        mediaPlayer.setTags("comment");
        mIsPlayTeacherComment = true;
        stopTimer();
        mCourseTitle = bean.getCourseTitle();
        // These values feed the comment-duration report when playback later pauses, switches or
        // completes.
        mType = bean.getStudentCourseTaskComment().get(0).getType();
        String studentCourseTaskCommentId = bean.getStudentCourseTaskComment().get(0).getId();
        String soundComment = bean.getStudentCourseTaskComment().get(0).getSoundComment();
        mTotalSoundSecond = bean.getStudentCourseTaskComment().get(0).getSoundCommentSecond();
        // Starting a comment also calls upLoadTeacherComment with the comment id and user id; the
        // same call is made in the branches below.
        if (!mediaPlayer.isPlaying()) {//播放
            mIsPlayMyIdea = false;
            mediaPlayer.play(this, soundComment);
            mBean.setCommentPlayStatus(true);
            mBean.setPlayStatus(false);
            //打点
            mWorkDetailPresenter.upLoadTeacherComment(studentCourseTaskCommentId, userId);
            sensorDataEvent(getString(R.string.room_click_teacher_comment));
        } else {
            mediaPlayer.pause();
            if (mLastClickPosition != position) {//上一次位置与这次位置不一样,直接播放
                mediaPlayer.play(this, soundComment);
                mBean.setCommentPlayStatus(true);
                mAdapter.notifyItemChanged(position, "e");
                mWorkDetailPresenter.upLoadTeacherComment(studentCourseTaskCommentId, userId);
                sensorDataEvent(getString(R.string.room_click_teacher_comment));
                updateLastItem();
            }

            WorksWallBean.ContentBean.StudentCourseTaskBean studentCourseTask = bean.getStudentCourseTask();
            // The previous clip was an idea recording, so the comment is started, provided this
            // row has an idea sound.
            if (mIsPlayMyIdea) {
                if (!TextUtils.isEmpty(studentCourseTask.getTaskSound())) {
                    mIsPlayMyIdea = false;
                    mediaPlayer.play(this, soundComment);
                    mBean.setCommentPlayStatus(true);
                    mBean.setPlayStatus(false);
                    sensorDataEvent(getString(R.string.room_click_teacher_comment));
                    //打点
                    mWorkDetailPresenter.upLoadTeacherComment(studentCourseTaskCommentId, userId);
                }
            } else {
                // Same row after a comment: the tap acts as pause, so the comment play state is
                // cleared.
                if (mLastClickPosition == position) {
                    mBean.setCommentPlayStatus(false);
                }
            }
            // Whatever branch ran, this row's idea play flag ends up cleared, because a comment is
            // now the active clip or nothing is playing.
            mBean.setPlayStatus(false);
        }
        mAdapter.notifyItemChanged(mClickPosition, "e");
        mLastClickPosition = position;
    }

    //更新最后一次的播放状态:comment|create
    private void updateLastItem() {
        List<WorksWallBean.ContentBean> datas = mAdapter.getDatas();
        if (datas != null && datas.size() > 0) {
            WorksWallBean.ContentBean contentBean = datas.get(mLastClickPosition);
            contentBean.setPlayStatus(false);
            contentBean.setCommentPlayStatus(false);
            mAdapter.notifyItemChanged(mLastClickPosition, "e");
        }
    }

    //上报老师点评的播放时长
    final void sensorsDataEvent(String position_name) {
        if (mediaPlayer != null && mediaPlayer.getTags().equals("comment") && mTotalSoundSecond > 0) {
            String position_code = mType == 0 ? getString(R.string.room_manual_comment) : getString(R.string.room_intelligent_comment);
            SensorsDataEvent.addPlayTaskComment(position_code, mCourseTitle, mTotalSoundSecond, position_name, getString(R.string.room_work_wall));
        }
    }

    // The real click handling, reached only when SingleClickAspect proceeds. It stores the row and
    // task id and asks the presenter for the detail URL; jumpNativeWorkDetail later reads mBean
    // and taskId.
    static final void onItemClickBody(WorkWallActivity activity, View view, WorksWallBean.ContentBean bean,
            int position, JoinPoint joinPoint) {
        activity.mAdapter.isFirst = true;
        activity.mBean = bean;
        activity.mClickPosition = position;
        activity.taskId = bean.getStudentCourseTask().getId();
        activity.mPresenter.requestWorkDetailURL(activity.taskId);
    }

    // The body is not called directly. The arguments are packed into an AspectJ around closure,
    // and the aspect decides whether onItemClickBody runs.
    @SingleClick
    @Override
    public void onItemClick(View view, WorksWallBean.ContentBean bean, int position) {
        try {
            // Builds the runtime join point from the static description, boxing the int position
            // as an object argument.
            JoinPoint joinPoint = Factory.makeJP(itemClickStaticPart, this, this, new Object[]{view, bean, Conversions.intObject(position)});
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order of this array must match the indexes read in WorkWallItemClickClosure.run:
            // activity, view, bean, boxed position, join point.
            Object[] state = {this, view, bean, Conversions.intObject(position), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new WorkWallItemClickClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            // The annotation is looked up reflectively on the first click and cached in the static
            // field after that.
            if (annotation == null) {
                annotation = WorkWallActivity.class
                        .getDeclaredMethod("onItemClick", View.class, WorksWallBean.ContentBean.class, int.class)
                        .getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Rethrows the original Throwable unchanged, with no checked-exception wrapping.
            throw rethrow(throwable);
        }
    }

    //神策
    private void sensorDataEvent(String position_name) {
        if (mMData != null) {
            SensorsDataEvent.paintingWallEvent(mMData.getCourseName(), mMData.getStageNo(), mMData.getTerm(), position_name);
        }
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayerManager();
        // Registers this activity, so the player's prepare, error and completion callbacks arrive
        // here.
        mediaPlayer.setOnPlayListener(this);
    }

    @Override
    public void onPrepared() {
        if (mediaPlayer.getTags().equals("myIdea")) {
            //获取总时长
            if (mBean != null) {
                timerRecord();
                mBean.setDuration(mediaPlayer.getDuration());
            }
        }
    }

    @Override
    public void onPlayError() {

    }

    @Override
    public void onPlayCompleted() {
       //create
        if (mediaPlayer.getTags().equals("myIdea")) {
            //获取我的理念总时长
            if (mBean != null) {
                mBean.setProgress(mediaPlayer.getDuration());
                mAdapter.notifyItemChanged(mClickPosition, "e");
                stopTimer();
                resetSeekBar();
            }
        }

        //comment
        if (mediaPlayer.getTags().equals("comment")) {
            if (mBean != null) {
                if (mBean.getProgress() > 0) {
                    resetSeekBar();
                }
                mBean.setCommentPlayStatus(false);
                mAdapter.notifyItemChanged(mClickPosition, "e");
                sensorsDataEvent(String.valueOf(mTotalSoundSecond));
            }
        }
    }

    //重置位置
    public void resetSeekBar() {
        mResetSeekBarDisposable = Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(RxUtil.netUI())
                .subscribe(along -> {
                    if (mBean != null) {
                        mBean.setProgress(0);
                        mBean.setDuration(0);
                        mBean.setTimerCount(0);
                        mBean.setPlayStatus(false);
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(mClickPosition, "e");
                    }
                });
    }

    //播放时间
    public void timerRecord() {
        mTimerDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(RxUtil.netUI())
                .subscribe(aLong -> {
                    count++;
                    if (mBean != null) {
                        mBean.setTimerCount(count);
                        mBean.setProgress(mediaPlayer.getCurrentPosition());
                    }

                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(mClickPosition, "e");
                    }
                });

    }

    // The next timerRecord call counts from 1 again, because count is reset here.
    public void stopTimer() {
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }
        count = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK && data != null) {
            if (mBean != null) {
                mBean.setLike(data.getBooleanExtra("isLike", false));
            }
            mAdapter.notifyItemChanged(mClickPosition, "e");
        }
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
        stopTimer();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (mAdapter != null) {
                mediaPlayer.pause();
                mBean.setPlayStatus(false);
                mBean.setCommentPlayStatus(false);
                mAdapter.notifyItemChanged(mClickPosition, "e");
                sensorsDataEvent(String.format("%.1f", (mediaPlayer.getCurrentPosition() * 1F) / 1000));
                updateLastItem();
            }
        }
        // Cancelling first means at most one delayed reset from this activity is pending after a
        // pause.
        if (mResetSeekBarDisposable != null) {
           mResetSeekBarDisposable.dispose();
        }
        resetSeekBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Frees the shared player when the activity is destroyed.
            mediaPlayer.release();
        }
    }

    // At the call site T is inferred as RuntimeException, so any Throwable passes through
    // unwrapped. The method never returns normally; its return type only lets callers write "throw
    // rethrow(...)".
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
