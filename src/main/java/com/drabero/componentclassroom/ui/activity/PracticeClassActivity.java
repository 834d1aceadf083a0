/*
 * Plays one course video in a CourseEmptyVideoPlay, with an overlay made of the back button and a
 * control bar that offers play/pause, seeking and speed choice. onCreate reads the cover, URL,
 * course id and student id from intent extras before calling super.onCreate. initView then builds
 * the player, starts playback, attaches the listeners and reports the chapter as opened through
 * the presenter. Player callbacks keep the total time, the last position and the seek bar current,
 * and a 5-second RxJava timer hides the overlay. The isPause flag links the play icon,
 * onStop/onRestart and the seek handling. Playback errors are retried before a reconnect dialog
 * appears, and on completion the course is reported finished and the screen closes.
 */
package com.drabero.componentclassroom.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.drabero.commonlib.widget.DialogUtil;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.util.AnimationUtils;
import com.drabero.component.util.TimeUtil;
import com.drabero.component.widget.CourseEmptyVideoPlay;
import com.drabero.component.widget.manager.CustomManager;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.mvp.manager.CoursePlayerMvpManager;
import com.drabero.componentclassroom.mvp.presenter.ICoursePlayerPresenter;
import com.drabero.componentclassroom.presenter.CoursePlayerPresenter;
import com.drabero.componentclassroom.widget.CourseSpeedDialog;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.shuyu.gsyvideoplayer.GSYVideoADManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 功能描述：微课内容
 */
@Route(path = "/room/PracticeClassActivity")
@MVP_V(key = "PracticeClassActivity", packaged = "com.drabero.componentclassroom.mvp", presenters = {
    CoursePlayerPresenter.class
})
public class PracticeClassActivity extends BaseActivity {

    private static final String INTENT_KEY = "PracticeClassParamsBean";

    @BindView(R.id.iv_play_state)
    ImageButton ivPlayState;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.fl_video_player)
    FrameLayout flVideoPlayer;
    @BindView(R.id.ll_menu)
    LinearLayout menuLayout;

    @BindView(R.id.tv_current_duration)
    TextView tvCurrentDuration;
    @BindView(R.id.tv_total_duration)
    TextView tvTotalDuration;
    @BindView(R.id.tv_room_speed)
    TextView tvRoomSpeed;
    @BindView(R.id.video_seekbar)
    SeekBar videoSeekbar;

    private String mCoverImg;
    private String mPlayUrl;
    // True while playback is paused by the user or by onStop; it decides what changePlayerState,
    // runInForeground and onStopTrackingTouch do.
    private boolean isPause;
    private String mCourseId;
    private String mStudentId;
    private long starTime;


    private ICoursePlayerPresenter mPresenter;
    private CourseEmptyVideoPlay mVideoPlayer;
    private CourseSpeedDialog courseSpeedDialog;//课程播放倍数
    // Latest duration reported by the player, used to turn a seek-bar fraction into a position;
    // the seek code treats it as milliseconds.
    private int mVideoTotalTime;

    // Handle of the pending auto-hide timer; it is cancelled before rescheduling, when pausing and
    // in onDestroy.
    private Disposable mDisposable;


    public static Intent buildIntent(Context context, String bean) {
        Intent intent = new Intent(context, PracticeClassActivity.class);
        intent.putExtra(INTENT_KEY, bean);
        return intent;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_practice_class;
    }

    @Override
    public boolean isEyeCareOpenSupport() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen awake while this window is visible, so it does not dim during playback.
        this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mCoverImg = getIntent().getStringExtra("cover_img");
        mPlayUrl = getIntent().getStringExtra("video_path");
        mCourseId = getIntent().getStringExtra("courseId");
        mStudentId = getIntent().getStringExtra("studentId");
        // The extras are assigned before super.onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        starTime = System.currentTimeMillis();
        mPresenter = CoursePlayerMvpManager.createCoursePlayerPresenterDelegate(this);
        mVideoPlayer = new CourseEmptyVideoPlay(this);
        mVideoPlayer.setDoubleUp(true);
        mVideoPlayer.setPlayModel(0);
        mVideoPlayer.loadCoverImageByGlide(mCoverImg);
        mVideoPlayer.setIsChangePosition(true);
        flVideoPlayer.addView(mVideoPlayer);
        //设置播放地址
        mVideoPlayer.setUp(mPlayUrl, true, "");
        //开始播放
        mVideoPlayer.startPlayLogic();
        //初始化视频播放监听
        initLinstener();
        // Reports the chapter as opened, with an empty string as the third argument.
        mPresenter.openChapter(mStudentId, mCourseId, "");
    }

    private void initLinstener() {
        mVideoPlayer.setEmptyVideoStatusLister(new CourseEmptyVideoPlay.EmptyVideoStatusLister() {
            @Override
            public void videoOnClickUi() {
                // A tap toggles the overlay: if it is hidden, show it and start the 5-second hide
                // timer; otherwise hide it at once. A null menuLayout also falls through to hide.
                if (menuLayout != null && menuLayout.getVisibility() == View.GONE) {
                    showMenu();
                    hideMenuDelay();
                } else {
                    hideMenu();
                }
            }

            @Override
            public void videoTouchDouble() {
                // A double tap toggles play/pause and forces the overlay visible; when resuming,
                // changePlayerState has already scheduled the hide.
                changePlayerState();
                showMenu();
            }

            @Override
            public void videoOnPrepared() {
                mVideoTotalTime = mVideoPlayer.getDuration();
                hideMenuDelay();
            }

            @Override
            public void videoOnError(int what, int extra) {
                // Code -10000 retries every time it occurs, while -1004 retries only while fewer
                // than three retries have been counted; any other code shows the reconnect dialog.
                // isResetPlay makes videoStart seek back to the last position once the retry
                // starts.
                if (what == -10000 || (what == -1004 && RETRY_ERROR_COUNT < 3)) {
                    if (mVideoPlayer != null) {
                        isResetPlay = true;
                        //底层加载失败,重新播放
                        mVideoPlayer.startPlayLogic();
                    }
                    RETRY_ERROR_COUNT++;
                } else {
                    reloadDialog();
                }
            }

            @Override
            public void videoOnAutoCompletion() {
                //播放完成
                mPresenter.completedCourse(mStudentId, mCourseId);
                if (mVideoPlayer != null) {
                    mVideoPlayer.startPlayLogic();
                }
                finish();
            }

            @Override
            public void videoStart() {
                // After a retry, playback resumes from resetPlayTime, the last position reported
                // by the position listener; a value of 0 skips the seek.
                if (isResetPlay && resetPlayTime != 0) {
                    if (null != mVideoPlayer) {
                        mVideoPlayer.seekTo(resetPlayTime);
                    }
                }
            }

            @Override
            public void videoChangePosition(int position) {
                // A position of 0 is ignored, so this callback never seeks back to the start.
                if (position == 0) {
                    return;
                }
                if (mVideoPlayer != null) {
                    mVideoPlayer.seekTo(position);
                }
            }
        });
        // Refreshes the total time, the resume point and the progress display on each report. Only
        // a percentage from 1 to 100 changes the secondary progress.
        mVideoPlayer.setEmptyVideoCurrentPositionLister((position, duration, precent) -> {
            mVideoTotalTime = duration;
            resetPlayTime = position;
            updateProgress(position, duration);
            if (precent > 0 && precent <= 100) {
                videoSeekbar.setSecondaryProgress(precent);
            }
        });
        videoSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the time label moves. For example, progress 40 of max 100
                // with a total of 90000 gives 36000, shown as the current time; the actual seek
                // waits for release.
                if (fromUser) {
                    float a = seekBar.getProgress() * 1.0f;
                    float b = seekBar.getMax();
                    float c = a / b;
                    if (mVideoTotalTime > 0) {
                        long positionMsec = (long) (mVideoTotalTime * c);
                        tvCurrentDuration.setText(TimeUtil.format2MS(positionMsec));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                float a = seekBar.getProgress() * 1.0f;
                float b = seekBar.getMax();
                float c = a / b;
                // If the total time is unknown (0), no seek happens and positionMsec stays 0.
                long positionMsec = 0;
                if (mVideoTotalTime > 0 && tvCurrentDuration != null) {
                    positionMsec = (int) (mVideoTotalTime * c);
                    tvCurrentDuration.setText(com.drabero.component.util.TimeUtil.format2MS(positionMsec));
                    mVideoPlayer.seekTo(positionMsec);
                }
                // When playing, the display jumps to the new position and the overlay hides
                // immediately; when paused, the overlay stays up.
                if (!isPause) {
                    updateProgress((int) positionMsec, mVideoTotalTime);
                    hideMenu();
                }
            }
        });
        tvRoomSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created once and then refreshed with the current label on each
                // open. Setting the listener on every open replaces the previous one rather than
                // adding another.
                if (courseSpeedDialog == null) {
                    courseSpeedDialog = new CourseSpeedDialog((Activity) mContext, tvRoomSpeed.getText().toString());
                }
                courseSpeedDialog.setSpeedContans(tvRoomSpeed.getText().toString());
                courseSpeedDialog.showDialog();
                courseSpeedDialog.setOnDialogListener(new CourseSpeedDialog.OnDialogListener() {
                    @Override
                    public void onCheckSpeedListener(float speed, String speedCons) {
                        // The chosen label becomes the button text, which getTVSpeedString reads
                        // later.
                        tvRoomSpeed.setText(speedCons);
                        if (mVideoPlayer != null) {
                            mVideoPlayer.setPlaySpeed(speed);
                        }
                    }

                    @Override
                    public void closeSpeedDialog() {

                    }
                });
            }
        });
    }

    // The percentage assumes a seek-bar max of 100. For example, position 30000 of 120000 gives
    // 25. A duration of 0 makes the float division NaN or infinity, which the int cast turns into
    // 0 or Integer.MAX_VALUE, and setProgress then clamps to the bar's range.
    private synchronized void updateProgress(int position, int duration) {
        tvTotalDuration.setText(TimeUtil.format2MS(duration));
        tvCurrentDuration.setText(TimeUtil.format2MS(position));
        videoSeekbar.setProgress((int) ((position * 1.0f / duration) * 100));
    }

    @OnClick({
        R.id.iv_play_state,
        R.id.back_btn
    })
    public void onViewClicked(View view) {
        // Handles the two views bound by @OnClick above: the play button toggles playback and the
        // back button closes the screen.
        int id = view.getId();
        if (id == R.id.iv_play_state) {
            changePlayerState();
        } else if (id == R.id.back_btn) {
            finish();
        }
    }

    public String getTVSpeedString() {
        // Returns an empty string when there is no label. The default speed label maps to "1.0x",
        // and any other label is returned trimmed.
        if (tvRoomSpeed == null || TextUtils.isEmpty(tvRoomSpeed.getText())) {
            return "";
        }
        if (tvRoomSpeed.getText().toString().trim().equals(mContext.getResources().getString(R.string.public_course_speed))) {
            return "1.0x";
        } else {
            return tvRoomSpeed.getText().toString().trim();
        }
    }

    @Override
    protected void onDestroy() {
        // The player and the shared video managers are released only if initView created a player.
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
            GSYVideoADManager.releaseAllVideos();
            CustomManager.clearAllVideo();
        }
        // Disposing stops a pending timer from calling hideMenu after the activity is destroyed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Guarded because onRestart may run before initView has created the player.
        if (mVideoPlayer != null) {
            runInForeground();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoPlayer != null) {
            runInBackground();
        }
    }

    // Counts retries for the activity's whole lifetime and is never reset, so the limit on -1004
    // covers the entire session.
    private int RETRY_ERROR_COUNT = 0;

    /**
     * 播放状态切换
     */
    private void changePlayerState() {
        if (isPause) {
            // Resuming sets the start icon and restarts the hide timer. Pausing below cancels that
            // timer so the overlay stays visible while paused.
            mVideoPlayer.onVideoResume(false);
            isPause = false;
            ivPlayState.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.public_icon_player_start));
            hideMenuDelay();
        } else {
            mVideoPlayer.onVideoPause();
            isPause = true;
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
            ivPlayState.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.public_icon_player_stop));
            showMenu();
        }
    }

    //后台运行时,直接进行暂停
    private void runInBackground() {
        // The icon is not changed here. Because isPause is always set, returning to the foreground
        // resumes playback even if the user had paused before leaving.
        isPause = true;
        mVideoPlayer.onVideoPause();
    }

    // 回到前台时,如果是暂停状态则恢复播放
    private void runInForeground() {
        // On resume the icon is reset before playback restarts, so the button matches the new
        // playing state.
        if (isPause) {
            if (ivPlayState != null) {
                ivPlayState.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.public_icon_player_start));
            }
            mVideoPlayer.onVideoResume(false);
            isPause = false;
        }
    }

    /**
     * 延迟隐藏菜单
     */
    private void hideMenuDelay() {
        // Cancelling first restarts the 5-second countdown, so repeated calls leave only one
        // pending hide.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // The timer fires on the main thread so hideMenu can touch views. The empty error consumer
        // keeps timer errors away from RxJava's global error handler.
        mDisposable = Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe((Long aLong) -> {
                hideMenu();
            }, throwable -> {

            });
    }

    private void hideMenu() {
        AnimationUtils.setGone(backBtn);
        AnimationUtils.setGone(menuLayout);
    }

    /**
     * 显示菜单
     */
    private void showMenu() {
        AnimationUtils.setVisible(backBtn);
        AnimationUtils.setVisible(menuLayout);
    }


    private void reloadDialog() {
        // Confirming the dialog restarts playback from the player's current source.
        DialogUtil.getInstance().displayDialog((Activity) mContext, "没有网络，请检查网络配置!", "重新连接", () -> mVideoPlayer.startPlayLogic());
    }

    // Set when an error retry starts and read by videoStart to seek back to resetPlayTime, the
    // last position reported by the position listener.
    private boolean isResetPlay = false;
    private int resetPlayTime = 0;

}
