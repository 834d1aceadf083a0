/*
 * Hosts a course video player inside a frame and surrounds it with play and pause controls, a seek
 * bar, a speed dialog, a network-speed label, teacher and student flower counters and a scrolling
 * bullet-chat list of flower senders. The caller runs setPlayBack, then setVideoControl to create
 * the player and wire its listeners, then startPath. When the player reports prepared, one-second
 * Rx tickers drive the progress text, the seek bar and the speed label, and stopUpdateProgress
 * disposes them together. BulletChatHandler adds one sender line per second from mFlowerList,
 * stepping a shared index. runInBackground, runInForeground and onDestory pause, resume and
 * release all of this.
 */
package com.drabero.componentclassroom.widget;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pools;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.drabero.commonlib.widget.DialogUtil;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.aop.SingleClick;
import com.drabero.component.model.bean.TeacherStudentFlowerItemBean;
import com.drabero.component.util.AnimationUtils;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.NetWorkUtil;
import com.drabero.component.util.TimeUtil;
import com.drabero.component.widget.CourseVideoPlay;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.impl.ITvShowVideoStateLinstener;
import com.drabero.componentclassroom.model.bean.TvShowErrorLogBean;
import com.drabero.componentclassroom.model.bean.TvShowStudentSendFlowerBean;
import com.drabero.componentclassroom.ui.activity.TvShowPlayerActivity;
import com.drabero.network.utils.RxUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The fields marked BindView are filled by ButterKnife in initView(Context), so they stay null
 * until the two-argument constructor has run.
 */
public class TvShowView extends FrameLayout {
    @BindView(R2.id.fl_video_player)
    FrameLayout flVideoPlayer;
    @BindView(R2.id.tv_current_duration)
    TextView tvCurrentDuration;
    @BindView(R2.id.iv_play_state)
    ImageButton ivPlayState;
    @BindView(R2.id.tv_room_speed)
    TextView tvRoomSpeed;
    @BindView(R2.id.seek_bar)
    SeekBar videoSeekbar;
    @BindView(R2.id.tv_student_flower_num)
    TextView tvStudentFlowerNum;
    @BindView(R2.id.lottie_tip)
    LottieAnimationView mLottieTip;
    @BindView(R2.id.iv_tip_desc)
    ImageView mIvTipDesc;
    @BindView(R2.id.iv_teacher_avatar)
    ImageView ivTeacherAvatar;
    @BindView(R2.id.tv_teacher_flower_num)
    TextView tvTeacherFlowerNum;
    @BindView(R2.id.iv_send_flower_btn)
    LottieAnimationView ivSendFlowerBtn;
    @BindView(R2.id.tv_total_duration)
    TextView tvTotalDuration;
    @BindView(R2.id.vg_tv)
    VideoGuideView vgTv;
    @BindView(R2.id.flower_periscope)
    PeriscopeLayout mPeriscopeLayout;
    /**
     * Network-speed label, refreshed each second by updateNetworkSpeed and hidden four seconds
     * later by delayNetworkDismiss.
     */
    @BindView(2131494277)
    TextView mTvNetworkSpeed;
    @BindView(R2.id.ll_bullet_chat)
    LinearLayout mBulletChatLayout;
    @BindView(R2.id.ll_teacher_layout)
    RelativeLayout llTeacherLayout;
    /**
     * Flying-flower overlay, made visible and started by setOrderAnimationPlay.
     */
    @BindView(2131493497)
    OrderAnimatorView orderAnimationView;
    /**
     * Answer progress bar, visible only while setAnswerProgress receives a positive value.
     */
    @BindView(2131493514)
    ProgressBar mAnswerProgress;
    /**
     * Playback control bar, shown and hidden together with the back button by showPlayerMenu and
     * hidePlayerMenu.
     */
    @BindView(2131493636)
    RelativeLayout mPlayBackLayout;

    /**
     * Holds the last bullet line that the handler obtained before adding it to mBulletChatLayout.
     */
    private TextView textView;
    /**
     * Queue of flower senders for the bullet chat; index points at the next entry to show, and the
     * handler clears the list once index reaches its end.
     */
    private LinkedList<TeacherStudentFlowerItemBean> mFlowerList;
    /**
     * 返回按钮
     */
    private ImageButton ivBackBtn;

    /**
     * Created in initPlayer, so startPath, runInBackground and runInForeground need
     * setVideoControl to have run first.
     */
    private CourseVideoPlay mTvShowPlayer;
    /**
     * Set by showPause and runInBackground and cleared by videoResume and runInForeground;
     * isPlaying returns its negation.
     */
    private boolean isPause;
    private String mVideoUrl;
    private BulletChatHandler mHandler;
    /**
     * Disposable of the one-second progress ticker started in updateProgress.
     */
    private Disposable mDisposable;
    private CourseSpeedDialog courseSpeedDialog;
    /**
     * Duration in milliseconds, read when the player is prepared; while it is still 0,
     * setCurrentDuration, the seek bar and videoChangePosition do not seek.
     */
    private long mVideoDuration;
    private Context mContext;
    private boolean isPlayBack;
    /**
     * Four-second auto-hide timer for the playback menu; delayDismiss disposes the old timer
     * before replacing it.
     */
    private Disposable mMenuDimissDispoable;
    private Disposable mNetworkSpeedDispo;
    private LayoutTransition mLayoutTransition = new LayoutTransition();
    /**
     * Pool with capacity 6; obtainTextView builds a new styled TextView whenever acquire returns
     * null.
     */
    private Pools.SimplePool<TextView> mTvBulletChatPool = new Pools.SimplePool<>(6);
    /**
     * Number of flowers sent per tap on the send button.
     */
    private int mDefultSendFlowerNum = 1;
    private String mTotalTimeDuration;
    /**
     * Counts retries after error -1004; initRelayTime sets it back to 0 twenty seconds after each
     * retry.
     */
    private int RETRY_ERROR_COUNT = 0;
    /**
     * Last position and duration from the position callback, in milliseconds; used to seek back
     * after a retry and to detect an error close to the end.
     */
    private int resetPlayTime = 0;
    private int resetTotalTime = 0;
    /**
     * Set when an error triggers a retry, so that videoStart seeks back to resetPlayTime once.
     */
    private boolean isResetPlay = false;
    /**
     * While true, the position callback stops overwriting resetPlayTime, so the pending retry
     * still seeks to the position from before the error.
     */
    private boolean isRecordPlayTime = false;
    /**
     * Next mFlowerList entry for the bullet chat; reset to 0 by setBulletChatData and whenever the
     * list is exhausted.
     */
    private int index = 0;
    private Unbinder bind;
    private ITvShowVideoStateLinstener mITvShowVideoStateLinstener;

    public TvShowView(@NonNull Context context) {
        super(context);
    }

    /**
     * This is the constructor that XML inflation calls, and it is the one that inflates the layout
     * and binds the views.
     */
    public TvShowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TvShowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 设置飞花动画
     *
     * @param teacherFlower
     */
    public void setOrderAnimationPlay(List<TeacherStudentFlowerItemBean> teacherFlower) {
        // The teacher block's bottom edge and left edge are passed as the end point of the flower
        // animation.
        int finalBottom = llTeacherLayout.getBottom();
        int finalRight = llTeacherLayout.getLeft();
        orderAnimationView.setVisibility(VISIBLE);
        orderAnimationView.loadImageAndName(teacherFlower);
        orderAnimationView.startAnimate(finalBottom, finalRight);
    }

    public void setSendFlowerNum(TvShowStudentSendFlowerBean bean) {
        // Both halves are needed, because the student entry goes into the chat queue and the
        // teacher entry supplies the avatar and count.
        if (bean.getStudentFlower() == null || bean.getTeacherFlower() == null) {
            return;
        }
        if (mFlowerList != null) {
            // Inserts the new sender just after the current index so it is shown next; Math.min
            // clamps the slot, e.g. index 5 with 3 entries appends at 3.
            mFlowerList.add(Math.min(index + 1, mFlowerList.size()), bean.getStudentFlower());
        }
        setTeacherAvatar(bean.getTeacherFlower().getHead());
        setTeacherFlowerNum(bean.getTeacherFlower().getFlowerString());
        setStudentTotalFlowerNum(bean.getStudentFlower().getFlower());
    }

    /**
     * A null URL loads the default avatar directly, and a failed load also falls back to it; the
     * image is cropped to a circle.
     */
    public void setTeacherAvatar(String avatarUrl) {
        // 老师默认头像
        Glide.with(mContext).load(avatarUrl == null ? R.mipmap.room_tvshow_default_avatar : avatarUrl)
                .error(R.mipmap.room_tvshow_default_avatar).apply(RequestOptions.circleCropTransform())
                .into(ivTeacherAvatar);
    }

    public void setTeacherFlowerNum(String num) {
        tvTeacherFlowerNum.setText(num);
    }

    public synchronized void setStudentTotalFlowerNum(String num) {
        // A count of "0" dims the counter and the button to half opacity; onViewClicked checks the
        // same text to block sending.
        if ("0".equals(num)) {
            tvStudentFlowerNum.setAlpha(0.5f);
            ivSendFlowerBtn.setAlpha(0.5f);
        } else {
            tvStudentFlowerNum.setAlpha(1f);
            ivSendFlowerBtn.setAlpha(1f);
        }
        tvStudentFlowerNum.setText(num);
    }

    public void setAnswerProgress(int progress) {
        // Zero or a negative value hides the bar and parks it at 100; e.g. 40 shows the bar at 40.
        mAnswerProgress.setVisibility(progress > 0 ? VISIBLE : GONE);
        if (mAnswerProgress.getVisibility() == GONE) {
            mAnswerProgress.setProgress(100);
        } else {
            mAnswerProgress.setProgress(progress);
        }
    }

    public ProgressBar getAnswerProgress() {
        return mAnswerProgress;
    }

    public void setCurrentDuration(long watchCCVideoSecond) {
        // Ignored until the player has reported a duration.
        if (mVideoDuration > 0) {
            mTvShowPlayer.seekTo(watchCCVideoSecond);
        }
    }

    /**
     * 设置底部学生送花文字列表
     * @param arrayList
     */
    public void setBulletChatData(List<TeacherStudentFlowerItemBean> arrayList, boolean isHasCountDownAnim) {
        if (mHandler == null) {
            // The handler keeps a weak reference to the context cast to Activity, so this view
            // must live in an Activity.
            mHandler = new BulletChatHandler((Activity) mContext);
        }
        index = 0;
        if (mFlowerList == null) {
            mFlowerList = new LinkedList<>();
        }
        mFlowerList.clear();
        mFlowerList.addAll(arrayList);
        // Lists of one to three entries get three default beans appended, e.g. 2 becomes 5;
        // obtainTextView shows those lines invisible when their username is empty, so the real
        // lines still scroll up.
        if (mFlowerList.size() > 0 && mFlowerList.size() < 4) {
            for (int i = 1; i < 4; i++) {
                mFlowerList.add(new TeacherStudentFlowerItemBean());
            }
        }
        // Message 0 starts the add loop, which then reschedules itself every second.
        mHandler.sendEmptyMessage(0);
        if (isHasCountDownAnim) {
            setBulletChatAnimation();
        }
    }

    /**
     * Call this before setVideoControl, because initPlayer reads isPlayBack; the back button
     * fetched here is what showPlayerMenu and hidePlayerMenu need in order to do anything.
     */
    public void setPlayBack(boolean playBack) {
        isPlayBack = playBack;
        if (mTvShowPlayer != null) {
            mTvShowPlayer.setIsChangePosition(isPlayBack);
        }
        if (mContext instanceof TvShowPlayerActivity) {
            ivBackBtn = ((TvShowPlayerActivity) mContext).getIvBackBtn();
        }
    }

    /**
     * Creates the player first, because the listeners are set on it.
     */
    public void setVideoControl() {
        initPlayer();
        initLinstener();
    }

    /**
     * Stops the running tickers before loading the new URL; videoOnPrepared starts them again.
     */
    public void startPath(String playBackUrl) {
        mVideoUrl = playBackUrl;
        stopUpdateProgress();
        mTvShowPlayer.setUp(playBackUrl, false, "");
        mTvShowPlayer.startPlayLogic();
    }

    private void initView(Context context) {
        mContext = context;
        // Inflated without a parent and then added to this frame, so the layout's root params are
        // not applied from a parent.
        View rootView = LayoutInflater.from(context).inflate(R.layout.room_tvshow_view, null);
        bind = ButterKnife.bind(this, rootView);
        this.addView(rootView);

    }

    /**
     * Applies the playback or live visibility once the video is prepared: playback shows the
     * control bar and hides the flower and teacher widgets, live does the reverse.
     */
    private void initView() {
        if (mPeriscopeLayout != null) {
            mPlayBackLayout.setVisibility(isPlayBack ? VISIBLE : GONE);
        }
        if (tvStudentFlowerNum != null) {
            tvStudentFlowerNum.setVisibility(isPlayBack ? GONE : VISIBLE);
        }

        if (ivSendFlowerBtn != null) {
            ivSendFlowerBtn.setVisibility(isPlayBack ? GONE : VISIBLE);
        }

        if (mPeriscopeLayout != null) {
            mPeriscopeLayout.setVisibility(isPlayBack ? GONE : VISIBLE);
        }

        if (llTeacherLayout != null) {
            llTeacherLayout.setVisibility(isPlayBack ? GONE : VISIBLE);
        }

    }

    private void initPlayer() {
        // Builds the player with the playback flag and a loading cover, and adds it to the video
        // frame.
        mTvShowPlayer = new CourseVideoPlay(mContext);
        mTvShowPlayer.setDoubleUp(isPlayBack);
        mTvShowPlayer.setPlayModel(1);
        mTvShowPlayer.loadCoverImageBy(R.mipmap.room_bg_tvshow_loading);
        flVideoPlayer.addView(mTvShowPlayer);
    }

    private void initLinstener() {
        mTvShowPlayer.setEmptyVideoStatusLister(new CourseVideoPlay.EmptyVideoStatusLister() {
            @Override
            public void videoOnClickUi() {
                // Taps toggle the control menu only in playback mode; a menu shown here hides
                // itself after four seconds.
                if (isPlayBack) {
                    if (mPlayBackLayout != null && GONE == mPlayBackLayout.getVisibility()) {
                        showPlayerMenu();
                        delayDismiss();
                    } else {
                        hidePlayerMenu();
                    }
                }
            }

            @Override
            public void videoTouchDouble() {
                // A double tap in playback mode toggles pause and keeps the menu visible.
                if (isPlayBack) {
                    changePlayerState(TvShowView.this);
                    showPlayerMenu();
                }
            }

            @Override
            public void videoOnPrepared() {
                initView();
                // The duration is only known from this point, and it is stored before the progress
                // ticker starts because the ticker divides by it.
                mVideoDuration = mTvShowPlayer.getDuration();
                updateNetworkSpeed();
                delayNetworkDismiss();
                updateProgress();
                if (isPlayBack) {
                    delayDismiss();
                }
            }

            @Override
            public void videoStart() {
                if (mITvShowVideoStateLinstener != null) {
                    mITvShowVideoStateLinstener.onRenderingStart();
                }
                LoggerUtil.e("bbbbb>>>>>>>>>>>>>>>>>>videoStart>>>>>>>>>>>" + resetPlayTime);
                // After a retry, seeks back once to the recorded position; the flag stays set
                // until a positive position has been sought.
                if (isResetPlay) {
                    if (resetPlayTime > 0 && mTvShowPlayer != null) {
                        mTvShowPlayer.seekTo(resetPlayTime);
                        isResetPlay = false;
                    }
                }
            }

            @Override
            public void videoOnError(int what, int extra) {
                // Code -10000 always retries; -1004 retries only while the counter is below 1, so
                // once per twenty-second window. All other codes are sent to MobclickAgent as
                // JSON.
                if (what == -10000 || (what == -1004 && RETRY_ERROR_COUNT < 1)) {
                    stopUpdateProgress();
                    // An error within 2 s of the end counts as completion, e.g. 58,500 + 2,000 >
                    // 60,000.
                    if (resetTotalTime > 0 && resetPlayTime + 2000 > resetTotalTime) {
                        if (mITvShowVideoStateLinstener != null) {
                            mITvShowVideoStateLinstener.onCompletion(true, true);
                        }
                    }

                    if (mTvShowPlayer != null) {
                        isResetPlay = true;
                        isRecordPlayTime = true;
                        mTvShowPlayer.setBufferUpdate(true);
                        mTvShowPlayer.startPlayLogic();
                    }
                    // The counter rises here and initRelayTime schedules its reset.
                    RETRY_ERROR_COUNT++;
                    initRelayTime();
                } else {
                    MobclickAgent.reportError(mContext, uploadErrorLog(what, extra));
                }
            }

            @Override
            public void videoOnAutoCompletion() {
                if (mITvShowVideoStateLinstener != null) {
                    mITvShowVideoStateLinstener.onCompletion(true, true);
                }
                playCompletion();
            }

            @Override
            public void videoChangePosition(int seekTime) {
                // A seek to zero is ignored.
                if (seekTime == 0) {
                    return;
                }
                if (mVideoDuration > 0 && !TextUtils.isEmpty(mVideoUrl)) {
                    mTvShowPlayer.seekTo(seekTime);
                }
            }
        });
        mTvShowPlayer.setEmptyVideoCurrentPositionLister(new CourseVideoPlay.EmptyVideoCurrentPositionLister() {
            @Override
            public void videoRealCurrentPosition(int currentPosition, int duration, int percent) {
                // Keeps recording the position unless a retry is pending.
                if (!isRecordPlayTime) {
                    resetPlayTime = currentPosition;
                    resetTotalTime = duration;
                }
                LoggerUtil.e("bbbbb>>>>>>>>>>>>>>>>>>" + resetPlayTime +">>>>>>>>>>>>>>>>" + resetTotalTime);
                // Inside the last five seconds, e.g. 56,000 + 5,000 > 60,000, this reports
                // onCompletion(false, false) on every position callback.
                if (currentPosition + 5000 > duration) {
                    if (mITvShowVideoStateLinstener != null) {
                        mITvShowVideoStateLinstener.onCompletion(false, false);
                    }
                }
            }
        });
        videoSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBarp, int progress, boolean fromUser) {
                int max = seekBarp.getMax();
                // While dragging, only the time text changes: progress 25 of max 100 on a 200,000
                // ms video shows 50,000 ms. The seek itself happens when the drag stops.
                if (fromUser) {
                    float percent = (float) seekBarp.getProgress() / (float) max;
                    if (mVideoDuration > 0 && !TextUtils.isEmpty(mVideoUrl)) {
                        long seekTime = (long) (mVideoDuration * percent);
                        tvCurrentDuration.setText(TimeUtil.format2MS(seekTime));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBarp) {
                // Stops the tickers so they do not move the thumb during the drag; this also
                // cancels the menu and network timers.
                stopUpdateProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBarp) {
                int max = seekBarp.getMax();
                float percent = (float) seekBarp.getProgress() / (float) max;
                if (mVideoDuration > 0 && !TextUtils.isEmpty(mVideoUrl)) {
                    if (tvCurrentDuration != null) {
                        long seekTime = (long) (mVideoDuration * percent);
                        tvCurrentDuration.setText(TimeUtil.format2MS(seekTime));
                        mTvShowPlayer.seekTo(seekTime);
                    }
                }
                updateNetworkSpeed();
                delayNetworkDismiss();
                // The tickers and the menu auto-hide restart only when not paused.
                if (isPlaying()) {
                    updateProgress();
                    delayDismiss();
                }
                if (isPlayBack) {
                    showSeekGuide();
                }
            }
        });

        vgTv.setVideoGuideLister(new VideoGuideView.VideoGuideLister() {
            @Override
            public void closeVideoGuide(int type) {
                // Type 1 ends the pause guide, type 2 ends the seek guide and then shows the light
                // guide as type 3, type 3 ends it, and any other type marks both; the MMKV flags
                // keep the guides from being shown again.
                if (type == 1) {
                    MMKVUtil.getInstance().putBoolean("videoDoublePause", true);
                    vgTv.setVisibility(View.GONE);
                } else if (type == 2) {
                    vgTv.setVisibility(View.GONE);
                    MMKVUtil.getInstance().putBoolean("videoLightAndSeek", true);
                    Observable.timer(400, TimeUnit.MICROSECONDS, AndroidSchedulers.mainThread()).subscribe(next -> {
                        if (vgTv != null) {
                            vgTv.setVisibility(View.VISIBLE);
                            vgTv.showVideoGuid(R.raw.course_light_json, null, 3);
                        }
                    });


                } else if (type == 3) {
                    MMKVUtil.getInstance().putBoolean("videoLightAndSeek", true);
                    vgTv.setVisibility(View.GONE);
                } else {
                    MMKVUtil.getInstance().putBoolean("videoDoublePause", true);
                    MMKVUtil.getInstance().putBoolean("videoLightAndSeek", true);
                    vgTv.setVisibility(View.GONE);
                }
            }

        });

        tvRoomSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once and reused, and the current label is passed in each
                // time it opens.
                if (courseSpeedDialog == null) {
                    courseSpeedDialog = new CourseSpeedDialog((Activity) mContext, tvRoomSpeed.getText().toString());
                }
                courseSpeedDialog.setSpeedContans(tvRoomSpeed.getText().toString());
                courseSpeedDialog.showDialog();
                courseSpeedDialog.setOnDialogListener(new CourseSpeedDialog.OnDialogListener() {
                    @Override
                    public void onCheckSpeedListener(float speed,String checkSpeedName) {
                        // The chosen label is kept on the button, and getTVSpeedString reads it
                        // back.
                        tvRoomSpeed.setText(checkSpeedName);
                        if (mTvShowPlayer != null) {
                            mTvShowPlayer.setPlaySpeed(speed);
                        }
                    }

                    @Override
                    public void closeSpeedDialog() {
                    }
                });

            }
        });
    }


    /**
     * Sets the total time once, then ticks each second on the main thread. Progress is
     * ceil(position / duration × 100), e.g. 30,600 of 61,000 gives 51, which matches the seek
     * bar's 0–100 scale used in the drag math. A position past the duration triggers completion.
     */
    private synchronized void updateProgress() {
        double totalDuration = mVideoDuration;
        mTotalTimeDuration = TimeUtil.format2MS((long) totalDuration);
        if (tvCurrentDuration != null && tvTotalDuration != null) {
            tvTotalDuration.setText(mTotalTimeDuration);
            mDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .compose(RxUtil.netUI())
                    .subscribe(aLong -> {
                        int currentPositionWhenPlaying = mTvShowPlayer.getCurrentPositionWhenPlaying();
                        if (currentPositionWhenPlaying > mVideoDuration) {
                            if (mITvShowVideoStateLinstener != null) {
                                mITvShowVideoStateLinstener.onCompletion(true, true);
                            }
                            playCompletion();
                        }
                        tvCurrentDuration.setText(TimeUtil.format2MS(currentPositionWhenPlaying));
                        if (videoSeekbar != null) {
                            // totalDuration is a double, so the division keeps its fraction before
                            // ceil.
                            int progress = (int) Math.ceil(currentPositionWhenPlaying / totalDuration * 100);
                            videoSeekbar.setProgress(progress);
                        }
                        if (mITvShowVideoStateLinstener != null) {
                            CharSequence text = tvCurrentDuration.getText();
                            if (!TextUtils.isEmpty(text)) {
                                mITvShowVideoStateLinstener.onPlayerTime(currentPositionWhenPlaying, text.toString());
                            }
                        }
                    });
        }
    }

    private void initRelayTime() {
        // Twenty seconds after a retry, allows another -1004 retry and turns position recording
        // back on.
        AndroidSchedulers.mainThread().createWorker().schedule(() -> {
            RETRY_ERROR_COUNT = 0;
            isRecordPlayTime = false;
        }, 20 * 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Each second writes the speed from NetWorkUtil into the label; a stream error hides it.
     */
    private synchronized void updateNetworkSpeed() {
        if (mTvNetworkSpeed != null) {
            mNetworkSpeedDispo = Observable.interval(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .compose(RxUtil.netUI())
                    .subscribe(aLong -> {
                                mTvNetworkSpeed.setText(mContext.getString(R.string.room_network_speed, String.valueOf(NetWorkUtil.getNetSpeed(mContext))));
                            },
                            throwable -> AnimationUtils.setGone(mTvNetworkSpeed));
            // Reads the label as it is now, so the label is shown unless its text equals the
            // formatted zero speed.
            if (!mTvNetworkSpeed.getText().toString().equals(mContext.getString(R.string.room_network_speed, "0"))) {
                AnimationUtils.setVisible(mTvNetworkSpeed);
            }
        }
    }

    /**
     * Stops the tickers, shows the total time as the current time, closes the speed dialog and
     * fills the seek bar.
     */
    private void playCompletion() {
        stopUpdateProgress();
        if (tvCurrentDuration != null) {
            tvCurrentDuration.setText(mTotalTimeDuration);
        }
        if (courseSpeedDialog != null) {
            courseSpeedDialog.dismiss();
        }
        if (videoSeekbar != null) {
            videoSeekbar.setProgress(100);
        }
    }

    /**
     * Disposes the progress ticker, the menu timer and the network ticker together; disposing one
     * that is already disposed has no effect in RxJava.
     */
    private void stopUpdateProgress() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mMenuDimissDispoable != null) {
            mMenuDimissDispoable.dispose();
        }
        if (mNetworkSpeedDispo != null) {
            mNetworkSpeedDispo.dispose();
        }
    }

    @SingleClick(500)
    public void changePlayerState(View view) {
        if (isPause) {
            videoResume();
        } else {
            showPause();
            showPlayerMenu();
        }
    }

    private void videoResume() {
        mTvShowPlayer.onVideoResume(!isPlayBack);
        updateProgress();
        isPause = false;
        ivPlayState.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.public_icon_player_start));
        delayDismiss();
    }

    private void showPause() {
        mTvShowPlayer.onVideoPause();
        isPause = true;
        ivPlayState.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.public_icon_player_stop));
        stopUpdateProgress();
    }

    /**
     * Reuses a pooled view or builds a styled one, then sets the text of mFlowerList at index. An
     * empty username leaves the view invisible but still returned, so it fills a slot. Any
     * exception returns null, and the handler then skips adding.
     */
    private TextView obtainTextView() {
        try {
            TextView textView = mTvBulletChatPool.acquire();
            LinearLayout.LayoutParams layoutParmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (textView == null) {
                textView = new TextView(mContext);
                textView.setLayoutParams(layoutParmas);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                textView.setPadding(Dimensions.dip2px(10), Dimensions.dip2px(5), Dimensions.dip2px(10), Dimensions.dip2px(5));
                textView.setMaxLines(1);
                // The same params object was already set on the view, so this bottom margin still
                // takes effect.
                layoutParmas.setMargins(0, 0, 0, Dimensions.dip2px(4));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(12);
                Drawable flowerDrawable = getResources().getDrawable(R.mipmap.room_tvshow_small_flower);
                flowerDrawable.setBounds(0, 0, flowerDrawable.getMinimumWidth(), flowerDrawable.getMinimumHeight());
                textView.setCompoundDrawables(flowerDrawable, null, null, null);
                textView.setCompoundDrawablePadding(10);
                textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.public_share_radius_18dp_7000));
            }
            String text = mFlowerList.get(index).getUsername();
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(INVISIBLE);
            } else {
                textView.setText(text);
            }
            return textView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Makes new lines fade in and removed lines vanish at zero alpha. When a line appears while 3
     * are shown, message 1 fades the oldest; when it finishes with 4 or more shown, or the list is
     * empty, message 2 removes the oldest.
     */
    private void setBulletChatAnimation() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(null, "alpha", 0f, 1.0f);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mBulletChatLayout != null && mHandler != null) {
                    if (mBulletChatLayout.getChildCount() == 3) {
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The && binds tighter than ||, so an empty list alone is enough to send message
                // 2.
                if (mBulletChatLayout != null && mBulletChatLayout.getChildCount() >= 4 || mFlowerList.size() == 0) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(2);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mLayoutTransition.setAnimator(LayoutTransition.APPEARING, objectAnimator);
        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder((Object) null, PropertyValuesHolder.ofFloat("alpha", 0f, 0f));
        // The zero-alpha exit animator reuses the transition's default disappearing duration.
        long duration = mLayoutTransition.getDuration(LayoutTransition.DISAPPEARING);
        animator2.setDuration(duration);
        mLayoutTransition.setAnimator(LayoutTransition.DISAPPEARING, animator2);
        mBulletChatLayout.setLayoutTransition(mLayoutTransition);
    }

    public void showTip() {
        if (mIvTipDesc != null && mLottieTip != null) {
            mIvTipDesc.setVisibility(VISIBLE);
            mLottieTip.setVisibility(VISIBLE);
        }
    }

    public void dimissTip(boolean isAnimation) {
        if (mIvTipDesc != null && mLottieTip != null) {
            // Returns if either tip view is already gone; otherwise it optionally fades them over
            // one second, hides them and stores the first-entry flag.
            if (mIvTipDesc.getVisibility() == GONE || mLottieTip.getVisibility() == GONE) {
                return ;
            }
            if (isAnimation) {
                Animation animation = new AlphaAnimation(1, 0);
                animation.setDuration(1000);
                mIvTipDesc.startAnimation(animation);
                mLottieTip.startAnimation(animation);
            }
            mIvTipDesc.setVisibility(GONE);
            mLottieTip.setVisibility(GONE);
            // 首次进入直播
            MMKVUtil.getInstance().putBoolean("firstEntryTvShow", true);
        }
    }

    @OnClick({R2.id.iv_play_state, R2.id.iv_send_flower_btn, R2.id.lottie_tip})
    public void onViewClicked(View view) {
        // A play tap toggles pause and may show the pause guide; a send tap dismisses the tip and,
        // unless the count reads "0", asks TvShowPlayerActivity to send flowers and adds a
        // floating flower.
        int id = view.getId();
        if (id == R.id.iv_play_state) {
            changePlayerState(view);
            if (isPlayBack) {
                showPauseGide();
            }
        } else if (id == R.id.iv_send_flower_btn || id == R.id.lottie_tip) {
            dimissTip(false);
            if ("0".equals(tvStudentFlowerNum.getText().toString())) {
                return;
            }
            ((TvShowPlayerActivity) mContext).clickSendFlower(mDefultSendFlowerNum);
            mPeriscopeLayout.addFavor();
        }
    }

    private void showPauseGide() {
        // Shown only while the stored flag is unset and only when the tap has just paused
        // playback.
        if (!MMKVUtil.getInstance().getBoolean("videoDoublePause", false)) {
            if (isPause) {
                if (vgTv != null) {
                    vgTv.setVisibility(View.VISIBLE);
                    vgTv.showVideoGuid(R.raw.course_start_pause, null, 1);
                }
            }
        }
    }

    private void showSeekGuide() {
        // Pauses playback first, so the seek guide is shown over a still video.
        if (!MMKVUtil.getInstance().getBoolean("videoLightAndSeek", false)) {
            showPause();
            if (vgTv != null) {
                vgTv.setVisibility(View.VISIBLE);
                vgTv.showVideoGuid(R.raw.course_seek_json, null, 2);
            }
        }
    }


    /**
     * Message 0 adds the next sender and loops each second, 1 fades the first line, and 2 removes
     * it. When the activity has been collected, all queued messages are dropped.
     */
    @SuppressLint("HandlerLeak")
    private class BulletChatHandler extends Handler {
        private final WeakReference<Activity> mWeakReference;

        private BulletChatHandler(Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Activity activity = mWeakReference.get();
            if (activity == null) {
                this.removeCallbacksAndMessages(null);
                return;
            }
            switch (msg.what) {
                case 0:
                    // Adds at most one line per tick.
                    if (mFlowerList.size() != 0 && mFlowerList.size() > index) {
                        textView = obtainTextView();
                        if (textView != null) {
                            LoggerUtil.e("msb", "addView");
                            mBulletChatLayout.addView(textView);
                        }
                    }
                    index++;
                    // After the last entry the list is cleared, so later ticks stop adding and
                    // message 2 removes one line each tick.
                    if (index == mFlowerList.size()) {
                        index = 0;
                        mFlowerList.clear();
                    }

                    if (mFlowerList.size() == 0) {
                        sendEmptyMessage(2);
                    }

                    // Once every line is gone the loop stops and, inside TvShowPlayerActivity,
                    // asks for the send-flower log record.
                    if (mBulletChatLayout.getChildCount() == 0) {
                        index = 0;
                        this.removeCallbacksAndMessages(null);
                        if (mContext instanceof TvShowPlayerActivity) {
                            ((TvShowPlayerActivity) mContext).requestSendFlowerLogRecord();
                        }
                        return;
                    }

                    sendEmptyMessageDelayed(0, 1000);
                    break;
                case 1:
                    // Fades the oldest line over the transition's appearing duration; this needs
                    // at least one child.
                    mBulletChatLayout.getChildAt(0)
                            .animate()
                            .alpha(0f)
                            .setDuration(mLayoutTransition.getDuration(LayoutTransition.APPEARING))
                            .start();
                    break;
                case 2:
                    if (mBulletChatLayout.getChildCount() > 0) {
                        mBulletChatLayout.removeViewAt(0);
                    }

                    break;
            }
        }
    }

    public CourseVideoPlay getTvShowPlayer() {
        return mTvShowPlayer;
    }

    /**
     * Returns this view so the call can be chained.
     */
    public TvShowView setITvShowVideoStateLinstener(ITvShowVideoStateLinstener ITvShowVideoStateLinstener) {
        mITvShowVideoStateLinstener = ITvShowVideoStateLinstener;
        return TvShowView.this;
    }

    public void runInBackground() {
        // 后台停止直播
        if (mHandler != null) {
            mHandler.sendEmptyMessage(2);
            mHandler.removeCallbacksAndMessages(null);
        }
        stopUpdateProgress();
        isPause = true;
        mTvShowPlayer.onVideoPause();
    }

    public void destoryGuidView() {
        if (vgTv != null) {
            vgTv.destroyGudie();
        }
    }

    public void runInForeground() {
        // 恢复直播
        if (isPause) {
            if (ivPlayState != null) {
                ivPlayState.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.public_icon_player_start));
            }
            mTvShowPlayer.onVideoResume(!isPlayBack);
            isPause = false;
        }
        updateProgress();
        updateNetworkSpeed();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(0);
        }
    }

    public String getTVSpeedString() {
        // The default speed label maps to "1.0x"; a missing or empty label returns "".
        if (tvRoomSpeed != null && !TextUtils.isEmpty(tvRoomSpeed.getText())) {
            if (tvRoomSpeed.getText().toString().trim().equals(mContext.getResources().getString(R.string.public_course_speed)))
                return "1.0x";
            else {
                return tvRoomSpeed.getText().toString().trim();
            }
        }
        return "";
    }

    public String getCurrentOffDuration(){
        // Fraction of the video watched with two decimals, e.g. 30,000 of 60,000 gives "0.50";
        // "0.00" before the duration is known.
        if(mVideoDuration > 0 && mTvShowPlayer != null) {
            int currentPositionWhenPlaying = mTvShowPlayer.getCurrentPositionWhenPlaying();
            DecimalFormat decimalFormat=new DecimalFormat("0.00");
            return decimalFormat.format(((float) currentPositionWhenPlaying) / mVideoDuration);
        }
        return "0.00";
    }

    public void onDestory() {
        // 释放视频播放数据
        if (mTvShowPlayer != null) {
            mTvShowPlayer.release();
            GSYVideoManager.releaseAllVideos();
        }

        if (bind != null) {
            bind.unbind();
        }
        destoryGuidView();
        stopUpdateProgress();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private void delayDismiss() {
        // Replacing the timer means only the latest request hides the menu, four seconds after it.
        if (mMenuDimissDispoable != null) {
            mMenuDimissDispoable.dispose();
        }
        mMenuDimissDispoable = Observable.timer(4, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    hidePlayerMenu();
                }, throwable -> {
                });
    }

    @SuppressLint("CheckResult")
    private void delayNetworkDismiss() {
        Observable.timer(4, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (mTvNetworkSpeed != null) {
                        AnimationUtils.setGone(mTvNetworkSpeed);
                    }
                }, throwable -> {
                });
    }

    private void showPlayerMenu() {
        // Without a back button from setPlayBack, neither the button nor the control bar changes.
        if (ivBackBtn != null) {
            AnimationUtils.setVisible(ivBackBtn);
            AnimationUtils.setVisible(mPlayBackLayout);
        }
    }

    private void hidePlayerMenu() {
        if (ivBackBtn != null) {
            AnimationUtils.setGone(ivBackBtn);
            AnimationUtils.setGone(mPlayBackLayout);
        }
    }

    public boolean isPlaying() {
        return !isPause;
    }


    private String uploadErrorLog(int what, int extra) {
        // The JSON holds the time in epoch seconds, type 1, the error code, its extra value and
        // the user info.
        TvShowErrorLogBean tvShowErrorLogBean = new TvShowErrorLogBean();
        tvShowErrorLogBean.setPlayTime((int) (System.currentTimeMillis() / 1000));
        tvShowErrorLogBean.setType(1);
        tvShowErrorLogBean.setErrorCode(what);
        tvShowErrorLogBean.setExtra(extra);
        tvShowErrorLogBean.setUserInfo();
        return new Gson().toJson(tvShowErrorLogBean);
    }

    private void reloadDialog() {
        // The reconnect button restarts playback of the current source.
        DialogUtil.getInstance().displayDialog((Activity) mContext, "没有网络，请检查网络配置!", "重新连接", () -> {
            mTvShowPlayer.startPlayLogic();
        });
    }
}
