/*
 * Plays one class video with custom, auto-hiding controls. The lesson's parameters arrive as a
 * MeiYuClassParamsBean parcelable; initView wraps a CourseEmptyVideoPlay inside flVideoPlayer,
 * starts playback and installs listeners. Player callbacks drive menu visibility, time labels and
 * the seekbar, retry on some error codes and loop or finish on completion, while seekbar drags
 * seek the player. isPause, mVideoTotalTime, resetPlayTime and mDisposable are shared by these
 * callbacks and the lifecycle methods: onStop pauses, onRestart resumes, and onDestroy sends an
 * exit event and releases the player.
 */
package com.drabero.componentclassroom.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabero.commonlib.widget.DialogUtil;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.util.AnimationUtils;
import com.drabero.component.util.TimeUtil;
import com.drabero.component.widget.CourseEmptyVideoPlay;
import com.drabero.component.widget.manager.CustomManager;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.model.bean.MeiYuClassParamsBean;
import com.shuyu.gsyvideoplayer.GSYVideoADManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class MeiYuClassActivity extends BaseActivity {
    @BindView(R2.id.back_btn)
    ImageView backBtn;
    @BindView(R2.id.fl_video_player)
    FrameLayout flVideoPlayer;
    @BindView(R2.id.tv_class_label)
    TextView tvClassLabel;
    @BindView(R2.id.tv_class_title)
    TextView tvClassTitle;
    @BindView(R2.id.iv_play_state)
    ImageButton ivPlayState;
    @BindView(R2.id.tv_current_duration)
    TextView tvCurrentDuration;
    @BindView(R2.id.video_seekbar)
    SeekBar videoSeekbar;
    @BindView(R2.id.tv_total_duration)
    TextView tvTotalDuration;
    @BindView(R2.id.ll_menu)
    LinearLayout menuLayout;

    /**
     * Counts retries in videoOnError; it is incremented on every retry and never reset.
     */
    private int RETRY_ERROR_COUNT = 0;

    /**
     * True while playback is paused, whether by the user or by onStop.
     */
    private boolean isPause;
    private int mVideoTotalTime; //课程播放总时长
    private CourseEmptyVideoPlay mVideoPlayer;
    private static final String INTENT_KEY = "MeiYuClassParamsBean";
    private MeiYuClassParamsBean mMeiYuClassParamsBean;
    /**
     * Pending 5-second auto-hide timer for the controls; disposing it cancels the hide.
     */
    private Disposable mDisposable;
    /**
     * When true, videoStart seeks back to resetPlayTime, so a retry resumes where playback broke
     * off.
     */
    private boolean isResetPlay = false;
    /**
     * Last position in milliseconds reported by the progress listener.
     */
    private int resetPlayTime = 0;
    /**
     * Milliseconds when initView ran; onDestroy uses it to report time spent on screen.
     */
    private long starTime;

    public static Intent buildIntent(Context context, MeiYuClassParamsBean MeiYuClassParamsBean) {
        Intent intent = new Intent(context, MeiYuClassActivity.class);
        intent.putExtra(INTENT_KEY, MeiYuClassParamsBean);
        return intent;
    }

    @Override
    public boolean isEyeCareOpenSupport() {
        return false;
    }

    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_meiyuclass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The bean is read before super.onCreate, and initView dereferences it without a null
        // check.
        mMeiYuClassParamsBean = getIntent().getParcelableExtra(INTENT_KEY);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        starTime = System.currentTimeMillis();
        mVideoPlayer = new CourseEmptyVideoPlay(this);
        mVideoPlayer.setDoubleUp(true);
        mVideoPlayer.setPlayModel(0);
        mVideoPlayer.loadCoverImageByGlide(mMeiYuClassParamsBean.getClassCoverImage());
        mVideoPlayer.setIsChangePosition(true);
        flVideoPlayer.addView(mVideoPlayer);
        mVideoPlayer.setUp(mMeiYuClassParamsBean.getClassPath(), true, "");

        mVideoPlayer.startPlayLogic();

        if (!TextUtils.isEmpty(mMeiYuClassParamsBean.getClassLabel())) {
            tvClassLabel.setVisibility(View.VISIBLE);
            tvClassLabel.setText(mMeiYuClassParamsBean.getClassLabel());
        } else {
            tvClassLabel.setVisibility(View.GONE);
        }

        tvClassTitle.setText(mMeiYuClassParamsBean.getClassTitle());
        initLinstener();

        // The unlock event is sent only when getLearned() is 0.
        if (mMeiYuClassParamsBean.getLearned() == 0) {
            SensorsDataEvent.educationClassUnLockEvent(mMeiYuClassParamsBean.getClassTitle());
        }
    }

    private void initLinstener() {
        mVideoPlayer.setEmptyVideoStatusLister(new CourseEmptyVideoPlay.EmptyVideoStatusLister() {
            @Override
            public void videoOnClickUi() {
                // A tap toggles the controls: if hidden they are shown and a 5-second hide is
                // scheduled, otherwise they are hidden at once.
                if (menuLayout != null && menuLayout.getVisibility() == View.GONE) {
                    showMenu();
                    hideMenuDelay();
                } else {
                    hideMenu();
                }
            }

            @Override
            public void videoTouchDouble() {
                changePlayerState();
                showMenu();
            }

            @Override
            public void videoOnPrepared() {
                // Caches the duration so seekbar math works before the first progress callback.
                mVideoTotalTime = mVideoPlayer.getDuration();
                hideMenuDelay();
            }

            @Override
            public void videoOnError(int what, int extra) {
                // -10000 is retried every time; -1004 only while the counter is below 3; anything
                // else opens the reload dialog. Both retry paths increment the counter, so earlier
                // -10000 retries leave fewer -1004 retries; after three retries a -1004 shows the
                // dialog.
                if (what == -10000 || (what == -1004 && RETRY_ERROR_COUNT < 3)) { //网络断开
                    if (mVideoPlayer != null) {
                        isResetPlay = true;
                        mVideoPlayer.startPlayLogic();
                }
                    RETRY_ERROR_COUNT++;
                } else {
                    reloadDialog();
                }
            }

            @Override
            public void videoOnAutoCompletion() {
                // A learned class (1) restarts from the start, since isResetPlay is cleared so
                // videoStart won't seek; any other value closes the screen.
                if (1 == mMeiYuClassParamsBean.getLearned()) {
                    isResetPlay = false;
                    if(mVideoPlayer != null){
                        mVideoPlayer.startPlayLogic();
                    }
                } else {
                    finish();
                }
            }

            /*重新播放后恢复之前的播放进度*/
            @Override
            public void videoStart() {
                // A saved position of 0 is skipped, so a restart from the start needs no seek.
                if (isResetPlay && resetPlayTime != 0 && mVideoPlayer != null) {
                    mVideoPlayer.seekTo(resetPlayTime);
                }
            }

            @Override
            public void videoChangePosition(int progress) {
                // A progress of 0 is ignored, so this callback never seeks back to the start.
                if (progress == 0) {
                    return;
                }

                if(mVideoPlayer != null){
                    mVideoPlayer.seekTo(progress);
                }
            }
        });
        mVideoPlayer.setEmptyVideoCurrentPositionLister((currentPositionMillis, totalTime, secondaryProgress) -> {
            mVideoTotalTime = totalTime;
            resetPlayTime = currentPositionMillis;
            updateProgress(currentPositionMillis, mVideoTotalTime);
            // Only 1 to 100 is used as buffered progress, matching the 0 to 100 scale
            // updateProgress writes.
            if (secondaryProgress > 0 && secondaryProgress <= 100) {
                videoSeekbar.setSecondaryProgress(secondaryProgress);
            }
        });

        videoSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    // During a drag only the time label changes; seeking waits for release.
                    // Example: progress 50 of max 100 with a 120000 ms video shows 60000 ms.
                    float percent = (float) seekBar.getProgress() / (float) seekBar.getMax();
                    if (mVideoTotalTime > 0) {
                        long time = (long) (percent * mVideoTotalTime);
                        tvCurrentDuration.setText(TimeUtil.format2MS(time));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the same percent is turned into a seek target, e.g. 25 of 100 on a
                // 120000 ms video seeks to 30000 ms.
                float percent = (float) seekBar.getProgress() / (float) seekBar.getMax();
                int currentTime = 0;
                if (mVideoTotalTime > 0 && tvCurrentDuration != null) {
                    currentTime = (int) (mVideoTotalTime * percent);
                    long time = (long) currentTime;
                    tvCurrentDuration.setText(TimeUtil.format2MS(time));
                    mVideoPlayer.seekTo(time);
                }
                // While paused the bar is not redrawn and the controls stay visible; with an
                // unknown duration currentTime stays 0.
                if (!isPause) {
                    updateProgress(currentTime, mVideoTotalTime);
                    hideMenu();
                }
            }
        });
    }

    /**
     * Writes both labels and converts position to a 0 to 100 bar value, e.g. 30000 of 120000 ms
     * gives 25. A totalTime of 0 yields NaN, which the int cast turns into 0.
     */
    private synchronized void updateProgress(int currentTime, int totalTime) {
        tvTotalDuration.setText(TimeUtil.format2MS(totalTime));
        tvCurrentDuration.setText(TimeUtil.format2MS(currentTime));
        videoSeekbar.setProgress((int) (currentTime * 1.0f / totalTime * 100f));//滑块进度条
    }

    @OnClick({R2.id.iv_play_state, R2.id.back_btn})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_play_state) {
            changePlayerState();
        } else if (i == R.id.back_btn) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mMeiYuClassParamsBean != null) {
            // Time on screen is rounded up to whole seconds, e.g. 61500 ms gives "62.0"; the
            // duration is sent in seconds, and the last value is "是" only when getLearned() is 0.
            SensorsDataEvent.educationClassExitEvent(mMeiYuClassParamsBean.getClassTitle(),
                    String.valueOf(Math.ceil((System.currentTimeMillis() - starTime) / 1000f)),
                    String.valueOf(mVideoTotalTime / 1000f),
                    mMeiYuClassParamsBean.getLearned() == 0 ? "是" : "否");
        }
        // Besides this player, the shared GSY and CustomManager video state is cleared too.
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
            GSYVideoADManager.releaseAllVideos();
            CustomManager.clearAllVideo();
        }

        // Cancels a pending auto-hide so it cannot run after the views are gone.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mVideoPlayer !=null) {
            runInForeground();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoPlayer !=null) {
            runInBackground();
        }
    }

    private void changePlayerState() {
        // Resuming swaps in the start icon and schedules the auto-hide; pausing cancels any
        // pending hide and keeps the controls shown.
        if (isPause) {
            mVideoPlayer.onVideoResume(false);
            isPause = false;
            ivPlayState.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.public_icon_player_start));
            hideMenuDelay();
        } else {
            mVideoPlayer.onVideoPause();
            isPause = true;
            if (mDisposable != null) {
                mDisposable.dispose();
            }
            ivPlayState.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.public_icon_player_stop));
            showMenu();
        }
    }

    private void runInBackground() {
        // runInForeground resumes whenever isPause is set, so a video the user paused is also
        // resumed after returning.
        isPause = true;
        mVideoPlayer.onVideoPause();
    }

    private void runInForeground() {
        if (isPause) {
            if (ivPlayState != null) {
                ivPlayState.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.public_icon_player_start));
            }
            mVideoPlayer.onVideoResume(false);
            isPause = false;
        }
    }

    private void hideMenuDelay() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // The timer fires on the main thread, so hideMenu may touch views; errors are swallowed.
        mDisposable = Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    hideMenu();
                }, throwable -> {
                });
    }

    private void hideMenu() {
        AnimationUtils.setGone(backBtn);
        AnimationUtils.setGone(menuLayout);
    }

    private void showMenu() {
        AnimationUtils.setVisible(backBtn);
        AnimationUtils.setVisible(menuLayout);
    }

    private void reloadDialog() {
        // The dialog's reconnect button restarts playback through startPlayLogic.
        DialogUtil.getInstance().displayDialog((Activity) mContext,
                "没有网络，请检查网络配置!",
                "重新连接",
                () -> {
                    mVideoPlayer.startPlayLogic();
                });
    }
}
