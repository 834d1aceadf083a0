/*
 * Plays a classroom video lesson either as a live stream or as a replay, with timed answer
 * hotspots, flower sending and a scrolling chat of flowers drawn over it. initView reads the
 * launch extras, reports entry and asks the presenter for the video detail.
 * requestTvCourseDetailInfoSuccess then decides live versus replay from the server time, stores
 * the video script and starts the video, either directly or once the countdown view calls
 * tvLiveStart. Each onPlayerTime tick maps the position to a script node that drives the hotspot
 * layer and the answer progress, while touches reach hotspotClickResult. Completion, back and the
 * leave dialog each report the stay before finishing.
 */
package com.drabero.componentclassroom.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drabero.commonlib.widget.CommonCenterDialog;
import com.drabero.commonlib.widget.DialogUtil;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.constants.Constants;
import com.drabero.component.event.BearEvent;
import com.drabero.component.event.RxEvent;
import com.drabero.component.model.bean.TeacherStudentFlowerItemBean;
import com.drabero.component.rx.RxBus;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.util.ActManager;
import com.drabero.component.util.AnimationUtils;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.LottieAnimatorUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.util.NetWorkUtil;
import com.drabero.component.util.TimeUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.impl.ITvShowVideoStateLinstener;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;
import com.drabero.componentclassroom.model.bean.TeacherStudentFlowerLogBean;
import com.drabero.componentclassroom.model.bean.TvShowAnswerQuestionItemBean;
import com.drabero.componentclassroom.model.bean.TvShowCourseDeailBean;
import com.drabero.componentclassroom.model.bean.TvShowFlowerAnswerQuestionBean;
import com.drabero.componentclassroom.model.bean.TvShowStudentSendFlowerBean;
import com.drabero.componentclassroom.model.bean.TvShowVideoScriptBean;
import com.drabero.componentclassroom.mvp.manager.TvShowPlayerMvpManager;
import com.drabero.componentclassroom.mvp.presenter.ITvShowPlayerPresenter;
import com.drabero.componentclassroom.presenter.TvShowPlayerPresenter;
import com.drabero.componentclassroom.presenter.UserPresenter;
import com.drabero.componentclassroom.widget.SelectImageView;
import com.drabero.componentclassroom.widget.TvShowLoadingView;
import com.drabero.componentclassroom.widget.TvShowView;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Des TvShow播放界面
 */
@Route(path = "/room/TVSHowPlayerActivity")
@MVP_V(key = "TvShowPlayer", packaged = "com.drabero.componentclassroom.mvp", presenters = {TvShowPlayerPresenter.class})
public class TvShowPlayerActivity extends BaseActivity implements
        ITvShowVideoStateLinstener, View.OnTouchListener, SelectImageView.HotspotClickResultCallBack,
        TvShowLoadingView.CountCallback {
    @BindView(R2.id.back_btn)
    ImageButton ivBackBtn;
    @BindView(R2.id.tvshow_player_view)
    TvShowView tvshowPlayerView;
    // Hotspot layer. It forwards touches to onTouch and reports answers through
    // hotspotClickResult. It is disabled after a correct answer, and answerProgress reads that
    // state to tell that the answer was already submitted.
    @BindView(R2.id.siv)
    SelectImageView siv;
    // Countdown shown before a scheduled live start. It calls tvLiveLoading and tvLiveStart on
    // this activity and is paused, stopped, restarted and destroyed along with the activity.
    @BindView(R2.id.countDownView)
    TvShowLoadingView mCountDownView;
    //弹层动画
    @BindView(R2.id.fl_lottie_bg)
    RelativeLayout flLottieBg;
    @BindView(R2.id.lottieView)
    LottieAnimationView lottieView;
    // Shows the coin balance raised by playLikeLottieAnimator while the like overlay is visible.
    @BindView(R2.id.tv_coin)
    TextView mCoin;
    // Hidden when replay rendering starts, or at once for live once the video detail arrives.
    @BindView(R2.id.loading_view)
    RelativeLayout mLoadingView;
    // Filled with the course background image for replays, falling back to the bundled loading
    // image if loading fails.
    @BindView(R2.id.iv_img)
    ImageView mDataLoadingBg;
    /** true直播 */
    private boolean isLive = false;
    // Created in initView before any request is sent; the presenter answers through the @MVP_Itr
    // methods below.
    private ITvShowPlayerPresenter mPresenter;
    /** 第二章节 列表 */
    private ParagraphListBean mParagraphListBean;
    private String mCourseId;
    private String mStudentId;
    // Read from the launch extras, then replaced by the teacher id carried in the video detail.
    private String mTeacherId;
    // Record id of the newest flower log entry received; it is sent as the paging value, with "0"
    // used while it is still empty.
    private String mFlowerSendRecordLastId;
    // This stays 1 until a hotzone plays or a touch lands on a script node.
    private int mCurrentAnswerQuenstionId = 1;
    /** 当前进度*/
    private float mCurrentPlayerTime;
    /** 脚本*/
    private TvShowVideoScriptBean mScriptBean;
    // Scheduled start of the lesson from the extras; it is compared with serviceTime to pick live
    // or replay and to compute the live seek position.
    private long startTime;
    // Lesson length from the video detail; startTime plus this value marks the end of the live
    // window.
    private long timeLength;
    private boolean isPlayBack = true;//默认是回放
    // False while the countdown is running (set in tvLiveLoading); onStart resumes the countdown
    // only when this is false in live mode.
    private boolean isCountDownFinish = true;
    // Time a hotzone first appeared. It is set on the first hotzone tick and reset to 0 once the
    // hotzone's progress runs out and the answer is submitted.
    private long hotZoneResumeTime;
    // Time of the last hotspot click; its distance from hotZoneResumeTime is sent as the answer
    // response time.
    private long hotZoneClickTime;
    /** 播放器音频类*/
    private MediaPlayerManager mPlayerManager;
    // Server time from the video detail, later replaced by the device clock in onRestart;
    // serviceTime minus startTime is the live seek position.
    private long serviceTime;
    // Subscription to network-change bus events, unregistered in onDestroy.
    private Disposable mNetChangeDisposeable;
    // Holds only the latest delay started by onLottieAnimationEnd, which is disposed in onDestroy.
    private Disposable mTimeDispoable;
    // From the TVISSTUDY extra; when set, answers are submitted and coins credited even during a
    // replay.
    private boolean isStudy;
    private long enterStartTime;//进入直播时的时间
    // Chapter reported as completed when the video finishes; the presenter delivers it through
    // getFirstChapterId.
    private String mFirstChapterId;
    // Raw course type extra, sent with every dataFeedBack call.
    private String mLessonType;
    // Analytics label: the trial label when mLessonType is TRIAL_LIVE_TV, otherwise the
    // system-course label.
    private String mCourseType;
    // Overwritten in initView, where it becomes true only when the LIVE_IS_OVER extra is 1.
    private boolean isOver = true;
    // Ticks left for the current hotzone. It is loaded from the node duration on the hotzone's
    // first tick, decremented on each hotzone tick and cleared when no node is active.
    private float hotDuration;
    // Course descriptors from the video detail; they stay empty until the detail arrives and are
    // sent with each analytics event.
    private String courseName = "";
    private String courseLevel = "";
    private String courseSup = "";
    private String courseTerm = "";
    /** 跳出后数据已经回传*/
    private boolean hasSendData = false;
    /** 神策答题正确率*/
    private static final int ANSWER_TRUE = 1;
    private static final int ANSWER_FALSE = 2;
    private static final int NO_ANSWER = 0;
    // Result of the latest hotspot click, submitted when the hotzone progress runs out; it is
    // reset to NO_ANSWER once the server accepts an answer.
    private @Answer
    int curAnswer = NO_ANSWER;
    /** 神策统计*/
    private int userAnswerCount = 0;
    private int userSendFlowerCount = 0;

    // Preference key recording that the first-entry tip has been shown and dismissed.
    public static final String FIRST_ENTRY_TVSHOW = "firstEntryTvShow";


    private @interface Answer {
    }

    public ImageButton getIvBackBtn() {
        return ivBackBtn;
    }


    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_tvshow_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //防止视频播放时，锁屏或者休眠，导致视频播放终止
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint("CheckResult")
    public void initView(Bundle savedInstanceState) {
        ActManager.Instance().pushActivity(this);
        // Start of the stay; each exit path subtracts it from the current time to get the stay in
        // milliseconds.
        enterStartTime = System.currentTimeMillis();
        // A missing extra gives 0, so any positive server time then counts as already started.
        startTime = getIntent().getLongExtra("tvStarTime", 0);
        // A missing extra gives -1, which counts as not over.
        isOver = getIntent().getIntExtra("LIVE_IS_OVER", -1) == 1;//1= 结束，0 = false
        mLessonType = getIntent().getStringExtra("courseType");
        mCourseType = "TRIAL_LIVE_TV".equals(mLessonType) ? "体验课" : "系统课";
        mCourseId = getIntent().getStringExtra("COURSE_ID");
        mStudentId = getIntent().getStringExtra("STUDENT_ID");
        mTeacherId = getIntent().getStringExtra("TEACHER_ID");
        isStudy = getIntent().getBooleanExtra("TVISSTUDY", false);
        // Live mode skips the countdown and the time-based replay decision; see
        // requestTvCourseDetailInfoSuccess.
        isLive = getIntent().getBooleanExtra("TVLive", false);
        mPresenter = TvShowPlayerMvpManager.createTvShowPlayerPresenterDelegate(this);
        tvshowPlayerView.setITvShowVideoStateLinstener(this);
        tvshowPlayerView.setVideoControl();
        initLinstener();
        //获取账户的币
        if (isLive) {
            new UserPresenter().getAccountGold();//直播
        } else {
            // Finished non-live lessons show no countdown and fetch no coin balance; unfinished
            // ones show the countdown at once and fetch the balance.
            if (isOver) {
                AnimationUtils.setGone(mCountDownView);
            } else {//未结束
                mCountDownView.setVisibility(View.VISIBLE);
                new UserPresenter().getAccountGold();
            }
        }

        // Without a network, the screen only shows a dialog that closes it. No request is made, so
        // no script or video detail is loaded.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            DialogUtil.getInstance().displayDialog(this, "当前网络已断开", "我知道了", () -> {
                finish();
            });
            return;
        }
        // Entry report with the current epoch seconds and a stay of 0. It is tagged replay or live
        // by the LIVE_IS_OVER extra, not by the later replay decision.
        mPresenter.dataFeedBack(mLessonType, mStudentId, mCourseId, System.currentTimeMillis() / 1000
                , 0, isOver ? "ENTERREPLAY" : "ENTERLIVE");//上报回放、直播数据
        // The answer arrives in requestTvCourseDetailInfoSuccess, which starts playback, or in
        // requestTvCourseDetailInfoFaild, which closes the screen.
        mPresenter.requestTvCourseDetailInfo(mCourseId);
        mPresenter.getCourseDetail(mCourseId, mStudentId);//获取课程详情
        siv.setNeedTipSound(true);
    }


    /**
     * 加载点击提示
     */
    @SuppressLint("CheckResult")
    private void loadTip() {
        // The tip shows until the flag is stored. The flag is written 10 seconds later, and only
        // if the player view still exists then.
        if (!MMKVUtil.getInstance().getBoolean(FIRST_ENTRY_TVSHOW, false)) {
            if (tvshowPlayerView != null) {
                tvshowPlayerView.showTip();
            }
            // The subscription is not stored, so the callback checks the view itself before using
            // it.
            Observable.timer(10, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (tvshowPlayerView != null) {
                            tvshowPlayerView.dimissTip(true);
                            MMKVUtil.getInstance().putBoolean(FIRST_ENTRY_TVSHOW, true);
                        }
                    });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initLinstener() {
        // siv reports answers to this activity and passes raw touches to onTouch, which chooses
        // the script node to test them against.
        siv.setHotspotClickResultCallBack(this);
        siv.setOnTouchListener(this);
        mCountDownView.setCountCallback(this);
    }


    @Override
    public void initEvent() {
        // Bus events carry the new connection state and are delivered on the main thread.
        mNetChangeDisposeable = RxBus.getDefault().register(Constants.NETCONNECTED, Boolean.class, AndroidSchedulers.mainThread())
                .subscribe(networkConnected -> {
                    if (networkConnected) {//网络重新连接
                        LoggerUtil.e("msb", "===重新连接网络");
                        //更新播放时间
                        if (!isPlayBack) {
                            // Live: seek to serviceTime minus startTime, using the serviceTime
                            // already stored.
                            readLastPlayTime();
                        } else {
                            // Replay: resume from the position saved under the course id when the
                            // network dropped; 0 means nothing was saved.
                            long playTime = MMKVUtil.getInstance().getLong(mCourseId);
                            if (playTime != 0) {
                                tvshowPlayerView.setCurrentDuration(playTime);
                            }
                        }
                        tvshowPlayerView.getTvShowPlayer().startPlayLogic();//开始播放
                    } else {//网络断开
                        tvshowPlayerView.getTvShowPlayer().onVideoPause();
                        if (isPlayBack) {
                            // Only replays save a position, because live resumes from the time
                            // difference instead.
                            long playTime = tvshowPlayerView.getTvShowPlayer().getCurrentPositionWhenPlaying();
                            MMKVUtil.getInstance().putLong(mCourseId, playTime);
                        }
                        DialogUtil.getInstance().displayDialog(TvShowPlayerActivity.this, "当前网络已断开");
                    }
                });
    }

    /**
     * 请求 飞花数据
     */
    public void requestSendFlowerLogRecord() {
        if (mPresenter != null) {
            // Pages the flower log: "0" asks from the start, and later calls pass the last record
            // id received.
            mPresenter.sendFlowerRecord(mCourseId, TextUtils.isEmpty(mFlowerSendRecordLastId) ? "0" : mFlowerSendRecordLastId, mStudentId, mTeacherId);
        }
    }

    /**
     * 用户点击发送飞花
     *
     * @param index 送的是第几朵花
     */
    public void clickSendFlower(int index) {
        if (mPresenter != null) {
            // index is sent as text; onRenderingStart sends 0 when a live video starts.
            mPresenter.clickSendFlower(mCourseId, String.valueOf(index), mStudentId, mTeacherId);
        }
    }


    @Override
    public void tvLiveLoading() {
        // Marks the countdown as running so onStart can resume it after the screen returns.
        isCountDownFinish = false;
    }

    @Override
    public void tvLiveStart() {
        // The countdown has finished, so the video starts now.
        isCountDownFinish = true;
        countDownVideoPlay();
    }

    /**
     * 播放器开始播放
     */
    @Override
    public void onRenderingStart() {
        // Replay only hides the loading view. Live seeks to the live position (when not flagged
        // live), sends flower 0, loads the flower log and may show the first-entry tip.
        if (isPlayBack) {
            AnimationUtils.setGone(mLoadingView);
        } else {
            if (!isLive) {
                //初始化实时时间
                readLastPlayTime();
            }
            clickSendFlower(0);//发送飞花
            requestSendFlowerLogRecord();
            loadTip();
        }
    }

    /**
     * 播放错误
     */
    @Override
    public void onError() {
        DialogUtil.getInstance().displayDialog(TvShowPlayerActivity.this, "视频源有问题或者数据格式不支持", "我知道了", () -> {
            finish();
        });
    }

    /**
     * 播放完成，如果是直播，需要跳转到排行榜界面
     */
    @Override
    @SuppressLint("NewApi")
    public void onCompletion(boolean isPlayBack, boolean onePart) {
        // The stay is in milliseconds despite the name. For example, entering at 1,000 and
        // finishing at 91,500 gives 90,500, reported as ceil(90.5) = 91 seconds and as 90,500 /
        // 1000 / 60 = 1.51 minutes.
        long leaveTime = System.currentTimeMillis();
        long staySeconds = leaveTime - enterStartTime;
        // Completion reports are sent at most once, guarded by hasSendData; the back-button and
        // leave-dialog reports neither check nor set this flag.
        if (!hasSendData) {
            Log.i("lhq", "onCompletion: sendData");
            hasSendData = true;
            mPresenter.completedChapter(mStudentId, mCourseId, mFirstChapterId);//直播完成章节
            mPresenter.dataFeedBack(mLessonType, mStudentId, mCourseId, System.currentTimeMillis() / 1000
                    , (long) Math.ceil(staySeconds / 1000.0), this.isPlayBack ? "QUITREPLAY" : "QUITLIVE");//上报回放、直播离开数据
            SensorsDataEvent.interactiveAnswer(mCourseId, userAnswerCount, mCourseType
                    , this.isPlayBack ? "回放" : "直播"
                    , courseName, courseTerm, courseLevel, courseSup);
            SensorsDataEvent.leaveTvLive(userSendFlowerCount, mCourseId, String.format("%.2f", Float.valueOf(staySeconds / 1000f / 60)), TimeUtil.getNowFormat(leaveTime), mCourseType
                    , this.isPlayBack ? "回放" : "直播"
                    , courseName, courseTerm, courseLevel, courseSup, tvshowPlayerView != null ? tvshowPlayerView.getCurrentOffDuration() : "0.00", tvshowPlayerView != null ? tvshowPlayerView.getTVSpeedString() : "1.0x");
        }

        // Live with onePart opens the ranking screen; every other case drops the replay position
        // saved under the course id.
        if (!this.isPlayBack && onePart) {
            //直播完成，开启排行榜界面
            startActivity(TvShowRankingActivtiy.buildIntent(this, mCourseId, mStudentId, mTeacherId, mParagraphListBean));
        } else {//回放不用跳转到排行榜
            MMKVUtil.getInstance().removeKey(mCourseId);
        }
        // This test uses the isPlayBack parameter, not the field, so a live completion keeps this
        // screen open while the ranking screen starts.
        if (isPlayBack) {
            finish();
        }
    }

    @Override
    public void onBufferUpdate(int percent) {

    }

    // time arrives in milliseconds and is rounded up to a whole second, so 2,500 gives 3. That
    // second selects the script node.
    @Override
    public void onPlayerTime(float time, String tag) {
        //更新播放进度,根据脚本动态增加界面
        mCurrentPlayerTime = (float) Math.ceil(time / 1000);
        LoggerUtil.e("msb", "===当前播放到第 " + mCurrentPlayerTime + " 秒");
        TvShowVideoScriptBean.NodesBean node = mScriptBean.getNode(mCurrentPlayerTime);
        if (node != null) {
            // A hotzone node shows the hotspot layer and advances its progress; any other node
            // type hides the layer.
            if ("hotzone".equals(node.getType())) {
                LoggerUtil.e("msb", "热区出现了");
                mCurrentAnswerQuenstionId = node.get_id();
                if (hotZoneResumeTime == 0) {//如果最后一个热区结束，会把这个变量重置为0
                    hotZoneResumeTime = System.currentTimeMillis();//记录恢复热点时间
                }
                // On a hotzone's first tick hotDuration is 0, so it takes the node's duration. For
                // example, a duration of 5 becomes 4, 3, 2, 1, 0 after each decrement, and
                // answerProgress submits on the fifth tick.
                if (hotDuration == 0) {
                    hotDuration = node.getDuration();
                }
                hotDuration--;
                //更新热区
                answerProgress(node.getDuration());
                siv.show();
            } else {
                siv.dimiss();
                siv.setViewGone();
            }
        } else {
            // Outside any node, the countdown is cleared, the progress bar hidden and the hotspot
            // layer re-enabled, ready for the next hotzone.
            hotDuration = 0;
            if (tvshowPlayerView.getAnswerProgress().getVisibility() == View.VISIBLE) {
                tvshowPlayerView.getAnswerProgress().setVisibility(View.GONE);
            }
            if (!siv.isEnabled()) {//不可点击状态，在下一个来的时候，清除掉
                siv.setEnabled(true);
            }
            siv.dimiss();
            siv.setViewGone();
        }
    }


    /**
     * 获取第二章节信息 需要信息
     *
     * @param bean
     */
    @MVP_Itr
    public void getSecondChapterBean(ParagraphListBean bean) {
        mParagraphListBean = bean;
    }

    /**
     * 第一章节id
     *
     * @param firstChapterId
     */
    @MVP_Itr
    public void getFirstChapterId(String firstChapterId) {
        // Stored for the completedChapter call in onCompletion.
        mFirstChapterId = firstChapterId;
    }

    /**
     * 获取视频信息成功
     *
     * @param bean
     */
    @MVP_Itr
    public void requestTvCourseDetailInfoSuccess(TvShowCourseDeailBean bean) {
        // Long.parseLong throws NumberFormatException if the server time is not a plain integer.
        serviceTime = Long.parseLong(bean.getServiceTime());
        timeLength = bean.getTimeLeath();
        courseName = bean.getTitle();
        courseLevel = bean.getLevelNo();
        courseSup = bean.getStageNo();
        courseTerm = bean.getCoursewareNo();
        // Entry analytics use isOver, not the replay decision made just below.
        SensorsDataEvent.enterTvLive(TimeUtil.getNowFormat(enterStartTime), mCourseId, mCourseType
                , isOver ? "回放" : "直播", courseName, courseTerm, courseLevel, courseSup);
        if (!isLive) {
            // Not live and not over: replay only once the server time reaches startTime +
            // timeLength. For example, startTime 1,000 and timeLength 3,600 give live for server
            // times below 4,600 and replay from 4,600 on.
            if (!isOver) {//根据当前时间，和结束时间比较
                if (serviceTime >= startTime) {//当前时间大于开播时间的时候
                    //如果实时时间大于直播结束时间，则是回播课
                    isPlayBack = serviceTime < startTime + timeLength ? false : true;
                } else {//当前时间还没到开播时间
                    isPlayBack = false;
                }
            } else {//已经结束了
                // isOver is true in this branch, so the lesson plays as a replay.
                isPlayBack = isOver;
            }
        } else {//直播
            isPlayBack = false;
        }

        tvshowPlayerView.setPlayBack(isPlayBack);//设置播放类型 true回放 false 直播
        // The script must be stored before countDownVideoPlay runs, because that method reads the
        // video path from it.
        mScriptBean = bean.getCoursewareJson();//脚本
        mTeacherId = bean.getTeacherId();
        //判断serviceTime 是否大于startTime ，如果大于，直播直接显示
        if (!isPlayBack) {
            AnimationUtils.setGone(mLoadingView);
            if (!isLive) {
                // Only a server time strictly after startTime plays at once. A server time equal
                // to startTime still shows the countdown, which later calls tvLiveStart.
                if (serviceTime > startTime) //大于开播时间，则不显示倒计时
                {
                    AnimationUtils.setGone(mCountDownView);
                    countDownVideoPlay();
                } else {
                    //展示倒计时动画
                    mCountDownView.setVisibility(View.VISIBLE);
                    mCountDownView.showLoading(bean.getBackgroundImage(), serviceTime, startTime, bean.getBackgroundMusic());
                }
            } else {//直播
                AnimationUtils.setGone(mCountDownView);//倒计时不显示
                countDownVideoPlay();
            }
        } else {//回放
            Glide.with(this).load(bean.getBackgroundImage())
                    .error(R.mipmap.room_bg_tvshow_loading)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(mDataLoadingBg);
            AnimationUtils.setGone(mCountDownView);//倒计时不显示
            countDownVideoPlay();
        }
    }

    /**
     * 获取视频信息异常
     *
     * @param message
     */
    @MVP_Itr
    public void requestTvCourseDetailInfoFaild(String message) {
        // An empty message falls back to a default text; closing the dialog ends the screen.
        DialogUtil.getInstance().displayDialog(TvShowPlayerActivity.this, TextUtils.isEmpty(message) ? "获取视频信息错误" : message, null, () -> {
            finish();
        });
    }

    /**
     * 用户送花 成功
     */
    @MVP_Itr
    public void clickSendFlowerSuccess(TvShowStudentSendFlowerBean bean) {
        if (tvshowPlayerView == null || bean == null) {
            return;
        }
        // Counts every successful send, including the index 0 send made by onRenderingStart.
        userSendFlowerCount += 1;//送花数量
        if (bean.getStudentFlower() != null)
            LoggerUtil.e("msb", "送花成功后，当前用户的花朵数量：" + bean.getStudentFlower().getFlower());
        tvshowPlayerView.setSendFlowerNum(bean);
    }

    @MVP_Itr
    public void clickSendFlowerFaild(String message) {
    }

    @MVP_Itr
    public void requestSendFlowerRecordSuccess(TeacherStudentFlowerLogBean flowerLogBean) {
        if (tvshowPlayerView == null || flowerLogBean == null) {
            return;
        }
        List<TeacherStudentFlowerItemBean> flowerItemList = flowerLogBean.getStudentFlowerItemList();
        LoggerUtil.e("msb", "当前花朵弹幕数量：" + flowerItemList.size());
        tvshowPlayerView.setTeacherFlowerNum(flowerLogBean.getTeacherFlower().getFlowerString());
        // The second argument is true only for the first batch, when no record id has been stored
        // yet.
        tvshowPlayerView.setBulletChatData(flowerItemList, TextUtils.isEmpty(mFlowerSendRecordLastId));//设置弹幕数据
        if (flowerItemList.size() > 0) {
            // Keep the last record's id so the next request sends it as the last id.
            mFlowerSendRecordLastId = flowerItemList.get(flowerItemList.size() - 1).getRecordId();
        }
    }

    /**
     * 提交答案成功
     *
     * @param questionBean
     */
    @MVP_Itr
    public void answerQuestionSuccess(TvShowFlowerAnswerQuestionBean questionBean) {
        if (questionBean != null) {
            // Reset so that the next hotzone submits NO_ANSWER if the child does not tap.
            curAnswer = NO_ANSWER;
            TvShowAnswerQuestionItemBean flowerItemBean = questionBean.getStudentFlower();
            if (flowerItemBean != null) {
                LoggerUtil.e("msb", "答题成功后，用户得到的花朵数量：" + flowerItemBean.getTotalFlowerCount());
                tvshowPlayerView.setStudentTotalFlowerNum(flowerItemBean.getTotalFlowerCount());
            }
            if (!isPlayBack) {//直播
                //设置飞花动画
                List<TeacherStudentFlowerItemBean> itemBeans = questionBean.getStudentFlowerItemList();
                if (itemBeans != null && itemBeans.size() > 0) {
                    tvshowPlayerView.setOrderAnimationPlay(itemBeans);//设置插入飞花动画
                }
            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (siv != null) {
            if (mScriptBean != null) {
                // Action 0 is MotionEvent.ACTION_DOWN, so only the press is tested against the
                // current node's zones.
                if (event.getAction() == 0) {
                    TvShowVideoScriptBean.NodesBean node = mScriptBean.getNode(mCurrentPlayerTime);
                    if (node != null) {
                        // The id is refreshed here as well, so a tap before the next hotzone tick
                        // answers the node under the current second.
                        mCurrentAnswerQuenstionId = node.get_id();
                        siv.clickImage(mScriptBean, event.getX(), event.getY(), node.getZones());
                    } else {
                        siv.setViewGone();
                    }
                }
            }
        }
        // Returning false lets the touch continue to the view's own handling.
        return false;
    }

    /**
     * 答题热区被点击
     *
     * @param isTrue 是否答对
     */
    @SuppressLint("CheckResult")
    @Override
    public void hotspotClickResult(boolean isTrue) {
        // Every click counts, so repeated wrong taps on one question each add one.
        userAnswerCount += 1;
        hotZoneClickTime = System.currentTimeMillis();
        LoggerUtil.e("msb", "===答题热区点击isTrue：" + isTrue);
        // The answer is only recorded here. A correct answer is submitted when the like animation
        // starts, any other when the hotzone's progress runs out.
        curAnswer = isTrue ? ANSWER_TRUE : ANSWER_FALSE;
        // A correct answer locks the layer and plays the like animation after 1 second; a wrong
        // one leaves the layer tappable for another try.
        if (isTrue) {
            siv.setEnabled(false);//暂停答题
            Observable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        playLikeLottieAnimator(R.raw.course_like);
                    });
            siv.setEnabled(false);//暂停答题
        } else {//答题错误
            siv.setEnabled(true);//答案错误，可以重复点击
        }
        // The outcome goes to analytics on each click, apart from the server submission.
        SensorsDataEvent.interactiveAnswerCorrect(curAnswer == NO_ANSWER ? "未知" : curAnswer == ANSWER_TRUE ? "正确" : "错误"
                , mCourseId, mCurrentAnswerQuenstionId, mCourseType, this.isPlayBack ? "回放" : "直播");


    }


    /**
     * 设置弹层动画
     */
    private void playLikeLottieAnimator(int rawId) {
        if (flLottieBg != null) {
            flLottieBg.setVisibility(View.VISIBLE);
            // Coins are credited only where answers are submitted (study or live). The stored
            // balance rises by 3, so 10 becomes 13; it is saved under bearbi and posted so other
            // screens refresh.
            if (isStudy || !isPlayBack) {
                int bi = MMKVUtil.getInstance().getInt("bearbi");
                mCoin.setVisibility(View.VISIBLE);
                bi = bi + 3;
                mCoin.setText("" + bi);
                //刷新界面
                BearEvent event = new BearEvent();
                event.setBalance(bi);
                MMKVUtil.getInstance().putInt("bearbi", bi);
                RxBus.getDefault().post(RxEvent.BEARBICHANGEEVENT, event);
            } else {
                mCoin.setVisibility(View.GONE);
            }
        }
        // If showing the animation throws, onLottieAnimationEnd still hides the overlay and
        // restores the hotspots.
        try {
            LottieAnimatorUtil.showLottieByRawss(lottieView, rawId, false, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                @Override
                public void onAnimationStart() {
                    // A correct answer is submitted here, under the same condition answerProgress
                    // uses. Because siv is disabled by then, answerProgress skips its own
                    // submission.
                    if (isStudy || !isPlayBack) {
                        // For example, a hotzone appearing at 10,000 ms and tapped at 13,500 ms
                        // gives 3,500.
                        long answerResponseTime = Math.abs(hotZoneClickTime - hotZoneResumeTime);//答题时间：答题的时间
                        mPresenter.answerQuestion(ANSWER_TRUE
                                , mCourseId, mCurrentAnswerQuenstionId
                                , mStudentId, mTeacherId, answerResponseTime);
                    }
                }

                @Override
                public void onAnimationEnd() {
                    onLottieAnimationEnd();//动画结束
                }
            });
        } catch (Exception e) {
            onLottieAnimationEnd();
        }
    }

    /**
     * 动画结束，需要隐藏lottie
     */
    private void onLottieAnimationEnd() {
        // Overlay and coin are hidden, then after 500 ms the other hotspots are restored; if the
        // timer reports an error, the layer is hidden instead.
        if (flLottieBg != null) {
            flLottieBg.setVisibility(View.GONE);
            mCoin.setVisibility(View.GONE);
            mTimeDispoable = Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (siv != null) {
                            //将其他可点击状态的spot设置为未点击状态
                            siv.setShowOtherHotspot();
                        }
                    }, throwable -> {
                        if (siv != null) {
                            siv.dimiss();
                            siv.setViewGone();
                        }
                    });
        }
    }


    /**
     * 播放视频音频
     *
     * @param path
     */
    private void startMediaPlayer(String path) {
        // Created on first use and released in onDestroy.
        if (mPlayerManager == null) {
            mPlayerManager = new MediaPlayerManager();
        }
        if (mPlayerManager != null) {
            mPlayerManager.play(this, path);
        }
    }

    @OnClick({R2.id.back_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_btn) {
            onBackPressed();
        }
    }


    /**
     * 返回键，如果是直播显示提示dialog，回放直接退出
     */
    @Override
    public void onBackPressed() {
        long leaveTime = System.currentTimeMillis();
        long staySeconds = leaveTime - enterStartTime;
        // Live while playing asks for confirmation first. Live that is not yet playing, such as
        // during the countdown, and replay both report and leave at once.
        if (!isPlayBack) {
            if (tvshowPlayerView != null && tvshowPlayerView.getTvShowPlayer().isInPlayingState()) {
                showLeaveDialog(staySeconds, leaveTime);
            } else {
                mPresenter.dataFeedBack(mLessonType, mStudentId, mCourseId, System.currentTimeMillis() / 1000
                        , (long) Math.ceil(staySeconds / 1000.0), "QUITLIVE");//上报直播离开数据
                SensorsDataEvent.interactiveAnswer(mCourseId, userAnswerCount, mCourseType
                        , "直播", courseName, courseTerm, courseLevel, courseSup);
                SensorsDataEvent.leaveTvLive(userSendFlowerCount, mCourseId, String.format("%.2f", Float.valueOf(staySeconds / 1000f / 60)), TimeUtil.getNowFormat(leaveTime), mCourseType
                        , "直播", courseName, courseTerm, courseLevel, courseSup, tvshowPlayerView != null ? tvshowPlayerView.getCurrentOffDuration() : "0.00"
                        , tvshowPlayerView != null ? tvshowPlayerView.getTVSpeedString() : "1.0x");
                finish();
            }
        } else {
            mPresenter.dataFeedBack(mLessonType, mStudentId, mCourseId, System.currentTimeMillis() / 1000
                    , (long) Math.ceil(staySeconds / 1000.0), "QUITREPLAY");//上报回放离开数据
            SensorsDataEvent.interactiveAnswer(mCourseId, userAnswerCount, mCourseType
                    , "回放", courseName, courseTerm, courseLevel, courseSup);
            SensorsDataEvent.leaveTvLive(userSendFlowerCount, mCourseId, String.format("%.2f", Float.valueOf(staySeconds / 1000f / 60)), TimeUtil.getNowFormat(leaveTime), mCourseType
                    , "回放", courseName, courseTerm, courseLevel, courseSup, tvshowPlayerView != null ? tvshowPlayerView.getCurrentOffDuration() : "0.00"
                    , tvshowPlayerView != null ? tvshowPlayerView.getTVSpeedString() : "1.0x");
            finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Passed on so the countdown view pauses along with the screen.
        if (mCountDownView != null) {
            mCountDownView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCountDownView != null) {
            mCountDownView.onStop();
        }
        // The player is told it is in the background; onRestart tells it that it is back in the
        // foreground.
        if (tvshowPlayerView != null) {
            tvshowPlayerView.runInBackground();//在后台
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only an unfinished countdown in live mode is resumed.
        if (mCountDownView != null && !isPlayBack && !isCountDownFinish) {
            mCountDownView.onRestart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (tvshowPlayerView != null) {
            tvshowPlayerView.runInForeground();//在前台
            //重新进入界面，需要获取最新serviceTime
            if (!isPlayBack) {
                // The device clock replaces the server time after returning, so readLastPlayTime
                // jumps to the current live position.
                serviceTime = System.currentTimeMillis();
                if (!isLive) {
                    readLastPlayTime();//更新播放器时间
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Player, audio, countdown, the pending animation delay and the network subscription are
        // released before the base class is destroyed.
        if (tvshowPlayerView != null) {
            tvshowPlayerView.onDestory();
        }
        if (mPlayerManager != null) {
            mPlayerManager.release();
        }
        if (mCountDownView != null) {
            mCountDownView.onDestory();
        }
        if (mTimeDispoable != null && !mTimeDispoable.isDisposed()) {
            mTimeDispoable.dispose();
        }
        RxBus.getDefault().unregister(mNetChangeDisposeable);
        super.onDestroy();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean isEyeCareOpenSupport() {
        return false;
    }

    /**
     * 直播界面离开确认弹框
     */
    @SuppressLint("NewApi")
    public void showLeaveDialog(long staySeconds, long leaveTime) {
        // Cancel keeps the child watching. Leave reports the stay measured when back was pressed,
        // not when the button is tapped.
        CommonCenterDialog.Builder builder = new CommonCenterDialog.Builder(mContext);
        builder.setTitle(getString(R.string.room_dialog_title)).setDescription(getString(R.string.room_tv_logout_desc))
                .setLeftText(getString(R.string.room_cancel)).setLeftTextColor(R.color.public_c_ff3225)
                .setRightText(getString(R.string.room_leave)).setRightTextColor(R.color.public_color_666666).
                setRightClickListener(v -> {
                    mPresenter.dataFeedBack(mLessonType, mStudentId, mCourseId, System.currentTimeMillis() / 1000
                            , (long) Math.ceil(staySeconds / 1000.0), "QUITLIVE");//上报直播离开数据
                    SensorsDataEvent.interactiveAnswer(mCourseId, userAnswerCount, mCourseType
                            , "直播", courseName, courseTerm, courseLevel, courseSup);
                    SensorsDataEvent.leaveTvLive(userSendFlowerCount, mCourseId, String.format("%.2f", Float.valueOf(staySeconds / 1000f / 60)), TimeUtil.getNowFormat(leaveTime), mCourseType
                            , "直播", courseName, courseTerm, courseLevel, courseSup, tvshowPlayerView != null ? tvshowPlayerView.getCurrentOffDuration() : "0.00"
                            , tvshowPlayerView != null ? tvshowPlayerView.getTVSpeedString() : "1.0x");
                    finish();
                });
        builder.build().showDialog();
    }


    /**
     * 更新答题进度条，进度条走完时提交答案
     */
    @SuppressLint("CheckResult")
    private void answerProgress(float duration) {
        LoggerUtil.e("msb", "====answerProgress:" + duration);
        // A zero duration returns before the step is computed.
        if (duration == 0) return;
        // Each call lowers the bar by 100 / duration points, truncated; duration 5 removes 20 and
        // duration 3 removes 33.
        int progress = tvshowPlayerView.getAnswerProgress().getProgress() - (int) (100 / duration);//1秒1个点
        // When the countdown is done, the bar is set to 0. In study or live mode, the hotspot
        // layer also closes and the answer is submitted.
        if (hotDuration <= 0) {
            progress = 0;
            if (isStudy || !isPlayBack) {
                siv.dimiss();
                siv.setViewGone();
                //进度条走完，重置进度条 提交答案
                long answerResponseTime = Math.abs(hotZoneClickTime - hotZoneResumeTime);//答题时间
                LoggerUtil.e("msb", "====提交答题:" + curAnswer + " mCurrentAnswerQuenstionId=" + mCurrentAnswerQuenstionId);
                if (siv.isEnabled()) {//答对时已在动画开始时提交
                    mPresenter.answerQuestion(curAnswer
                            , mCourseId, mCurrentAnswerQuenstionId
                            , mStudentId, mTeacherId, answerResponseTime);
                }
                // Clearing this lets the next hotzone record a fresh start time.
                hotZoneResumeTime = 0;
            }
        }
        tvshowPlayerView.setAnswerProgress(progress);
    }


    /**
     * 根据服务器时间和开播时间设置播放进度
     */
    private void readLastPlayTime() {
        // For example, startTime 1,000 and serviceTime 61,000 seek to 60,000.
        long lastPlayTime = serviceTime - startTime;
        tvshowPlayerView.setCurrentDuration(lastPlayTime);
    }

    /**
     * 播放直播，回放视频
     */
    private void countDownVideoPlay() {
        if (tvshowPlayerView != null) {
            // Reads the video path from mScriptBean, which requestTvCourseDetailInfoSuccess
            // stores; a script without a video starts nothing.
            TvShowVideoScriptBean.VideoBean video = mScriptBean.getVideo();
            if (video != null) {
                tvshowPlayerView.startPath(video.getPath());//播放视频
            }
        }
    }


}
