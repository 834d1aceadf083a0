/*
 * Shows an incoming-call screen for a teacher's on-time segment. initView reads the course,
 * chapter and video URL from the intent, plays an opening Lottie effect and a ringtone from the
 * downloaded course resources, and arms a three-second timer. Answering, by tap or by the timer,
 * hides the animation, starts the video in flVideoPlayer and opens a rounded camera preview; a
 * second tap hangs up. isVideoPlay switches the one button between answer and hang-up, and
 * needUploadCloseData marks a call still open, so onDestroy reports it as a hang-up. When the
 * video ends, the chapter may be marked complete and the next chapter decides whether another
 * screen opens or this one just closes.
 */
package com.drabero.componentclassroom.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drabero.commonlib.widget.CommonCenterDialog;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.event.RxEvent;
import com.drabero.component.rx.RxBus;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.CameraUtil;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.FlagUtil;
import com.drabero.component.util.LottieAnimatorUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.util.RoundVideoViewOutline;
import com.drabero.component.util.StatusBarUtil;
import com.drabero.component.widget.CourseEmptyVideoPlay;
import com.drabero.component.widget.manager.CustomManager;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;
import com.drabero.componentclassroom.mvp.manager.CoursePlayerMvpManager;
import com.drabero.componentclassroom.mvp.presenter.ICoursePlayerPresenter;
import com.drabero.componentclassroom.presenter.CoursePlayerPresenter;
import com.drabero.componentclassroom.util.CourseRealDownUtils;
import com.drabero.componentclassroom.util.RoomRouterUtil;
import com.drabero.network.utils.RxUtil;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Engine;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 老师到点
 */
@MVP_V(key = "CoursePlayer", packaged = "com.drabero.componentclassroom.mvp", presenters = {CoursePlayerPresenter.class})
public class TeacherCallActivity extends BaseActivity {

	@BindView(R2.id.tv_teacher_name)
	TextView tvTeacherName;
	@BindView(R2.id.lottie_view)
	LottieAnimationView lottieAnimationView;
	@BindView(R2.id.fl_video_player)
	FrameLayout flVideoPlayer;
	@BindView(R2.id.camera)
	CameraView camera;
	@BindView(R2.id.rl_rootview)
	RelativeLayout rlRootview;
	@BindView(R2.id.iv_call_or_finish)
	ImageView ivCallOrFinish;
	@BindView(R2.id.tv_connect)
	TextView tvConnect;
	@BindView(R2.id.iv_icon)
	ImageView ivIcon;

	// Plays the opening ringtone; it is stopped on answer, paused in onStop and released in
	// onDestroy.
	private MediaPlayerManager mediaPlayer;//提示音播放
	private static final String JSON_NAME = "data.json";
	private static final String IMAGE_PATH = "images/";
	private CourseDetailBean mData;
	private ParagraphListBean mParagraphListBean;
	private String mOpenSound;
	// Set once startVideoPlay runs and never cleared; it turns the call button into hang-up and
	// makes onRestart resume the video instead of starting it again.
	private boolean isVideoPlay;
	private String mVideoUrl;
	private int mVideoRatio;
	private CourseEmptyVideoPlay mAudioPlayer;
	private CommonCenterDialog mDialog;
	// Set when the three-second timer fires, so onRestart can start a call that the timer skipped
	// while the screen was in the background.
	private boolean mTimerOut;
	private Disposable mTimeDisposable;

	/**
	 * 当前课程的年级段
	 * 体验课、-（系统课）
	 */
	private String classLevel;

	private String mCourseResourcePath;//课程资源路径

	private String classUrl;
	private String courseId;//课程id

	private ICoursePlayerPresenter mPresenter;
	// True only while a call is open and not yet reported as hung up; onDestroy checks it to send
	// the missing hang-up event.
	private boolean needUploadCloseData;

	@Override
	public int initLayoutResID() {
		return R.layout.room_activity_teacher_call;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		mPresenter = CoursePlayerMvpManager.createCoursePlayerPresenterDelegate(this);
		mData = (CourseDetailBean) getIntent().getSerializableExtra("data");
		classLevel = getIntent().getStringExtra("courseType");
		mParagraphListBean = (ParagraphListBean) getIntent().getSerializableExtra("bean");
		mVideoUrl = getIntent().getStringExtra("url");
		classUrl = getIntent().getStringExtra("class_url");
		courseId = getIntent().getStringExtra("courseId");

		mCourseResourcePath = FileUtil.getCourseResourcePath(mContext);
		// Without the chapter bean there is no opening effect and no ringtone name.
		if (mParagraphListBean != null) {
			mOpenSound = mParagraphListBean.getOpenSound();
			String fileName = mParagraphListBean.getOpenSpecially();

			String path = mCourseResourcePath + fileName;
			File file = new File(path);
			// The opening effect plays only if its file is already in the course resource folder;
			// otherwise a resource-failure event goes out on the bus.
			if (file.exists()) {//已下载
				playLottie();
			} else {
				RxBus.getDefault().post(RxEvent.COURSERESOURCEFAILEVENT, true);
			}

		}

		// initVideo must run before the timer is armed, because startVideoPlay uses the player it
		// creates.
		initData();
		initVideo();
		initMediaPlayer();
		timer();
	}

	private void playLottie(){
		String imagesPrefixPath;
		String path = mParagraphListBean.getOpenSpecially();//下载路径
		// The animation's images sit next to its JSON: a path "a/data.json" gives the image folder
		// "a/images/". A path without data.json is not played.
		if (path.contains(JSON_NAME)) {
			imagesPrefixPath = path.replace(JSON_NAME, IMAGE_PATH);
			try {
				LottieAnimatorUtil.showLottieEffectsBySD(this, lottieAnimationView,
						mCourseResourcePath + mParagraphListBean.getOpenSpecially(),
						mCourseResourcePath + imagesPrefixPath, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initData() {

		// Normalizes the grade label sent with analytics: a value containing the trial-course word
		// becomes exactly that word, any other value with a hyphen becomes the system-course
		// label, and the rest stay as given.
		if (!TextUtils.isEmpty(classLevel)) {
			if (classLevel.contains("体验课")) {
				classLevel = "体验课";
			} else if (classLevel.contains("-")) {
				classLevel = "系统课";
			}
		}

		if (mData == null || mContext == null) {
			return;
		}
		tvTeacherName.setText(mData.getTeacherName());
		//老师头像
		Glide.with(mContext)
				.load(mData.getTeacherHead())
				.placeholder(R.mipmap.public_user_icon_bg)
				.dontAnimate()
				.apply(RequestOptions.circleCropTransform())
				.into(ivIcon);


	}

	private void initMediaPlayer() {
		String mResourcePath = FileUtil.getCourseResourcePath(mContext);
		mediaPlayer = new MediaPlayerManager();
		mediaPlayer.play(this, mResourcePath + mOpenSound);//播放提示音
	}

	@OnClick(R2.id.iv_call_or_finish)
	public void onGoTeacherCallPlayerPage() {
		// The same button answers and hangs up; isVideoPlay decides which. Hanging up reports the
		// seconds played and clears needUploadCloseData so onDestroy sends no second event.
		if (isVideoPlay) {//播放到点视频，再点击就是挂断
			SensorsDataEvent.teacherCallEvent(mData.getCourseName(), mData.getStageNo(),
					getString(R.string.room_course_term, mData.getTerm()), "挂断", "手动挂断", getPlayedTime(), classLevel, mData.getLevelNo(), resetStartDate());
			needUploadCloseData = false;
			finish();
		} else {
			// Answering stops the ringtone, starts the video and reports a played time of 0.
			mediaPlayer.getPlayer().stop();
			//开始播放到点视频
			startVideoPlay();

			SensorsDataEvent.teacherCallEvent(mData.getCourseName(), mData.getStageNo(),
					getString(R.string.room_course_term, mData.getTerm()), "接听", "点击接听", 0l, classLevel, mData.getLevelNo(), resetStartDate());
		}
	}

	// 获取已经播放多少秒，未播放时为0
	private long getPlayedTime() {
		// The player position is in milliseconds and is cut to whole seconds, e.g. 4500 ms gives
		// 4; no player or a non-positive position gives 0.
		long return_playtime = 0l;
		if (null != mAudioPlayer) {
			long playTime = mAudioPlayer.getCurrentPositionWhenPlaying();
			if (playTime > 0) {
				return_playtime = playTime / 1000;
			}
		}
		return return_playtime;
	}

	private void startVideoPlay() {
		// Set first so a tap made while the video is loading already counts as hang-up.
		isVideoPlay = true;
		if (lottieAnimationView != null) {
			lottieAnimationView.setVisibility(View.GONE);
		}
		mediaPlayer.pause();
		playVideo();
		ivCallOrFinish.setImageResource(R.mipmap.room_icon_out_phone);

		rlRootview.setBackgroundColor(ContextCompat.getColor(this, R.color.public_c_ffffff));
		visibleView(flVideoPlayer, camera);
		// Rounded clipping through an outline provider needs API 21, so older devices get a square
		// preview.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			camera.setOutlineProvider(new RoundVideoViewOutline(Dimensions.dip2px(8.0F)));
			camera.setClipToOutline(true);
		}
		// Binding the camera to this activity's lifecycle lets it open and close with the screen
		// instead of being started here.
		camera.setLifecycleOwner(this);
		setEngine();
		goneView(ivIcon, tvConnect,tvTeacherName);

		// From here until a reported hang-up, destroying the screen sends a hang-up event.
		needUploadCloseData = true;

	}

	private void setEngine() {
		// Camera2 is chosen only on API 21 and up when the device supports it; everything else
		// uses Camera1.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && CameraUtil.hasCamera2(mContext)) {
			camera.setEngine(Engine.CAMERA2);
		}else {
			camera.setEngine(Engine.CAMERA1);
		}
	}
	private void playVideo() {

		String coursePath = CourseRealDownUtils.getRealUrl(mVideoUrl);
		// Playback starts only in the callback, after setVideoBitmap has been handed the resolved
		// path.
		mAudioPlayer.setVideoBitmap(coursePath, () -> {
			String realUrl = CourseRealDownUtils.getRealUrl(mVideoUrl);
			mAudioPlayer.setUp(realUrl, true, "");
			mAudioPlayer.startPlayLogic();
		});

	}

	private void initVideo() {
		if (mData != null) {
			// The course's adaptation value sets the player's play model; without course data it
			// stays 0.
			mVideoRatio = mData.getAdaptation();
		}
		mAudioPlayer = new CourseEmptyVideoPlay(this);
		mAudioPlayer.setPlayModel(mVideoRatio);
		mAudioPlayer.setDoubleUp(false);
		//禁止切人位置
		mAudioPlayer.setIsChangePosition(false);
		flVideoPlayer.addView(mAudioPlayer);

		mAudioPlayer.setEmptyVideoStatusLister(new CourseEmptyVideoPlay.EmptyVideoStatusLister() {

			@Override
			public void videoStart() {

			}

			@Override
			public void videoOnPrepared() {

			}

			@Override
			public void videoOnClickUi() {

			}

			@Override
			public void videoTouchDouble() {

			}

			@Override
			public void videoOnError(int what, int extra) {
				// Any playback error offers a re-download instead of retrying here.
				showPlayFailDialog();
			}

			@Override
			public void videoOnAutoCompletion() {
				SensorsDataEvent.teacherCallEvent(mData.getCourseName(), mData.getStageNo(),
						getString(R.string.room_course_term, mData.getTerm()), "挂断", "自动挂断", getPlayedTime(), classLevel, mData.getLevelNo(), resetStartDate());
				needUploadCloseData = false;
				//上课播放完成上传课程完成
				if (mParagraphListBean !=null && mParagraphListBean.getChapterType() ==4 && mPresenter != null){
					mPresenter.completedChapter(!TextUtils.isEmpty(UserManager.getInstance().getUserEntity().getId()) ? UserManager.getInstance().getUserEntity().getId() : "",
							courseId,
							!TextUtils.isEmpty(mParagraphListBean.getId()) ? mParagraphListBean.getId() : "");
				}
				// Runs after the completion report, so the next chapter is looked up even if the
				// report is still pending.
				skipCameraOrFinish();
			}

			@Override
			public void videoChangePosition(int position) {

			}
		});
	}

	private void skipCameraOrFinish(){
		//根据章节id匹配出下一个信息
		if(mData == null){
			finish();
		}
		ParagraphListBean nextChapter = null;
		int nextPosition;
		List<ParagraphListBean> paragraphList = mData.getParagraphList();
		if (paragraphList != null) {
			int currentPosition =0;
			// Finds the current chapter by id; with duplicate ids the last match wins, and with no
			// match the index stays 0, so the second chapter is taken as next.
			for (int i = 0; i < paragraphList.size(); i++) {
				if (mParagraphListBean.getId().equals(paragraphList.get(i).getId())){
					currentPosition = i;
				}
			}
			// E.g. with three chapters and the current one at index 1, index 2 is next; at index 2
			// the list has no next entry and the screen closes.
			if (paragraphList.size() > currentPosition+1) {
				nextPosition = currentPosition+1;
				nextChapter = paragraphList.get(nextPosition);
				//下一个章节类型为1时跳转小画家页面
				if(nextChapter != null && nextChapter.getChapterType() == 1){
					// Only a next chapter of type 1 opens another screen; any other type just
					// closes this one.
					RoomRouterUtil.skipLittlePainterActivity(this, courseId, nextChapter!=null?nextChapter.getId():"", nextChapter);
				}else {
					//直接结束
					finish();
				}
			}else {
				//最后一个关闭
				finish();
			}
		}
	}

	private String resetStartDate() {
		String startDate = mData.getStartDate();
		// A date carrying a weekday word is cut to the text before its first space; any other or
		// empty date gives null.
		if (!TextUtils.isEmpty(startDate) && startDate.contains("星期")) {
			String[] split = startDate.split(" ");
			if (split.length > 0) {
				return split[0];
			}
		}
		return null;
	}

	//3秒后自动开始视频
	private void timer() {
		// One-shot three-second delay on the main thread; the answer happens only if nothing has
		// started the video and the screen is in the foreground.
		mTimeDisposable = Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
				.compose(RxUtil.netUI()).subscribe(aLong -> {
					mTimerOut = true;
					//自动开始视频
					if (!isVideoPlay && mForeground) {
						startVideoPlay();
					}
				});
	}


	/**
	 * 重新下载
	 */
	private void showPlayFailDialog() {
		// Only one dialog is shown at a time; a new one is built only when none is showing.
		if (mDialog == null || !mDialog.isShowing()) {
			CommonCenterDialog.Builder builder = new CommonCenterDialog.Builder(mContext);
			builder.setTitle(mContext.getString(R.string.public_tips))
					.setDescription(mContext.getString(R.string.room_playfail_redownload))
					.setLeftText(mContext.getString(R.string.public_cancel))
					.setLeftTextColor(R.color.color666666)
					.setRightText(mContext.getString(R.string.room_redownload))
					.setRightTextColor(R.color.public_c_ff3225)
					.setRightClickListener(view -> {
						// The re-download flag is set before closing so that the next screen can
						// act on it.
						FlagUtil.setReDownload(true);
						finish();
					});
			mDialog = builder.build();
			mDialog.showDialog();
		}
	}

	@Override
	public boolean isSupportSwipeBack() {
		return false;
	}

	@Override
	public void setStatusBar(View layoutMain) {
		StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, layoutMain);
		StatusBarUtil.setLightMode(this);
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
	protected void onRestart() {
		super.onRestart();
		//判断时间和是否已经播放了
		if (mTimerOut && !isVideoPlay) {
			startVideoPlay();
		} else if (isVideoPlay) {
			mAudioPlayer.onVideoResume();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (lottieAnimationView != null) {
			lottieAnimationView.cancelAnimation();
		}
		// Pauses the video, the animation and the ringtone while hidden; onRestart resumes them.
		mAudioPlayer.onVideoPause();
		if (null != mediaPlayer){
			mediaPlayer.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A call still open at destruction is reported through the hang-up branch of the click
		// handler, which also calls finish.
		if(needUploadCloseData){
			onGoTeacherCallPlayerPage();
		}
		//销毁播放器
		if (null != mAudioPlayer) {
			// Drops the player's callbacks before clearing all videos so none reach this destroyed
			// screen.
			mAudioPlayer.setVideoAllCallBack(null);
			CustomManager.clearAllVideo();
		}
		//倒计时取消
		if (null != mTimeDisposable) {
			mTimeDisposable.dispose();
		}
		if (null != mediaPlayer){
			mediaPlayer.release();
		}

	}
}
