/*
 * Plays a guide video full-screen inside a dialog, with a control bar that a tap toggles and that
 * holds a play/pause button, a seek bar and time labels. onCreate sizes the window, then initView
 * builds a CourseVideoPlay, adds it to the container and starts playback, and initListener wires
 * the player callbacks and the seek bar. Player callbacks fill shared fields (total time, last
 * position, pause and retry flags) that the seek bar, the retry path and the background/foreground
 * methods read. One RxJava timer at a time hides the bar five seconds after it is shown, and
 * dismiss releases the player, the global video managers and that timer.
 */
package com.drabero.main.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drabero.commonlib.widget.DialogUtil;
import com.drabero.component.util.AnimationUtils;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.TimeUtil;
import com.drabero.component.widget.CourseVideoPlay;
import com.drabero.component.widget.manager.CustomManager;
import com.drabero.main.R;
import com.shuyu.gsyvideoplayer.GSYVideoADManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CourseGuideDialog extends Dialog {

	/**
	 * Pending auto-hide timer for the control bar; hideMenuDelay replaces it on each call and
	 * dismiss disposes it.
	 */
	private Disposable mDisposable;

	/**
	 * Video length as reported by the player; it stays 0 until the video is prepared or a position
	 * update arrives, and the seek math skips while it is 0.
	 */
	private int mVideoTotalTime;

	/**
	 * Last position reported by the player, used to seek back after an error retry restarts
	 * playback.
	 */
	private int resetPlayTime = 0;

	/**
	 * Set by an error retry so that videoStart seeks to resetPlayTime; the replay button clears it
	 * so a replay starts from the beginning.
	 */
	private boolean isResetPlay = false;

	/**
	 * Counts retries; only error -1004 is limited by it, while -10000 retries regardless of the
	 * count.
	 */
	private int RETRY_ERROR_COUNT = 0;

	private Context mContext;

	private String mPlayUrl;

	/**
	 * True while paused by the user or by runInBackground; runInForeground resumes only when it is
	 * set.
	 */
	private boolean isPause;

	private RelativeLayout rl_menu_black;

	private SeekBar video_seekbar;

	private FrameLayout mFlContainer;

	private CourseVideoPlay mVideoPlayer;

	private ImageView iv_dialog_close;//关闭按钮

	private ImageView iv_play_state;//播放状态按钮

	private TextView tv_current_duration;//当前视频时长

	private TextView tv_total_duration;//总视频时长

	private LinearLayout mLlReplay;

	public CourseGuideDialog(Context context, String playUrl) {
		super(context, R.style.public_courseGuide_Dialog);
		this.mContext = context;
		this.mPlayUrl = playUrl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_dialog_course_guide);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// -1 is MATCH_PARENT, so the dialog fills the screen; the flags hide the navigation bar in
		// immersive mode.
		params.width = -1;
		params.height = -1;
		params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);

		setCanceledOnTouchOutside(false);

		initView();
		initListener();

	}

	private void initView() {
		mFlContainer = findViewById(R.id.fl_video_player);
		iv_dialog_close = findViewById(R.id.iv_dialog_close);
		rl_menu_black = findViewById(R.id.rl_menu_black);
		iv_play_state = findViewById(R.id.iv_play_state);
		tv_current_duration = findViewById(R.id.tv_current_duration);
		video_seekbar = findViewById(R.id.video_seekbar);
		tv_total_duration = findViewById(R.id.tv_total_duration);
		mLlReplay = findViewById(R.id.ll_repaly);

		mVideoPlayer = new CourseVideoPlay(mContext);
		mVideoPlayer.setDoubleUp(true);

		mVideoPlayer.setPlayModel(4);
		mVideoPlayer.setIsChangePosition(false);

		mVideoPlayer.setChangeVideoAndBrightness(false);
		mFlContainer.addView(mVideoPlayer);

		// The player is created and started here, so initView must run before initListener, which
		// dereferences mVideoPlayer.
		mVideoPlayer.setUp(mPlayUrl, true, "");

		mVideoPlayer.startPlayLogic();

		mVideoPlayer.setNeedDoublePause(false);

	}

	private void initListener() {
		iv_play_state.setOnClickListener(v -> changePlayerState());
		iv_dialog_close.setOnClickListener(v -> dismiss());
		mLlReplay.setOnClickListener(v -> {
			if (mVideoPlayer != null) {
				mLlReplay.setVisibility(View.GONE);
				isResetPlay = false;
				mVideoPlayer.startPlayLogic();
			}
		});
		mVideoPlayer.setEmptyVideoStatusLister(new CourseVideoPlay.EmptyVideoStatusLister() {

			@Override
			public void videoOnClickUi() {
				// A tap on the video shows the hidden bar and schedules its hiding; a tap while
				// the bar is visible hides it at once.
				if (rl_menu_black != null && rl_menu_black.getVisibility() == View.GONE) {
					showMenu();
					hideMenuDelay();
				}
				else {
					hideMenu();
				}


			}

			@Override
			public void videoOnPrepared() {
				// Start the auto-hide countdown once the video is ready to play.
				mVideoTotalTime = mVideoPlayer.getDuration();
				hideMenuDelay();
			}

			@Override
			public void videoTouchDouble() {
			}

			@Override
			public void videoOnError(int what, int extra) {

				// Example: -1004 retries while the count is 0, 1 and 2, and a fourth -1004 falls
				// through to reloadDialog; -10000 always retries but still raises the count.
				if (what == -10000 || (what == -1004 && RETRY_ERROR_COUNT < 3)) {

					if (mVideoPlayer != null) {
						isResetPlay = true;
						mVideoPlayer.startPlayLogic();
					}

					RETRY_ERROR_COUNT++;

				}
				else {
					reloadDialog();
				}

			}

			@Override
			public void videoOnAutoCompletion() {
				hideMenu();
				// Show the replay button at the end; tapping it plays from the start because it
				// clears isResetPlay.
				mLlReplay.setVisibility(View.VISIBLE);
			}

			@Override
			public void videoStart() {
				// After a retry restart, resume from the last reported position; a position of 0
				// needs no seek.
				if (isResetPlay && resetPlayTime != 0 && mVideoPlayer != null) {
					mVideoPlayer.seekTo(resetPlayTime);
				}
			}

			@Override
			public void videoChangePosition(int currentPosition) {
				if (currentPosition == 0) {
					return;
				}
				if (mVideoPlayer != null) {
					mVideoPlayer.seekTo(currentPosition);
				}

			}
		});

		// Each tick stores the duration and position for seeking and retries; percent is drawn as
		// secondary progress only when it is 1 to 100.
		mVideoPlayer.setEmptyVideoCurrentPositionLister((currentPosition, duration, percent) -> {
			mVideoTotalTime = duration;
			resetPlayTime = currentPosition;
			updateProgress(currentPosition, duration);
			if (percent > 0 && percent <= 100) {
				video_seekbar.setSecondaryProgress(percent);
			}
		});


		video_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// During a drag only the time label previews the target; the actual seek waits for
				// onStopTrackingTouch.
				if (fromUser) {
					float rate = (float) seekBar.getProgress() / seekBar.getMax();
					if (mVideoTotalTime > 0) {
						long changeCurrentTime = (long) (rate * mVideoTotalTime);
						tv_current_duration.setText(TimeUtil.format2MS(changeCurrentTime));
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Example: progress 50 of max 100 with a total of 120000 gives rate 0.5 and a seek
				// to 60000; with no known total nothing seeks and progress stays 0.
				float rate = (float) seekBar.getProgress() / seekBar.getMax();
				int progress = 0;
				if (mVideoTotalTime > 0 && tv_current_duration != null) {
					progress = (int) (rate * mVideoTotalTime);
					tv_current_duration.setText(TimeUtil.format2MS(progress));
					mVideoPlayer.seekTo(progress);
				}

				// While paused, the bar stays visible and the seek bar keeps the drag position.
				if (isPause == false) {
					updateProgress(progress, mVideoTotalTime);
					hideMenu();
				}
			}
		});
	}

	private synchronized void updateProgress(int currentPosition, int duration) {
		tv_current_duration.setText(TimeUtil.format2MS(currentPosition));
		tv_total_duration.setText(TimeUtil.format2MS(duration));
		// Progress is written as a percentage: position 30000 of 120000 gives rate 0.25 and
		// progress 25; the float math avoids integer division truncating to 0.
		float rate = (float) currentPosition * 1f / (float) duration;
		video_seekbar.setProgress((int) (rate * 100f));
	}

	private void reloadDialog() {
		// The context must be an Activity or the cast throws; the dialog's button restarts
		// playback.
		DialogUtil.getInstance().displayDialog((Activity) mContext, "没有网络，请检查网络配置!", "重新连接",
				() -> mVideoPlayer.startPlayLogic());


	}


	/**
	 * 捕获异常
	 */
	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			LoggerUtil.e("msb", "home dialog error = " + e.getMessage());
		}

	}

	@Override
	public void dismiss() {
		// The player and the shared video managers are released before the window closes, so
		// playback stops with the dialog.
		if (mVideoPlayer != null) {
			mVideoPlayer.release();
			GSYVideoADManager.releaseAllVideos();
			CustomManager.clearAllVideo();
		}

		// Cancelling the timer keeps it from hiding views after the dialog is gone.
		if (mDisposable != null && !mDisposable.isDisposed()) {
			mDisposable.dispose();
		}

		super.dismiss();
	}

	/**
	 * 更改播放状态
	 */
	private void changePlayerState() {
		if (isPause) {
			// Resuming restarts the auto-hide countdown; pausing does not, so the bar stays up
			// while paused.
			mVideoPlayer.onVideoResume(false);
			isPause = false;
			iv_play_state.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.public_icon_player_start));
			hideMenuDelay();
		}
		else {
			mVideoPlayer.onVideoPause();
			isPause = true;
			iv_play_state.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.public_icon_player_stop));
		}
	}

	private void hideMenuDelay() {
		// Dispose any earlier timer so only the newest five-second countdown can hide the bar.
		if (mDisposable != null && !mDisposable.isDisposed()) {
			mDisposable.dispose();
		}
		mDisposable = Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
				.subscribe(
						aLong -> {
							hideMenu();
						},
						throwable -> {
							//Do Nothing
						}
				);
	}

	private void hideMenu() {
		AnimationUtils.setGone(rl_menu_black);
	}

	private void showMenu() {
		AnimationUtils.setVisible(rl_menu_black);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stopping the dialog pauses playback and sets isPause, which runInForeground later
		// checks.
		if (mVideoPlayer != null) {
			runInBackground();
		}
	}

	public void runInBackground() {
		// 暂停播放视频
		isPause = true;
		if (mVideoPlayer != null) {
			mVideoPlayer.onVideoPause();
		}
	}

	/**
	 * app切回到前台调用
	 */
	public void runInForeground() {
		// Because user pauses and background pauses share isPause, this also resumes a video the
		// user paused.
		if (isPause) {
			if (iv_play_state != null)
				iv_play_state.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.public_icon_player_start));
			mVideoPlayer.onVideoResume(false);
			isPause = false;
		}
	}

}
