/*
 * Plays a course chapter as a script of steps and drives the video player, game views, dialogs and
 * a local web-game server from it. chainByIndex reads the step at mPlayJsonIndex and starts its
 * media, game, dialog or branch picker. Each of those ends in videoPlayCompletion,
 * chainByIndexBySkipType or onLottieAnimationEnd, which move the index by mClassSkipType and call
 * chainByIndex again. Reaching a paragraph's start tag shows a start page with an opening sound,
 * and reaching its end tag shows the end page. Branch mode snapshots the main position, swaps the
 * script list for a branch's steps, and restores both after the branch's last step.
 */
package com.drabero.componentclassroom.ui.activity;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.constants.Constants;
import com.drabero.component.event.RxEvent;
import com.drabero.component.rx.RxBus;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.CommonUtil;
import com.drabero.component.util.CoursePlayerUtil;
import com.drabero.component.util.DateUtil;
import com.drabero.component.util.DiskLogUtils;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.LottieAnimatorUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.widget.CourseEmptyVideoPlay;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.control.CourseAnimatorControl;
import com.drabero.componentclassroom.control.CourseCommandControl;
import com.drabero.componentclassroom.enums.CourseSkipType;
import com.drabero.componentclassroom.enums.MediaPlayType;
import com.drabero.componentclassroom.game.ServerManager;
import com.drabero.componentclassroom.impl.IAndServerListener;
import com.drabero.componentclassroom.impl.IBranchLister;
import com.drabero.componentclassroom.impl.IClassEndListener;
import com.drabero.componentclassroom.impl.ICommandListener;
import com.drabero.componentclassroom.impl.ICourseChooseListener;
import com.drabero.componentclassroom.impl.ICourserSurveyListener;
import com.drabero.componentclassroom.impl.ILottiePlayerListener;
import com.drabero.componentclassroom.impl.IVideoListener;
import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.drabero.componentclassroom.model.bean.CoursePlayCountBean;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.CourseRoomProgressBean;
import com.drabero.componentclassroom.model.bean.DisableGameBean;
import com.drabero.componentclassroom.model.bean.LearnBranchBean;
import com.drabero.componentclassroom.model.bean.LearnedParagraphBean;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;
import com.drabero.componentclassroom.model.bean.WatchBean;
import com.drabero.componentclassroom.model.bean.WebGameParamsBean;
import com.drabero.componentclassroom.mvp.manager.CourseDetailMvpManager;
import com.drabero.componentclassroom.mvp.manager.CoursePlayerMvpManager;
import com.drabero.componentclassroom.mvp.presenter.ICourseDetailPresenter;
import com.drabero.componentclassroom.mvp.presenter.ICoursePlayerPresenter;
import com.drabero.componentclassroom.presenter.CourseDetailPresenter;
import com.drabero.componentclassroom.presenter.CoursePlayerPresenter;
import com.drabero.componentclassroom.presenter.UserPresenter;
import com.drabero.componentclassroom.util.CourseRealDownUtils;
import com.drabero.componentclassroom.util.RoomRouterUtil;
import com.drabero.componentclassroom.util.SensorsDataUtils;
import com.drabero.componentclassroom.util.ToastUtils;
import com.drabero.componentclassroom.widget.BaseView;
import com.drabero.componentclassroom.widget.ChoiceQuestionLayout;
import com.drabero.componentclassroom.widget.CourseAdventureDialog;
import com.drabero.componentclassroom.widget.CourseLikeOrNotDialog;
import com.drabero.componentclassroom.widget.CourseLikeWhatDialog;
import com.drabero.componentclassroom.widget.CourseOnLineView;
import com.drabero.componentclassroom.widget.CoursePlayerBarView;
import com.drabero.componentclassroom.widget.CoursePlayerEndView;
import com.drabero.componentclassroom.widget.CoursePlayerStartView;
import com.drabero.componentclassroom.widget.CourseRetryDialog;
import com.drabero.componentclassroom.widget.CourseVideoView;
import com.drabero.componentclassroom.widget.PageCollocationView;
import com.drabero.componentclassroom.widget.WebGameView;
import com.drabero.componentclassroom.widget.branch.CourseOpeningBranchDialog;
import com.drabero.componentclassroom.widget.choicepuzzle.ChoicePuzzleView;
import com.drabero.componentclassroom.widget.coloring.CourseColoringView;
import com.drabero.componentclassroom.widget.distinct.CourseGameDistinct;
import com.drabero.componentclassroom.widget.hotspot.CourseHotspotView;
import com.drabero.componentclassroom.widget.hotspot.CourseMultiHotspotView;
import com.drabero.componentclassroom.widget.puzzle.CoursePuzzleView;
import com.drabero.componentclassroom.widget.puzzle.NewCoursePuzzleOrder;
import com.drabero.componentclassroom.widget.skillcard.CardSkillView;
import com.drabero.componentclassroom.widget.sort.ImageSortView;
import com.mvp.plugin.dependent.annotation.ExecuteOn;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.mvp.plugin.dependent.thread.ThreadMode;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 课程播放界面
 */
@MVP_V(key = "CoursePlayer", packaged = "com.drabero.componentclassroom.mvp", presenters = {CoursePlayerPresenter.class, CourseDetailPresenter.class})
public class CoursePlayerActivity extends BaseCoursePlayerActivity implements MediaPlayerManager.OnPlayListener,
        IClassEndListener, CourseRetryDialog.OnDialogListener, ICourserSurveyListener, IVideoListener,
        ICommandListener, ICourseChooseListener, IAndServerListener, IBranchLister, WebGameView.WebgameLinstener {
    private static final String IMAGE_PATH = "images/";
    // Number of stars sent with each postStar call; only rated steps (isNo_rating false) send it.
    private static final int STARTNUM = 3;
    private CourseAnimatorControl mAnimatorControl;//视频各种状态动画控制
    // Built with this activity as its listener; resetByTag, the branch resume in startChain1 and
    // the sign-in dialog results all go through it.
    private CourseCommandControl mCommandControl;
    // Game view currently inside mFlContainer, or null when there is none; onRestart treats a
    // non-null value as a reason not to resume video under the game, and onLottieAnimationEnd
    // clears it.
    private BaseView<CoursePlayStepBean.StepsBean> mContainerView;
    // Created on first use by startMediaPlayer and reused for the opening sound, the feedback
    // dialogs' sounds and the star sound; paused on stop and by chapter navigation, released in
    // onDestroy.
    private MediaPlayerManager mPlayerManager;

    // Full-screen overlay that hosts the lottie animations; initLister makes it consume taps, and
    // onRestart treats it being visible as an animation in progress and does not resume playback.
    @BindView(R2.id.fl_lottie_bg)
    FrameLayout flLottieBg;
    @BindView(2131494386)
    CourseVideoView playerView;
    // Holds the active game view, web game or ending video; it is cleared with removeAllViews
    // before a new one is added.
    @BindView(R2.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R2.id.lottie_animation_view)
    LottieAnimationView mLottieAnimationView;
    @BindView(2131493612)
    RelativeLayout rlClassendGoon;
    @BindView(2131494373)
    CoursePlayerEndView viewClassEnd;//结束页面
    @BindView(2131494374)
    CoursePlayerStartView viewClassStart;//开始页面

    // Receives playered() once a game view has been built after the transition animation, or at
    // once when the transition is skipped.
    private ILottiePlayerListener mLottiePlayerListener;

    private ICoursePlayerPresenter mPresenter;
    private int mPlayJsonIndex = 0;//当前执行json的people的Position
    private List<CoursePlayStepBean.StepsBean> mClassScriptsList;
    // Separate copy of the main script's steps, used to refill mClassScriptsList when a branch
    // ends or when stepping back out of a branch.
    private List<CoursePlayStepBean.StepsBean> intentScriptsList = new ArrayList<>();
    private CourseSkipType mClassSkipType;//跳过类型（当前/前一题/下一题）
    private String mAudioUrl;
    private String mVideoUrl;
    private String mScene;
    // Set by onClassRetry so the next videoPlayCompletion jumps by the step's retry_steps instead
    // of moving a single step.
    private boolean mIsRetry;
    private int retry_count = -1;//签到按钮要尝试的次数
    // Sign-in retries used on the current step; showRetry compares it with retry_count, and while
    // it is non-zero a forward move does not advance the paragraph counter and
    // uploadParagraphLearned sends nothing.
    private int mRetryedNum;
    private CourseRetryDialog mRetryDialog;
    private String mCurrentTag;//代表播放到标签（live1，live2...）
    private ICourseDetailPresenter mCourseDetailPresenter;
    private CourseDetailBean mCourseDetailBean;
    private String mCurrentChapterId;
    private String mCurrentChapterName;
    private String mCourseResourceFilePath;
    private boolean mClassFinish;//结束章节
    private String courseId;//课程ID
    private String courseType;
    private String studentId;//学员ID
    private String classFileSavePath;//总目录
    // Tags that close and open the current paragraph; videoPlayCompletion shows the end page when
    // tag equals the end value, and setParagraphIndex disables the previous button on the start
    // value.
    private String mParagraphEndValue;
    private String mParagraphStartValue;
    private CoursePlayStepBean.StepsBean mCurrentScriptsBean;
    private CoursePlayStepBean mClassPlayStepBean;
    private String tag;
    private MediaPlayType mediaPlayType;
    private List<ParagraphListBean> mParagraphListList;
    private List<LearnedParagraphBean> mLearnedParagraphList;
    private List<LearnBranchBean> mLearnBranchList;
    private ParagraphListBean mCurrentParagraphListBean;
    // Raised by onPlayRightAudio on rated steps; when the last player finishes, a positive value
    // sends onPlayerCompletion to lottieStrategy instead of plain completion.
    private int mLottieNum;
    private ServerManager mServerManager;
    private String webLocalUrl;
    // Script indices where the audio avatar was last zoomed out and zoomed in; scaleBranch
    // compares them with mPlayJsonIndex to choose the animation.
    private int mZoomOutIndex;
    private int mZoomInIndex;
    // Zoom-out index reported by the command control together with the reset index; playVideo
    // zooms out at or after it.
    private int mZoomOutIndexByJson;
    private boolean isNo_rating;
    // Posts the 200 ms delayed game animations; onDestroy removes all of its callbacks.
    private Handler perFormHandle;
    private String lessonType;//lesson
    private int mBalance;
    private Disposable mNetChangeDisposable;
    // True while the ending video plays, so onStop pauses it and onRestart resumes it.
    private boolean endVideoIsPlay;
    private CourseEmptyVideoPlay courseEmptyVideoPlay;
    private List<DisableGameBean> disableGameBeans;
    private WebGameView mWebGameView;
    private boolean mLearned;
    // True while mClassScriptsList holds a branch's steps rather than the main script.
    private boolean checkBranch = false;
    // Branch id and step index to resume at, set by onResetTagForBranchResult and read when the
    // opening sound finishes or fails.
    private CourseRoomProgressBean roomProgressBean;
    private String currentBranchId;
    private List<CoursePlayStepBean.Branch> currentBranchs;
    private String branchLottie;
    private String branchName;
    private int currentBranchIndex;// 当前分支的序数 从1开始
    // Snapshot of the main-script position taken by initCheckBranchAfterData and restored when the
    // branch ends.
    private int oldPlayJsonIndex = 0;
    private int mOldZoomOutIndexByJson;
    private int mOldZoomOutIndex;
    private int mOldZoomInIndex;
    private int mOldParagraphIndex;
    // True while the ending audio plays; onRestart then skips straight to its completion.
    private boolean endAudioIsPlay = false;
    private int joinTime;
    private boolean mShowLikeWhat;
    private boolean mShowLikeOrNot;
    private String oldTag;
    private UserPresenter mUserPresenter;
    // Players started for the current step and not yet finished; onPlayerCompletion moves on only
    // when this reaches zero.
    private int mPlayerNum;
    private MediaPlayerManager mPlayGameEndVideoManager;
    // Index into mParagraphListList of the paragraph being played, read from the check_index extra
    // and raised by nextChapter.
    private int mCurrentPosition;
    private String transitionImage;


    public void setLottiePlayerListener(ILottiePlayerListener mLottiePlayerListener) {
        this.mLottiePlayerListener = mLottiePlayerListener;
    }

    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_classplayer;
    }


    // Presenters and controls are created before getPreviousPageData because that method ends in
    // initData, which starts the script and needs mPresenter and mCommandControl to exist.
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕唤醒
        mPresenter = CoursePlayerMvpManager.createCoursePlayerPresenterDelegate(this);
        perFormHandle = new Handler();
        mCourseDetailPresenter = CourseDetailMvpManager.createCourseDetailPresenterDelegate(this);
        mUserPresenter = new UserPresenter();
        mAnimatorControl = new CourseAnimatorControl(mContext);
        mCommandControl = new CourseCommandControl(this);
        getPreviousPageData();
        initGameService();
        initLister();
    }

    // Registers this activity as the server listener so a later startServer reports back through
    // serverStar, serverError and serverStop; destroyService stops and unregisters it.
    private void initGameService() {
        mServerManager = new ServerManager(this);
        mServerManager.setIAndServerListener(this);//启动观察者
        mServerManager.register();
    }

    // Reads the launch extras into fields and then calls initData to start playback. The step
    // script comes from the "url" extra and the course detail from "data"; a missing studentId
    // falls back to the signed-in user's id.
    private void getPreviousPageData() {
        // Entry time in whole seconds, used by uploadAIClassExitSectionClick to report minutes
        // spent.
        joinTime = (int) (System.currentTimeMillis() / 1000);

        // Paragraph position to play; -1 when the extra is absent.
        mCurrentPosition = getIntent().getIntExtra("check_index", -1);

        courseId = getIntent().getStringExtra("courseId");
        classFileSavePath = getIntent().getStringExtra("path");
        studentId = getIntent().getStringExtra("studentId");
        disableGameBeans = (List<DisableGameBean>) getIntent().getSerializableExtra("ALLDisabledGames");
        if (TextUtils.isEmpty(studentId)) {
            studentId = UserManager.getInstance().getUserEntity().getId();
        }
        courseType = getIntent().getStringExtra("courseType");
        lessonType = getIntent().getStringExtra("lessonType");
        mClassPlayStepBean = (CoursePlayStepBean) getIntent().getSerializableExtra("url");
        mCourseDetailBean = (CourseDetailBean) getIntent().getSerializableExtra("data");
        if (mCourseDetailBean != null) {
            mParagraphListList = mCourseDetailBean.getParagraphList();
            mLearnedParagraphList = mCourseDetailBean.getLearnedParagraphList();

            mLearnBranchList = mCourseDetailBean.getLearnedBranchList();
            mLearned = mCourseDetailBean.getLearned();
            mShowLikeOrNot = mCourseDetailBean.getFeedback();
            mShowLikeWhat = mCourseDetailBean.getSuggest();
            // Passes the learned flag on to the presenter.
            mPresenter.setIsLearnd(mLearned);
            if (mParagraphListList != null && mParagraphListList.get(mCurrentPosition) != null) {
                mParagraphStartValue = mParagraphListList.get(mCurrentPosition).getParagraphStartValue();
            }
        }

        // Player setup needs the detail's adaptation value, so it only happens when a detail was
        // passed.
        if (playerView != null && mCourseDetailBean != null) {
            playerView.setRightGoldViewBg(0);
            playerView.SetVideoControl(mCourseDetailBean.getAdaptation(), courseId);
            playerView.setOnVideoListener(this);
            playerView.setmBranchLister(this);
        }
        initData();
    }


    // Paths and the course id go to CoursePlayerUtil and the player before startChain1 resolves
    // any resource; the gold balance is requested here and arrives later through the listener.
    private void initData() {
        mCourseResourceFilePath = FileUtil.getCourseResourcePath(mContext);
        CoursePlayerUtil.setPath(classFileSavePath);
        CoursePlayerUtil.setCourseId(courseId);
        playerView.setPath(classFileSavePath);
        // The balance may arrive at any time; it only refreshes mBalance and the player's gold
        // display.
        mUserPresenter.setOnUserPresenterListener(balance -> {
            mBalance = balance;
            playerView.setBalance(balance);
        });

        mUserPresenter.getAccountGold();

        mClassSkipType = CourseSkipType.DEFAUL;
        startChain1();
        viewClassEnd.setClassEndListener(this);
    }

    // Network changes update the end page; a toast appears on disconnect only while the chapter is
    // not learned. The subscription is disposed in onDestroy.
    @Override
    public void initEvent() {
        super.initEvent();
        mNetChangeDisposable = RxBus.getDefault().register(Constants.NETCONNECTED, Boolean.class).subscribe(isConnect -> {
            if (viewClassEnd != null) {
                viewClassEnd.initNetConnect(isConnect);
            }
            if (!isConnect && !mLearned) {//如果播放完结束，不弹出提示信息
                MyToast.getInstance().showLongToast(mContext, getString(R.string.public_net_error_tips));
            }
        });
    }

    // Chooses where playback starts. Without a script, content.json under classFileSavePath is
    // parsed and onParseJsonSuccess continues. With one, the first watch record decides: if it
    // belongs to the current paragraph and points into a branch, playback resumes in that branch;
    // if it names a step index, playback resumes at that step's tag; otherwise it starts at the
    // paragraph start tag.
    private void startChain1() {
        if (mClassPlayStepBean == null) {
            mPresenter.parseJson(classFileSavePath + "content.json");//解析json，解析完觉得怎么操作
        } else {
            mClassScriptsList = mClassPlayStepBean.getSteps();
            intentScriptsList.clear();
            // intentScriptsList is filled with addAll so the main steps survive while a branch
            // replaces the contents of mClassScriptsList.
            intentScriptsList.addAll(mClassPlayStepBean.getSteps());

            List<WatchBean> watchParagraphList = mCourseDetailBean.getWatchParagraphList();
            if (watchParagraphList != null && watchParagraphList.size() > 0) {
                if (mParagraphListList.size() > 0 && mCurrentPosition < mParagraphListList.size()) {
                    WatchBean mWatchBean = watchParagraphList.get(0);
                    if (mParagraphListList.get(mCurrentPosition).getId().equals(mWatchBean.getChapter())) {
                        // Branch resume: the first step whose scene is "branch" supplies the tag,
                        // stored in mLastTag so classStartRotatePage still shows the start page,
                        // and the command control gets the saved branch id and branch step index.
                        if (mWatchBean.getBranch() == 1) {
                            for (int i = 0; i < mClassScriptsList.size(); i++) {
                                if (!TextUtils.isEmpty(mClassScriptsList.get(i).getScene())
                                        && mClassScriptsList.get(i).getScene().equals("branch")) {
                                    tag = mClassScriptsList.get(i).getTag();
                                    mLastTag = tag;
                                    if (mCommandControl != null) {
                                        CourseRoomProgressBean roomProgressBean = new CourseRoomProgressBean();
                                        roomProgressBean.setBranchId(mWatchBean.getBranchId());
                                        roomProgressBean.setBranchJsonIndex(Integer.valueOf(mWatchBean.getBranchIndex()));
                                        mCommandControl.chainByTagForBranch(mClassScriptsList, mLastTag, roomProgressBean);
                                    }
                                    return;
                                }
                            }
                        } else {
                            // Resumes at the recorded step, e.g. a paragraphIndex of "7" uses step
                            // 7's tag, and mLastParagraphIndex lets setParagraphIndex restart its
                            // counter at 7.
                            mLastTag = mClassScriptsList.get(Integer.valueOf(mWatchBean.getParagraphIndex())).getTag();
                            mLastParagraphIndex = Integer.valueOf(mWatchBean.getParagraphIndex());
                            resetByTag(mLastTag);
                        }
                    } else {
                        resetByTag(mParagraphStartValue);
                    }
                } else {
                    resetByTag(mParagraphStartValue);
                }
            } else {
                resetByTag(mParagraphStartValue);
            }
        }
    }

    // Resume tag from a watch record; while set, classStartRotatePage shows the start page even
    // when the current tag is not the paragraph start, and it is cleared there so this happens
    // once.
    private String mLastTag;

    /**
     * 解析剧本
     *
     * @param tag 标签：live1，live2....
     */
    private void resetByTag(String tag) {
        if (mCommandControl == null) {
            return;
        }
        mCommandControl.chainByTag(mClassScriptsList, tag);
    }

    // Runs on the main thread as annotated. Stores the parsed script and a copy of its steps, then
    // starts at the paragraph start tag; a null result moves one step on instead.
    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void onParseJsonSuccess(CoursePlayStepBean classPlayStepBean) {
        if (classPlayStepBean != null) {
            mClassPlayStepBean = classPlayStepBean;
            mClassScriptsList = mClassPlayStepBean.getSteps();
            intentScriptsList.clear();
            intentScriptsList.addAll(mClassPlayStepBean.getSteps());
            resetByTag(mParagraphStartValue);
        } else {
            chainByIndexBySkipType();//解析结果为空，跳到下一步
        }
    }

    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void onParseJsonFail() {
        MyToast.getInstance().showShortToast(mContext, getString(R.string.room_course_play_fail));
    }

    // Shows the paragraph start page and plays its opening sound from the course resource folder
    // once the page has faded in. The sound's completion or error (onPlayCompleted or onPlayError
    // with STARTSOUND) continues the script. Without the start view or a valid paragraph the
    // script continues at once.
    private void initMediaPlayer() {
        if (viewClassStart == null || mParagraphListList == null || mParagraphListList.size() <= mCurrentPosition) {
            chainByIndex();
            return;
        }
        mCurrentParagraphListBean = mParagraphListList.get(mCurrentPosition);
        viewClassStart.setVisibility(View.VISIBLE);
        playerView.setTitle(mCurrentChapterName);
        viewClassStart.setInfo(mCurrentChapterName, mCurrentParagraphListBean.getOpenImage());
        String file = mCourseResourceFilePath + mCurrentParagraphListBean.getOpenSound();
        LoggerUtil.e("initMediaPlayer file path ----->" + file);
        transitionImage = mCurrentParagraphListBean.getTransitionImage();
        CoursePlayerActivity mActivity = this;
        // mediaPlayType is set before playing so the shared listener knows this is the opening
        // sound; the chapter is reported as opened at the same moment.
        mAnimatorControl.startAlpha0to1(viewClassStart, () -> {
            mediaPlayType = MediaPlayType.STARTSOUND;
            startMediaPlayer(file, mActivity);
            mCurrentChapterId = mCurrentParagraphListBean.getId();
            mPresenter.openChapter(studentId, courseId, mCurrentChapterId);
        });
    }


    // One manager is reused for every sound; the listener is replaced on each call, and a null
    // listener means nothing reacts to completion, as for the star sound.
    private void startMediaPlayer(String file, MediaPlayerManager.OnPlayListener listener) {
        if (mPlayerManager == null) {
            mPlayerManager = new MediaPlayerManager();
        }
        if (mPlayerManager != null) {
            mPlayerManager.setOnPlayListener(listener);
            mPlayerManager.play(this, file);
        }
    }

    // Normalizes courseType in place: a value containing the experience-course label becomes
    // exactly that label, any other value containing "-" becomes the system-course label, and
    // anything else is returned unchanged. Since the field is overwritten, later calls return the
    // normalized value.
    private String parseCourseType() {
        if (!TextUtils.isEmpty(courseType)) {
            if (courseType.contains(getResources().getString(R.string.room_exp_course))) {
                courseType = getResources().getString(R.string.room_exp_course);
            } else if (courseType.contains("-")) {
                courseType = getResources().getString(R.string.room_sys_course);
            }
        }
        return courseType;
    }

    // mParagraphIndex counts steps within the paragraph for the next button and learned uploads;
    // maxParagraphIndex is the furthest index learned so far.
    private int mParagraphIndex, maxParagraphIndex;

    // Runs the step at mPlayJsonIndex. After checkSecurity clamps the index, it stamps course
    // metadata onto the step, reads the step's media, tag, scale and retry settings, and lets
    // classStartRotatePage intercept when a paragraph begins. Steps with a scale other than "main"
    // go to scaleBranch, steps with a scene go to sceneBranch, and a step with neither is skipped
    // in the current direction.
    private void chainByIndex() {
        if (!checkSecurity()) {
            return;
        }
        // Each step starts with no players counted, so completions from the previous step cannot
        // release this one.
        mPlayerNum = 0;
        mCurrentScriptsBean = mClassScriptsList.get(mPlayJsonIndex);
        if (mCurrentScriptsBean == null) {
            chainByIndexBySkipType();
            return;
        }
        mCurrentScriptsBean.setCourse_name(mCourseDetailBean.getCourseName());
        mCurrentScriptsBean.setCourse_chapter_name(mCurrentChapterName);
        mCurrentScriptsBean.setCourse_type(parseCourseType());
        mCurrentScriptsBean.setCourse_term(getString(R.string.room_course_term, mCourseDetailBean.getTerm()));
        mCurrentScriptsBean.setCourse_level(mCourseDetailBean.getLevelNo());
        mCurrentScriptsBean.setCourse_sup(mCourseDetailBean.getStageNo());

        mScene = mCurrentScriptsBean.getScene();
        mAudioUrl = mCurrentScriptsBean.getAudio();
        mVideoUrl = mCurrentScriptsBean.getVideo();

        String scale = mCurrentScriptsBean.getScale();
        tag = mCurrentScriptsBean.getTag();
        retry_count = mCurrentScriptsBean.getRetry_count();
        isNo_rating = mCurrentScriptsBean.isNo_rating();
        LoggerUtil.e("index===" + mPlayJsonIndex + ",tag====" + mCurrentScriptsBean.getTag());
        if (classStartRotatePage()) {//是否显示课程开头过渡页
            return;
        }
        // When the start page does intercept, the opening sound's end calls chainByIndex again for
        // this same index. Scaled steps always report the watch index; scene steps report it
        // except for sign-in steps.
        if (!TextUtils.isEmpty(scale) && !scale.equals("main")) {
            uploadWatchindex();
            scaleBranch(scale);//缩放动画****必须在classPlayPager情况下获取index,再处理其他*****
        } else {
            if (!TextUtils.isEmpty(mScene)) {
                if (!mScene.equals("retry")) {
                    uploadWatchindex();
                }
                sceneBranch(mScene);//场景处理****在zoomIn,zoomOut处理后处理****
            } else {
                chainByIndexBySkipType();
            }
        }
    }

    // Saves the resume point that startChain1 reads back: chapter id, current step index, whether
    // a branch is active and its id. The same mPlayJsonIndex is sent as both the paragraph index
    // and the branch index, so inside a branch it counts branch steps.
    private void uploadWatchindex() {
        if (mPresenter != null && mCurrentPosition < mParagraphListList.size()) {
            mPresenter.watchChapterIndex(studentId, courseId,
                    mParagraphListList.get(mCurrentPosition).getId(), mPlayJsonIndex,
                    checkBranch ? 1 : 0, !TextUtils.isEmpty(currentBranchId) ? currentBranchId : "", mPlayJsonIndex);
        }
    }

    // Picks the avatar animation. It zooms out for "zoom_out" or "sub", or when the index is
    // before the last zoom-in, e.g. mZoomInIndex 5 and index 3. It zooms in for "zoom_in", at
    // index 0, or one step before the last zoom-out, e.g. mZoomOutIndex 4 and index 3. Otherwise
    // it plays without animation. The paragraph counter is updated after playback starts.
    private void scaleBranch(String scale) {
        if (scale.equals("zoom_out") || scale.equals("sub") || (mZoomInIndex > mPlayJsonIndex && mPlayJsonIndex != 0)) {
            //缩小动画
            zoomOutAudioPlayer();
        } else if (scale.equals("zoom_in") || (mZoomOutIndex - mPlayJsonIndex == 1) || mPlayJsonIndex == 0) {
            //放大动画
            zoomInAudioPlayer();
        } else {
            //相同大小
            playVideo();
        }
        setParagraphIndex();
    }

    // Dispatches on the step's scene. Except for sign-in steps it first records the tag, updates
    // the paragraph counter and marks whether this is a first study. Each case hands control to
    // something that later continues the chain, and unknown scenes are skipped.
    @SuppressLint("CheckResult")
    private void sceneBranch(String scene) {
        if (!scene.equals("retry")) {
            mCurrentTag = tag;
            setParagraphIndex();
            mCurrentScriptsBean.setFirstStudy(getFirstStudy());
        }
        switch (scene) {
            case "basic":
                playVideo();
                break;
            case "branch"://关卡
                // The picker opens only while the end page is hidden and no branch is active; in
                // any other state nothing is started from this case.
                if (viewClassEnd != null && viewClassEnd.getVisibility() == View.GONE && !checkBranch) {
                    showBranch(mCurrentScriptsBean);
                }
                break;
            case "choose"://选择题
            case "hotspot"://热点
            case "puzzle"://拼图
            case "multiHotSpot"://多热点
            case "sort"://图片排序
            case "choosePuzzle"://抽拼图选择题
            case "graffiti"://涂色
            case "puzzleOrder"://看图排序
            case "ligature"://连线
            case "choiceQuestionPuzzle"://选择题拼图
            case "finddiff"://找不同游戏
                // Volume and brightness gestures on the player are turned off before a game covers
                // it.
                if (playerView != null) {
                    playerView.setVolumeAndBrightness(false);
                }
                gameTransition(scene);
                break;
            case "retry"://签到
                showRetry();
                break;
            case "hide"://隐藏视频播放器
                playerView.stopPlayAudioPlayerAndGone();
                break;
            case "like_or_not"://你喜欢这个声音吗
                showLikeOrNotDialog();
                break;
            case "like_what"://喜欢什么报名弹窗
                showLikeWhatDialog();
                break;
            case "webgame":
                // Web games run unless the device is low-end and the paragraph is known; on a
                // low-end device the step completes at once, with a toast unless the chapter type
                // is 5.
                if (!mCourseDetailBean.isLowDevice() || mParagraphListList == null || mParagraphListList.size() <= 0 || mCurrentPosition >= mParagraphListList.size()) {
                    String filePath = mCurrentScriptsBean.getGameData().getZip();
                    if (!TextUtils.isEmpty(filePath)) {
                        // The game name comes from the zip path; an empty path or name completes
                        // the step without a game.
                        String name = CommonUtil.getFilPathBean(filePath).getName();
                        if (!TextUtils.isEmpty(name)) {
                            if (flLottieBg == null || perFormHandle == null) {
                                return;
                            }
                            flLottieBg.setVisibility(View.VISIBLE);
                            // The opening animation starts 200 ms later, the game server starts as
                            // soon as the animation begins, and the overlay stays until gameLoaded
                            // closes it. If posting throws, the game starts without the animation.
                            try {
                                perFormHandle.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LottieAnimatorUtil.showLottieByRaw(mLottieAnimationView, R.raw.webgame_open,
                                                false, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart() {
                                                        startWebgame(name, filePath);
                                                    }

                                                    @Override
                                                    public void onAnimationEnd() {

                                                    }
                                                });
                                    }
                                }, 200);
                            } catch (Exception e) {
                                startWebgame(name, filePath);
                            }
                        } else {
                            videoPlayCompletion();
                        }
                    } else {
                        videoPlayCompletion();
                    }
                } else {
                    ParagraphListBean paragraphListBean = mParagraphListList.get(mCurrentPosition);
                    if (paragraphListBean == null) {
                        videoPlayCompletion();
                        return;
                    }
                    videoPlayCompletion();
                    if (paragraphListBean.getChapterType() != 5) {
                        ToastUtils.showMsgToast(getResources().getString(R.string.room_skip_games));
                    }
                }
                break;
            case "cardSkill":
                showCardSkill();
                break;
            default:
                chainByIndexBySkipType();//剧本步骤不齐全
                break;
        }
    }

    // Sets the step's skip flag from the disabled-game list, resolves the local game folder name
    // and starts the server; the view itself is built later in serverStar.
    private void startWebgame(String name, String filePath) {
        mCurrentScriptsBean.setSkip(checkSkip(name));
        webLocalUrl = CommonUtil.gameLocalName(filePath, courseId);
        if (mServerManager != null && !TextUtils.isEmpty(webLocalUrl)) {
            mServerManager.startServer();
        }
    }

    // Tells the player whether branch switching is unlocked. The loop keeps the study state of the
    // last paragraph with chapter type 0; if that one is studied the result is true, otherwise it
    // is true only with more than one learned branch. E.g. two learned branches give true, one
    // gives false.
    private boolean setLearnedBranchNumber() {
        int a = 0;
        for (int i = 0; i < mParagraphListList.size(); i++) {
            if (mParagraphListList.get(i).getChapterType() == 0) {
                a = mParagraphListList.get(i).getIsStudy() == 1 ? 1 : 0;
            }
        }
        if (a == 1) {
            return true;
        } else if (mLearnBranchList == null || mLearnBranchList.size() == 0 || mLearnBranchList.size() == 1) {
            return false;
        } else if (mLearnBranchList.size() > 1) {
            return true;
        }
        return false;
    }

    // Snapshots the main position, sets which branches can be clicked, then opens the picker;
    // choosing a branch calls checkBranchShowLottie.
    @SuppressLint("CheckResult")
    private void showBranch(CoursePlayStepBean.StepsBean mCurrentScriptsBean) {
        initCheckBranchAfterData();
        branchLottie = mCurrentScriptsBean.getLottie();
        setBranchData();
        final CourseOpeningBranchDialog courseOpeningBranchDialog;
        courseOpeningBranchDialog = new CourseOpeningBranchDialog(this,
                mCurrentScriptsBean.getBranchs(), branchLottie, mCurrentScriptsBean.getSound(),
                mCurrentScriptsBean.getBackground());
        courseOpeningBranchDialog.setClickBranchDialogLister((branchId, branchName) -> checkBranchShowLottie(branchId, branchName));
        courseOpeningBranchDialog.showDialog();
    }

    // Marks branches clickable: all of them when the last type-0 paragraph is studied or no branch
    // has been learned, only the learned one when exactly one is learned, and all when two are
    // learned. With more than two learned branches the flags stay as they are.
    private void setBranchData() {
        int a = 0, b = 0;
        for (int i = 0; i < mParagraphListList.size(); i++) {
            if (mParagraphListList.get(i).getChapterType() == 0) {
                b = mParagraphListList.get(i).getIsStudy() == 1 ? 1 : 0;
            }
        }
        if (b == 1) {
            for (int i = 0; i < mCurrentScriptsBean.getBranchs().size(); i++) {
                mCurrentScriptsBean.getBranchs().get(i).setCanClick(true);
            }
        } else if (mLearnBranchList == null || mLearnBranchList.size() == 0) {
            for (int i = 0; i < mCurrentScriptsBean.getBranchs().size(); i++) {
                mCurrentScriptsBean.getBranchs().get(i).setCanClick(true);
            }
        } else if (mLearnBranchList.size() == 1) {
            // a is still 0 here, so this reads the single learned branch.
            String branches = mLearnBranchList.get(a).getBranchId();
            for (int i = 0; i < mCurrentScriptsBean.getBranchs().size(); i++) {
                if (branches.equals(mCurrentScriptsBean.getBranchs().get(i).getId())) {
                    mCurrentScriptsBean.getBranchs().get(i).setCanClick(true);
                } else {
                    mCurrentScriptsBean.getBranchs().get(i).setCanClick(false);
                }
            }
        } else if (mLearnBranchList.size() == 2) {
            for (int i = 0; i < mCurrentScriptsBean.getBranchs().size(); i++) {
                mCurrentScriptsBean.getBranchs().get(i).setCanClick(true);
            }
        }
    }

    // Saves every field the branch run changes so videoPlayCompletion can return to the branch
    // step afterwards.
    private void initCheckBranchAfterData() {
        oldPlayJsonIndex = mPlayJsonIndex;
        oldTag = tag;
        mOldZoomOutIndexByJson = mZoomOutIndexByJson;
        mOldZoomOutIndex = mZoomOutIndex;
        mOldZoomInIndex = mZoomInIndex;
        mOldParagraphIndex = mParagraphIndex;
        mOldMaxParagraphIndex = maxParagraphIndex;
    }

    // Starts the chosen branch, then reports the choice with empty strings in place of missing
    // values.
    private void checkBranchShowLottie(String id, String branchName) {
        this.branchName = branchName;
        checkBranchResult(id);
        SensorsDataEvent.checkCourseBranch(!TextUtils.isEmpty(courseType) ? courseType : ""
                , !TextUtils.isEmpty(courseId) ? courseId : ""
                , TextUtils.isEmpty(branchName) ? "" : branchName
                , !TextUtils.isEmpty(mCourseDetailBean.getCourseName()) ? mCourseDetailBean.getCourseName() : ""
                , !TextUtils.isEmpty(mCourseDetailBean.getCourseLevel()) ? mCourseDetailBean.getCourseLevel() : ""
                , !TextUtils.isEmpty(mCourseDetailBean.getStageNo()) ? mCourseDetailBean.getStageNo() : ""
                , !TextUtils.isEmpty(this.mCurrentChapterName) ? this.mCurrentChapterName : ""
                , !TextUtils.isEmpty(mCourseDetailBean.getTerm()) ? getString(R.string.room_course_term, mCourseDetailBean.getTerm()) : "");

    }

    // Sets the dim overlay colour used by later animations and hides the overlay, drops any game
    // view, then starts the branch at its first step.
    private void checkBranchResult(String id) {
        if (flLottieBg != null) {
            flLottieBg.setBackgroundColor(getResources().getColor(R.color.public_c_60000000));//先改初始界面背景,再播放动画
            flLottieBg.setVisibility(View.GONE);
        }
        if (mContainerView != null && mFlContainer != null) {
            mFlContainer.removeView(mContainerView);
            mFlContainer.removeAllViews();
            mContainerView = null;
        }
        getBranchDatas(id, 0);
    }

    // Finds the branch by id and replaces the contents of mClassScriptsList with its steps,
    // starting at index. currentBranchIndex is 1-based, e.g. the third branch gives 3. The branch
    // options and lottie are read from mCurrentScriptsBean, so it must be the branch step. A
    // branch with no steps completes the current step, and nothing happens when the script has no
    // branches.
    private void getBranchDatas(String beanchId, int index) {
        if (mClassPlayStepBean == null || mClassPlayStepBean.getBranchs() == null || mClassPlayStepBean.getBranchs().size() <= 0)
            return;
        List<CoursePlayStepBean.BranchStep> branchs = mClassPlayStepBean.getBranchs();
        for (int i = 0; i < branchs.size(); i++) {
            CoursePlayStepBean.BranchStep branchStep = branchs.get(i);
            if (branchStep == null) {
                continue;
            }
            String branchId = branchStep.getId();
            if (beanchId != null && !TextUtils.isEmpty(branchId)) {
                if (beanchId.equals(branchId)) {
                    currentBranchIndex = i + 1;//从1开始
                    List<CoursePlayStepBean.StepsBean> steps = branchs.get(i).getSteps();
                    if (steps != null && steps.size() > 0) {
                        // An empty main script leaves this branch unused and the loop carries on.
                        if (mClassScriptsList == null || mClassScriptsList.size() <= 0) continue;

                        currentBranchs = mCurrentScriptsBean.getBranchs();
                        branchLottie = mCurrentScriptsBean.getLottie();
                        this.currentBranchId = beanchId;

                        mClassScriptsList.clear();
                        checkBranch = true;
                        mClassScriptsList.addAll(steps);
                        mPlayJsonIndex = index;
                        // The counter restarts and mLastChapterId is reset to its initial value,
                        // so the first branch step makes setParagraphIndex load the branch's max
                        // index.
                        mParagraphIndex = 0;
                        mLastChapterId = "mLastChapterId";
                        chainByIndex();
                    } else {
                        videoPlayCompletion();
                    }
                }
            }
        }
    }

    private void hotSpotSpeech() {
    }

    /**
     * 游戏过渡动画
     */
    @SuppressLint("CheckResult")
    private void gameTransition(String scene) {
        // Chapter type 5 builds the game at once without a transition. Otherwise the overlay is
        // shown and, after 200 ms, the transition animation plays; its end hides the overlay,
        // builds the game view and notifies mLottiePlayerListener. A throw while posting falls
        // back to the same steps without animation.
        if (mCurrentPosition < mParagraphListList.size() && mParagraphListList.get(mCurrentPosition) != null
                && mParagraphListList.get(mCurrentPosition).getChapterType() == 5) {
            sceneLottieEnd(scene);
            if (mLottiePlayerListener != null) {
                mLottiePlayerListener.playered();
            }
            return;
        }
        if (flLottieBg != null)
            flLottieBg.setVisibility(View.VISIBLE);

        try {
            perFormHandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LottieAnimatorUtil.showLottieByRaw(mLottieAnimationView, R.raw.game_transition,
                            false, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                                @Override
                                public void onAnimationStart() {

                                }

                                @Override
                                public void onAnimationEnd() {
                                    if (flLottieBg != null) {
                                        flLottieBg.setVisibility(View.GONE);
                                    }
                                    sceneLottieEnd(scene);
                                    if (mLottiePlayerListener != null) {
                                        mLottiePlayerListener.playered();
                                    }
                                }
                            });
                }
            }, 200);
        } catch (Exception e) {
            if (flLottieBg != null) {
                flLottieBg.setVisibility(View.GONE);
            }
            sceneLottieEnd(scene);
            if (mLottiePlayerListener != null) {
                mLottiePlayerListener.playered();
            }
        }
    }

    /**
     * 进入出现交互游戏视图
     */
    private void sceneLottieEnd(String scene) {
        // Builds the game view for the scene after clearing the container; the step's skip flag is
        // set first so the view can read it. Scenes not listed build nothing.
        if (mFlContainer != null) {
            mFlContainer.removeAllViews();
        }
        mCurrentScriptsBean.setSkip(checkSkip(scene));
        switch (scene) {
            case "choose"://选择题
                chooseSubject(mCurrentScriptsBean);
                break;
            case "hotspot"://热点
                hotspotSubject();
                break;
            case "puzzle"://拼图
                puzzleSubject();
                break;
            case "multiHotSpot"://多热点
                multiHotSpotSubject();
                break;
            case "sort"://图片排序
                imageSort();
                break;
            case "choosePuzzle"://抽拼图选择题
                choosePuzzle();
                break;
            case "graffiti"://涂色
                coloringSubject();
                break;
            case "puzzleOrder"://看图排序
                puzzleOrderSubject();
                break;
            case "ligature"://连线
                showLigature(mCurrentScriptsBean);
                break;
            case "choiceQuestionPuzzle"://选择题拼图
                choiceQuestionPuzzle();
                break;
            case "finddiff"://找不同游戏
                findGameDistinctSubject();
                break;
        }
    }

    // True when the lower-cased name equals a disabled game's dic_desc, e.g. "multiHotSpot" is
    // compared as "multihotspot". An empty name and an empty or missing list give false.
    private boolean checkSkip(String stepBean) {

        if (TextUtils.isEmpty(stepBean)) return false;
        if (disableGameBeans != null && disableGameBeans.size() > 0) {
            for (int i = 0; i < disableGameBeans.size(); i++) {
                if (stepBean.toLowerCase().equals(disableGameBeans.get(i).getDic_desc())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 热点
     */
    private void hotspotSubject() {
        // Every game builder follows the same order: create, setData, lifecycle owner, add to the
        // container, then set this activity as the choose listener so onRightChoose, onWrongChoose
        // and onSkipGame come back here.
        mContainerView = new CourseHotspotView(CoursePlayerActivity.this);
        mContainerView.setData(mCurrentScriptsBean);
        mContainerView.setLifecycleOwner(this);
        mFlContainer.addView(mContainerView);
        mContainerView.setOnChooseListener(this);
    }

    /**
     * 多热点
     */
    private void multiHotSpotSubject() {
        mContainerView = new CourseMultiHotspotView(CoursePlayerActivity.this);
        mContainerView.setData(mCurrentScriptsBean);
        mContainerView.setLifecycleOwner(this);
        mFlContainer.addView(mContainerView);
        mContainerView.setOnChooseListener(this);
    }

    /**
     * 选择题
     */
    private void chooseSubject(CoursePlayStepBean.StepsBean stepsBean) {
        // Returns at once when called for another scene; an empty item list completes the step
        // without showing a view.
        if (!"choose".equals(stepsBean.getScene())) {
            return;
        }
        if (stepsBean.getItems().size() == 0) {
            videoPlayCompletion();
            return;
        }
        //选择题
        mContainerView = new ChoiceQuestionLayout(CoursePlayerActivity.this);
        // Unlike the other game views, this one gets no lifecycle owner.
        mContainerView.setData(stepsBean);
        mFlContainer.addView(mContainerView);
        mContainerView.setOnChooseListener(this);
    }

    /**
     * 拼图
     */
    private void puzzleSubject() {
        mContainerView = new CoursePuzzleView(CoursePlayerActivity.this, classFileSavePath);
        mContainerView.setData(mCurrentScriptsBean);
        mContainerView.setLifecycleOwner(this);
        mFlContainer.addView(mContainerView);
        mContainerView.setOnChooseListener(this);

    }

    /**
     * 连线
     */
    private void showLigature(CoursePlayStepBean.StepsBean stepsBean) {
        // When either side's items are null no view is added and nothing in this method continues
        // the chain.
        if (stepsBean.getLeftItems() != null && stepsBean.getRightItems() != null) {
            mContainerView = new CourseOnLineView(CoursePlayerActivity.this);
            mContainerView.setData(stepsBean);
            mContainerView.setLifecycleOwner(this);
            mFlContainer.addView(mContainerView);
            mContainerView.setOnChooseListener(this);
        }
    }

    /**
     * 图片排序
     */
    private void imageSort() {
        mContainerView = new ImageSortView(CoursePlayerActivity.this, classFileSavePath);
        mContainerView.setData(mCurrentScriptsBean);
        mContainerView.setLifecycleOwner(this);
        mFlContainer.addView(mContainerView);
        mContainerView.setOnChooseListener(this);
    }

    /**
     * 抽拼图选择题
     */
    private void choosePuzzle() {
        mContainerView = new PageCollocationView(CoursePlayerActivity.this, classFileSavePath);
        mContainerView.setData(mCurrentScriptsBean);
        mContainerView.setLifecycleOwner(this);
        mFlContainer.addView(mContainerView);
        mContainerView.setOnChooseListener(this);
    }

    /**
     * 涂色
     */
    private void coloringSubject() {
        mContainerView = new CourseColoringView(CoursePlayerActivity.this, classFileSavePath);
        mContainerView.setData(mCurrentScriptsBean);
        mContainerView.setLifecycleOwner(this);
        mFlContainer.addView(mContainerView);
        mContainerView.setOnChooseListener(this);

    }

    /**
     * 看图排序
     */
    private void puzzleOrderSubject() {
        mContainerView = new NewCoursePuzzleOrder(CoursePlayerActivity.this, classFileSavePath);
        mContainerView.setData(mCurrentScriptsBean);
        mContainerView.setLifecycleOwner(this);
        mFlContainer.addView(mContainerView);
        mContainerView.setOnChooseListener(this);
    }

    /**
     * 找不同游戏
     */
    private void findGameDistinctSubject() {
        mContainerView = new CourseGameDistinct(CoursePlayerActivity.this, classFileSavePath);
        mContainerView.setData(mCurrentScriptsBean);
        mContainerView.setLifecycleOwner(this);
        mFlContainer.addView(mContainerView);
        mContainerView.setOnChooseListener(this);
    }


    /**
     * 选择题拼图
     */
    private void choiceQuestionPuzzle() {
        mContainerView = new ChoicePuzzleView(CoursePlayerActivity.this, classFileSavePath);
        mContainerView.setData(mCurrentScriptsBean);
        mContainerView.setLifecycleOwner(this);
        mFlContainer.addView(mContainerView);
        mContainerView.setOnChooseListener(this);
    }

    private void showCardSkill() {
        mContainerView = new CardSkillView(CoursePlayerActivity.this, classFileSavePath);
        mContainerView.setData(mCurrentScriptsBean);
        mContainerView.setLifecycleOwner(this);
        mFlContainer.addView(mContainerView);
        mContainerView.setOnChooseListener(this);
        // Card steps also save the card for the student, passing the card path through
        // CourseRealDownUtils.getRealUrl.
        mPresenter.saveCourseCard(studentId, courseId, mCurrentScriptsBean.getCardId(), mCurrentScriptsBean.getCardName(),
                CourseRealDownUtils.getRealUrl(mCurrentScriptsBean.getCardPath()));
    }

    // Plays without animation, except that from mZoomOutIndexByJson onward, in a paragraph after
    // the first one and with a known start tag, the avatar is zoomed out first. E.g. zoom-out
    // index 4, step 6 and position 2 zoom out; position 0 plays directly.
    private void playVideo() {
        if (mZoomOutIndexByJson >= 0 && mZoomOutIndexByJson <= mPlayJsonIndex && !TextUtils.isEmpty(mParagraphStartValue) && mCurrentPosition > 0) {
            zoomOutAudioPlayer();
        } else {
            playAll();//等于0，或者大于0小于ZoomOutIndexByJson
        }
    }

    /**
     * 播放完成
     */
    private void videoPlayCompletion() {
        // Decides what follows a finished step. After a sign-in retry the index jumps by the
        // step's retry_steps. In a branch, the last step (with a tag) records the branch as
        // learned, restores the main script and the snapshot, then shows the end page if the
        // restored tag is the paragraph end or moves on otherwise. Outside a branch, the paragraph
        // end tag shows the end page and any other tag moves on.
        if (mIsRetry) {
            mIsRetry = false;
            int retry_steps = mCurrentScriptsBean.getRetry_steps();//一共跳过的
            mPlayJsonIndex += retry_steps;
            chainByIndex();
        } else {
            if (checkBranch) {
                if (!TextUtils.isEmpty(tag) && mPlayJsonIndex == mClassScriptsList.size() - 1) {//说明支线内容已经播放完毕
                    mLearnBranchList = mPresenter.resetLeandBeanchList(mLearnBranchList, mCurrentChapterId, currentBranchId, mParagraphIndex);
                    checkBranch = false;
                    mClassScriptsList.clear();
                    mClassScriptsList.addAll(intentScriptsList);
                    mPlayJsonIndex = oldPlayJsonIndex;
                    tag = oldTag;
                    mZoomInIndex = mOldZoomInIndex;
                    mZoomOutIndex = mOldZoomOutIndex;
                    mZoomOutIndexByJson = mOldZoomOutIndexByJson;
                    mParagraphIndex = mOldParagraphIndex;
                    maxParagraphIndex = mOldMaxParagraphIndex;
                    if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(mParagraphEndValue) || !tag.equals(mParagraphEndValue)) {
                        chainByIndexBySkipType();
                    } else {
                        if (playerView != null) {
                            playerView.resetPlayer();
                        }
                        classEndRotatePage();
                    }
                } else if (!TextUtils.isEmpty(tag)) {
                    chainByIndexBySkipType();
                }
            } else {
                if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(mParagraphEndValue) && tag.equals(mParagraphEndValue)) {//播放到段落尾
                    if (playerView != null) {
                        playerView.resetPlayer();
                    }
                    classEndRotatePage();//播放结束过渡
                } else {
                    chainByIndexBySkipType();
                }
            }
        }
    }

    @Override
    protected void onDownAudioView() {
        super.onDownAudioView();
        //当视频还原到下方且当前视频处于放大状态（即正常播放状态）点击屏幕显示播放器控件
        if (mAnimatorControl.isZoomIn() && playerView != null) {
            playerView.setViewTouch();
        }
    }

    /**
     * 签到
     */
    private void showRetry() {
        // No dialog when retries are 0 or used up, e.g. retry_count 2 after two wrong taps: the
        // counter is reset and the step completes. Otherwise one dialog is created, shown if not
        // already showing, and reports back through onClassRetry and onClassNext.
        if (retry_count == 0 || retry_count <= mRetryedNum) {
            resetRetryNum();
            videoPlayCompletion();//不显示签到按钮和测试文件的跳过
        } else {
            if (mRetryDialog == null) {
                mRetryDialog = new CourseRetryDialog(this);
            }
            goneFunctionView();
            if (mRetryDialog != null && !mRetryDialog.isShowing()) {
                mRetryDialog.setOnDialogListener(this);
                mRetryDialog.showDialog();
            }
        }
    }

    /**
     * 增加播放跳过状态(执行步骤或者跳过重做)
     */
    private void chainByIndexBySkipType() {
        // Moves one step back for PREVIOUS and one forward for any other type, then runs that
        // step; checkSecurity clamps the result.
        if (mClassSkipType == CourseSkipType.PREVIOUS) {
            mPlayJsonIndex--;
        } else {
            mPlayJsonIndex++;
        }
        chainByIndex();
    }

    // After an I/O error the same step runs again, unless the player was moving backwards.
    private void chainByIoErrorIndexBySkipType() {
        if (mClassSkipType == CourseSkipType.PREVIOUS) {
            mPlayJsonIndex--;
        }
        chainByIndex();
    }

    private void resetRetryNum() {
        mIsRetry = false;
        mRetryedNum = 0;
    }

    // Paragraph positions whose start page has already been shown, so each paragraph's start page
    // appears once per activity.
    private HashMap<Integer, Boolean> mStartPageMap = new HashMap<>();

    /**
     * 课程开始页 过渡
     */
    private boolean classStartRotatePage() {
        // Shows the start page when it has not been shown for this paragraph and either the
        // current tag is the paragraph start or a resume tag is pending. It sets the first-study
        // label (a studied paragraph gives the "no" string), the chapter name with a fallback and
        // the start and end tags, reports entry, then starts initMediaPlayer and returns true so
        // chainByIndex stops until the opening sound ends.
        goneFunctionView();
        if (mStartPageMap != null && mParagraphListList != null
                && mParagraphListList.size() > mCurrentPosition) {
            Boolean aBoolean = mStartPageMap.get(mCurrentPosition);//先获取每个段落是否缓存
            ParagraphListBean mCurrentParagraphListBean = mParagraphListList.get(mCurrentPosition);
            if ((aBoolean == null || !aBoolean) && mCurrentParagraphListBean != null &&
                    ((!TextUtils.isEmpty(tag) && mCurrentParagraphListBean.getParagraphStartValue().equals(tag)) || !TextUtils.isEmpty(mLastTag))) {
                mIsFirstStudy = mCurrentParagraphListBean.getIsStudy() == 1 ? getResources().getString(R.string.public_no) : getResources().getString(R.string.public_yes);
                mCurrentChapterName = !TextUtils.isEmpty(mCurrentParagraphListBean.getName()) ? mCurrentParagraphListBean.getName() : getResources().getString(R.string.room_course);
                SensorsDataEvent.aiClassEnterChapter(parseCourseType(), DateUtil.getFormatDateTime(new Date(), "yyyy-MM-dd HH:mm:ss"), mCourseDetailBean.getCourseName(), mCurrentChapterName, getString(R.string.room_course_term, mCourseDetailBean.getTerm()), mCourseDetailBean.getLevelNo(), mCourseDetailBean.getStageNo(), mIsFirstStudy, courseId);
                SensorsDataEvent.addEnterchapterEvent(mCurrentChapterName, mIsFirstStudy);
                mParagraphEndValue = mCurrentParagraphListBean.getParagraphEndValue();
                mParagraphStartValue = mCurrentParagraphListBean.getParagraphStartValue();
                LoggerUtil.e("mParagraphStartValue===" + mParagraphStartValue + "==+mParagraphEndValue====" + mParagraphEndValue);
                initMediaPlayer();
                if (playerView != null)
                    playerView.initCoursePlayCountData();
                // Clearing the resume tag and marking the position stop the start page from
                // showing again when the opening sound re-enters chainByIndex.
                mLastTag = null;
                mStartPageMap.put(mCurrentPosition, true);
                return true;
            }
        }
        return false;
    }

    private String mIsFirstStudy;
    // Chapter whose max index setParagraphIndex last loaded; resetting it to this initial value
    // forces a reload on the next step.
    private String mLastChapterId = "mLastChapterId";
    // Counter value to restart from on the next chapter change; 1 at first, set from a watch
    // record or branch progress, and zeroed after each setParagraphIndex.
    private int mLastParagraphIndex = 1;

    /**
     * 播放结束过渡
     */
    private void classEndRotatePage() {
        // Ends a paragraph: reports the exit, then shows either the adventure dialog (chapter type
        // 5) or the end page with the next paragraph's download state. It then reports the chapter
        // complete, marks a type-0 paragraph studied, reports the course complete when the next
        // paragraph is not type 0, and sets mClassFinish when the index is on the script's last
        // step, which makes nextChapter leave this screen.
        goneFunctionView();
        uploadAIClassExitSectionClick();
        if (mParagraphListList != null && mCurrentPosition < mParagraphListList.size() && mParagraphListList.get(mCurrentPosition).getChapterType() == 5) {
            CourseAdventureDialog courseAdventureDialog = new CourseAdventureDialog(this);
            if (!courseAdventureDialog.isShowing()) {
                courseAdventureDialog.showDialog();
                courseAdventureDialog.setCourseAdventureClickLister(new CourseAdventureDialog.CourseAdventureClickLister() {
                    @Override
                    public void clickAdventureRetry() {
                        courseAdventureDialog.closeDialog();
                        onChapterRest();
                    }

                    @Override
                    public void clickAdventureNext() {
                        courseAdventureDialog.closeDialog();
                        onChapterNext();
                    }
                });
            }
        } else {
            visibleView(viewClassEnd);
            viewClassEnd.setHeaderImage(null);
            int nextIndex = mCurrentPosition + 1;
            if (mParagraphListList != null && mParagraphListList.size() > nextIndex) {
                viewClassEnd.checkChapterIsDownload(nextIndex, mCurrentChapterName, mParagraphListList.get(nextIndex));
            }
            mAnimatorControl.startAlpha0to1(viewClassEnd, null);
        }

        mClassSkipType = CourseSkipType.DEFAUL;
        mPresenter.completedChapter(studentId, courseId, mCurrentChapterId);
        if (mParagraphListList != null && mCurrentPosition < mParagraphListList.size() && mParagraphListList.get(mCurrentPosition).getChapterType() == 0) {
            mParagraphListList.get(mCurrentPosition).setIsStudy(1);
        }
        if (mParagraphListList != null && (mCurrentPosition + 1 < mParagraphListList.size())) {
            ParagraphListBean bean = mParagraphListList.get((mCurrentPosition + 1));
            if (bean != null && bean.getChapterType() != 0) {
                mPresenter.completedCourse(studentId, courseId);
            }
        }
        if (mClassScriptsList != null) {
            if (mClassScriptsList.size() == (mPlayJsonIndex + 1)) {
                mClassFinish = true;
            }
        }
    }

    // Touch handling moves to the avatar view; the avatar shrinks and mZoomOutIndex is recorded
    // only when the step has audio.
    private void zoomOutAudioPlayer() {
        setTouchListener(playerView.getAudioPlayerView());
        if (!TextUtils.isEmpty(mAudioUrl)) {
            mAnimatorControl.zoomInToZoomOut(playerView.getAudioPlayerView());//正常大小的头像直接缩小
            mZoomOutIndex = mPlayJsonIndex;
        }
        playAll();
    }

    // The avatar grows back and mZoomInIndex is recorded only when the step has audio.
    private void zoomInAudioPlayer() {
        if (!TextUtils.isEmpty(mAudioUrl)) {
            mAnimatorControl.zoomOutToZoomIn(playerView.getAudioPlayerView());//小头像直接放大显示人物
            mZoomInIndex = mPlayJsonIndex;
        }
        playAll();
    }

    // Starts the step's media and counts each started player in mPlayerNum, so a step with both
    // video and audio waits for two completions. A video-only step is played as audio. The player
    // also learns whether a branch is active, with its options, id, lottie and unlock state. With
    // no media at all the step is skipped.
    private void playAll() {
        LoggerUtil.e("playAll>>>>>>>>>>" + mVideoUrl + ":::::" + mAudioUrl);
        if (playerView != null) {

            if (TextUtils.isEmpty(mAudioUrl) && !TextUtils.isEmpty(mVideoUrl)) {//当audio为null,video有值试图调用空的videoName
                mAudioUrl = mVideoUrl;
                mVideoUrl = "";
            }
            if (!TextUtils.isEmpty(mVideoUrl)) {
                mPlayerNum++;
                playerView.startPlayVideo(CourseRealDownUtils.getRealUrl(mVideoUrl));//进入到视频播放
            }
            if (!TextUtils.isEmpty(mAudioUrl)) {
                mPlayerNum++;
                playerView.startPlayAudio(CourseRealDownUtils.getRealUrl(mAudioUrl));//进入到音频播放
            }
            //设置是否是关卡
            playerView.setBranch(checkBranch, checkBranch ? currentBranchs : null, checkBranch ? currentBranchId : "",
                    checkBranch ? branchLottie : "", checkBranch ? setLearnedBranchNumber() : false);
        }
        if (TextUtils.isEmpty(mVideoUrl) && TextUtils.isEmpty(mAudioUrl)) {
            chainByIndexBySkipType();
        }
    }

    private int mOldMaxParagraphIndex;

    // Updates the paragraph counter and the previous and next buttons. On a chapter change it
    // loads maxParagraphIndex from learned branches or learned paragraphs and restarts the counter
    // at mLastParagraphIndex or 1; otherwise it steps the counter by mClassSkipType, and a default
    // move during a sign-in retry leaves it unchanged. Next is enabled while the counter is at
    // most the max, e.g. max 3 and counter 4 disable it; a learned chapter outside a branch always
    // enables it.
    private void setParagraphIndex() {
        if (mLearned) {
            if (checkBranch) {
                // Inside a branch, previous is enabled except on the branch's first step when the
                // branch was entered from the paragraph's start tag.
                if (mPlayJsonIndex > 0) {
                    playerView.setPreviousButton(true);
                } else {
                    if (mParagraphStartValue.equals(oldTag)) {
                        playerView.setPreviousButton(false);
                    } else {
                        playerView.setPreviousButton(true);
                    }
                }
                if (!TextUtils.isEmpty(mCurrentChapterId) && !mCurrentChapterId.equals(mLastChapterId)) {
                    maxParagraphIndex = mPresenter.getMaxParagraphIndexByBranchChapterId(mLearnBranchList, mCurrentChapterId, currentBranchId);
                    mParagraphIndex = mLastParagraphIndex > 0 ? mLastParagraphIndex : 1;
                    mLastChapterId = mCurrentChapterId;
                } else {
                    if (mClassSkipType == CourseSkipType.DEFAUL) {
                        if (mRetryedNum == 0)
                            mParagraphIndex++;
                    } else if (mClassSkipType == CourseSkipType.PREVIOUS) {
                        mParagraphIndex--;
                    } else {
                        mParagraphIndex++;
                    }
                }
                playerView.setNextButton(maxParagraphIndex < mParagraphIndex ? false : true);
            } else {
                // Previous is disabled on the paragraph start tag and one step after a branch step
                // carrying that tag; the branch check only runs when mPlayJsonIndex is at least 2.
                if ((mPlayJsonIndex - 1) > 0 && mClassScriptsList.size() > 0 && "branch".equals(mClassScriptsList.get(mPlayJsonIndex - 1).getScene())
                        && mClassScriptsList.get(mPlayJsonIndex - 1).getTag().equals(mParagraphStartValue)) {
                    playerView.setPreviousButton(false);
                } else {
                    playerView.setPreviousButton(!tag.equals(mParagraphStartValue));
                }
                playerView.setNextButton(true);
            }
        } else {
            if (checkBranch) {
                if (!TextUtils.isEmpty(mCurrentChapterId) && !mCurrentChapterId.equals(mLastChapterId)) {
                    maxParagraphIndex = mPresenter.getMaxParagraphIndexByBranchChapterId(mLearnBranchList, mCurrentChapterId, currentBranchId);
                    mParagraphIndex = mLastParagraphIndex > 0 ? mLastParagraphIndex : 1;
                    mLastChapterId = mCurrentChapterId;
                } else {
                    if (mClassSkipType == CourseSkipType.DEFAUL) {
                        if (mRetryedNum == 0)
                            mParagraphIndex++;
                    } else if (mClassSkipType == CourseSkipType.PREVIOUS) {
                        mParagraphIndex--;
                    } else {
                        mParagraphIndex++;
                    }
                }
            } else {
                if (!TextUtils.isEmpty(mCurrentChapterId) && !mCurrentChapterId.equals(mLastChapterId)) {
                    maxParagraphIndex = mPresenter.getMaxParagraphIndexByChapterId(mLearnedParagraphList, mCurrentChapterId);
                    mParagraphIndex = mLastParagraphIndex > 0 ? mLastParagraphIndex : 1;
                    mLastChapterId = mCurrentChapterId;
                } else {
                    if (mClassSkipType == CourseSkipType.DEFAUL) {
                        if (mRetryedNum == 0)
                            mParagraphIndex++;
                    } else if (mClassSkipType == CourseSkipType.PREVIOUS) {
                        mParagraphIndex--;
                    } else {
                        // Unlike the learned path, a NEXT move here also leaves the counter
                        // unchanged during a retry.
                        if (mRetryedNum == 0)
                            mParagraphIndex++;
                    }
                }
            }
            if (checkBranch) {
                if (mPlayJsonIndex > 0) {
                    playerView.setPreviousButton(true);
                } else {
                    if (mParagraphStartValue.equals(oldTag)) {
                        playerView.setPreviousButton(false);
                    } else {
                        playerView.setPreviousButton(true);
                    }
                }
            } else {

                if ((mPlayJsonIndex - 1) > 0 && mClassScriptsList.size() > 0 && !TextUtils.isEmpty(mClassScriptsList.get(mPlayJsonIndex - 1).getScene())
                        && mClassScriptsList.get(mPlayJsonIndex - 1).getScene().equals("branch")
                        && mClassScriptsList.get(mPlayJsonIndex - 1).getTag().equals(mParagraphStartValue)) {
                    playerView.setPreviousButton(false);
                } else {
                    playerView.setPreviousButton(!tag.equals(mParagraphStartValue));
                }
            }
            playerView.setNextButton(maxParagraphIndex < mParagraphIndex ? false : true);
            LoggerUtil.e("maxParagraphIndex===" + maxParagraphIndex + "==mParagraphIndex===" + mParagraphIndex);
        }
        // Both are one-shot: the skip direction applies to one step and the restart counter to one
        // chapter change.
        mClassSkipType = CourseSkipType.DEFAUL;
        mLastParagraphIndex = 0;
    }


    // The close button ends the activity; onDestroy then reports the exit and releases the
    // players.
    @OnClick({2131493282})
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_close_page) {
            finish();
        }
    }

    // Stops sounds and, only while mForeground is true, moves to the next paragraph position. If
    // the script still has steps, the end page fades out and the following step runs, and
    // classStartRotatePage shows a start page when its tag opens the new paragraph. If the script
    // is finished, it leaves for the next screen.
    private void nextChapter() {
        resetRetryNum();
        if (mPlayerManager != null) {
            mPlayerManager.pause();
        }
        if (mPlayGameEndVideoManager != null) {
            mPlayGameEndVideoManager.pause();
        }
        if (!mForeground) {
            return;
        }
        mCurrentPosition++;//++章节index
        if (!mClassFinish) {//未结束
            CoursePlayerActivity mActivity = this;
            mAnimatorControl.startAlpha1to0(viewClassEnd, () -> {
                if (mActivity.viewClassEnd != null) {
                    mActivity.viewClassEnd.setVisibility(View.GONE);
                }
            });
            mPlayJsonIndex++;//++播放步骤标签
            chainByIndex();
        } else {
            skipCameraPageOrTeacherCall();
        }
    }

    // Uses the already advanced position: chapter type 4 opens the teacher-call page; otherwise,
    // if a paragraph follows, the route goes to the painter activity with that paragraph's id and
    // the MMKV entry keyed by the course id is removed. The chapter is reported as opened in both
    // cases, and an out-of-range position only shows a toast.
    private void skipCameraPageOrTeacherCall() {
        if (mParagraphListList != null && mParagraphListList.size() > mCurrentPosition) {
            ParagraphListBean nextBean = null;
            ParagraphListBean currentBean = mParagraphListList.get(mCurrentPosition);
            if (currentBean != null) {
                mCurrentChapterId = currentBean.getId();
            }
            if (mParagraphListList.size() > mCurrentPosition + 1) {
                nextBean = mParagraphListList.get(mCurrentPosition + 1);
            }
            if (currentBean != null && currentBean.getChapterType() == 4) {
                mCourseDetailPresenter.skipTeacherCallPage(this, mClassPlayStepBean,
                        mCourseDetailBean, classFileSavePath, currentBean, courseType, courseId);
            } else if (nextBean != null) {
                RoomRouterUtil.skipLittlePainterActivity(this, courseId, nextBean != null ? nextBean.getId() : "",
                        currentBean);
                MMKVUtil.getInstance().removeKey(courseId);
            }
            mPresenter.openChapter(studentId, courseId, mCurrentChapterId);
        } else {
            MyToast.getInstance().showShortToast(mContext, getResources().getString(R.string.room_no_next_course));
        }
    }

    // Result of a tag lookup from the command control: the index of the tag's step and the
    // zoom-out index, after which the chain runs from that step.
    @Override
    public void onResetTagResult(int mPlayJsonIndex, int mZoomOutIndexByJson) {
        this.mPlayJsonIndex = mPlayJsonIndex;
        this.mZoomOutIndexByJson = mZoomOutIndexByJson;
        chainByIndex();
    }

    // Resume inside a branch: the index points at the branch step of the main script. The snapshot
    // and checkBranch keep sceneBranch from opening the picker, and the saved progress makes the
    // opening sound's end call getBranchDatas with the branch id and step.
    @Override
    public void onResetTagForBranchResult(int mPlayJsonIndex, int mZoomOutIndexByJson, CourseRoomProgressBean roomProgressBean) {
        this.mPlayJsonIndex = mPlayJsonIndex;
        this.mZoomOutIndexByJson = mZoomOutIndexByJson;
        initCheckBranchAfterData();
        this.checkBranch = true;
        this.roomProgressBean = roomProgressBean;
        chainByIndex();
    }

    /**
     * 签到点击错误，重做
     */
    @Override
    public void onClassRetry() {
        // Counts the retry, drops the dialog so a new one is built next time, and marks the next
        // move as backwards; the command control handles the wrong answer, or videoPlayCompletion
        // applies retry_steps when the control or script is missing.
        mIsRetry = true;
        mRetryDialog = null;
        mRetryedNum += 1;
        mClassSkipType = CourseSkipType.PREVIOUS;
        if (mCommandControl != null && mCurrentScriptsBean != null && mClassPlayStepBean != null) {
            mCommandControl.clickFalse(mCurrentScriptsBean, mClassPlayStepBean);
        } else {
            videoPlayCompletion();
        }
    }

    @Override
    public void onClassNext() {
        // A correct sign-in posts stars for rated steps, clears retry state and lets the command
        // control continue, or falls back to the next step.
        mRetryDialog = null;
        postStar();
        resetRetryNum();
        if (mCommandControl != null && mCurrentScriptsBean != null && mClassPlayStepBean != null) {
            mCommandControl.clickTrue(mCurrentScriptsBean, mClassPlayStepBean);
        } else {
            mPlayJsonIndex++;
            chainByIndex();
        }
    }

    // A correct game answer: reports the study event and the learned paragraph, then plays the
    // step's ending video, else its ending audio, else goes straight to stars and the next step.
    // The media paths end in showStartOrLikeLottie, except card steps, which end in
    // onLottieAnimationEnd.
    @Override
    public void onRightChoose(long actionTime, int score, String videoUrl, String audioUrl) {
        //神策埋点1 实际学习课件
        SensorsDataEvent.studyCourseCourseware(!TextUtils.isEmpty(courseType) ? courseType : ""
                , !TextUtils.isEmpty(courseId) ? courseId : ""
                , !TextUtils.isEmpty(mCourseDetailBean.getCourseName()) ? mCourseDetailBean.getCourseName() : ""
                , !TextUtils.isEmpty(mCourseDetailBean.getCourseLevel()) ? mCourseDetailBean.getCourseLevel() : ""
                , !TextUtils.isEmpty(mCourseDetailBean.getStageNo()) ? mCourseDetailBean.getStageNo() : ""
                , !TextUtils.isEmpty(mCourseDetailBean.getTerm()) ? getString(R.string.room_course_term, mCourseDetailBean.getTerm()) : ""
                , !TextUtils.isEmpty(this.mCurrentChapterName) ? this.mCurrentChapterName : ""
                , SensorsDataUtils.getInteractionTemplatId(mCurrentScriptsBean), SensorsDataUtils.getGameName(mCurrentScriptsBean), score, String.valueOf(actionTime));
        uploadParagraphLearned();
        if (!TextUtils.isEmpty(videoUrl)) {
            playEndGamesVideo(videoUrl, actionTime);
        } else if (!TextUtils.isEmpty(audioUrl)) {
            playEndGamesAudio(audioUrl, actionTime);
        } else {
            showStartOrLikeLottie(actionTime);
        }


    }

    // Plays the ending audio from the course path on its own manager; error and completion both
    // continue through endVideoPlayCompelte, and endAudioIsPlay lets onRestart finish the step if
    // the screen was left meanwhile.
    private void playEndGamesAudio(String audioUrl, long actionTime) {
        if (mPlayGameEndVideoManager == null) {
            mPlayGameEndVideoManager = new MediaPlayerManager();
        }
        mPlayGameEndVideoManager.play(mContext, CoursePlayerUtil.getPath() + audioUrl);
        endAudioIsPlay = true;
        mPlayGameEndVideoManager.setOnPlayListener(new MediaPlayerManager.OnPlayListener() {
            @Override
            public void onPlayError() {
                endVideoPlayCompelte(actionTime);
            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onPlayCompleted() {
                endVideoPlayCompelte(actionTime);
            }
        });
    }


    // Plays the ending video full-screen in mFlContainer with a bar view above it at index 1.
    // Seek, double-tap and brightness gestures are off, the play model follows the course
    // adaptation (1 without a detail), and the bar shows the balance stored under "bearbi". Error
    // and auto-completion both continue through endVideoPlayCompelte.
    private void playEndGamesVideo(String videoUrl, long actionTime) {
        int playModel;
        if (courseEmptyVideoPlay == null) {
            courseEmptyVideoPlay = new CourseEmptyVideoPlay(this);
        }
        if (courseEmptyVideoPlay == null) {
            showStartOrLikeLottie(actionTime);
            return;
        } else {
            playModel = mCourseDetailBean != null ? mCourseDetailBean.getAdaptation() : 1;
            courseEmptyVideoPlay.setPlayModel(playModel);
        }
        courseEmptyVideoPlay.setDoubleUp(false);
        courseEmptyVideoPlay.setIsChangePosition(false);
        courseEmptyVideoPlay.setChangeVideoAndBrightness(false);
        if (mFlContainer != null) {
            mFlContainer.removeAllViews();
        }
        mFlContainer.addView(courseEmptyVideoPlay, 0);
        courseEmptyVideoPlay.setUp(CourseRealDownUtils.getRealUrl(videoUrl), true, "");
        CoursePlayerBarView coursePlayerBarView = new CoursePlayerBarView(this);
        mBalance = MMKVUtil.getInstance().getInt("bearbi");
        coursePlayerBarView.setBackImage(R.mipmap.public_icon_back_round);
        coursePlayerBarView.setBalance(mBalance);
        coursePlayerBarView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.dp_60)));
        mFlContainer.addView(coursePlayerBarView, 1);
        courseEmptyVideoPlay.startPlayLogic();
        endVideoIsPlay = true;
        if (!TextUtils.isEmpty(mScene) && mScene.equals("cardSkill")) {
            // Card steps hide the gold display, since their completion skips the star path.
            coursePlayerBarView.setRightGoldViewVisibility(View.GONE);
        }
        courseEmptyVideoPlay.setEmptyVideoStatusLister(new CourseEmptyVideoPlay.EmptyVideoStatusLister() {
            @Override
            public void videoOnClickUi() {

            }

            @Override
            public void videoOnPrepared() {

            }

            @Override
            public void videoTouchDouble() {

            }

            @Override
            public void videoStart() {

            }

            @Override
            public void videoChangePosition(int position) {

            }

            @Override
            public void videoOnError(int what, int extra) {
                endVideoPlayCompelte(actionTime);
            }

            @Override
            public void videoOnAutoCompletion() {
                endVideoPlayCompelte(actionTime);
            }

        });
    }

    // Clears both playing flags; card steps go straight to onLottieAnimationEnd without stars or
    // an answer upload.
    private void endVideoPlayCompelte(long actionTime) {
        endVideoIsPlay = false;
        endAudioIsPlay = false;
        if (!TextUtils.isEmpty(mScene) && mScene.equals("cardSkill")) {
            onLottieAnimationEnd();
        } else {
            showStartOrLikeLottie(actionTime);
        }
    }

    // Star reward path: a star post for rated steps and the right-answer upload, both for this
    // step's tag, then the animation or continuation, which moves on to the next step.
    private void showStartOrLikeLottie(long actionTime) {
        postStar();
        uploadSubjectInfo(actionTime, true);
        lottieStrategy();
    }

    // Only the wrong answer is uploaded; the game view is not removed here.
    @Override
    public void onWrongChoose(long actionTime) {
        uploadSubjectInfo(actionTime, false);
    }

    // A skipped game goes straight to onLottieAnimationEnd, which removes it and completes the
    // step without stars or uploads.
    @Override
    public void onSkipGame() {
        onLottieAnimationEnd();
    }

    // Uploads the answer for the current tag with the lesson type and the time taken.
    private void uploadSubjectInfo(long actionTime, boolean isRight) {
        mPresenter.uploadAiSubject(studentId, courseId, lessonType, tag, actionTime, isRight);
    }

    private void postStar() {
        // Unrated steps post nothing.
        if (!isNo_rating) {
            mPresenter.postStar(studentId, courseId, mCurrentChapterId, tag, STARTNUM);
        }
    }


    // Last feedback audio path, written to the disk log on playback errors.
    private String mRetryPath;

    // Plays the wrong-answer feedback audio as another counted player, so its end continues
    // through onPlayerCompletion; without a path the step completes at once.
    @Override
    public void onPlayErrorAudio(String path) {
        mRetryPath = path;
        if (!TextUtils.isEmpty(path) && playerView != null) {
            mPlayerNum++;
            playerView.startPlayAudio(CourseRealDownUtils.getRealUrl(path));//进入到音频播放
        } else {
            videoPlayCompletion();
        }
    }

    // Like onPlayErrorAudio, but a rated step also raises mLottieNum, so when the audio ends
    // lottieStrategy runs; without a path lottieStrategy runs at once.
    @Override
    public void onPlayRightAudio(String path) {
        mRetryPath = path;
        if (!TextUtils.isEmpty(path) && playerView != null) {
            if (!isNo_rating) {
                mLottieNum++;
            }
            mPlayerNum++;
            playerView.startPlayAudio(CourseRealDownUtils.getRealUrl(path));//进入到音频播放
        } else {
            lottieStrategy();
        }
    }

    // Reports the counter as learned only when no sign-in retry happened on this step. For an
    // unrated step the max is raised to the counter here, whereas rated steps raise it in
    // onLottieAnimationEnd.
    private void uploadParagraphLearned() {
        LoggerUtil.e("learns>>>>>>>>>>>>>>>" + mRetryedNum + ">>>>>>>>>>>>" + mLearned + ">>>>>>" + maxParagraphIndex + "<<<<<<<<<" + mParagraphIndex + ">>>>>>" + currentBranchId);
        if (mRetryedNum == 0) {
            mPresenter.uploadParagraphLearned(studentId, courseId, mCurrentChapterId, mParagraphIndex, checkBranch, checkBranch ? currentBranchId : "");
            if (isNo_rating && maxParagraphIndex < mParagraphIndex)
                maxParagraphIndex = mParagraphIndex;
        }
    }

    @Override
    public void onPlayerCompletion() {
        // Waits until every counted player has finished. Then a pending star (mLottieNum above 0)
        // is cleared and lottieStrategy runs; otherwise a basic step is reported learned and the
        // step completes. E.g. video plus audio gives 2, so only the second call acts.
        mPlayerNum--;
        if (mPlayerNum == 0) {
            if (mLottieNum > 0) {
                mLottieNum = 0;
                lottieStrategy();
            } else {
                if (!TextUtils.isEmpty(mScene) && mScene.equals("basic")) {
                    uploadParagraphLearned();
                }
                videoPlayCompletion();
            }
        }
    }

    // Rated steps go through onLottieAnimationEnd, which also clears game views and raises the
    // max; unrated steps complete directly.
    public void lottieStrategy() {
        if (!isNo_rating) {
            onLottieAnimationEnd();
        } else {
            videoPlayCompletion();
        }
    }

    // First study means the counter is past the furthest learned index in an unlearned chapter,
    // e.g. max 2 and counter 3 give true.
    private boolean getFirstStudy() {
        return maxParagraphIndex < mParagraphIndex && !mLearned ? true : false;
    }


    /**
     * Video播放出错
     *
     * @param what what
     */
    @Override
    public void onVideoOrAudioPlayError(int what) {
        // The failure is appended to a log file named after the course, then the step is skipped
        // in the current direction.
        DiskLogUtils.writeLogByFileName(mCourseDetailBean.getCourseName(), "playFail:tag=" + tag + "mPlayJsonIndex:" + mPlayJsonIndex + ";audioUrl=" + mAudioUrl + ";videoUrl=" + mVideoUrl + ";retryPath=" + mRetryPath);
        chainByIndexBySkipType();
    }

    // On an I/O error the same step runs again, or the previous one when moving back.
    @Override
    public void onVideoOrAudioPlayIOError() {
        DiskLogUtils.writeLogByFileName(mCourseDetailBean.getCourseName(), "playFail:tag=" + tag + "mPlayJsonIndex:" + mPlayJsonIndex + ";audioUrl=" + mAudioUrl + ";videoUrl=" + mVideoUrl + ";retryPath=" + mRetryPath);
        chainByIoErrorIndexBySkipType();

    }

    @Override
    public void onPrepared() {
    }

    // A NEXT move goes through videoPlayCompletion, so at the paragraph end it shows the end page
    // instead of leaving the paragraph.
    @Override
    public void onVideoPlayNext() {
        resetRetryNum();
        mClassSkipType = CourseSkipType.NEXT;
        videoPlayCompletion();
    }

    // Acts only once the zoom-in animation has ended. Going back before a branch's first step
    // leaves the branch, restores the main script and lands one step before the branch step; an
    // index below 0 does nothing. The index is then moved back to the nearest basic step or
    // paragraph start.
    @Override
    public void onVideoPlayPrevious() {
        resetRetryNum();
        if (mAnimatorControl.getZoomInEnd() && mParagraphListList != null) {
            mClassSkipType = CourseSkipType.PREVIOUS;
            mPlayJsonIndex--;
            if (checkBranch && mPlayJsonIndex < 0) {
                checkBranch = false;
                mClassScriptsList.clear();
                mClassScriptsList.addAll(intentScriptsList);
                mPlayJsonIndex = oldPlayJsonIndex - 1;//因为走else重新置为0，所以要减1
            }
            if (mPlayJsonIndex < 0) {
                return;
            }
            mPlayJsonIndex = getChapterBasicForIndex(mPlayJsonIndex);
            chainByIndex();
        }
    }

    /**
     * through index to reset basic start index
     */
    private int getChapterBasicForIndex(int startIndex) {
        // Walks back from startIndex to the first step tagged as the paragraph start or with scene
        // "basic"; e.g. steps 4 basic, 5 choose and 6 retry with start 6 give 4. Without a match
        // startIndex is returned.
        String paragraphStartValue = mParagraphListList.get(mCurrentPosition).getParagraphStartValue();
        for (int i = startIndex; i >= 0 && i < mClassScriptsList.size(); i--) {
            CoursePlayStepBean.StepsBean bean = mClassScriptsList.get(i);
            if (bean.getTag().equals(paragraphStartValue)) {
                return i;
            }
            if (bean.getScene().equals("basic")) {
                return i;
            }
        }
        return startIndex;
    }

    // Called from the end page and from the adventure dialog's next action.
    @Override
    public void onChapterNext() {
        nextChapter();
    }

    // Replays the paragraph: stops sounds and, for an unlearned chapter, resets the learned index
    // list and forces a max reload. After the end page fades out the script restarts at the start
    // tag; the start page does not show again because its position is already in mStartPageMap.
    @Override
    public void onChapterRest() {
        if (mPlayerManager != null) {
            mPlayerManager.pause();
        }
        if (mPlayGameEndVideoManager != null) {
            mPlayGameEndVideoManager.pause();
        }
        resetRetryNum();
        if (!mLearned) {
            mLastChapterId = "mLastChapterId";
            mLearnedParagraphList = mPresenter.resetParagraphIndexList(mLearnedParagraphList, mCurrentChapterId, mParagraphIndex);
        }
        CoursePlayerActivity mActivity = this;
        mAnimatorControl.startAlpha1to0(viewClassEnd, () -> {
            if (mActivity.viewClassEnd != null) {
                mActivity.viewClassEnd.setVisibility(View.GONE);
            }
            mActivity.resetByTag(mParagraphStartValue);
        });
        if (mCurrentScriptsBean != null) {
            mCurrentScriptsBean.setCourse_name(!TextUtils.isEmpty(mCourseDetailBean.getCourseName()) ? mCourseDetailBean.getCourseName() : "");
            mCurrentScriptsBean.setCourse_chapter_name(mCurrentChapterName);
            mCurrentScriptsBean.setCourse_type(parseCourseType());
            mCurrentScriptsBean.setCourse_term(getString(R.string.room_course_term, !TextUtils.isEmpty(mCourseDetailBean.getTerm()) ? mCourseDetailBean.getTerm() : ""));
            mCurrentScriptsBean.setCourse_level(mCourseDetailBean.getLevelNo());
            mCurrentScriptsBean.setCourse_sup(mCourseDetailBean.getStageNo());
        }
        SensorsDataEvent.addAIClassAgainStudyClick(courseId, mCurrentChapterName, mIsFirstStudy, mCourseDetailBean.getCourseName(), parseCourseType(), getString(R.string.room_course_term, mCourseDetailBean.getTerm()), mCourseDetailBean.getStageNo(), mCourseDetailBean.getLevelNo());
    }

    // Star animation with a sound from the raw folder; as it starts the local balance rises by 3
    // and is saved under "bearbi", and its end completes the step through onLottieAnimationEnd, as
    // does any throw.
    public void playStarLottieAnimator() {
        goneFunctionView();
        if (flLottieBg != null) {
            flLottieBg.setBackgroundColor(getResources().getColor(R.color.public_c_60000000));//先改初始界面背景,再播放动画
            flLottieBg.setVisibility(View.VISIBLE);
        }
        try {
            mediaPlayType = MediaPlayType.STARSOUND;
            LottieAnimatorUtil.showLottieByRaw(mLottieAnimationView, R.raw.course_like_three,
                    false, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                        @Override
                        public void onAnimationStart() {
                            startMediaPlayer(FileUtil.getRawPath(CoursePlayerActivity.this.mContext) + R.raw.lottie_good, null);
                            if (playerView != null) {
                                mBalance += 3;
                                playerView.setBalance(mBalance);
                                MMKVUtil.getInstance().putInt("bearbi", mBalance);
                                playerView.startTimer();

                            }
                        }

                        @Override
                        public void onAnimationEnd() {
                            onLottieAnimationEnd();
                        }


                    });
        } catch (Exception e) {
            onLottieAnimationEnd();
        }
    }

    // Same overlay handling as the star animation, without sound or balance change; its end or any
    // throw completes the step.
    private void playLikeLottieAnimator() {
        if (flLottieBg != null) {
            flLottieBg.setBackgroundColor(getResources().getColor(R.color.public_c_60000000));//先改初始界面背景,再播放动画
            flLottieBg.setVisibility(View.VISIBLE);
        }
        try {
            LottieAnimatorUtil.showLottieByRaw(mLottieAnimationView, R.raw.course_like,
                    false, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                        @Override
                        public void onAnimationStart() {

                        }

                        @Override
                        public void onAnimationEnd() {
                            onLottieAnimationEnd();
                        }

                    });
        } catch (Exception e) {
            onLottieAnimationEnd();
        }
    }

    // Branch chosen from the player's own branch control; handled like a choice from the picker.
    @Override
    public void onClickBranchLister(String id, String name) {
        checkBranchShowLottie(id, name);
    }


    // Only the opening sound is handled: on error the start page is hidden at once, a
    // resource-failure event is posted, and the script continues as onPlayCompleted would, inside
    // the saved branch when resuming one.
    @Override
    public void onPlayError() {
        if (mediaPlayType == MediaPlayType.STARTSOUND) {
            if (viewClassStart != null) {
                viewClassStart.setVisibility(View.GONE);
            }
            RxBus.getDefault().post(RxEvent.COURSERESOURCEFAILEVENT, true);
            if (checkBranch) {
                if (mClassPlayStepBean != null && roomProgressBean != null) {
                    mLastParagraphIndex = roomProgressBean.getBranchJsonIndex();
                    getBranchDatas(roomProgressBean.getBranchId(), roomProgressBean.getBranchJsonIndex());
                }
            } else {
                chainByIndex();
            }
        }
    }

    // After the opening sound the start page fades out (then the timer starts) while the script
    // continues immediately, inside the saved branch when resuming one. Sounds played with
    // mediaPlayType DEFAULT through this listener are ignored here.
    @Override
    public void onPlayCompleted() {
        if (mediaPlayType == MediaPlayType.STARTSOUND && viewClassStart != null) {
            if (mAnimatorControl != null && viewClassStart != null) {
                CoursePlayerActivity mActivity = this;
                mAnimatorControl.startAlpha1to0(viewClassStart, () -> {
                    if (mActivity.viewClassStart != null) {
                        mActivity.viewClassStart.setVisibility(View.GONE);
                    }
                    if (playerView != null) {
                        playerView.startTimer();
                    }
                });
                //播放完成回调中带来的数据判断该播什么内容
                if (checkBranch) {
                    if (mClassPlayStepBean != null && roomProgressBean != null) {
                        mLastParagraphIndex = roomProgressBean.getBranchJsonIndex();
                        getBranchDatas(roomProgressBean.getBranchId(), roomProgressBean.getBranchJsonIndex());
                    }
                } else {
                    chainByIndex();
                }
            }
        }
    }

    // The like-or-not answer moves one step on and is uploaded; the dialog sound is paused first.
    @Override
    public void onCourseLikeOrNotReslut(boolean isLike) {
        if (mPlayerManager != null) {
            mPlayerManager.pause();
        }
        if (mPlayGameEndVideoManager != null) {
            mPlayGameEndVideoManager.pause();
        }
        mPlayJsonIndex++;//++播放步骤标签
        chainByIndex();

        mPresenter.uploadLikeOrNotData(studentId, courseId, isLike);
    }

    // Same as the like-or-not result, except that an empty answer is not uploaded.
    @Override
    public void onCourseLikeWhatReslut(String content) {
        if (mPlayerManager != null) {
            mPlayerManager.pause();
        }
        if (mPlayGameEndVideoManager != null) {
            mPlayGameEndVideoManager.pause();
        }
        mPlayJsonIndex++;//++播放步骤标签
        chainByIndex();

        if (!TextUtils.isEmpty(content)) {
            mPresenter.uploadLikeMore(content);
        }
    }

    //游戏服务开启回调
    @Override
    public void serverStar(String ip) {
        // Builds the game url from the server address plus the game folder path, with the external
        // storage root removed so the path is relative to that root. If no folder exists under the
        // resolved name, the "_temp" name is used. The WebGameView gets the current tag, script,
        // first-study flag and balance, and reports back through gameLoaded, gameOver and the
        // choose listener.
        LoggerUtil.e("msb", "游戏服务启动 ip = " + ip + ">>>>>>>" + webLocalUrl + ">>>>>>" + classFileSavePath);
        File webgameFile = new File(FileUtil.getCourseResourceGamePath(this) + webLocalUrl);//创建webgame文件对象
        //判断.webgame文件是否存在，不存在则添加_temp后缀
        if (!webgameFile.exists()) {
            webLocalUrl += "_temp";
        }
        String finalUrl = ip + FileUtil.getCourseResourceGamePath(this) + webLocalUrl;
        finalUrl = finalUrl.replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "");
        WebGameParamsBean webGameParamsBean = new WebGameParamsBean();
        webGameParamsBean.setTag(mCurrentTag);
        webGameParamsBean.setLocalHost(ip);
        webGameParamsBean.setUrl(finalUrl);
        webGameParamsBean.setCoursePlayStepBean(mClassPlayStepBean);
        webGameParamsBean.setClassSavePath(classFileSavePath);
        webGameParamsBean.setFirstStudy(getFirstStudy());
        webGameParamsBean.setBalance(mBalance);
        webGameParamsBean.setStepsBean(mCurrentScriptsBean);
        mWebGameView = new WebGameView(this);
        mWebGameView.setData(webGameParamsBean);
        mWebGameView.setLifecycleOwner(this);
        mWebGameView.setWebgameLinstener(this);
        mWebGameView.setOnChooseListener(this);//添加监听
        mFlContainer.addView(mWebGameView);//视频播放界面添加
    }

    //游戏服务错误回调
    @Override
    public void serverError() {
        // Server errors and stops are only logged; nothing moves the step on from these callbacks.
        LoggerUtil.e("启动游戏服务异常！");
    }

    //游戏服务停止回调
    @Override
    public void serverStop() {
        LoggerUtil.e("游戏服务停止！");
    }

    /**
     * 关闭游戏过渡动画
     */
    private void closeWebgameTransition() {
        // Plays the closing animation over the overlay and hides the overlay when it ends, or at
        // once if playback throws.
        if (flLottieBg != null && mLottieAnimationView != null) {
            try {
                LottieAnimatorUtil.showLottieByRaw(mLottieAnimationView, R.raw.webgame_close,
                        false, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                            @Override
                            public void onAnimationStart() {

                            }

                            @Override
                            public void onAnimationEnd() {
                                flLottieBg.setVisibility(View.GONE);
                            }
                        });
            } catch (Exception e) {
                flLottieBg.setVisibility(View.GONE);
            }
        }
    }

    // Stops the server, removes the game, reports the study event, reloads the balance saved under
    // "bearbi" into the player, then completes the step.
    @Override
    public void gameOver(int score, long actionTime) {
        if (mServerManager != null)
            mServerManager.stopServer();
        mFlContainer.removeAllViews();
        mWebGameView = null;
        //神策埋点1 实际学习课件
        SensorsDataEvent.studyCourseCourseware(!TextUtils.isEmpty(courseType) ? courseType : ""
                , !TextUtils.isEmpty(courseId) ? courseId : ""
                , !TextUtils.isEmpty(mCourseDetailBean.getCourseName()) ? mCourseDetailBean.getCourseName() : ""
                , !TextUtils.isEmpty(mCourseDetailBean.getCourseLevel()) ? mCourseDetailBean.getCourseLevel() : ""
                , !TextUtils.isEmpty(mCourseDetailBean.getStageNo()) ? mCourseDetailBean.getStageNo() : ""
                , !TextUtils.isEmpty(mCourseDetailBean.getTerm()) ? getString(R.string.room_course_term, mCourseDetailBean.getTerm()) : ""
                , !TextUtils.isEmpty(this.mCurrentChapterName) ? this.mCurrentChapterName : ""
                , SensorsDataUtils.getInteractionTemplatId(mCurrentScriptsBean), SensorsDataUtils.getGameName(mCurrentScriptsBean), score, "" + actionTime);
        mBalance = MMKVUtil.getInstance().getInt("bearbi");
        if (playerView != null) {
            playerView.setBalance(mBalance);
        }

        videoPlayCompletion();
    }

    @Override
    public void gameLoaded() {
        // Game loading has finished, so the opening overlay is replaced by the closing animation.
        LoggerUtil.e("msb", "游戏加载结束回调");
        closeWebgameTransition();
    }


    // Shown at most once per activity and only when the course asks for feedback; the sound is
    // marked DEFAULT so its end does not continue the script, and the dialog's answer does.
    // Otherwise the step is skipped.
    private void showLikeOrNotDialog() {
        if (mShowLikeOrNot && mCurrentScriptsBean != null) {
            CourseLikeOrNotDialog mLikeOrNotDialog = new CourseLikeOrNotDialog(this);
            mLikeOrNotDialog.setData(mCurrentScriptsBean);
            mLikeOrNotDialog.setOnCourseLikeOrNotListener(this);
            mLikeOrNotDialog.showDialog();
            String mDialogAudioUrl = classFileSavePath + mCurrentScriptsBean.getSound();
            startMediaPlayer(mDialogAudioUrl, this);
            mediaPlayType = MediaPlayType.DEFAULT;
            mShowLikeOrNot = false;
        } else {
            chainByIndexBySkipType();
        }
    }

    // Needs the suggest flag and exactly 4 or 6 items; shown at most once per activity, otherwise
    // the step is skipped.
    private void showLikeWhatDialog() {
        if (mShowLikeWhat && mCurrentScriptsBean.getItems() != null && mCurrentScriptsBean.getItems().size() > 0 &&
                (mCurrentScriptsBean.getItems().size() == 4 || mCurrentScriptsBean.getItems().size() == 6)) {
            //喜欢什么弹窗
            CourseLikeWhatDialog mLikeWhatDialog = new CourseLikeWhatDialog(this);
            mLikeWhatDialog.setData(mCurrentScriptsBean.getItems(), studentId, courseId);
            mLikeWhatDialog.setOnCourseLikeWhatListener(this);
            mLikeWhatDialog.showDialog();
            String mDialogAudioUrl = classFileSavePath + mCurrentScriptsBean.getSound();
            mediaPlayType = MediaPlayType.DEFAULT;
            startMediaPlayer(mDialogAudioUrl, this);
            mShowLikeWhat = false;
        } else {
            chainByIndexBySkipType();
        }
    }

    // Common end of a rewarded or skipped game: hides the overlay, stops the server and web game,
    // clears game views, raises the max to the counter, then completes the step.
    private void onLottieAnimationEnd() {
        if (flLottieBg != null) {
            flLottieBg.setVisibility(View.GONE);
        }
        if (mWebGameView != null) {
            if (mServerManager != null)
                mServerManager.stopServer();
            mWebGameView.onDestory();
            mWebGameView = null;
        }
        if (mFlContainer != null) {
            mFlContainer.removeAllViews();
            mContainerView = null;
        }
        if (maxParagraphIndex < mParagraphIndex)
            maxParagraphIndex = mParagraphIndex;
        videoPlayCompletion();
    }

    /**
     * 跳过重做按钮
     */
    private void goneFunctionView() {
        if (playerView != null) {
            playerView.goneFunctionView();
        }
    }

    // Runs before every step: resets the player, refuses when there is no script or the activity
    // is destroyed, clamps a negative index to 0, and treats an index past the end as finishing
    // the paragraph by setting it to the last step and showing the end page.
    private boolean checkSecurity() {
        if (playerView != null) {
            playerView.resetPlayer();
        }
        if (mClassScriptsList == null || isDestroyed()) {
            return false;
        }
        if (mPlayJsonIndex >= mClassScriptsList.size()) {
            mPlayJsonIndex = mClassScriptsList.size() - 1;
            classEndRotatePage();//剧本步骤越界
            return false;
        }
        if (mPlayJsonIndex < 0) {
            mPlayJsonIndex = 0;
        }
        return true;
    }

    // Reports the paragraph exit with playback counts from the player. Minutes are whole: 150 s
    // since joinTime give 2. The video order is the 1-based step inside a branch, else the
    // position relative to the paragraph start.
    private void uploadAIClassExitSectionClick() {
        int joinTime2 = (int) (System.currentTimeMillis() / 1000);
        if (playerView != null && playerView.getCoursePlayCountData() != null) {
            CoursePlayCountBean coursePlayCountData = playerView.getCoursePlayCountData();
            LoggerUtil.e("");
            SensorsDataEvent.addAIClassExitSectionClick(courseId, mCurrentChapterName, mIsFirstStudy,
                    coursePlayCountData.getVideoPplaybackPosition(),
                    coursePlayCountData.getFastForwardNum(),
                    coursePlayCountData.getPausesNum(),
                    mCourseDetailBean.getCourseName(),
                    parseCourseType(), getString(R.string.room_course_term, mCourseDetailBean.getTerm()),
                    mCourseDetailBean.getStageNo(), mCourseDetailBean.getLevelNo(),
                    DateUtil.getFormatDateTime(new Date(), "yyyy-MM-dd HH:mm:ss"), String.valueOf((joinTime2 - joinTime) / 60),
                    SensorsDataUtils.getGameName(mCurrentScriptsBean), SensorsDataUtils.getInteractionTemplatId(mCurrentScriptsBean),
                    mCurrentPosition + 1, playerView != null ? playerView.getTVSpeedString() : "1.0x",
                    checkBranch ? mPlayJsonIndex + 1 : getExitVideoOrder(), isWatcherOverChapt(),
                    checkBranch && !TextUtils.isEmpty(branchName) ? branchName : "", checkBranch ? currentBranchIndex : 0, coursePlayCountData.getNumber_backForward());
        }
    }

    // Yes when the current tag is the paragraph end tag, no otherwise or when the tag or paragraph
    // is unknown.
    private String isWatcherOverChapt() {
        String watch;
        if (!TextUtils.isEmpty(tag) && mParagraphListList != null && mParagraphListList.size() > 0 && mCurrentPosition < mParagraphListList.size()) {
            watch = mParagraphListList.get(mCurrentPosition).getParagraphEndValue().equals(tag) ? getResources().getString(R.string.room_string_shi) : getResources().getString(R.string.room_string_fou);
        } else {
            watch = getResources().getString(R.string.room_string_fou);
        }
        return watch;
    }

    // 1-based position counted from the last step tagged as the paragraph start; e.g. start tag on
    // step 10 and index 13 give 4. Without a match it counts from step 0.
    private int getExitVideoOrder() {
        int a = 0;
        if (!TextUtils.isEmpty(tag) && mParagraphListList != null && mParagraphListList.size() > 0 && mCurrentPosition < mParagraphListList.size() && mClassScriptsList.size() > 0) {
            String paragraphStartValue = mParagraphListList.get(mCurrentPosition).getParagraphStartValue();
            for (int i = 0; i < mClassScriptsList.size(); i++) {
                if (paragraphStartValue.equals(mClassScriptsList.get(i).getTag())) {
                    a = i;
                }
            }
            return (mPlayJsonIndex - a + 1);
        } else {
            return mPlayJsonIndex + 1;
        }
    }

    // On return: resumes the ending video, finishes a pending ending audio with an action time of
    // 10, and resumes the main player only if nothing covers it (sign-in dialog, game, web game or
    // overlay). If the start page is still visible and no early return happened, it fades out and
    // the script continues.
    @Override
    protected void onRestart() {
        super.onRestart();

        if (endVideoIsPlay && courseEmptyVideoPlay != null) {
            courseEmptyVideoPlay.onVideoResume();
        }
        if (endAudioIsPlay) {
            endVideoPlayCompelte(10L);
        }
        if (playerView != null) {
            if (mRetryDialog != null) {
                return;
            }
            if (mContainerView != null) {
                return;
            }
            if (mWebGameView != null) {
                return;
            }
            if (flLottieBg != null && flLottieBg.getVisibility() == View.VISIBLE) {
                return;
            }

            if (playerView.isPalying()) {
                playerView.startPlayer();
            }
        }
        if (viewClassStart != null && viewClassStart.getVisibility() == View.VISIBLE && mAnimatorControl != null) {
            CoursePlayerActivity mActivity = this;
            mAnimatorControl.startAlpha1to0(viewClassStart, () -> {
                if (mActivity.viewClassStart != null) {
                    mActivity.viewClassStart.setVisibility(View.GONE);
                }
                mActivity.chainByIndex();
                if (mActivity.playerView != null) {
                    mActivity.playerView.startTimer();
                }
            });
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
    }

    // The empty listener makes the overlay consume taps so they do not reach the player beneath
    // it.
    private void initLister() {
        flLottieBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    // Pauses every player, stops the sign-in dialog and posts "skipDialogStop" on the bus.
    @Override
    protected void onStop() {
        super.onStop();
        if (endVideoIsPlay && courseEmptyVideoPlay != null) {
            courseEmptyVideoPlay.onVideoPause();
        }
        if (playerView != null) {
            playerView.runInBackground();
        }
        if (mPlayerManager != null) {
            mPlayerManager.pause();
        }
        if (mPlayGameEndVideoManager != null) {
            mPlayGameEndVideoManager.pause();
        }
        if (mRetryDialog != null) {
            mRetryDialog.stop();
        }
        RxBus.getDefault().post("skipDialogStop", true);
    }

    // Reports the exit before teardown. If the end page is showing, the MMKV entry keyed by the
    // course id is removed. Pending handler posts are cleared so delayed animations do not run
    // after destroy, and super runs last.
    @Override
    protected void onDestroy() {
        uploadAIClassExitSectionClick();
        destroyService();
        if (mFlContainer != null) {
            mFlContainer.removeAllViews();
        }
        if (playerView != null) {
            playerView.destoryVideo();
        }
        if (courseEmptyVideoPlay != null) {
            courseEmptyVideoPlay.release();
        }
        if (mPlayerManager != null) {
            mPlayerManager.release();
        }
        if (mPlayGameEndVideoManager != null) {
            mPlayGameEndVideoManager.release();
        }
        if (viewClassEnd != null) {
            if (viewClassEnd.getVisibility() == View.VISIBLE) {
                MMKVUtil.getInstance().removeKey(courseId);
            }
            viewClassEnd.onDestory();
        }
        if (viewClassStart != null) {
            viewClassStart.onDestory();
        }

        if (mRetryDialog != null) {
            mRetryDialog.destory();
        }
        if (mNetChangeDisposable != null) {
            mNetChangeDisposable.dispose();
        }
        if (perFormHandle != null) {
            perFormHandle.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    private void destroyService() {
        if (mServerManager != null) {
            mServerManager.stopServer();
            mServerManager.unRegister();
        }
    }


    // Swipe-back and eye-care mode are both turned off for this screen.
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean isEyeCareOpenSupport() {

        return false;
    }
}
