/*
 * Shows one hotspot quiz step: a background image with one clickable image per zone, placed from
 * the step's rectangles and ratio. A single media player plays the question, praise, error and
 * bomb sounds. Taps are ignored until a playback completes or fails, and the first completion
 * starts the answer timer. A wrong tap vibrates, plays an error clip, shakes the image and reports
 * the miss. A right tap plays a praise clip and then the right-answer animation, and 800 ms after
 * the animation ends it reports the right choice with elapsed seconds and the answer count.
 */
package com.drabero.componentclassroom.widget.hotspot;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.drabero.bottomtablayout.VibrateHelp;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.aop.SingleClick;
import com.drabero.component.util.CommonUtil;
import com.drabero.component.util.CoursePlayerUtil;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.HotspotSelectUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.LottieAnimatorUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.coursewares.CoursewaresDetailActivity;
import com.drabero.componentclassroom.impl.ILottiePlayerListener;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.RectBean;
import com.drabero.componentclassroom.model.bean.ZonesBean;
import com.drabero.componentclassroom.ui.activity.CoursePlayerActivity;
import com.drabero.componentclassroom.util.AnimationUtils;
import com.drabero.componentclassroom.widget.BaseQuestionView;
import com.drabero.componentclassroom.widget.CoursePlayerBarView;
import com.drabero.componentclassroom.widget.dialog.SkipGamesDialog;
import com.drabero.network.utils.RxUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 类描述：热区多图类型 UI
 *
 */
public class CourseHotspotView extends BaseQuestionView<CoursePlayStepBean.StepsBean> implements ILottiePlayerListener {

    ImageView ivBg;
    RelativeLayout  rlBg;
    CoursePlayerBarView courseplayBar;
    private ImageView ivTrumpet;
    /**
     * Set when a praise clip starts after a right tap. The player's next completion or error then
     * plays the right-answer animation, and the animation's start clears the flag.
     */
    private boolean mRightChoose;
    private MediaPlayerManager mediaPlayerManager;
    //动画
    private AnimationDrawable animationDrawable;
    private ViewGroup mView;
    private static final int STAR_NUM = 3;
    private String mRootPath;
    private LottieAnimationView lottieView;
    /**
     * Wall-clock ms when the first playback completed. It stays 0 until then, and getTotalTime
     * reads 0 as no timing, so the reported time is 0.
     */
    private long mQuizTime;
    /**
     * True until the first playback completes. While it is true, onPrepared animates the trumpet,
     * and completion starts the timer once.
     */
    private boolean mFirst = true;
    private CoursePlayStepBean.StepsBean mDataBean;
    private long downTotalTime;
    private Context mContext;
    private Disposable mTimerDisposable;
    /**
     * False until any playback completes or fails. Hotspot taps are dropped while it is false.
     */
    private boolean bgmPlayed = false;
    private static final String RIGHT = "right";
    /**
     * Counts taps in this view only. The inherited answerNumber is the counter that onRightChoose
     * receives and that is reset afterwards.
     */
    private int answerNum;

    private ImageView iv_game_skip ;//跳过游戏

    /**
     * The context must be a CoursewaresDetailActivity or a CoursePlayerActivity; any other context
     * fails the cast in the else branch. Registering this view as the activity's lottie listener
     * is what routes playered() here.
     */
    public CourseHotspotView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        mRootPath = CoursePlayerUtil.getPath();
        if (mContext instanceof CoursewaresDetailActivity) {
            //课件资料包详情
            ((CoursewaresDetailActivity) mContext).setLottiePlayerListener(this);
        } else {
            ((CoursePlayerActivity) mContext).setLottiePlayerListener(this);
        }
    }

    @Override
    public void setData(CoursePlayStepBean.StepsBean stepsBean) {
        // initView reads mDataBean, so the step must be stored first. Each call inflates and adds
        // another copy of the layout.
        mDataBean = stepsBean;
        initView();
    }

    private void initView() {
        // The layout is inflated with no parent, so addView below attaches it with this view's
        // default layout params.
        mView = (ViewGroup) View.inflate (mContext, R.layout.room_hotspot_view, null);
        rlBg = (RelativeLayout) mView.findViewById(R.id.rl_bg);
        iv_game_skip = (ImageView) mView.findViewById(R.id.iv_game_skip);
        ivBg = (ImageView) mView.findViewById(R.id.iv_bg);
        courseplayBar = (CoursePlayerBarView) mView.findViewById(R.id.courseplay_bar);
        ivTrumpet = (ImageView) mView.findViewById(R.id.trumpet);
        lottieView = (LottieAnimationView) mView.findViewById(R.id.lottieView);
        addView(mView);
        setBgImage();
        setTitle();
        // Zone Y positions use getHeight(), which is still 0 before layout. Waiting for the first
        // pre-draw gives a measured height, and the listener removes itself so the zones are added
        // only once.
        ivBg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                ivBg.getViewTreeObserver().removeOnPreDrawListener(this);
                setImageLocation();
                return true;
            }
        });
        initMediaPlayer();


        if (mDataBean.isSkip()) {
            iv_game_skip.setVisibility(VISIBLE);
        } else {
            iv_game_skip.setVisibility(GONE);
        }
        iv_game_skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipGamesDialog dialog = new SkipGamesDialog(getContext(), 1, mDataBean.getScene());
                dialog.show();
                dialog.setDialogClick(new SkipGamesDialog.DialogClick() {
                    @Override
                    public void dialogClick() {
                        // After the skip is confirmed, the listener is told first and then both
                        // players are paused, so no audio keeps playing after the skip.
                        if (null != mListener) {
                            mListener.onSkipGame();
                        }
                        releasePlayManager();
                    }
                });
            }
        });
    }


    /**
     * Only pauses the players; this view's player is released in onDestory.
     */
    private void releasePlayManager() {
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pause();
        }

        if (mPlayerManager != null) {
            mPlayerManager.pause();
        }
    }

    /**
     * 设置选项和其位置
     */
    private void setImageLocation() {
        // X and width share one conversion helper. Y and height also take the step's ratio, and Y
        // additionally takes this view's height.
        final double ratio = mDataBean.getRatio();
        for (final ZonesBean bean : mDataBean.getZones()) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RectBean rectBean = bean.getRect();
            final int x = HotspotSelectUtil.getHotspotStartXOrWidth(mContext, rectBean.getX());
            final int y = HotspotSelectUtil.getHotspotScreenStartY(mContext, ratio, rectBean.getY(), getHeight());
            final int width = HotspotSelectUtil.getHotspotStartXOrWidth(mContext, rectBean.getW());
            final int height = HotspotSelectUtil.getHotspotHeight(mContext, ratio, rectBean.getH());
            LoggerUtil.e("x===" + x + ";y=" + y + ";w=" + width + ";h=" + height);
            final ImageView imageView = new ImageView(mContext);
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;
            layoutParams.width = width;
            layoutParams.height = height;
            // Only the first zone of type right becomes the answer view. The lottie view receives
            // that zone's params object, so the animation plays over that zone.
            if (RIGHT.equals(bean.getType()) && getRightAnswerView() == null) {
                setRightAnswerView(imageView);
                lottieView.setLayoutParams(layoutParams);
            }
            imageView.setLayoutParams(layoutParams);
            // Inserting at index 1 keeps each zone above the layout's first child and below every
            // later child.
            mView.addView(imageView, 1);
            // The image is decoded at the zone's own size rather than the source size.
            Glide.with(mContext).load(mRootPath + bean.getImage()).override(width, height).into(imageView);
            imageView.setOnClickListener(view -> {
                if (!bgmPlayed) {
                    return;
                }
                click(imageView, bean);
            });
        }
    }

    /**
     * All sounds share this one listener, so each callback must tell from the flags what just
     * ended.
     */
    private void initMediaPlayer() {
        mediaPlayerManager = new MediaPlayerManager();
        mediaPlayerManager.setOnPlayListener(new MediaPlayerManager.OnPlayListener() {
            @Override
            public void onPrepared() {
                if (mFirst) {
                    startAudioAnimation();
                }
            }

            @Override
            public void onPlayError() {
                // An error unlocks taps just as completion does, so a missing question file does
                // not leave the quiz blocked. An error never starts the timer, though.
                bgmPlayed = true;
                if (mRightChoose) {
                    playRightLottie();
                }
                stopSoundAnimation();
            }

            @Override
            public void onPlayCompleted() {
                bgmPlayed = true;
                // If a praise clip has just ended, the animation runs now. The bomb sound that the
                // animation starts also completes here, but mRightChoose is cleared by then, so
                // the animation does not repeat.
                if (mRightChoose) {
                    playRightLottie();
                }
                stopSoundAnimation();
                // Only the first completed playback starts the timer. Trumpet replays and answer
                // sounds leave mQuizTime unchanged.
                if (mFirst) {
                    startTiming();
                    mQuizTime = System.currentTimeMillis();
                    mFirst = false;
                }
            }
        });
    }

    /**
     * 播放lottie 动画
     */
    private void playRightLottie() {
        try {
            LottieAnimatorUtil.showLottieByRaw(lottieView, R.raw.choose_right, false, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                @Override
                public void onAnimationStart() {
                    // The flag is cleared before the bomb sound plays, because that sound's
                    // completion would otherwise start the animation again.
                    mRightChoose = false;
                    if (mediaPlayerManager != null) {
                        mediaPlayerManager.play(mContext, FileUtil.getRawPath(mContext) + R.raw.bomb);
                    }
                }

                @Override
                public void onAnimationEnd() {
                    playLottieCallback();
                }
            });
        } catch (Exception e) {
            // If the animation fails to start, the callback still runs so the step can finish.
            e.printStackTrace();
            playLottieCallback();
        }
    }

    /**
     * 播放题目音频
     */
    private void play() {
        mediaPlayerManager.play(mContext, mRootPath + mDataBean.getSound());
    }

    /**
     * 开始话筒动画
     */
    private void startAudioAnimation() {
        ivTrumpet.setImageResource(R.drawable.room_anim_choice_audio);
        // The drawable is kept so that stopSoundAnimation can stop it when playback completes,
        // fails or the view is destroyed.
        animationDrawable = (AnimationDrawable) ivTrumpet.getDrawable();
        animationDrawable.selectDrawable(2);
        animationDrawable.start();
    }

    /**
     * 设置顶部条
     */
    private void setTitle() {
        if (courseplayBar != null) {
            ivTrumpet.setVisibility(VISIBLE);
            courseplayBar.setBarBgColor(Color.TRANSPARENT);
            courseplayBar.setBackImage(R.mipmap.public_icon_back_round);
            // Shows the balance stored under the key bearbi.
            courseplayBar.setBalance(MMKVUtil.getInstance().getInt("bearbi"));
            ivTrumpet.setOnClickListener(view -> {
                if (null != mediaPlayerManager) {
                    // A tap replays the question only when nothing is playing. It restarts the
                    // trumpet animation and plays the clip from the start.
                    if (!mediaPlayerManager.isPlaying()) {
                        startAudioAnimation();
                        mediaPlayerManager.pause();
                        play();
                    }
                }
            });
        }
    }

    @SingleClick(500)
    private void click(ImageView imageView, ZonesBean zonesBean) {

        //每道题目做完  倒计时计算结束 单位：秒
        cancelTiming();
        // Elapsed time is taken before the counters change, so it measures from the first
        // completed playback to this tap.
        getTotalTime();
        //回答问题次数累计
        answerNum++;
        answerNumber++;
        if (RIGHT.equals(zonesBean.getType())) {
            // Only the right image stops taking taps; wrong images stay clickable for further
            // tries.
            imageView.setClickable(false);
            // Any inherited animation view is cancelled and detached before the praise sequence
            // starts.
            if (getLottieAnimationView() != null) {
                getLottieAnimationView().cancelAnimation();
                removeView(getLottieAnimationView());
            }
            rightChoose();
        } else {
            rightError();
            // Wrong taps are counted here and reported to the listener in rightError, once per
            // wrong tap.
            countFault();
            AnimationUtils.shakeAnimation(imageView, getResources().getDimension(R.dimen.dp_5));
        }

    }


    /**
     * 统计答题用时
     */
    private void getTotalTime() {
        // Result in whole seconds. For example, with mQuizTime 10000 and a tap at 13500, the
        // difference is 3500 and the result is 3. A gap of 1000 ms or less, or no start time,
        // gives 0.
        downTotalTime = 0;
        long curTime = System.currentTimeMillis();
        long diffTime = curTime - mQuizTime;
        if (diffTime > 1000 && mQuizTime > 0) {
            downTotalTime = diffTime / 1000;
        }
    }

    /**
     * 答对播放音频
     */
    private void rightChoose() {
        // When praise clips exist, one is chosen at random and the animation waits for that clip
        // through mRightChoose. Otherwise the animation plays at once.
        if (mDataBean != null && mDataBean.getRightAudios() != null && mDataBean.getRightAudios().size() > 0) {
            mRightChoose = true;
            int randomNum = CommonUtil.getRandomNum(mDataBean.getRightAudios().size());
            mediaPlayerManager.play(mContext, mRootPath + mDataBean.getRightAudios().get(randomNum));
        } else {
            playRightLottie();
        }
        if (null == mDataBean) {
            mDataBean = new CoursePlayStepBean.StepsBean();
        }
    }

    /**
     * 答错播放音频
     */
    private void rightError() {
        // The error clip is optional, but the vibration and the listener report always happen.
        VibrateHelp.vSimple(getContext(), 300);
        if (mDataBean != null && mDataBean.getErrorAudios() != null && mDataBean.getErrorAudios().size() > 0) {
            int randomNum = CommonUtil.getRandomNum(mDataBean.getErrorAudios().size());
            mediaPlayerManager.play(mContext, mRootPath + mDataBean.getErrorAudios().get(randomNum));
        }
        //答错统计
        if (null != mListener) {
            mListener.onWrongChoose(downTotalTime);
        }
    }

    /**
     * 答对lottie 播放完回调
     */
    private void playLottieCallback() {
        // The 800 ms delay runs on the main thread. The disposable is kept so that onDestory can
        // cancel a pending report.
        mTimerDisposable = Observable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).compose(RxUtil.<Long>netUI()).subscribe(aLong -> {
            if (mListener != null) {
                // On a first study, 3 is added only to the displayed balance. The stored value is
                // read here but not written.
                if (mDataBean != null && mDataBean.getFirstStudy() && courseplayBar != null) {
                    int bearBi = MMKVUtil.getInstance().getInt("bearbi");
                    bearBi = bearBi + 3;
                    courseplayBar.setBalance(bearBi);
                }
                // Screen clicks are enabled only when the step ends with audio and has no end
                // video.
                if (TextUtils.isEmpty(mDataBean.getEndVideo()) && !TextUtils.isEmpty(mDataBean.getEndAudio())) {
                    setAllowScreenViewClick(true);
                }
                // A missing end video or end audio is passed as an empty string. The answer count
                // resets once it has been reported.
                mListener.onRightChoose(downTotalTime, answerNumber, !TextUtils.isEmpty(mDataBean.getEndVideo()) ? mDataBean.getEndVideo() : "", !TextUtils.isEmpty(mDataBean.getEndAudio()) ? mDataBean.getEndAudio() : "");
                resetAnswerNumber();
            }
        });
    }

    /**
     * 设置背景图
     */
    private void setBgImage() {
        if (mDataBean != null) {
            // The background is decoded at the full screen size.
            int width = Dimensions.getScreenWidth(mContext);
            int height = Dimensions.getScreenHeight(mContext);
            Glide.with(mContext).load(mRootPath + mDataBean.getBackground()).override(width, height).into(ivBg);
        }
    }


    /**
     * 停止播放声音动画
     */
    private void stopSoundAnimation() {
        if (animationDrawable != null) {
            animationDrawable.selectDrawable(2);
            animationDrawable.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the player, so playback can continue after the view resumes.
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pause();
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (mediaPlayerManager != null) {
            // The player is released and nulled. The trumpet handler checks for null, so a tap
            // after this does nothing.
            mediaPlayerManager.release();
            mediaPlayerManager = null;
        }
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }
        stopSoundAnimation();
    }

    @Override
    public void playered() {
        play();
    }
}
