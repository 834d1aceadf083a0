/*
 * Hosts a local HTML game in a bridged WebView and runs the native side of its step in a lesson.
 * openJsBrideWeb packs the launch extras, and initIntent unpacks them into paths, the coin balance
 * and the step's resources. initView then builds the views, configures and loads the page and
 * registers the JS handlers. Through those handlers the page can ask for sound, video, vibration,
 * resources, touch blocking and microphone volume. Every exit path goes through destoryJsBrideWeb,
 * which returns the result extras and finishes. isGameOver, set by the gameOver handler, changes
 * how later audio callbacks behave.
 */
package com.drabero.componentclassroom.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.drabero.bottomtablayout.VibrateHelp;
import com.drabero.commonlib.basewebview.route.RouteKeys;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.rx.RxBus;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.AudioDecibelsUtils;
import com.drabero.component.util.ChannelMapping;
import com.drabero.component.util.ChannelUtil;
import com.drabero.component.util.CommonUtil;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.GsonUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.LottieAnimatorUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.widget.CourseEmptyVideoPlay;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.game.bean.GameOverBean;
import com.drabero.componentclassroom.game.bean.GamePlayRecourseBean;
import com.drabero.componentclassroom.impl.DefaultEmptyVideoStatusLister;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.GameResourceBean;
import com.drabero.componentclassroom.mvp.manager.CoursePlayerMvpManager;
import com.drabero.componentclassroom.mvp.presenter.ICoursePlayerPresenter;
import com.drabero.componentclassroom.presenter.CoursePlayerPresenter;
import com.drabero.componentclassroom.widget.dialog.SkipGamesDialog;
import com.drabero.modulehybird.basewebview.WebViewInitializer;
import com.mvp.plugin.dependent.annotation.MVP_V;

/**
 * 课堂H5游戏界面
 */
@MVP_V(key = "CoursePlayer", packaged = "com.drabero.componentclassroom.mvp",
        presenters = {CoursePlayerPresenter.class})
public class JSBridgeWebViewActivity extends BaseActivity implements MediaPlayerManager.OnPlayListener {
    // Extra keys shared by openJsBrideWeb, which writes them, and initIntent, which reads them;
    // the two sides must use the same key for each value.
    private final static String INTENT_KEY_TAG = "TAG";
    private final static String INTENT_KEY_GOLDCOIN = "GOLDCOIN";

    private final static String INTENT_KEY_STEPBEAN = "COURSEPLAYSTEPBEAN";
    private final static String INTENT_KEY_SAVEPATH = "CLASSSAVEPATH";
    private final static String INTENT_KEY_LOCALHOST = "LOCALHOST";
    private final static String INTENT_PLAY_STEP = "GAMESTEP";
    private final static String INTENT_PLAY_COURSEID = "COURSEID";
    private final static String INTENT_PLAY_CHAPTID = "CHAPTID";

    // Container that receives the BridgeWebView created in code; onDestroy empties it before
    // destroying the view.
    private FrameLayout mFrameLayout;
    private TextView mTvGoldCoin;
    // Visible only while a video player is attached; the playVideoEnd handler, and completion
    // without an end image, empty and hide it again.
    private FrameLayout mFrameVideoLayout;
    private ImageView ivBack;
    //点亮相关
    private FrameLayout mLottieFrameBg;
    private LottieAnimationView mLottieView;
    private ImageView ivBgmBtn;
    // Built with the application context and set to null in onDestroy, which lets late volume
    // callbacks detect that the page is gone.
    private BridgeWebView mWebView;
    private ICoursePlayerPresenter mPresenter;

    private CourseEmptyVideoPlay mVideoPlayer;
    private MediaPlayerManager mediaPlayerManager;
    // Both are taken from the last playVideo message; videoEndImage is then rewritten to a full
    // path on the same base as the video.
    private String videoPath;
    private String videoEndImage;
    //bgm图标的动画
    private AnimationDrawable animationDrawable;
    // Last resolved sound path; tapping ivBgmBtn replays it.
    private String bgmFilePath;
    //课程播放本地路径
    private String classSavePath;
    //本地IP
    private String mLocalHost;
    // Network prefix given by the caller; initIntent swaps the storage root for it, and playVideo
    // swaps it back.
    private String ip;
    //播放的url
    private String url;
    //游戏资源目录
    private String rootGamePath;
    // Set by gameOver; afterwards onPrepared no longer disables the sound button, and sound
    // completion or error closes the screen.
    private boolean isGameOver;
    // Sent back as "gameAnswerNumber"; stays 0 if gameOver never delivers a parsed bean.
    private int answerNumber;
    //是否是新用户第一堂课
    private boolean isFirstStudy;
    //拥有金币
    private int mBalance;
    private String mChaptId, mCourseId;
    //资源
    private Object mResource;
    private CoursePlayStepBean.StepsBean playStepBean;

    // File name of the step's game zip, passed to SkipGamesDialog; null when the step has no zip.
    private String zipName;
    private ImageView iv_game_skip;
    // Entry time in whole seconds, used by destoryJsBrideWeb to compute quiteTime.
    private long joinTime;
    //录音音量检测
    private AudioDecibelsUtils mAudioDecibelsUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bottom-in transition here pairs with the bottom-out transition that finish applies
        // when the screen closes.
        overridePendingTransition(R.anim.public_bottom_in, R.anim.public_bottom_silent);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_jsbridge_webview_layout;
    }


    private void initIntent() {
        //播放资源根目录
        rootGamePath = getIntent().getStringExtra(RouteKeys.URL.name());
        //游戏入口为index.html页面
        url = rootGamePath + "/index.html";
        isFirstStudy = getIntent().getBooleanExtra(RouteKeys.ISFIRSTSTUDY.name(), false);
        mBalance = getIntent().getIntExtra(INTENT_KEY_GOLDCOIN, 0);
        CoursePlayStepBean stepBean = (CoursePlayStepBean) getIntent().getSerializableExtra(INTENT_KEY_STEPBEAN);
        playStepBean = (CoursePlayStepBean.StepsBean) getIntent().getSerializableExtra(INTENT_PLAY_STEP);
        if (playStepBean != null && playStepBean.getGameData() != null && !TextUtils.isEmpty(playStepBean.getGameData().getZip())) {
            zipName = CommonUtil.getFilPathBean(playStepBean.getGameData().getZip()).getName();
        }
        //课程播放文件根目录
        classSavePath = getIntent().getStringExtra(INTENT_KEY_SAVEPATH);
        ip = getIntent().getStringExtra(INTENT_KEY_LOCALHOST);
        mCourseId = getIntent().getStringExtra(INTENT_PLAY_COURSEID);
        mChaptId = getIntent().getStringExtra(INTENT_PLAY_CHAPTID);
        joinTime = System.currentTimeMillis() / 1000;
        String tag = getIntent().getStringExtra(INTENT_KEY_TAG);
        // Every step whose tag matches and whose scene is "webgame" overwrites mResource, so the
        // last such step wins.
        if (stepBean != null) {
            for (CoursePlayStepBean.StepsBean stepsBean : stepBean.getSteps()) {
                if (stepsBean.getTag().equals(tag) && stepsBean.getScene().equals("webgame")) {
                    mResource = stepsBean.getGameData().getResources();
                }
            }
        }
        // mLocalHost is set only when both the save path and ip are present; otherwise
        // gameResources sends a null url.
        if (!TextUtils.isEmpty(classSavePath) && !TextUtils.isEmpty(ip)) {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            mLocalHost = classSavePath.replace(rootPath, ip);
        }
        LoggerUtil.e("播放URL = " + url + " classSavePath = " + classSavePath +
                " ----ip  = " + ip + " localHost = " + mLocalHost);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Order matters: initData creates mediaPlayerManager before initLinstene attaches the
        // listener to it. webviewSetting also configures the view before loadUrl requests the
        // page.
        super.initView(savedInstanceState);
        initIntent();
        mPresenter = CoursePlayerMvpManager.createCoursePlayerPresenterDelegate(this);
        mFrameLayout = (FrameLayout) findViewById(R.id.fl_content);
        mFrameVideoLayout = (FrameLayout) findViewById(R.id.fl_video_player);
        mTvGoldCoin = (TextView) findViewById(R.id.tv_gold_coin);
        mLottieView = (LottieAnimationView) findViewById(R.id.lottie_view);
        ivBgmBtn = (ImageView) findViewById(R.id.iv_bgmbtn);
        mLottieFrameBg = (FrameLayout) findViewById(R.id.fl_lottie_bg);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        iv_game_skip = (ImageView) findViewById(R.id.iv_game_skip);
        // The WebView is created in code rather than inflated, and replaces whatever fl_content
        // held.
        mWebView = new BridgeWebView(getApplicationContext());
        mFrameLayout.removeAllViews();
        mFrameLayout.addView(mWebView);

        initData();
        webviewSetting();
        loadUrl();
        registerHandler();
        initLinstene();

        // The skip icon is shown only for steps flagged as skippable; with no step bean, the
        // layout's own visibility is kept.
        if (playStepBean != null) {
            if (playStepBean.isSkip()) {
                iv_game_skip.setVisibility(View.VISIBLE);
            } else {
                iv_game_skip.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {
        mediaPlayerManager = new MediaPlayerManager();
        mTvGoldCoin.setText(String.valueOf(mBalance));
    }

    // Each playVideo message gets a fresh player; the previous one is released first. The player's
    // auto-completion is routed to playVideoCompleted.
    private void initVideoPlay() {
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
        mVideoPlayer = new CourseEmptyVideoPlay(mContext);
        mVideoPlayer.setPlayModel(1);
        mFrameVideoLayout.setVisibility(View.VISIBLE);
        mFrameVideoLayout.addView(mVideoPlayer);
        mVideoPlayer.setEmptyVideoStatusLister(new DefaultEmptyVideoStatusLister() {
            @Override
            public void videoOnAutoCompletion() {
                playVideoCompleted();
            }
        });
    }

    private void initLinstene() {
        mediaPlayerManager.setOnPlayListener(this);
        ivBack.setOnClickListener((View v) -> onBackPressed());
        ivBgmBtn.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(bgmFilePath)) {
                playBgm(bgmFilePath);
            }
        });
        // Confirming the skip dialog closes the screen with finishPlay false. finish does not stop
        // execution, so the sound is still stopped afterwards.
        iv_game_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SkipGamesDialog skipGamesDialog = new SkipGamesDialog(JSBridgeWebViewActivity.this, 0, zipName);
                skipGamesDialog.show();
                skipGamesDialog.setDialogClick(new SkipGamesDialog.DialogClick() {
                    @Override
                    public void dialogClick() {
                        destoryJsBrideWeb(false);
                        if (mediaPlayerManager != null) {
                            mediaPlayerManager.stop();
                        }
                    }
                });
            }
        });
    }

    // Handler names are the contract with the page's JS; renaming one silently breaks that call
    // from the game.
    @SuppressLint("ClickableViewAccessibility")
    private void registerHandler() {
        //js抖动手机操作
        mWebView.registerHandler("gameShake", (data, function) -> {
            VibrateHelp.vSimple(mContext, 300);
        });
        //播放声音
        mWebView.registerHandler("playVoice", (String data, CallBackFunction function) -> {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            GamePlayRecourseBean recourseBean = GsonUtil.fromJson(data, GamePlayRecourseBean.class);
            if (recourseBean == null) {
                ivBgmBtn.setVisibility(View.GONE);
                return;
            }
            bgmFilePath = recourseBean.getFile();
            if (TextUtils.isEmpty(bgmFilePath)) {
                ivBgmBtn.setVisibility(View.GONE);
            } else {
                //播放声音
                ivBgmBtn.setVisibility(View.VISIBLE);
                //是否游戏内置资源
                if (recourseBean.getInGame() == 1) {
                    // Built-in sounds are relative to the game directory and get a "/" separator,
                    // e.g. "/g" plus "a.mp3" gives "/g/a.mp3".
                    bgmFilePath = rootGamePath + "/" + bgmFilePath;
                    playBgm(bgmFilePath);

                } else {
                    // Course files are appended to classSavePath with no separator, so the two
                    // parts must supply the slash between them.
                    bgmFilePath = classSavePath + bgmFilePath;
                    playBgm(bgmFilePath);
                }
            }
            LoggerUtil.e("msb", "js playVoice data = " + data + " bgmFilePath = " + bgmFilePath);
        });

        //播放视频
        mWebView.registerHandler("playVideo", (String data, CallBackFunction function) -> {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            GamePlayRecourseBean recourseBean = GsonUtil.fromJson(data, GamePlayRecourseBean.class);
            if (recourseBean == null) {
                return;
            }
            videoPath = recourseBean.getFile();
            videoEndImage = recourseBean.getEndImage();
            if (TextUtils.isEmpty(videoPath)) {
                return;
            }
            initVideoPlay();
            //播放视频
            if (recourseBean.getInGame() == 1) {
                if (!TextUtils.isEmpty(videoEndImage)) {
                    videoEndImage = rootGamePath + "/" + videoEndImage;
                }
                playVideo(rootGamePath + "/" + videoPath);
            } else {
                if (!TextUtils.isEmpty(videoEndImage)) {
                    videoEndImage = classSavePath + videoEndImage;
                }

                playVideo(classSavePath + videoPath);
            }


            LoggerUtil.e("msb", "js playVideo data = " + data + " videoPath = " + videoPath + " videoEndImage = " + videoEndImage);
        });
        //视频播放完成
        mWebView.registerHandler("playVideoEnd", (String data, CallBackFunction function) -> {
            LoggerUtil.e("msb", "js playVideoEnd data = " + data);
            if (mFrameVideoLayout != null) {
                mFrameVideoLayout.removeAllViews();
                mFrameVideoLayout.setVisibility(View.GONE);
            }
        });
        //js获得游戏资源
        mWebView.registerHandler("gameResources", (String data, CallBackFunction function) -> {
            GameResourceBean gameResourceBean = new GameResourceBean();
            gameResourceBean.setUrl(mLocalHost);
            gameResourceBean.setResources(mResource);
            Gson gson = new Gson();
            String resources = gson.toJson(gameResourceBean);
            LoggerUtil.e("msb", "js gameResources = " + resources);
            function.onCallBack(resources);
        });
        //js游戏结束
        mWebView.registerHandler("gameOver", (String data, CallBackFunction function) -> {
            // Set before parsing so that the audio callbacks treat the game as over even when the
            // data is bad.
            isGameOver = true;
            if (TextUtils.isEmpty(data)) {
                destoryJsBrideWeb(false);
                return;
            }
            GameOverBean gameOverBean = GsonUtil.fromJson(data, GameOverBean.class);
            if (gameOverBean == null) {
                destoryJsBrideWeb(false);
                return;
            }
            answerNumber = gameOverBean.getAnswerNumber();
            LoggerUtil.e("msb", "js gameOver data = " + gameOverBean.toString());
            // playLottie value 1 picks the coin-awarding animation for a first lesson and the
            // plain one otherwise; any other value closes at once.
            if (gameOverBean.getPlayLottie() == 1) {
                if (isFirstStudy) {
                    playLottie();
                } else {
                    playLikeLottie();
                }
            } else {
                destoryJsBrideWeb(false);
            }
        });
        //js用户是否允许操作
        mWebView.registerHandler("userInteraction", (String data, CallBackFunction function) -> {
            LoggerUtil.e("msb", "js userInteraction data = " + data);
            if (TextUtils.isEmpty(data)) {
                return;
            }

            GamePlayRecourseBean recourseBean = GsonUtil.fromJson(data, GamePlayRecourseBean.class);
            // Returning true consumes the touch, so with enabled 0 the page receives no input; a
            // null bean or any other value lets touches through.
            mWebView.setOnTouchListener((v, event) -> {
                if (recourseBean != null && recourseBean.getEnabled() == 0) {
                    return true;
                } else {
                    return false;
                }
            });
        });
        //js游戏加载完成
        mWebView.registerHandler("gameLoaded", (String data, CallBackFunction function) -> {
        });
        //js开始录音
        mWebView.registerHandler("gameStartRecording", (String data, CallBackFunction function) -> {
            LoggerUtil.e("msb", "js gameStartRecording");
            if (mAudioDecibelsUtils != null) {
                mAudioDecibelsUtils.setAudioDecibelsData(null);
                mAudioDecibelsUtils.onDestory();
            }
            mAudioDecibelsUtils = new AudioDecibelsUtils();
            mAudioDecibelsUtils.initNoiseLevel();
            mAudioDecibelsUtils.setAudioDecibelsData(audioValue -> {
                ((Activity) mContext).runOnUiThread(() -> {
                    // String.valueOf gives "-Infinity" for negative infinity. Skipping it keeps
                    // (int) Math.ceil from sending Integer.MIN_VALUE to the page. Values still
                    // queued when onDestroy has nulled mWebView are dropped.
                    if (mWebView == null || String.valueOf(audioValue).equals("-Infinity")) {
                        return;
                    }
                    // The level is rounded up before sending, e.g. 42.3 is sent as "43", and -0.5
                    // becomes -0.0, which is sent as "0".
                    mWebView.callHandler("audioVolume", String.valueOf((int) Math.ceil(audioValue)), null);
                });
            });
        });
        //js结束录音
        mWebView.registerHandler("gameStopRecording", (String data, CallBackFunction function) -> {
            LoggerUtil.e("msb", "js gameStopRecording");
            if (mAudioDecibelsUtils != null) {
                mAudioDecibelsUtils.setAudioDecibelsData(null);
                mAudioDecibelsUtils.onDestory();
            }
        });

    }

    // Coin-awarding celebration for a first lesson. If showLottieByRaw throws, the overlay is
    // hidden and the screen closes at once.
    private void playLottie() {
        if (mLottieFrameBg != null) {
            mLottieFrameBg.setVisibility(View.VISIBLE);
        }
        try {
            LottieAnimatorUtil.showLottieByRaw(mLottieView, R.raw.course_like_three, false,
                    new LottieAnimatorUtil.OnLottieAnimatorListener() {
                        @Override
                        public void onAnimationStart() {
                            // Because isGameOver is already true, this sound's completion or error
                            // also closes the screen, so closing follows whichever comes first:
                            // the sound or the animation end.
                            mediaPlayerManager.play(JSBridgeWebViewActivity.this, FileUtil.getRawPath(mContext) + R.raw.lottie_good);
                            // Adds 3 coins, e.g. a balance of 10 becomes 13; the new balance is
                            // shown, stored under "bearbi" and posted as 3 stars for this step.
                            mBalance += 3;
                            mTvGoldCoin.setText(String.valueOf(mBalance));
                            MMKVUtil.getInstance().putInt("bearbi", mBalance);
                            if (mPresenter != null)
                                mPresenter.postStar(UserManager.getInstance().getUserEntity().getId(), mCourseId, mChaptId,
                                        playStepBean.getTag(), 3);
                        }

                        @Override
                        public void onAnimationEnd() {
                            mLottieFrameBg.setVisibility(View.GONE);
                            destoryJsBrideWeb(false);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            mLottieFrameBg.setVisibility(View.GONE);
            destoryJsBrideWeb(false);
        }
    }


    // Plain celebration that awards nothing and closes when the animation ends or fails to start.
    private void playLikeLottie() {
        if (mLottieFrameBg != null) {
            mLottieFrameBg.setVisibility(View.VISIBLE);
        }
        try {
            LottieAnimatorUtil.showLottieByRaw(mLottieView, R.raw.course_like, false,
                    new LottieAnimatorUtil.OnLottieAnimatorListener() {
                        @Override
                        public void onAnimationStart() {
                        }

                        @Override
                        public void onAnimationEnd() {
                            mLottieFrameBg.setVisibility(View.GONE);
                            destoryJsBrideWeb(false);
                        }
                    });
        } catch (Exception e) {
            mLottieFrameBg.setVisibility(View.GONE);
            destoryJsBrideWeb(false);
        }
    }


    // Always returns RESULT_OK. finishPlay is true only when called from onBackPressed. quiteTime
    // is the number of whole seconds since joinTime, e.g. joining at 1000 and leaving at 1045
    // gives 45.
    private void destoryJsBrideWeb(boolean isFinishPlay) {
        long quiteTime = System.currentTimeMillis() / 1000 - joinTime;
        Intent intent = new Intent();
        intent.putExtra("finishPlay", isFinishPlay);
        intent.putExtra("gameAnswerNumber", answerNumber);
        intent.putExtra("quiteTime", quiteTime);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * @param context  上下文
     * @param tag      游戏标志
     * @param ipUrl    局域网访问资源文件路径
     * @param path     游戏资源目录
     * @param stepBean 步骤信息
     * @param savePath 课程文件根目录
     */

    public static Intent openJsBrideWeb(Context context, String tag, String ipUrl, String path,
                                        CoursePlayStepBean stepBean, String savePath, boolean isFirstStudy, int balanceNum, CoursePlayStepBean.StepsBean playStepBean, String coursedId, String chaptId) {
        // The result extras from destoryJsBrideWeb reach the caller only if it starts this intent
        // for a result. playStepBean supplies the skip flag, the zip name and the tag used when
        // posting stars.
        Intent intent = new Intent(context, JSBridgeWebViewActivity.class);
        intent.putExtra(INTENT_KEY_TAG, tag);
        intent.putExtra(RouteKeys.URL.name(), path);
        intent.putExtra(INTENT_KEY_STEPBEAN, stepBean);
        intent.putExtra(RouteKeys.ISFIRSTSTUDY.name(), isFirstStudy);
        intent.putExtra(JSBridgeWebViewActivity.INTENT_KEY_GOLDCOIN, balanceNum);
        intent.putExtra(INTENT_KEY_SAVEPATH, savePath);
        intent.putExtra(INTENT_KEY_LOCALHOST, ipUrl);
        intent.putExtra(INTENT_PLAY_STEP, playStepBean);
        intent.putExtra(INTENT_PLAY_COURSEID, coursedId);
        intent.putExtra(INTENT_PLAY_CHAPTID, chaptId);
        return intent;

    }

    @Override
    protected void onStop() {
        // Posts "skipDialogStop" with true to RxBus each time the screen stops.
        super.onStop();
        RxBus.getDefault().post("skipDialogStop", true);
    }

    @Override
    public void onBackPressed() {
        destoryJsBrideWeb(true);
    }

    @Override
    protected void onDestroy() {

        // The meter's callback is cleared first so that no new volume reaches the page while the
        // WebView is being torn down.
        if (mAudioDecibelsUtils != null) {
            mAudioDecibelsUtils.setAudioDecibelsData(null);
            mAudioDecibelsUtils.onDestory();
        }
        if (mWebView != null) {
            // Blank content is loaded and history cleared before the view is detached and
            // destroyed; nulling it lets queued UI-thread callbacks detect the teardown.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mFrameLayout.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
        if (mediaPlayerManager != null) {
            mediaPlayerManager.release();
        }
        super.onDestroy();
    }

    // Swaps in the animated icon, selects frame 2 and then starts it.
    private void startAudioAnimation() {
        ivBgmBtn.setImageResource(R.drawable.room_anim_choice_audio);
        animationDrawable = (AnimationDrawable) ivBgmBtn.getDrawable();
        animationDrawable.selectDrawable(2);
        animationDrawable.start();
    }


    // Stops the animation with frame 2 showing; does nothing before any animation has started.
    private void stopSoundAnimation() {
        if (animationDrawable != null) {
            animationDrawable.selectDrawable(2);
            animationDrawable.stop();
        }
    }

    // Pausing first means a new sound replaces the current one instead of overlapping it.
    private void playBgm(String filePath) {
        startAudioAnimation();
        mediaPlayerManager.pause();
        mediaPlayerManager.play(JSBridgeWebViewActivity.this, filePath);
    }

    private void playVideo(String url) {
        LoggerUtil.e("msb", "js 视频播放url:" + url);
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String videoPath = TextUtils.isEmpty(ip) ? url : url.replace(ip, rootPath);
        LoggerUtil.e("msb", "js 视频播放2 videoPath:" + videoPath);

        mVideoPlayer.setUp(videoPath, true, "");
        mVideoPlayer.setDoubleUp(false);
        mVideoPlayer.setIsChangePosition(false);
        mVideoPlayer.startPlayLogic();
    }

    // With an end image, the image is loaded as the player's cover and the layer stays on screen;
    // without one, the layer is removed. In both cases the page is told through "playVideoEnd".
    private void playVideoCompleted() {
        if (mVideoPlayer != null) {
            if (!TextUtils.isEmpty(videoEndImage)) {
                mVideoPlayer.loadCoverImageByGlide(videoEndImage);
            } else {
                if (mFrameVideoLayout != null) {
                    mFrameVideoLayout.removeAllViews();
                    mFrameVideoLayout.setVisibility(View.GONE);
                }
            }
        }
        mWebView.callHandler("playVideoEnd", "", null);
    }

    // Re-enables the sound button disabled in onPrepared, stops the icon animation and tells the
    // page through "playVoiceEnd".
    private void playCompleted() {
        ivBgmBtn.setClickable(true);
        stopSoundAnimation();
        mWebView.callHandler("playVoiceEnd", "", null);
    }

    //初始化webview，添加客户端User-Agent信息
    private void webviewSetting() {
        // The user agent joins fixed segments and the mapped install channel with slashes, and is
        // set before WebViewInitializer configures the view.
        WebViewInitializer wi = new WebViewInitializer();
        StringBuilder stringBuilder = new StringBuilder();
        String channel = ChannelMapping.getMsbChannel(ChannelUtil.getChannel(JSBridgeWebViewActivity.this));
        stringBuilder.append("msbshy").append("/").append("1.0.1").append("/").append("10001")
                .append("/").append(channel);
        wi.setUserArgent(stringBuilder.toString());
        wi.createWebView(mWebView, this);
    }

    private void loadUrl() {
        if (mWebView == null) {
            return;
        }
        //地址为空时使用本地资源(android_asset文件中定义)
        if (TextUtils.isEmpty(url)) {
            mWebView.loadUrl("file://android_asset/" + url);
        } else {
            mWebView.loadUrl(url);
        }

    }

    // Before the game is over, the sound button is disabled during playback; playCompleted enables
    // it again.
    @Override
    public void onPrepared() {
        if (!isGameOver) {
            if (ivBgmBtn != null) {
                ivBgmBtn.setClickable(false);
            }
        }
    }

    @Override
    public void onPlayError() {
        playCompleted();
        if (isGameOver) {
            destoryJsBrideWeb(false);
        }
    }

    @Override
    public void onPlayCompleted() {
        playCompleted();
        if (isGameOver) {
            destoryJsBrideWeb(false);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.public_bottom_silent, R.anim.public_bottom_out);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
