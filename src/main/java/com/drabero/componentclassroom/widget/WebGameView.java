/*
 * Hosts an HTML game in a JS-bridge WebView inside the course player. The game page is loaded from
 * index.html under the game root, and the view answers the page's named bridge calls: vibration,
 * voice audio, an overlay video, a resource lookup, touch locking, microphone volume streaming,
 * and the load and game-over signals. setData must run first, because it copies the parameters
 * into fields before the layout is inflated and wired. Finished audio and video are reported back
 * to the page through callHandler. Every path that ends the game goes through gameOver, which
 * tears down the WebView, recorder and players and then reports the answer count and elapsed
 * seconds to WebgameLinstener.
 */
package com.drabero.componentclassroom.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.drabero.bottomtablayout.VibrateHelp;
import com.drabero.component.util.AudioDecibelsUtils;
import com.drabero.component.util.ChannelMapping;
import com.drabero.component.util.ChannelUtil;
import com.drabero.component.util.CommonUtil;
import com.drabero.component.util.GsonUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.widget.CourseEmptyVideoPlay;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.game.bean.GameOverBean;
import com.drabero.componentclassroom.game.bean.GamePlayRecourseBean;
import com.drabero.componentclassroom.impl.DefaultEmptyVideoStatusLister;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.GameResourceBean;
import com.drabero.componentclassroom.model.bean.WebGameParamsBean;
import com.drabero.componentclassroom.ui.activity.CoursePlayerActivity;
import com.drabero.componentclassroom.widget.dialog.SkipGamesDialog;
import com.drabero.modulehybird.basewebview.WebViewInitializer;

import java.util.List;

public class WebGameView extends BaseView<WebGameParamsBean> implements
        MediaPlayerManager.OnPlayListener,
        LifecycleObserver {
    private FrameLayout mFrameLayout;
    private FrameLayout mFrameVideoLayout;
    private TextView mTvGoldCoin;
    private ImageView ivBgmBtn;
    private ImageView ivBack;
    private ImageView iv_game_skip;
    // 音频播放
    private MediaPlayerManager mediaPlayerManager;
    private String url;
    private String rootGamePath;
    private String classSavePath;
    private String bgmFilePath;
    private String videoPath;
    private String videoEndImage;
    /**
     * Resources of the step whose tag matches, handed back to the page unchanged by the
     * gameResources handler.
     */
    private Object mResource;
    /**
     * Entry time in whole seconds since the epoch, the base for every elapsed-time value reported.
     */
    private long joinTime;
    /**
     * Last answer count sent by the page; stays 0 if gameOver never carried a parsable body.
     */
    private int answerNumber;
    private int mBalance;
    private Context mContext;
    private Lifecycle mLifecycle;
    /**
     * Set by every gameOver call from the page, including calls that do not end the game at once,
     * so that the end of the current voice audio can finish the game.
     */
    private boolean isGameOver;
    private CoursePlayStepBean.StepsBean playStepBean;
    private String zipName;
    private BridgeWebView mWebView;
    /**
     * Guards gameLoaded so the listener hears it once, whether the page signal or the 10-second
     * fallback comes first.
     */
    private boolean isPlayGameLoaded = false;
    private AnimationDrawable animationDrawable;

    public WebGameView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    private WebgameLinstener mWebgameLinstener;

    public interface WebgameLinstener {
        void gameLoaded();//游戏加载完毕

        /**
         * time is the number of seconds between setData and the end of the game, e.g. a join at
         * 1000 s and an end at 1075 s gives 75.
         */
        void gameOver(int answerNumber, long time);
    }

    public void setWebgameLinstener(WebgameLinstener linstener) {
        mWebgameLinstener = linstener;
    }

    private WebGameParamsBean mWebGameParamsBean;

    /**
     * Order matters: getIntent fills url, mBalance and playStepBean, which initView reads while
     * building the screen.
     */
    @Override
    public void setData(WebGameParamsBean data) {
        this.mWebGameParamsBean = data;
        getIntent();
        initView();
    }

    /**
     * Builds the view hierarchy, then configures the page, loads it and attaches behaviour.
     */
    private void initView() {
        View mContainer = View.inflate(mContext, R.layout.room_activity_jsbridge_webview_layout, null);
        mFrameLayout = mContainer.findViewById(R.id.fl_content);
        mFrameVideoLayout = mContainer.findViewById(R.id.fl_video_player);

        mTvGoldCoin = mContainer.findViewById(R.id.tv_gold_coin);
        ivBgmBtn = mContainer.findViewById(R.id.iv_bgmbtn);
        ivBack = mContainer.findViewById(R.id.iv_back);
        iv_game_skip = mContainer.findViewById(R.id.iv_game_skip);
        // The WebView is created in code and placed in fl_content, so onDestory can remove and
        // destroy it.
        mWebView = new BridgeWebView(mContext);
        mFrameLayout.removeAllViews();
        mFrameLayout.addView(mWebView);
        this.addView(mContainer);

        // initData must precede initLinstene, which registers this view on the MediaPlayerManager
        // created there; webviewSetting precedes loadUrl so the user agent is set before the first
        // load.
        initData();
        webviewSetting();
        loadUrl();
        registerHandler();
        initLinstene();
        // The skip button keeps the layout's default visibility when no step bean was supplied.
        if (playStepBean != null) {
            if (playStepBean.isSkip()) {
                iv_game_skip.setVisibility(View.VISIBLE);
            } else {
                iv_game_skip.setVisibility(View.GONE);
            }
        }
        // 超时未收到加载回调时，视为游戏已加载
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWebgameLinstener != null && !isPlayGameLoaded) {
                    mWebgameLinstener.gameLoaded();
                    isPlayGameLoaded = true;
                }
            }
        }, 10_000);

    }

    private String mLocalHost;
    private String ip;
    /**
     * Boxed so that a missing value (null) can be told apart from 1 in playVideoCompleted.
     */
    private Integer removed;
    private GamePlayRecourseBean gamePlayVoiceRecourseBean;

    /**
     * Copies the launch parameters into fields and derives the page URL, the zip name and the
     * local-host base.
     */
    private void getIntent() {
        rootGamePath = mWebGameParamsBean.getUrl();
        // A root of "games/g1" gives "games/g1/index.html".
        url = rootGamePath + "/index.html";
        mBalance = mWebGameParamsBean.getBalance();
        CoursePlayStepBean coursePlayStepBean = mWebGameParamsBean.getCoursePlayStepBean();
        playStepBean = mWebGameParamsBean.getStepsBean();
        // zipName stays null when there is no step, no game data or an empty zip entry; it is then
        // passed that way to SkipGamesDialog.
        if (playStepBean != null && playStepBean.getGameData() != null) {
            if (!TextUtils.isEmpty(playStepBean.getGameData().getZip()))
                zipName = CommonUtil.getFilPathBean(playStepBean.getGameData().getZip()).getName();
        }
        classSavePath = mWebGameParamsBean.getClassSavePath();
        ip = mWebGameParamsBean.getLocalHost();
        joinTime = System.currentTimeMillis() / 1000;
        String tag = mWebGameParamsBean.getTag();
        if (coursePlayStepBean != null) {
            List<CoursePlayStepBean.StepsBean> steps = coursePlayStepBean.getSteps();
            // Each step must have a non-null tag and scene; when several steps match, the
            // resources of the last one win.
            for (CoursePlayStepBean.StepsBean stepsBean : steps) {
                if (stepsBean.getTag().equals(tag) &&
                        stepsBean.getScene().equals("webgame")) {
                    mResource = stepsBean.getGameData().getResources();
                }
            }
        }
        // Replaces the external-storage root inside classSavePath with ip, so the page reaches
        // local files through ip. With a root "/sdcard", a classSavePath "/sdcard/c/" and an ip
        // "H", the result is "H/c/". If either value is empty, mLocalHost stays null.
        if (!TextUtils.isEmpty(classSavePath) && !TextUtils.isEmpty(ip)) {
            mLocalHost = classSavePath.replace(
                    Environment.getExternalStorageDirectory()
                            .getAbsolutePath(),
                    ip);
        }
        LoggerUtil.e("播放URL = " + url + " classSavePath = " + classSavePath + " ----ip  = " + ip + " localHost = " + mLocalHost);

    }

    private void initData() {
        mediaPlayerManager = new MediaPlayerManager();
        mTvGoldCoin.setText(String.valueOf(mBalance));

    }

    /**
     * Builds a user agent from four slash-joined parts, the last being the mapped install channel,
     * and applies it while the shared initializer creates the WebView.
     */
    private void webviewSetting() {

        WebViewInitializer initializer = new WebViewInitializer();
        String android = "msbshy";
        String version = "1.0.1";
        String simpleCode = "10001";
        String channel = ChannelMapping.getMsbChannel(ChannelUtil.getChannel(mContext));
        String UserAgent = android + "/" + version + "/" + simpleCode + "/" + channel;
        initializer.setUserArgent(UserAgent);
        initializer.createWebView(mWebView, mContext);
    }

    private void loadUrl() {
        if (mWebView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            mWebView.loadUrl("file://android_asset/" + url);
        } else {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Registers every bridge name the page may call. Each handler runs on the bridge's callback,
     * and replies go back through function or mWebView.callHandler.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void registerHandler() {
        //游戏震动
        mWebView.registerHandler("gameShake", (data, function) -> {
            VibrateHelp.vSimple(mContext, 300);
        });
        // 播放音频
        mWebView.registerHandler("playVoice", (data, function) -> {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // The button's visibility follows the parsed bean even when no audio is played.
            gamePlayVoiceRecourseBean = GsonUtil.fromJson(data, GamePlayRecourseBean.class);
            isShowIvBgmBtn(gamePlayVoiceRecourseBean);
            if (gamePlayVoiceRecourseBean == null) {
                ivBgmBtn.setVisibility(View.GONE);
                return;
            }
            bgmFilePath = gamePlayVoiceRecourseBean.getFile();
            if (!TextUtils.isEmpty(bgmFilePath)) {
                //播放音乐
                if (gamePlayVoiceRecourseBean.getInGame() == 1) {
                    bgmFilePath = rootGamePath + "/" + bgmFilePath;
                    playBgm(bgmFilePath);
                } else {
                    bgmFilePath = classSavePath + bgmFilePath;
                    playBgm(bgmFilePath);
                }
            }

            LoggerUtil.e("msb", "js playVoice data = " + data + " bgmFilePath = " + bgmFilePath);
        });
        //playVideo
        mWebView.registerHandler("playVideo", (data, function) -> {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // The removed and end-image values from each call replace those of any earlier video.
            GamePlayRecourseBean gamePlayRecourseBean = GsonUtil.fromJson(data, GamePlayRecourseBean.class);
            if (gamePlayRecourseBean == null) {
                return;
            }
            videoPath = gamePlayRecourseBean.getFile();
            videoEndImage = gamePlayRecourseBean.getEndImage();
            removed = gamePlayRecourseBean.getRemoved();
            if (TextUtils.isEmpty(videoPath)) {
                return;
            }
            // The player must exist before playVideo calls setUp on it, and any previous player is
            // released first.
            initVideoPlay();
            // 播放视频
            if (gamePlayRecourseBean.getInGame() == 1) {
                // The end image is resolved against the same base as the video, and only when one
                // was given.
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
        //playVideoEnd
        mWebView.registerHandler("playVideoEnd", (data, function) -> {
            LoggerUtil.e("msb", "js playVideoEnd data = " + data);
            if (mFrameVideoLayout != null) {
                mFrameVideoLayout.removeAllViews();
                mFrameVideoLayout.setVisibility(View.GONE);
            }
            // Brings the voice button back for the last playVoice request once the page ends the
            // video.
            isShowIvBgmBtn(gamePlayVoiceRecourseBean);
        });

        //获取游戏数据
        mWebView.registerHandler("gameResources", (data, function) -> {
            // Replies through the callback with JSON holding the local-host base and the step
            // resources; either value may be null if it was never found.
            GameResourceBean gameResourceBean = new GameResourceBean();
            gameResourceBean.setUrl(mLocalHost);
            gameResourceBean.setResources(mResource);
            String json = new Gson().toJson(gameResourceBean);
            LoggerUtil.e("msb", "js gameResources = " + json);
            function.onCallBack(json);
        });
        //游戏结束
        mWebView.registerHandler("gameOver", (data, function) -> {
            // Set before parsing, so that even an empty or unparsable body ends the game here with
            // the previous answerNumber.
            isGameOver = true;
            if (TextUtils.isEmpty(data)) {
                gameOver();
                return;
            }
            GameOverBean gameOverBean = GsonUtil.fromJson(data, GameOverBean.class);
            if (gameOverBean == null) {
                gameOver();
                return;
            }
            answerNumber = gameOverBean.getAnswerNumber();
            LoggerUtil.e("msb", "js gameOver data = " + gameOverBean.toString());

            // With playLottie == 1 the game is not ended here. Elapsed seconds and the answer
            // count go to the inherited mListener.onRightChoose, and the end arrives later through
            // the audio callbacks, since isGameOver is now true.
            if (gameOverBean.getPlayLottie() == 1) {
                long consumingTime = (System.currentTimeMillis() / 1000) - joinTime;
                mListener.onRightChoose(consumingTime, answerNumber, "", "");

            } else {
                gameOver();
            }
        });
        //是否允许跟游戏交互
        mWebView.registerHandler("userInteraction", (data, function) -> {
            LoggerUtil.e("msb", "js userInteraction data = " + data);
            if (TextUtils.isEmpty(data)) {
                return;
            }
            GamePlayRecourseBean gamePlayRecourseBean = GsonUtil.fromJson(data, GamePlayRecourseBean.class);
            // Each call replaces the touch listener. Returning true consumes touches, so enabled
            // == 0 blocks input to the page; any other value, or an unparsable body, lets touches
            // through.
            mWebView.setOnTouchListener((v, event) -> {
                if (gamePlayRecourseBean != null) {
                    return gamePlayRecourseBean.getEnabled() == 0;
                }
                return false;
            });

        });
        //gameLoaded
        mWebView.registerHandler("gameLoaded", (data, function) -> {
            LoggerUtil.e("msb", "js gameLoaded data = " + data);
            if (mWebgameLinstener != null && !isPlayGameLoaded) {
                mWebgameLinstener.gameLoaded();
                isPlayGameLoaded = true;
            }
        });
        //gameStartRecording
        mWebView.registerHandler("gameStartRecording", (data, function) -> {
            LoggerUtil.e("msb", "js gameStartRecording");
            // Stops any running recorder first, so at most one recorder exists and sends volume
            // values.
            stopRecording();
            mAudioDecibelsUtils = new AudioDecibelsUtils();
            //初始化,让录音开始
            mAudioDecibelsUtils.initNoiseLevel();
            //实时返回音量大小
            mAudioDecibelsUtils.setAudioDecibelsData(value -> {
                ((Activity) mContext).runOnUiThread(() -> {
                    // String.valueOf(Double.NEGATIVE_INFINITY) is "-Infinity", so those readings
                    // are dropped. Others are rounded up, e.g. 42.3 becomes "43".
                    if (mWebView != null && !String.valueOf(value).equals("-Infinity")) {
                        mWebView.callHandler("audioVolume", String.valueOf((int) Math.ceil(value)), null);
                    }
                });

            });
        });
        //gameStopRecording
        mWebView.registerHandler("gameStopRecording", (data, function) -> {
            LoggerUtil.e("msb", "js gameStopRecording");
            stopRecording();

        });
    }

    private AudioDecibelsUtils mAudioDecibelsUtils;

    /**
     * Clears the volume callback before destroying the recorder, so no value is pushed afterwards.
     * Nulling the field makes repeated calls harmless.
     */
    private void stopRecording() {
        if (mAudioDecibelsUtils != null) {
            mAudioDecibelsUtils.setAudioDecibelsData(null);
            mAudioDecibelsUtils.onDestory();
            mAudioDecibelsUtils = null;
        }
    }

    /**
     * The voice button is visible only for a non-null bean with a non-empty file.
     */
    private void isShowIvBgmBtn(GamePlayRecourseBean gamePlayVoiceRecourseBean) {
        if (gamePlayVoiceRecourseBean == null) {
            ivBgmBtn.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(gamePlayVoiceRecourseBean.getFile())) {
            ivBgmBtn.setVisibility(View.GONE);
        } else {
            ivBgmBtn.setVisibility(View.VISIBLE);
        }
    }

    private void initLinstene() {
        mediaPlayerManager.setOnPlayListener(this);
        // Back acts only when hosted directly in CoursePlayerActivity: it tears down this view,
        // then finishes the activity.
        ivBack.setOnClickListener(v -> {
            if (mContext != null) {
                if (mContext instanceof CoursePlayerActivity) {
                    onDestory();
                    ((CoursePlayerActivity) mContext).finish();
                }
            }
        });
        // Replays the last resolved voice path; it does nothing before any playVoice call has
        // supplied one.
        ivBgmBtn.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(bgmFilePath)) {
                playBgm(bgmFilePath);
            }
        });

        iv_game_skip.setOnClickListener(view -> {
            SkipGamesDialog skipGamesDialog = new SkipGamesDialog(mContext, 0, zipName);
            skipGamesDialog.show();
            // Confirming the skip ends the game through gameOver, then stops audio.
            skipGamesDialog.setDialogClick(() -> {
                gameOver();
                if (mediaPlayerManager != null) {
                    mediaPlayerManager.stop();
                }
            });
        });
    }

    private CourseEmptyVideoPlay mVideoPlayer;

    /**
     * Releases any previous player and adds a fresh one to the video overlay, so each playVideo
     * call starts clean. Completion is routed to playVideoCompleted.
     */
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

    // 播放音频
    private void playBgm(String playurl) {
        // Any current audio is paused before the new path is played, so only one track sounds at a
        // time.
        startAudioAnimation();//播放音频动画
        mediaPlayerManager.pause();
        mediaPlayerManager.play(mContext, playurl);
    }

    //语音播画
    private void startAudioAnimation() {
        // The drawable set here must be an AnimationDrawable for the cast below. Frame 2 is
        // selected before start, and stopSoundAnimation returns to the same frame.
        ivBgmBtn.setImageResource(R.drawable.room_anim_choice_audio);
        animationDrawable = ((AnimationDrawable) ivBgmBtn.getDrawable());
        animationDrawable.selectDrawable(2);
        animationDrawable.start();
    }

    private void stopSoundAnimation() {
        if (animationDrawable != null) {
            animationDrawable.selectDrawable(2);
            animationDrawable.stop();
        }
    }

    private void playVideo(String videoPath) {
        LoggerUtil.e("msb", "js 视频播放url:" + videoPath);
        // Reverses the mapping made in getIntent so the player gets a storage path. Without an ip
        // the path is used unchanged.
        if (!TextUtils.isEmpty(ip)) {
            videoPath = videoPath.replace(ip, Environment.getExternalStorageDirectory()
                    .getAbsolutePath());
        }
        LoggerUtil.e("msb", "js 视频播放2 videoPath:" + videoPath);
        if (ivBgmBtn != null) {
            ivBgmBtn.setVisibility(View.GONE);
        }
        // The voice button is hidden for the whole video and comes back only through
        // playVideoCompleted with removed == 1, or through the page's playVideoEnd call.
        mVideoPlayer.setUp(videoPath, true, "");
        mVideoPlayer.setDoubleUp(false);
        mVideoPlayer.setIsChangePosition(false);
        mVideoPlayer.startPlayLogic();
    }

    // 视频播放完成
    private void playVideoCompleted() {
        if (mVideoPlayer != null) {
            if (removed == null) {
                if (!TextUtils.isEmpty(videoEndImage)) {
                    mVideoPlayer.loadCoverImageByGlide(videoEndImage);
                } else {
                    if (mFrameVideoLayout != null) {
                        mFrameVideoLayout.removeAllViews();
                        mFrameVideoLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                if (removed == 1) {
                    if (!TextUtils.isEmpty(videoEndImage)) {
                        mVideoPlayer.loadCoverImageByGlide(videoEndImage);
                    } else {
                        if (mFrameVideoLayout != null) {
                            mFrameVideoLayout.removeAllViews();
                            mFrameVideoLayout.setVisibility(View.GONE);
                        }
                    }
                    isShowIvBgmBtn(gamePlayVoiceRecourseBean);
                }
            }
        }
        mWebView.callHandler("playVideoEnd", "", null);
    }

    // 播放完成
    private void playCompleted() {
        ivBgmBtn.setClickable(true);
        stopSoundAnimation();
        mWebView.callHandler("playVoiceEnd", "", null);
    }

    // 音频开始播放
    @Override
    public void onPrepared() {
        // Disables the voice button while audio plays, so it cannot restart mid-track; after game
        // over the button is left as is.
        if (!isGameOver && ivBgmBtn != null) {
            ivBgmBtn.setClickable(false);
        }
    }

    // 音频播放失败
    @Override
    public void onPlayError() {
        playCompleted();
        // If the page has already flagged the end of the game, failed audio still finishes it
        // rather than leaving the game hanging.
        if (isGameOver) {
            gameOver();
        }
    }

    // 音频播放完成
    @Override
    public void onPlayCompleted() {
        playCompleted();
        if (isGameOver) {
            gameOver();
        }
    }

    /**
     * Also runs on the owner's ON_DESTROY once setLifecycleOwner has registered this view. A blank
     * page is loaded and the history cleared before the WebView is detached and destroyed. Nulling
     * mWebView skips that block on later calls, but the players are released on every call.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory() {
        stopRecording();
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mFrameLayout.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        destoryMediaPlayer();
    }

    /**
     * Releases both the video overlay player and the audio manager; either may still be null.
     */
    public void destoryMediaPlayer() {
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
        if (mediaPlayerManager != null) {
            mediaPlayerManager.release();
        }
    }

    /**
     * Does nothing when no listener is set, and then nothing is torn down. Elapsed seconds are
     * computed before teardown, and the listener is called only after the WebView and players are
     * gone.
     */
    private void gameOver() {
        if (mWebgameLinstener != null) {
            long consumingTime = (System.currentTimeMillis() / 1000) - joinTime;
            onDestory();
            mWebgameLinstener.gameOver(answerNumber, consumingTime);
        }
    }

    /**
     * Detaches from any earlier lifecycle before attaching, so this view observes at most one
     * owner; a null owner only detaches.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        if (owner == null) {
            clearLifecycleObserver();
        } else {
            clearLifecycleObserver();
            mLifecycle = owner.getLifecycle();
            mLifecycle.addObserver(this);
        }
    }

    private void clearLifecycleObserver() {
        if (mLifecycle != null) {
            mLifecycle.removeObserver(this);
            mLifecycle = null;
        }
    }
}
