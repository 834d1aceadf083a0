/*
 * Drives one step's media at a time: a video in a StandardGSYVideoPlayer created afresh for each
 * start, or an audio through MediaPlayerManager with its frame shown. Three flags (mPlayingVideo,
 * mPlayingAudio and mPaused) decide what isPalying reports and what resume restarts. Completion
 * and errors clear them and reach IVideoListener, previous and next taps go there too, and a
 * picked branch goes to IBranchLister. One main-thread Handler runs the 500 ms progress tick and
 * the 3 s hiding of the controls; destoryVideo clears both before releasing the players. Pauses,
 * previous and next taps, and the last video position are kept in a CoursePlayCountBean.
 */
package com.drabero.componentclassroom.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drabero.component.util.MediaPlayerManager;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.impl.IBranchLister;
import com.drabero.componentclassroom.impl.IVideoListener;
import com.drabero.componentclassroom.model.bean.CoursePlayCountBean;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.widget.branch.CourseBranchDialog;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;

/**
 * The course player's stage: a step's video (on the video player view) or its audio (with the
 * teacher's picture in a corner that can be dragged), the title bar with the bear coins, and the
 * controls (previous, play/pause, next, progress, speed). It tells the player when a step's media
 * is over or failed, when the user asks for the previous or next step and which branch the user
 * picked; it also counts pauses and skips for the exit report.
 */
public class CourseVideoView extends FrameLayout {
    /**
     * Error code reported when the audio player fails.
     */
    private static final int ERROR_AUDIO = 1;
    private static final long TICK_MS = 500;
    private static final long FUNCTION_VIEW_MS = 3000;

    FrameLayout flAudioPlayer;
    ImageView ivPlayState;
    RelativeLayout rlView;
    FrameLayout flVideoPlayer;
    ImageView buPrevious;
    ImageView buNext;
    SeekBar videoSeekbar;
    TextView tvCurrentDuration;
    TextView tvTotalDuration;
    RelativeLayout rlFunctionView;
    LinearLayout llFunctionView;
    ImageView ivLogo;
    CoursePlayerBarView courseplayBar;
    ImageView ivCourseplayBranch;
    VideoGuideView vgCourse;
    TextView tvRoomSpeed;

    /**
     * Bound to the main looper so the tick and the hiding of the controls run on the UI thread,
     * where views may be touched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final MediaPlayerManager mAudioPlayer = new MediaPlayerManager();
    private StandardGSYVideoPlayer mVideoPlayer;
    private IVideoListener mVideoListener;
    private IBranchLister mBranchLister;
    private CoursePlayCountBean mCountBean;
    private String mPath;
    private String mCourseId;
    private String mSpeedText = "1.0X";
    private float mSpeed = 1f;
    private boolean mPlayingVideo;
    private boolean mPlayingAudio;
    private boolean mPaused;
    private boolean mBranch;
    private List<CoursePlayStepBean.Branch> mBranchs;
    private String mBranchId;
    private String mBranchLottie;
    /**
     * Kept as fields so removeCallbacks can cancel the same instances that were posted.
     */
    private final Runnable mTick = this::tick;
    private final Runnable mHideFunction = this::goneFunctionView;

    public CourseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before ButterKnife.bind so that the views to bind exist.
        inflate(context, R.layout.room_course_video_view, this);
        ButterKnife.bind(this);
        mAudioPlayer.setOnPlayListener(new MediaPlayerManager.OnPlayListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onPlayCompleted() {
                // The flag is cleared before notifying, so isPalying already reports false while
                // the listener runs.
                mPlayingAudio = false;
                onMediaCompletion();
            }

            @Override
            public void onPlayError() {
                mPlayingAudio = false;
                // Audio errors are not treated as completion, so onPlayerCompletion does not fire
                // for them.
                if (mVideoListener != null) {
                    mVideoListener.onVideoOrAudioPlayError(ERROR_AUDIO);
                }
            }
        });
        rlView.setOnClickListener(v -> showFunctionView());
        ivCourseplayBranch.setOnClickListener(v -> showBranchDialog());
        tvRoomSpeed.setOnClickListener(v -> showSpeedDialog());
        initCoursePlayCountData();
    }

    void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_play_state) {
            // Only a tap that actually pauses playing media counts as a pause. A tap while nothing
            // plays goes to resume and counts nothing.
            if (isPalying()) {
                pause();
                mCountBean.setPausesNum(mCountBean.getPausesNum() + 1);
            } else {
                resume();
            }
        } else if (id == R.id.bu_previous) {
            // Previous and next taps are counted even when no listener is set.
            mCountBean.setNumber_backForward(mCountBean.getNumber_backForward() + 1);
            if (mVideoListener != null) {
                mVideoListener.onVideoPlayPrevious();
            }
        } else if (id == R.id.bu_next) {
            mCountBean.setFastForwardNum(mCountBean.getFastForwardNum() + 1);
            if (mVideoListener != null) {
                mVideoListener.onVideoPlayNext();
            }
        }
    }

    public void setOnVideoListener(IVideoListener listener) {
        mVideoListener = listener;
    }

    public void setmBranchLister(IBranchLister lister) {
        mBranchLister = lister;
    }

    /** The folder the course's resources are in. */
    public void setPath(String path) {
        mPath = path;
    }

    /** Whether the course fits the screen (adaptation) and which course it is. */
    public void SetVideoControl(int adaptation, String courseId) {
        mCourseId = courseId;
        ivLogo.setVisibility(adaptation == 1 ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        courseplayBar.setTitle(title);
    }

    public void setBalance(int balance) {
        courseplayBar.setBalance(balance);
    }

    public void setRightGoldViewBg(int color) {
        courseplayBar.setRightGoldViewBg(color);
    }

    public void setPreviousButton(boolean enable) {
        buPrevious.setEnabled(enable);
        buPrevious.setAlpha(enable ? 1f : 0.4f);
    }

    public void setNextButton(boolean enable) {
        buNext.setEnabled(enable);
        buNext.setAlpha(enable ? 1f : 0.4f);
    }

    /** A step that is a branch point shows the branch button, which opens the branch list. */
    public void setBranch(boolean branch, List<CoursePlayStepBean.Branch> branchs, String branchId, String lottie, boolean canCheck) {
        mBranch = branch;
        mBranchs = branchs;
        mBranchId = branchId;
        mBranchLottie = lottie;
        // The button shows only when the step is a branch point and canCheck is also true.
        ivCourseplayBranch.setVisibility(branch && canCheck ? VISIBLE : GONE);
    }

    private void showBranchDialog() {
        // The dialogs need an Activity; in any other context the tap is ignored, as in
        // showSpeedDialog.
        if (!mBranch || mBranchs == null || !(getContext() instanceof Activity)) {
            return;
        }
        CourseBranchDialog dialog = new CourseBranchDialog((Activity) getContext(), mBranchs, mBranchId, mBranchLottie);
        dialog.setClickBranchDialogLister(new CourseBranchDialog.ClickBranchDialogLister() {
            @Override
            public void branchDialogClose() {
            }

            @Override
            public void branchDialogCheck(String branchId, String branchName) {
                if (mBranchLister != null) {
                    mBranchLister.onClickBranchLister(branchId, branchName);
                }
            }
        });
        dialog.showDialog();
    }

    private void showSpeedDialog() {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        CourseSpeedDialog dialog = new CourseSpeedDialog((Activity) getContext(), mSpeedText);
        dialog.setSpeedContans(mSpeedText);
        dialog.setOnDialogListener(new CourseSpeedDialog.OnDialogListener() {
            @Override
            public void onCheckSpeedListener(float speed, String text) {
                // The chosen speed is kept so that the next video started also gets it; an audio
                // step is not changed.
                mSpeed = speed;
                mSpeedText = text;
                tvRoomSpeed.setText(text);
                if (mVideoPlayer != null) {
                    mVideoPlayer.setSpeed(speed, true);
                }
            }

            @Override
            public void closeSpeedDialog() {
            }
        });
        dialog.showDialog();
    }

    public String getTVSpeedString() {
        return mSpeedText;
    }

    /** Plays a step's video from its start. */
    public void startPlayVideo(String url) {
        // Any earlier player is released and removed first, so the frame holds one player at a
        // time.
        stopVideo();
        flAudioPlayer.setVisibility(GONE);
        mVideoPlayer = new StandardGSYVideoPlayer(getContext());
        flVideoPlayer.addView(mVideoPlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoPlayer.setUp(url, true, "");
        mVideoPlayer.setSpeed(mSpeed, true);
        mVideoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                // The total time is filled in once the video is prepared; for example, 125000 ms
                // shows 02:05.
                tvTotalDuration.setText(time(mVideoPlayer.getDuration()));
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                mPlayingVideo = false;
                onMediaCompletion();
            }
        });
        // The flags are set before starting so that resume and the tick treat the video as playing
        // from the first moment.
        mPlayingVideo = true;
        mPaused = false;
        mVideoPlayer.startPlayLogic();
        startTimer();
    }

    /** Plays a step's audio, the teacher's picture showing in its corner. */
    public void startPlayAudio(String url) {
        // Audio never starts the timer, so the seek bar does not follow audio progress.
        flAudioPlayer.setVisibility(VISIBLE);
        mPlayingAudio = true;
        mPaused = false;
        mAudioPlayer.play(getContext(), url);
    }

    public void startPlayer() {
        resume();
    }

    private void pause() {
        mPaused = true;
        // Both players are paused regardless of which one is playing.
        if (mVideoPlayer != null) {
            mVideoPlayer.onVideoPause();
        }
        mAudioPlayer.pause();
        ivPlayState.setSelected(false);
    }

    private void resume() {
        mPaused = false;
        // Only media still in progress is restarted, so a finished item is not replayed. The
        // selected state marks the button as playing, the opposite of pause.
        if (mVideoPlayer != null && mPlayingVideo) {
            mVideoPlayer.onVideoResume();
        }
        if (mPlayingAudio) {
            mAudioPlayer.resume();
        }
        ivPlayState.setSelected(true);
    }

    public boolean isPalying() {
        // After a completion or stop both play flags are false, so this returns false even when
        // not paused.
        return !mPaused && (mPlayingVideo || mPlayingAudio);
    }

    /** Going to the background pauses what plays. */
    public void runInBackground() {
        // Background pauses are not added to the pause count.
        if (isPalying()) {
            pause();
        }
    }

    /** Each media item that ends is told: the player counts them down. */
    private void onMediaCompletion() {
        if (mVideoListener != null) {
            mVideoListener.onPlayerCompletion();
        }
    }

    public View getAudioPlayerView() {
        return flAudioPlayer;
    }

    public void stopPlayAudioPlayerAndGone() {
        mPlayingAudio = false;
        mAudioPlayer.release();
        flAudioPlayer.setVisibility(GONE);
    }

    /** Stops what plays before the next step. */
    public void resetPlayer() {
        // Audio is released and the progress display reset to 0 and 00:00; mPaused and mCountBean
        // are kept.
        stopVideo();
        mPlayingAudio = false;
        mAudioPlayer.release();
        videoSeekbar.setProgress(0);
        tvCurrentDuration.setText(time(0));
    }

    private void stopVideo() {
        mPlayingVideo = false;
        if (mVideoPlayer != null) {
            // The callback is detached before release so that this player's callbacks no longer
            // reach the listener.
            mVideoPlayer.setVideoAllCallBack(null);
            mVideoPlayer.release();
            flVideoPlayer.removeView(mVideoPlayer);
            mVideoPlayer = null;
        }
    }

    public void destoryVideo() {
        // All pending ticks and the hiding of the controls are dropped before the players are
        // released.
        mHandler.removeCallbacksAndMessages(null);
        resetPlayer();
        vgCourse.destroyGudie();
    }

    /** Follows the video's progress on the seek bar. */
    public void startTimer() {
        // Any pending tick is removed first, so repeated calls never run two tick loops.
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, TICK_MS);
    }

    private void tick() {
        // The loop stops by itself once no video plays; startTimer must be called again to restart
        // it.
        if (mVideoPlayer != null && mPlayingVideo) {
            int duration = mVideoPlayer.getDuration();
            int position = mVideoPlayer.getCurrentPositionWhenPlaying();
            // A max of at least 1 keeps the bar valid while the duration still reads 0.
            videoSeekbar.setMax(Math.max(duration, 1));
            videoSeekbar.setProgress(position);
            tvCurrentDuration.setText(time(position));
            // The latest position, as mm:ss text, is stored in the count bean.
            mCountBean.setVideoPplaybackPosition(time(position));
            mHandler.postDelayed(mTick, TICK_MS);
        }
    }

    private static String time(int ms) {
        // Whole seconds are split into minutes and seconds: 65000 ms gives 01:05. Minutes do not
        // wrap at an hour, so 3725000 ms gives 62:05.
        int seconds = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A tap on the stage shows the controls for a while. */
    public void setViewTouch() {
        rlView.setClickable(true);
    }

    private void showFunctionView() {
        rlFunctionView.setVisibility(VISIBLE);
        // Each tap restarts the 3 s countdown instead of adding another one.
        mHandler.removeCallbacks(mHideFunction);
        mHandler.postDelayed(mHideFunction, FUNCTION_VIEW_MS);
    }

    public void goneFunctionView() {
        rlFunctionView.setVisibility(GONE);
    }

    /** Mutes the media (false) or gives it the stream's volume back (true). */
    public void setVolumeAndBrightness(boolean on) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Mutes or unmutes the music stream without showing the volume UI (flags 0);
            // brightness is not touched.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, on ? AudioManager.ADJUST_UNMUTE : AudioManager.ADJUST_MUTE, 0);
        }
    }

    public void initCoursePlayCountData() {
        // Replaces the bean, so the counts gathered so far are dropped from this view.
        mCountBean = new CoursePlayCountBean();
        mCountBean.setVideoPplaybackPosition(time(0));
    }

    public CoursePlayCountBean getCoursePlayCountData() {
        return mCountBean;
    }
}
