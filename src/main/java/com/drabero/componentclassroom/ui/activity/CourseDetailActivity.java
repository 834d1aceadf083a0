/*
 * Shows one course's detail page: the header info, a list of chapter steps, and a
 * chapter-by-chapter download of the course package. Initialisation creates the three presenter
 * delegates and then requests the course moulds, the course detail and the disabled-games list.
 * onCourseDetailSuccess stores the paragraph list and checks the template resource. The callback
 * onUnZipResourceBack leads to JSON parsing and then to checkCourseChapter, which either shows the
 * list or starts a download. Download events arrive through onDownloadProgress, which updates each
 * chapter's bean. The shared fields downloadState, mDownloadPosition and mParagraphList are also
 * read by the network-change handler and onRestart to resume, stop or reload the download.
 */
package com.drabero.componentclassroom.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.drabero.commonlib.widget.CircleProgressBar;
import com.drabero.commonlib.widget.CommonCenterDialog;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.commonlib.widget.RatingBarView;
import com.drabero.component.aop.SingleClick;
import com.drabero.component.aop.SingleClickAspect;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.constants.Constants;
import com.drabero.component.event.RxEvent;
import com.drabero.component.rx.RxBus;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.ActManager;
import com.drabero.component.util.CommconNetUtil;
import com.drabero.component.util.FlagUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.NetWorkUtil;
import com.drabero.component.util.SDCardUtils;
import com.drabero.component.util.TaskManager;
import com.drabero.component.util.TaskVideoManager;
import com.drabero.component.widget.LowDeviceDialog;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.enums.CourseraDownloadState;
import com.drabero.componentclassroom.event.DownloadEvent;
import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.DisableGameBean;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;
import com.drabero.componentclassroom.mvp.manager.CourseDetailMvpManager;
import com.drabero.componentclassroom.mvp.presenter.ICourseDetailPresenter;
import com.drabero.componentclassroom.mvp.presenter.ICourseResourcePresenter;
import com.drabero.componentclassroom.mvp.presenter.IDownloadPresenter;
import com.drabero.componentclassroom.presenter.CourseDetailPresenter;
import com.drabero.componentclassroom.presenter.CourseResourcePresenter;
import com.drabero.componentclassroom.presenter.DownloadPresenter;
import com.drabero.componentclassroom.ui.adapter.CourseDetailStepAdapter;
import com.drabero.componentclassroom.util.CourseDetailUtil;
import com.drabero.componentclassroom.util.RoomRouterUtil;
import com.drabero.modulehybird.webview.Router;
import com.drabero.network.utils.RxUtil;
import com.mvp.plugin.dependent.annotation.ExecuteOn;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.mvp.plugin.dependent.thread.ThreadMode;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>
 * 课件详情页
 */
@MVP_V(key = "CourseDetail", packaged = "com.drabero.componentclassroom.mvp", presenters = {CourseDetailPresenter.class, DownloadPresenter.class, CourseResourcePresenter.class})
@Route(path = "/room/CourseDetailActivity")
public class CourseDetailActivity extends BaseActivity {

    // Chapter-type codes compared with getChapterType() in the step click listener;
    // TEACHER_ADVENTURE takes the same branch as COURSE_PLAY_TYPE, and TEACHER_CALL_SECOND the
    // same as TEACHER_CALL.
    public static final int COURSE_PLAY_TYPE = 0; //课件播放
    public static final int UPLOAD_TYPE = 1; //小作品
    public static final int SHARE_REPORT = 2; //学习报告
    public static final int TEACHER_CALL = 3; // 老师叫你
    public static final int TEACHER_CALL_SECOND = 4;
    public static final int TEACHER_ADVENTURE = 5;
    public static final String NO_OPEN_ITEM_COLOR = "#CEBBA3"; //未开课课程的背景颜色

    // Holds the SingleClick annotation of downloadCourse, found by reflection on the first call
    // and reused after that.
    private static Annotation singleClickAnnotation;
    // Static join-point description of downloadCourse, built once in the static block and passed
    // to Factory.makeJP on every call so SingleClickAspect receives the method signature and its
    // View argument.
    private static final JoinPoint.StaticPart downloadCourseStaticPart;

    static {
        Factory factory = new Factory("CourseDetailActivity.java", CourseDetailActivity.class);
        downloadCourseStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "downloadCourse",
                        "com.drabero.componentclassroom.ui.activity.CourseDetailActivity", "android.view.View", "view", "",
                        "void"), 615);
    }

    @BindView(R2.id.ivClassCover)
    ImageView ivClassCover;
    @BindView(R2.id.tvClassName)
    TextView tvClassName;
    @BindView(com.drabero.componentclassroom.R2.id.rating_star_level)
    RatingBarView rbLessonStar;
    @BindView(R2.id.tvClassDate)
    TextView tvClassDate;
    @BindView(R2.id.tvClassLevel)
    TextView tvClassLevel;
    @BindView(R2.id.tvClassDesc)
    TextView tvClassDesc;
    @BindView(R2.id.rvContentStep)
    RecyclerView rvContentStep;
    @BindView(R2.id.iv_download)
    ImageView ivDownload;
    @BindView(R2.id.progress_view)
    CircleProgressBar progressView;
    @BindView(com.drabero.componentclassroom.R2.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(com.drabero.componentclassroom.R2.id.ll_content)
    LinearLayout llContent;
    @BindView(com.drabero.componentclassroom.R2.id.rl_download_bg)
    RelativeLayout rlDownloadBg;

    // Folder of the parsed course package, set in onParseJson and passed on to the play and
    // teacher-call pages.
    private String classFileSavePath;
    private String mCourseId;
    private String uId;
    private String mLessonType;
    private String mClassLevel;
    private String mClassStartTime;
    private String courseStartTime;
    private CourseDetailStepAdapter mAdapter;
    private Disposable mDisposable;
    private Disposable mCourseResourceDisposable;
    // Re-downloads started after JSON parse failures; it rises to three and is then reset to zero
    // when onParseJson gives up.
    private int mRetryDownloadTime;
    private ICourseDetailPresenter mPresenter;
    private IDownloadPresenter mDownloadPresenter;
    private ICourseResourcePresenter mCourseResourcePresenter;
    // Per-chapter colours from the detail call, read by chapter index in onDownloadSuccess, so
    // each downloaded position needs a matching entry.
    private ArrayList<String> mColorList;
    private CourseDetailBean mCourseDetailBean;
    private List<ParagraphListBean> mParagraphList;
    // Chapter whose success is expected next; reset to 0 in checkCourseChapter and advanced in
    // onDownloadSuccess only when that same chapter reports success.
    private int mChapterIndex;
    boolean firstItemNeedDownload = true;
    private CoursePlayStepBean mClassPlayStepBean;
    // Last reported position and progress, saved through FlagUtil when the network drops.
    private int mCurrentDownloadPosition;
    private int mProgress;
    private String term;
    private List<DisableGameBean> disableGameBeans;
    // -1 until a chapter reports success; from then on, netChangeEvent may resume the download and
    // onRestart reloads the detail.
    private int mDownloadPosition = -1;
    private int mStarNum;
    // Makes openCourse run only on the first detail load, even though retryDownload loads the
    // detail again.
    private boolean mFirst = true;
    // null until a download starts; set to DOWNLOADSTART when one starts or reports progress, and
    // to DOWNLOADSUCCESS when a chapter finishes.
    private CourseraDownloadState downloadState;

    protected CommonCenterDialog mDialog;
    private Disposable mNetChangeDisposable;
    // Starts as true, so a first "connected" event is treated as no change and ignored.
    private boolean mLastNetState = true;

    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_classdetaill_step;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Keeps the screen from turning off while this page is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.initView(savedInstanceState);
        ActManager.Instance().pushActivity(this);
        // The presenters must exist before iniData and initDisableGames, which call them straight
        // away.
        mPresenter = CourseDetailMvpManager.createCourseDetailPresenterDelegate(this);
        mDownloadPresenter = CourseDetailMvpManager.createDownloadPresenterDelegate(this);
        mCourseResourcePresenter = CourseDetailMvpManager.createCourseResourcePresenterDelegate(this);
        initRecycleView();
        iniData();
        initDisableGames();
    }


    @SuppressLint("CheckResult")
    private void iniData() {
        // This loading indicator is dismissed in onCourseDetailFail, checkCourseChapter, or the
        // failure branches of onUnZipResourceBack and onParseJson.
        LoadingUtils.getInstance().showLoading(mContext);
        mCourseId = getIntent().getStringExtra("courseId");
        mLessonType = getIntent().getStringExtra("lessonType");
        mClassLevel = getIntent().getStringExtra("type");
        mClassStartTime = getIntent().getStringExtra("date");
        term = getIntent().getStringExtra("term");
        courseStartTime = getIntent().getStringExtra("courseStartTime");
        uId = UserManager.getInstance().getUserEntity().getId();
        //获取所有的课件的类型列表
        mPresenter.getAllCourseMould();
        //获取课程详情数据
        mPresenter.getCourseDetail(mContext, mCourseId, uId);

        tvToolbarRight.setVisibility(View.VISIBLE);
        tvToolbarRight.setText(R.string.room_works_wall_title);
    }

    private void initRecycleView() {
        mAdapter = new CourseDetailStepAdapter(this);
        rvContentStep.setFocusableInTouchMode(false);
        rvContentStep.setLayoutManager(new LinearLayoutManager(this));
        rvContentStep.setHasFixedSize(true);
        rvContentStep.setAdapter(mAdapter);
        rvContentStep.setNestedScrollingEnabled(false);
        // Taps are filtered in order: a null bean is ignored, an unopened chapter (isStudy 0)
        // shows a toast, an undownloaded chapter shows another toast, and only then the chapter
        // type picks the destination.
        mAdapter.setOnItemClickListener((bean, position) -> {
            if (bean == null) {
                return;
            }
            String id = bean.getId();
            if (bean.getIsStudy() == 0) {//是否开课
                showShortToast(mContext.getString(R.string.room_click_close_class_tip));
                return;
            }

            if (!bean.isDownloadSuccess()) {
                showShortToast(getString(R.string.room_click_open_class_tip));
                return;
            }
            switch (bean.getChapterType()) {
                case COURSE_PLAY_TYPE:
                case TEACHER_ADVENTURE:
                    //如果低端机配置开启，则跳转低端版模式
                    if (MMKVUtil.getInstance().getBoolean("ISLOWMODELTURNON", false)) {
                        mCourseDetailBean.setIsLowDevice(1);
                        mPresenter.skipCoursePlayPage(mContext, position, classFileSavePath, mCourseDetailBean, mClassPlayStepBean, mLessonType, mClassLevel, disableGameBeans);
                        return;
                    }
                    //如果是低端机，则需提示
                    if (mCourseDetailBean.isLowDevice()) {
                        LowDeviceDialog lowDeviceDialog = new LowDeviceDialog(CourseDetailActivity.this);
                        lowDeviceDialog.show();
                        lowDeviceDialog.setDialogClick(() -> mPresenter.skipCoursePlayPage(mContext, position, classFileSavePath, mCourseDetailBean, mClassPlayStepBean, mLessonType, mClassLevel, disableGameBeans));
                        return;
                    }

                    mPresenter.skipCoursePlayPage(mContext, position, classFileSavePath, mCourseDetailBean, mClassPlayStepBean, mLessonType, mClassLevel, disableGameBeans);
                    break;
                case UPLOAD_TYPE:
                    RoomRouterUtil.skipLittlePainterActivity(this, mCourseId, id, bean);
                    break;
                case TEACHER_CALL:
                case TEACHER_CALL_SECOND:
                    mPresenter.skipTeacherCallPage(this, mClassPlayStepBean, mCourseDetailBean, classFileSavePath, bean, mClassLevel, mCourseId);
                    break;
                case SHARE_REPORT:
                    // An empty report URL builds the report from the course ids through the
                    // presenter, and only once the detail has loaded; a non-empty URL is opened as
                    // a web page.
                    String reportUrl = bean.getReportUrl();
                    if (TextUtils.isEmpty(reportUrl)) {
                        if (mCourseDetailBean != null) {
                            mPresenter.skipStudyReport(mContext, mCourseId, id, mClassLevel, term, mCourseDetailBean.getStageNo(), mCourseDetailBean.getLevelNo(), courseStartTime);
                        }
                    } else {
                        Router.getInstance().handleWebUrl(this, reportUrl);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Both subscriptions live until onDestroy disposes them.
        mNetChangeDisposable = RxBus.getDefault().register(Constants.NETCONNECTED, Boolean.class)
                .subscribe(aBoolean -> netChangeEvent(aBoolean));

        mCourseResourceDisposable = RxBus.getDefault().register(RxEvent.COURSERESOURCEFAILEVENT, Boolean.class)
                .subscribe(aBoolean -> {
                    // Only a true failure event re-checks the template, and it passes true where
                    // the check after the detail load passes false.
                    if (aBoolean)
                        mCourseResourcePresenter.checkResourceExist(mCourseDetailBean != null ? mCourseDetailBean.getMasterplateUrl() : null, true);
                });
    }

    private void initDisableGames() {
        mPresenter.getALLDisabledGames();
    }

    private void netChangeEvent(boolean netConnected) {
        LoggerUtil.e("netChangeEvent===" + netConnected);
        // An event that repeats the last state is ignored; the state is stored only at the end, so
        // each connect or disconnect is acted on once.
        if (mLastNetState == netConnected) {
            return;
        }
        if (netConnected) {//断网连
            // Resumes when a download was started, or when a chapter has finished within the list
            // range, and only if the presenter is not already downloading; e.g. with 5 chapters
            // and mDownloadPosition 2 it resumes.
            if ((downloadState != null && downloadState == CourseraDownloadState.DOWNLOADSTART)
                    || mDownloadPosition >= 0 && mDownloadPosition <= mParagraphList.size()) {
                if (ivDownload != null) {
                    ivDownload.setVisibility(View.GONE);
                }
                if (!mDownloadPresenter.isDownload()) {
                    mDownloadPresenter.startDownload();
                }
            }
        } else {//连网断
            // Checks the network again before saving the position and progress and stopping, so a
            // stale "disconnected" event does not stop a download while the network is still up.
            if (!NetWorkUtil.isNetworkAvailable(mContext)) {//保存下载的位置和进度
                FlagUtil.setDownloadPosAndPro(mCurrentDownloadPosition, mProgress);
                stopDownload();
            }
        }
        mLastNetState = netConnected;
    }

    /**
     * 课程详情
     */
    @MVP_Itr
    public void onCourseDetailSuccess(CourseDetailBean bean, ArrayList<String> colorList) {
        //暂存数据
        mParagraphList = bean.getParagraphList();
        // A new list holding the same beans goes to CourseDetailUtil and the download presenter;
        // the activity keeps mParagraphList for its own progress updates.
        ArrayList<ParagraphListBean> paragraphListBeans = new ArrayList<>(mParagraphList);
        CourseDetailUtil.getInstance().setCourseDetailBean(paragraphListBeans);
        mDownloadPresenter.setCourseDetail(mContext, bean, paragraphListBeans, mCourseId);

        mColorList = colorList;

        // term comes from the intent and is set on the bean so later readers such as
        // uploadDownloadFailLog get it from getTerm.
        bean.setTerm(term);
        mCourseDetailBean = bean;

        //获取星星数
        mStarNum = mCourseDetailBean.getStar();
        setTopClassInfo(mCourseDetailBean);
        mCourseResourcePresenter.checkResourceExist(mCourseDetailBean != null ? mCourseDetailBean.getMasterplateUrl() : null, false);
        // openCourse receives the bean's learned flag; mFirst stops a reload through retryDownload
        // from reporting the opening again.
        if (mFirst) {//首次打开课程通知服务器
            mPresenter.openCourse(uId, mCourseId, mCourseDetailBean != null ? mCourseDetailBean.getLearned() : true);
            mFirst = false;
        }
    }

    // Swaps the download placeholder for the content area and loads the current paragraphs into
    // the adapter.
    private void showCourseDetail() {
        llContent.setVisibility(View.VISIBLE);
        rlDownloadBg.setVisibility(View.GONE);
        if (mAdapter != null && mParagraphList != null) {
            mAdapter.setData(mParagraphList);
        }
    }

    @MVP_Itr
    public void onDisablegameError() {

    }

    @MVP_Itr
    public void onDisablegameSuccess(List<DisableGameBean> beans) {
        // A null or empty result keeps the previous list.
        if (beans != null && beans.size() > 0) {
            disableGameBeans = beans;
        }
    }

    /**
     * 课程详情失败回调
     */
    @MVP_Itr
    public void onCourseDetailFail(String errmsg) {
        LoadingUtils.getInstance().dissmiss();
        // No toast while downloadState is DOWNLOADSTART.
        if (downloadState != CourseraDownloadState.DOWNLOADSTART) {
            showShortToast(getString(R.string.room_get_course_fail) + " msg = " + errmsg);
        }
    }

    /**
     * 课件解压、合成成功回调
     * 只要课件存在就需要去解析
     */
    @MVP_Itr
    public void onUnZipResourceBack() {
        // If step data is already parsed, the chapters are checked again; if not, an existing
        // content JSON is parsed; if neither, a fresh download starts through resetDownloadState.
        if (!isDestroyed()) {
            if (mClassPlayStepBean != null) {
                checkCourseChapter();
            } else {
                if (mDownloadPresenter.getContentJsonExist()) {
                    mDownloadPresenter.parseJson();
                } else {
                    resetDownloadState();
                    LoadingUtils.getInstance().dissmiss();
                }
            }
        }
    }

    /**
     * Json解析结果回调
     */
    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void onParseJson(CoursePlayStepBean classPlayStepBean, String filePath) {
        if (classPlayStepBean != null) {
            mClassPlayStepBean = classPlayStepBean;
            CourseDetailUtil.getInstance().setCoursePlayStepBean(classPlayStepBean);
            classFileSavePath = filePath;
            checkCourseChapter();
        } else {
            //解析失败，删除课件目录后重新下载
            SDCardUtils.getInstance().deleteDirectory(filePath);
            mDownloadPresenter.setContentJsonExist(false);
            if (mRetryDownloadTime < 3 && mDownloadPresenter != null) {
                mDownloadPresenter.startDownload();
                mRetryDownloadTime = mRetryDownloadTime + 1;
            } else {
                LoadingUtils.getInstance().dissmiss();
                showShortToast(getString(R.string.room_download_fail) + " 课件Json解析异常");
                uploadDownloadFailLog(filePath + "content.json", "课件Json解析异常");
                mRetryDownloadTime = 0;
            }
        }
    }

    private void checkCourseChapter() {
        mChapterIndex = 0;
        //是否已开始下载
        boolean firstDownload = downloadState == CourseraDownloadState.DOWNLOADSTART || mDownloadPosition >= 0;
        //判断第一章是否需要下载 true-需要下载
        firstItemNeedDownload = mDownloadPresenter.checkCourseChapterByPosition(firstDownload, mChapterIndex);
        LoggerUtil.e("第一章是否需要下载===" + firstItemNeedDownload);
        // If chapter 0 is ready the list is shown; otherwise a new download starts unless one is
        // already running.
        if (!firstItemNeedDownload) {
            showCourseDetail();
        } else {
            if (downloadState != CourseraDownloadState.DOWNLOADSTART) {
                resetDownloadState();
            }
        }
        LoadingUtils.getInstance().dissmiss();
    }

    public void onProgress(int position, int progress) {
        // Progress is capped at 100. Positions at or past getStepItemCount are refreshed one row
        // later, e.g. with 4 step items, chapter index 4 refreshes row 5; payload "e" asks for a
        // partial rebind.
        progress = progress > 100 ? 100 : progress;
        LoggerUtil.e("onProgress progress==" + progress + ">>>>>>>" + position + ">>>>>>>" + mAdapter.getStepItemCount());
        // downloadState becomes DOWNLOADSTART even when the row update below is skipped
        // (background, destroyed, or position out of range).
        downloadState = CourseraDownloadState.DOWNLOADSTART;
        if (mForeground && !isDestroyed() && mParagraphList != null && position < mParagraphList.size()) {
            ParagraphListBean paragraphListBean = mParagraphList.get(position);
            paragraphListBean.setDownloadSuccess(false);
            if (position < mAdapter.getStepItemCount()) {
                paragraphListBean.setProgress(progress);
                mAdapter.notifyItemChanged(position, "e");
            } else if (position >= mAdapter.getStepItemCount()) {
                paragraphListBean.setProgress(progress);
                mAdapter.notifyItemChanged(position + 1, "e");
            }
        }

    }

    public void onDownloadSuccess(int position) {
        if (isDestroyed()) return;
        // downloadState and mDownloadPosition are set before the range check, so an out-of-range
        // position still changes them.
        downloadState = CourseraDownloadState.DOWNLOADSUCCESS;
        LoggerUtil.e("onDownloadSuccess===" + position);
        mDownloadPosition = position;
        if (position >= 0 && mParagraphList != null && position < mParagraphList.size()) {
            ParagraphListBean paragraphListBean = mParagraphList.get(position);
            paragraphListBean.setDownloadSuccess(true);
            paragraphListBean.setColour(mColorList.get(position));
            //如果是第一项课件，则刷新所有的数据
            if (position == 0) {
                mAdapter.setData(mParagraphList);
                mAdapter.notifyItemChanged(position, "e");
            } else {
                if (position < mAdapter.getStepItemCount()) {
                    mAdapter.notifyItemChanged(position, "e");
                } else if (position >= mAdapter.getStepItemCount()) {
                    mAdapter.notifyItemChanged(position + 1, "e");
                    // The last chapter in the offset branch stops the download and returns before
                    // the chapter index advances; e.g. with 6 chapters, position 5 ends it there.
                    if (position == mParagraphList.size() - 1) {//课件全部下载完成
                        stopDownload();
                        return;
                    }
                }
            }
            // Chapters advance strictly in order: with mChapterIndex 2, success for chapter 2
            // moves it to 3 and asks the presenter to check chapter 3, while a success for any
            // other position does not advance it.
            if (mChapterIndex == position) {
                mChapterIndex++;
                LoggerUtil.e("mChapterIndex>>>>>>>>>>>>>>>>>>>>" + mChapterIndex);
                mDownloadPresenter.checkCourseChapterByPosition(true, mChapterIndex);
            }
        }
    }

    @MVP_Itr
    public void onDownloadProgress(DownloadEvent downloadEvent) {
        // Routes the event to onProgress or onDownloadSuccess. mProgress is written to MMKV on
        // both paths, so a success event stores the last progress value. In the background the
        // event is also re-posted on RxBus as "downloadProgress".
        mCurrentDownloadPosition = downloadEvent.getPosition();
        boolean downloadSuccess = downloadEvent.getDownloadSuccess();
        LoggerUtil.e("onDownloadProgress>>>>>>>>>>>>>>>" + downloadSuccess + ">>>>>>>" + mCurrentDownloadPosition);
        if (!downloadSuccess) {
            mProgress = (int) downloadEvent.getProgress();
            onProgress(mCurrentDownloadPosition, mProgress);
        } else {
            onDownloadSuccess(mCurrentDownloadPosition);
        }
        MMKVUtil.getInstance().putInt("current_course_down_progress", mProgress);
        LoggerUtil.e("onDownloadProgress11111>>>>>>>>>>>>>>>>>>>>" + mForeground);
        if (!mForeground) {//发送一个事件
            RxBus.getDefault().post("downloadProgress", downloadEvent);
        }
    }

    /**
     * 下载失败回调
     */
    @MVP_Itr
    public void onDownloadFail(DownloadPresenter.DownloadFileType fileType, String fileName, String errmsg) {
        // Reacts after an 800 ms main-thread delay; only the newest timer is kept in mDisposable,
        // which onDestroy disposes. An OOM type shows the storage dialog; otherwise it shows a
        // retry dialog when online or a toast when offline. The failure log is uploaded in every
        // case, with the network-error text when offline.
        mDisposable = Observable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(RxUtil.netUI()).subscribe(aLong -> {
                    boolean networkAvailable = NetWorkUtil.isNetworkAvailable(mContext);
                    if (fileType == DownloadPresenter.DownloadFileType.OOM) {//存储不足
                        showMemoryEnoughDialog();
                    } else {
                        if (networkAvailable) {
                            showTryDownloadDialog(getString(R.string.room_download_fail) + " " + fileName + " msg = " + errmsg);
                        } else {
                            showShortToast(getString(R.string.public_net_error_tips));
                        }
                    }
                    uploadDownloadFailLog(fileName, !networkAvailable ? getString(R.string.public_net_error_tips) : errmsg);
                });
    }

    /**
     * 上报下载失败日志
     */
    private void uploadDownloadFailLog(String fileName, String errmsg) {
        // The analytics event is sent only for a failure at chapter 0 once the detail has loaded;
        // the JSON failure report is sent every time.
        if (mCurrentDownloadPosition == 0 && mCourseDetailBean != null) {
            SensorsDataEvent.addCourseUploadResultEvent(mCourseDetailBean.getCourseName(), mCourseDetailBean.getStageNo(),
                    mCourseDetailBean.getTerm(), "", "No", errmsg, 0L);
        }
        CommconNetUtil.uploadCourseDownloadFailJson(mCourseId, fileName, errmsg);
    }

    private void resetDownloadState() {
        // Starts the download through downloadCourse, using llContent as the View, only when the
        // network is available.
        if (NetWorkUtil.isNetworkAvailable(mContext)) {
            downloadState = CourseraDownloadState.DOWNLOADSTART;
            downloadCourse(llContent);
        } else {
            showShortToast(getString(R.string.public_no_netconnect));
        }
    }


    private void setTopClassInfo(CourseDetailBean bean) {
        tvClassName.setText(bean.getCourseName());
        // The date comes from the intent extra, not from the bean.
        tvClassDate.setText(mClassStartTime);
        tvClassDesc.setText(bean.getDesc());

        // The cover is centre-cropped and then given corners rounded by the dp_8 dimension, with
        // the default colour drawable as placeholder and error image.
        int radius = getResources().getDimensionPixelSize(R.dimen.dp_8);
        Glide.with(this).load(bean.getCoverImage())
                .error(R.drawable.public_icon_default_color)
                .placeholder(R.drawable.public_icon_default_color)
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(radius)))
                .into(ivClassCover);
    }

    @OnClick({R2.id.iv_download, R2.id.tv_toolbar_right})
    public void onViewClick(View view) {
        // The download icon uses the same online check as resetDownloadState; the toolbar text
        // opens the works wall.
        if (view.getId() == R.id.iv_download) {
            if (NetWorkUtil.isNetworkAvailable(mContext)) {
                downloadState = CourseraDownloadState.DOWNLOADSTART;
                downloadCourse(view);
            } else {
                showShortToast(getString(R.string.public_no_netconnect));
            }
        } else if (view.getId() == R.id.tv_toolbar_right) {
            mPresenter.skipWorksWall(mContext, mCourseId, mCourseDetailBean);
        }
    }

    //经SingleClickAspect防重复点击后再执行downloadCourseBody
    @SingleClick
    private void downloadCourse(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(downloadCourseStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new DownloadCourseClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = CourseDetailActivity.class.getDeclaredMethod("downloadCourse", View.class)
                        .getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    static final void downloadCourseBody(CourseDetailActivity activity, View view, JoinPoint joinPoint) {
        // Read and write storage permissions are requested together on every call; if granted the
        // download starts, otherwise a toast is shown.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        activity.startDownload();
                    } else {
                        activity.showShortToast(activity.getString(R.string.public_no_sd_permission));
                    }
                });
    }

    private void startDownload() {
        // Needs a content URL and a getFreeDisk value above 600. It shows the list, starts the
        // presenter, then reports progress 0 for chapter 0 so the first row shows progress at
        // once.
        if (mCourseDetailBean == null || TextUtils.isEmpty(mCourseDetailBean.getContentUrl())) {
            showShortToast(getString(R.string.room_download_fail) + " ContentUrl为空");
        } else {
            if (SDCardUtils.getInstance().getFreeDisk() > 600) {
                showCourseDetail();
                mDownloadPresenter.startDownload();
                onProgress(0, 0);
            } else {
                showMemoryEnoughDialog();
            }
        }
    }

    private void stopDownload() {
        if (mDownloadPresenter != null) {
            mDownloadPresenter.stopDownload();
        }
    }

    private void showShortToast(String tips) {
        if (!isDestroyed()) {
            MyToast.getInstance().showShortToast(mContext, tips);
        }
    }

    protected void showMemoryEnoughDialog() {
        // A new storage dialog is built only when none exists or the last one is no longer
        // showing, so at most one is visible.
        if (mDialog == null || !mDialog.isShowing()) {
            CommonCenterDialog.Builder builder = new CommonCenterDialog.Builder(mContext);
            builder.setTitle(getString(R.string.public_tips)).setDescription(getString(R.string.room_not_enough_sdcard_tips));
            builder.setSingleButton().setSingleText(getString(R.string.public_i_know));
            mDialog = builder.build();
            mDialog.showDialog();
        }
    }

    /**
     * 显示重新下载的dialog
     */
    private void showTryDownloadDialog(String downloadErrorTips) {
        // A new dialog is built on each call; cancel closes the activity and confirm calls
        // retryDownload.
        CommonCenterDialog.Builder builder = new CommonCenterDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.public_tips)).setDescription(downloadErrorTips);
        builder.setLeftText(mContext.getString(R.string.public_cancel)).setLeftTextColor(R.color.color666666).setLeftClickListener(view -> {
            finish();
        })
                .setRightText(mContext.getString(R.string.public_sure)).setRightTextColor(R.color.public_c_ff3225).setRightClickListener(view -> {
            retryDownload();
        });
        builder.build().showDialog();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After returning to the page, the detail is reloaded if a chapter has already finished
        // and the network is up; the disabled-games list is refreshed every time.
        if (mDownloadPosition >= 0 && NetWorkUtil.isNetworkAvailable(mContext)) {
            retryDownload();
        }
        initDisableGames();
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

    @Override
    protected void onDestroy() {
        // Stops the download, clears the shared CourseDetailUtil data, disposes both subscriptions
        // and the failure timer, and clears both task managers before the superclass teardown.
        stopDownload();
        CourseDetailUtil.getInstance().cleanAll();
        if (mNetChangeDisposable != null) {
            mNetChangeDisposable.dispose();
        }
        if (mCourseResourceDisposable != null) {
            mCourseResourceDisposable.dispose();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        TaskManager.getInstance().clearTask();
        TaskVideoManager.getInstance().clearTask();
        super.onDestroy();

    }

    /**
     * 重新下载
     */
    private void retryDownload() {
        // Stops the download and clears the shared data, then requests the detail again; the flow
        // restarts from onCourseDetailSuccess.
        stopDownload();
        CourseDetailUtil.getInstance().cleanAll();
        mPresenter.getCourseDetail(mContext, mCourseId, uId);
    }

    /**
     * 返回时回传星星数
     */
    @Override
    public void onBackPressed() {
        // Returns the star count from the last detail load as STAR_COUNT with RESULT_OK; it is 0
        // if the detail never loaded.
        Intent intent = new Intent();
        intent.putExtra("STAR_COUNT", mStarNum);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    // The unchecked cast to T lets checked Throwables from the aspect call be thrown without a
    // throws clause; it never returns normally, and the RuntimeException return type lets callers
    // write throw rethrow(...).
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
