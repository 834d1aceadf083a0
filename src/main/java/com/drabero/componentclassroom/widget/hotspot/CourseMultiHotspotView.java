/*
 * Runs a quiz step in which the child taps the correct picture zones on a background image.
 * setData inflates the layout and loads the background and title bar. On the background's first
 * pre-draw it places one image per zone and queues the zones of type "right" as targets. The host
 * activity calls playered to start the intro sound; when that sound completes, the quiz timer
 * starts. Each right tap plays an optional praise clip, then a burst animation and one of three
 * disappear effects; a wrong tap shakes the zone and counts a fault. Once every right zone has
 * been tapped, an 800 ms timer reports to the listener.
 */
package com.drabero.componentclassroom.widget.hotspot;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.drabero.bottomtablayout.VibrateHelp;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.aop.SingleClick;
import com.drabero.component.util.CollectionUtils;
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
import com.drabero.componentclassroom.widget.coloring.ShineView;
import com.drabero.componentclassroom.widget.dialog.SkipGamesDialog;
import com.drabero.componentclassroom.widget.puzzle.drag.MyAnimatorListener;
import com.drabero.network.utils.RxUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 多位置热点
 */

public class CourseMultiHotspotView extends BaseQuestionView<CoursePlayStepBean.StepsBean> implements ILottiePlayerListener {
    RelativeLayout rlBg;
    ImageView ivBg;
    FrameLayout mFlLayout;
    CoursePlayerBarView coursePlayBar;
    /**
     * The skip button is shown only when the step's isSkip is true; otherwise it is GONE and takes
     * no space.
     */
    private ImageView ivTrumpet, iv_game_skip;

    /**
     * Zone type that marks a correct target. The check is RIGHT.equals(type), so a zone with a
     * null or any other type is treated as a wrong zone.
     */
    private static final String RIGHT = "right";
    private static final int STAR_NUM = 3;
    LottieAnimationView lottieView;
    private AnimationDrawable animationDrawable;
    private Disposable mTimerDisposable;
    /**
     * Stays true until the intro sound completes for the first time. While it is true, the
     * player's prepare and completion callbacks are treated as intro events, not as feedback
     * sounds.
     */
    private boolean mFirst = true;
    private CoursePlayStepBean.StepsBean mDataBean;
    /**
     * Copied from the step in initView and read only by playRightLottie. -1 leaves the zone in
     * place with a shine overlay, 0 shrinks a copy of the zone away, and any other value shakes
     * the zone and then removes it.
     */
    private int mDisappearType;
    /**
     * 当回答对时，是否播放正确的音频，值为true时即为回答正确的控件，正确音频播放完毕后需要置为false
     */
    boolean mRightChoose;
    /**
     * 当前显示布局
     */
    ViewGroup mRootView;
    MediaPlayerManager mediaPlayerManager;
    Context mContext;
    /**
     * Wall-clock milliseconds at which the intro sound finished. It stays 0 until then, which
     * makes getTotalTime report 0 seconds.
     */
    private long mQuizTime;
    /**
     * Whole seconds from mQuizTime to the latest tap, recomputed by getTotalTime at the start of
     * every click.
     */
    private long downTotalTime;

    /**
     * Directory prefix joined to every asset name from the step bean: the background, zone images,
     * intro, praise and error sounds.
     */
    private String mRootPath;
    private int answerNum;
    /**
     * Set by a zone tap and cleared when that tap's feedback ends. A wrong tap clears it at once;
     * a right tap clears it at the end of its disappear animation. While it is set, further zone
     * taps are ignored.
     */
    boolean mSingleClickTag = false;
    // 所有正确的热点
    private List<MultiHotSportBean> mAllRigHotSpotList = new ArrayList<>();
    // 热点列表
    List<View> mRightViewList = new ArrayList<>();
    // lottie效果
    private ArrayMap<View, RelativeLayout.LayoutParams> mLottieViewList = new ArrayMap<>();

    public CourseMultiHotspotView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        // The asset root is read once here, so every later load uses the same path prefix.
        mRootPath = CoursePlayerUtil.getPath();
    }

    @Override
    public void setData(CoursePlayStepBean.StepsBean data) {
        // Every other method reads mDataBean, so setData must be called before the view is used.
        this.mDataBean = data;
        initView();
    }

    private void initView() {
        mRootView = (ViewGroup) View.inflate(mContext, R.layout.room_multi_hotspot_view, null);
        rlBg = mRootView.findViewById(R.id.rl_bg);
        ivBg = mRootView.findViewById(R.id.iv_bg);
        mFlLayout = mRootView.findViewById(R.id.fl_layout);
        coursePlayBar = mRootView.findViewById(R.id.courseplay_bar);
        ivTrumpet = mRootView.findViewById(R.id.trumpet);
        lottieView = mRootView.findViewById(R.id.lottieView);
        iv_game_skip = mRootView.findViewById(R.id.iv_game_skip);
        mDisappearType = mDataBean.getDisappearType();
        // Skip visibility follows the step flag and is decided only once, here at build time.
        if (mDataBean.isSkip()) {
            iv_game_skip.setVisibility(View.VISIBLE);
        } else {
            iv_game_skip.setVisibility(View.GONE);
        }

        addView(mRootView);

        setBgImage();
        setTitle();
        // Zone placement waits for the first pre-draw because setImageLocation passes getHeight(),
        // which is still 0 before layout. The listener removes itself, so the zones are created
        // exactly once.
        ivBg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ivBg.getViewTreeObserver().removeOnPreDrawListener(this);
                setImageLocation();
                return true;
            }
        });
        initMediaPlayer();
        iv_game_skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user confirms in the dialog, the listener is told to skip the step.
                // Both players are then paused so no sound keeps playing.
                SkipGamesDialog skipGamesDialog = new SkipGamesDialog(getContext(), 1, mDataBean.getScene());
                skipGamesDialog.show();
                skipGamesDialog.setDialogClick(new SkipGamesDialog.DialogClick() {
                    @Override
                    public void dialogClick() {
                        if (mListener != null) {
                            mListener.onSkipGame();
                        }
                        releasePlayManager();
                    }
                });
            }
        });
        ivBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the background outside any zone also adds to answerNumber, which is
                // reported when the step completes.
                answerNumber++;
            }
        });
    }

    private void releasePlayManager() {
        // Pauses both this view's feedback player and the inherited mPlayerManager. Neither player
        // is released here; release happens only in onDestroy.
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pause();
        }
        if (mPlayerManager != null) {
            mPlayerManager.pause();
        }
    }

    /**
     * Builds one ImageView per zone, positioned with margins inside the root layout. Right zones
     * are recorded in three places: the ordered mRightViewList queue, the placement map used to
     * centre the burst, and the clicked-flag list used to detect completion.
     */
    private void setImageLocation() {
        if (mDataBean == null) {
            return;
        }
        List<ZonesBean> zonesBeanList = mDataBean.getZones();
        if (zonesBeanList == null) {
            return;
        }
        double ratio = mDataBean.getRatio();
        for (ZonesBean bean : zonesBeanList) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RectBean rectBean = bean.getRect();
            // x and w depend only on the context. y and h also use the step's ratio, and y
            // additionally uses this view's measured height.
            int x = HotspotSelectUtil.getHotspotStartXOrWidth(mContext, rectBean.getX());
            int y = HotspotSelectUtil.getHotspotScreenStartY(mContext, ratio, rectBean.getY(), getHeight());
            int w = HotspotSelectUtil.getHotspotStartXOrWidth(mContext, rectBean.getW());
            int h = HotspotSelectUtil.getHotspotHeight(mContext, ratio, rectBean.getH());
            LoggerUtil.e("x===" + x + ";y=" + y + ";w=" + w + ";h=" + h);
            ImageView imageView = new ImageView(mContext);
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;
            layoutParams.width = w;
            layoutParams.height = h;
            imageView.setLayoutParams(layoutParams);
            // Each new zone is inserted at index 1, which pushes earlier zones to higher indexes.
            // Earlier zones therefore draw above later ones wherever they overlap.
            mRootView.addView(imageView, 1);
            if (RIGHT.equals(bean.getType())) {
                mRightViewList.add(imageView);

                // The MATCH_PARENT values are overwritten straight away. playRightLottie reads
                // only leftMargin, topMargin and width/height from these params.
                RelativeLayout.LayoutParams lottieLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lottieLayoutParams.leftMargin = x;
                lottieLayoutParams.topMargin = y;
                lottieLayoutParams.width = w;
                lottieLayoutParams.height = h;
                mLottieViewList.put(imageView, lottieLayoutParams);
                MultiHotSportBean multiHotSportBean = new MultiHotSportBean();
                multiHotSportBean.setView(imageView);
                multiHotSportBean.setRightHasClicked(false);
                mAllRigHotSpotList.add(multiHotSportBean);

            }
            // override makes Glide decode the picture at the zone's own pixel size, matching the
            // layout params set above.
            Glide.with(mContext).load(mRootPath + bean.getImage()).override(w, h).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @SingleClick(500)
                @Override
                public void onClick(View v) {
                    // This flag stops a second zone from being handled while the first tap's
                    // feedback is still running.
                    if (mSingleClickTag) {
                        return;
                    }
                    mSingleClickTag = true;
                    click(imageView, bean);
                }
            });
            // This runs after every zone. In effect it makes the first right zone, in list order,
            // the current right answer view before any tap happens.
            if (!CollectionUtils.isEmpty(mRightViewList)) {
                setRightAnswerView(mRightViewList.get(0));
            }
        }
    }


    private void initMediaPlayer() {
        mediaPlayerManager = new MediaPlayerManager();
        mediaPlayerManager.setOnPlayListener(new MediaPlayerManager.OnPlayListener() {
            @Override
            public void onPrepared() {
                // Only the intro triggers this branch. For the intro, screen-view clicks are
                // allowed and the trumpet animation starts.
                if (mFirst) {
                    setAllowScreenViewClick(true);
                    startAudioAnimation();
                }
            }

            @Override
            public void onPlayError() {
                // mRightChoose is true only after a right tap that has praise clips. The burst
                // therefore starts when the praise clip ends, or when it fails, so a broken clip
                // never blocks progress.
                if (mRightChoose) {
                    playRightLottie();
                }
                stopSoundAnimation();
            }

            @Override
            public void onPlayCompleted() {
                if (mRightChoose) {
                    playRightLottie();
                }
                stopSoundAnimation();
                // This runs once, after the intro finishes. It starts the answer timer and records
                // mQuizTime, which is the zero point for getTotalTime.
                if (mFirst) {
                    startTiming();
                    mQuizTime = System.currentTimeMillis();
                    mFirst = false;
                    setAllowScreenViewClick(false);
                }
            }
        });
        // The context must be one of these two activities; any other context fails the cast.
        // Registering here makes the activity call playered, which starts the intro sound.
        if (mContext instanceof CoursewaresDetailActivity) {
            ((CoursewaresDetailActivity) mContext).setLottiePlayerListener(this);
        } else {
            ((CoursePlayerActivity) mContext).setLottiePlayerListener(this);
        }
    }


    /**
     * 获取正确视图控件，播放Lottie
     */
    private void playRightLottie() {
        try {
            // Works on the current right answer view, normally the zone just tapped, because click
            // sets it before calling rightChoose.
            ImageView rightView = (ImageView) getRightAnswerView();
            if(rightView == null){
                return;
            }
            RelativeLayout.LayoutParams layoutParams = mLottieViewList.get(rightView);
            // The burst is centred on the zone, since x = left - (lottieWidth - w) / 2. Example:
            // left 100, w 200, lottieWidth 400 gives x = 0, so both centres sit at 200.
            lottieView.setX(layoutParams.leftMargin - ((lottieView.getMeasuredWidth() - (lottieView.getMeasuredWidth() + layoutParams.width) / 2f)));
            lottieView.setY(layoutParams.topMargin - ((lottieView.getMeasuredHeight() - (lottieView.getMeasuredHeight() + layoutParams.height) / 2f)));
            if (mDisappearType == -1) {
                ShineView shineView = new ShineView(mContext);
                mRootView.addView(shineView, 1);
                RelativeLayout.LayoutParams shineLayoutParams = (RelativeLayout.LayoutParams) shineView.getLayoutParams();
                // The shine view is shifted 50 px up and left of the zone. Its bitmap is drawn
                // from the zone's own drawable.
                shineLayoutParams.leftMargin = layoutParams.leftMargin - 50;
                shineLayoutParams.topMargin = layoutParams.topMargin - 50;
                shineView.setLayoutParams(shineLayoutParams);
                shineView.drawableToBitmap(rightView.getDrawable());
                LottieAnimatorUtil.showLottieByRaw(lottieView, R.raw.multi_hot_spot, false, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                    @Override
                    public void onAnimationStart() {
                        mRightChoose = false;
                        if (mediaPlayerManager != null) {
                            mediaPlayerManager.play(mContext, FileUtil.getRawPath(mContext) + R.raw.bomb);
                        }
                        if (!CollectionUtils.isEmpty(mRightViewList)) {
                            // The cleared view leaves the queue. If targets remain, the next one
                            // becomes current and the timer restarts; after the last one, timing
                            // is cancelled.
                            mRightViewList.remove(rightView);
                            if (mRightViewList.size() > 0) {
                                setRightAnswerView(mRightViewList.get(0));
                                startTiming();
                            } else {
                                cancelTiming();
                            }
                        }
                    }

                    @Override
                    public void onAnimationEnd() {
                        lottieView.setVisibility(View.GONE);
                        // Completion is checked only after the burst has finished. That way the
                        // final report never arrives while the animation is still visible.
                        checkIsAllRightHasClicked();
                        mSingleClickTag = false;
                    }
                });
            } else if (mDisappearType == 0) {
                // The copy reuses the zone's drawable, size and position inside mFlLayout. The
                // copy can then shrink away after the original is hidden and removed.
                ImageView imageView = new ImageView(mContext);
                imageView.setImageDrawable(rightView.getDrawable());
                mFlLayout.removeAllViews();
                mFlLayout.addView(imageView, 0);
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.width = rightView.getWidth();
                layoutParams1.height = rightView.getHeight();
                imageView.setX(rightView.getX());
                imageView.setY(rightView.getY());
                imageView.setLayoutParams(layoutParams1);
                LottieAnimatorUtil.showLottieByRaw(lottieView, R.raw.multi_hot_spot, false, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                    @Override
                    public void onAnimationStart() {
                        mRightChoose = false;
                        if (mediaPlayerManager != null) {
                            mediaPlayerManager.play(mContext, FileUtil.getRawPath(mContext) + R.raw.bomb);
                        }
                    }

                    @Override
                    public void onAnimationEnd() {
                        lottieView.setVisibility(View.GONE);
                        rightView.setVisibility(View.GONE);
                        mFlLayout.setVisibility(View.VISIBLE);
                        // The shrink starts 200 ms after the burst ends. The original view is
                        // removed from the root when the shrink begins.
                        postDelayed(() -> AnimationUtils.sizeToDisappearAnimation(mContext, rightView, imageView, new MyAnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                mRightChoose = false;
                                mRootView.removeView(rightView);
                                if (!CollectionUtils.isEmpty(mRightViewList)) {
                                    mRightViewList.remove(rightView);
                                    if (mRightViewList.size() > 0) {
                                        setRightAnswerView(mRightViewList.get(0));
                                        startTiming();
                                    } else {
                                        cancelTiming();
                                    }
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mFlLayout.setVisibility(View.GONE);
                                checkIsAllRightHasClicked();
                                mSingleClickTag = false;
                            }
                        }), 200);
                    }
                });
            } else {
                // In the default branch the bomb sound and the burst start together. 200 ms later
                // the zone shakes, and it is removed from the root only when the shake ends.
                LottieAnimatorUtil.showLottieByRaw(lottieView, R.raw.multi_hot_spot, false, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                    @Override
                    public void onAnimationStart() {
                        mRightChoose = false;
                        if (mediaPlayerManager != null) {
                            mediaPlayerManager.play(mContext, FileUtil.getRawPath(mContext) + R.raw.bomb);
                        }
                        postDelayed(() -> AnimationUtils.shakeToDisappearAnimation(mContext, rightView, new MyAnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                mRightChoose = false;
                                if (!CollectionUtils.isEmpty(mRightViewList)) {
                                    mRightViewList.remove(rightView);
                                    if (mRightViewList.size() > 0) {
                                        setRightAnswerView(mRightViewList.get(0));
                                        startTiming();
                                    } else {
                                        cancelTiming();
                                    }
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mRootView.removeView(rightView);
                                checkIsAllRightHasClicked();
                                mSingleClickTag = false;
                            }
                        }), 200);
                    }

                    @Override
                    public void onAnimationEnd() {
                        lottieView.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If any step above throws, for example when the zone has no stored placement, the
            // step goes straight to the delayed completion report.
            playLottieCallback();
        }
    }

    /**
     * 校验所有的正确热点图是否都被点击
     */
    final void checkIsAllRightHasClicked() {
        // Starts as true, so an empty right-zone list also counts as all clicked.
        boolean isAllClicked = true;
        for (MultiHotSportBean multiHotSportBean : mAllRigHotSpotList) {
            if (!multiHotSportBean.isRightHasClicked()) {
                isAllClicked = false;
                break;
            }
        }
        if (isAllClicked) {
            // 设置所有的view都能点击
            setAllowScreenViewClick(true);
            // The completion report comes from the delayed timer in playLottieCallback, not
            // immediately.
            playLottieCallback();
        }
    }

    private void play() {
        // The intro sound named by the step. It is started through playered and replayed by the
        // trumpet button.
        mediaPlayerManager.play(mContext, mRootPath + mDataBean.getSound());
    }

    private void startAudioAnimation() {
        ivTrumpet.setImageResource(R.drawable.room_anim_choice_audio);
        animationDrawable = (AnimationDrawable) ivTrumpet.getDrawable();
        // Frame 2 is used both as the starting frame and, in stopSoundAnimation, as the frame the
        // icon rests on.
        animationDrawable.selectDrawable(2);
        animationDrawable.start();
    }

    private void setTitle() {
        if (coursePlayBar != null) {
            ivTrumpet.setVisibility(View.VISIBLE);
            coursePlayBar.setBarBgColor(0);
            coursePlayBar.setBackImage(R.mipmap.public_icon_back_round);
            coursePlayBar.setBalance(MMKVUtil.getInstance().getInt("bearbi"));
            ivTrumpet.setOnClickListener(v -> {
                // A replay happens only when nothing is playing, so a tap during a praise or error
                // clip does not cut it off.
                if (mediaPlayerManager != null && !mediaPlayerManager.isPlaying()) {
                    startAudioAnimation();
                    mediaPlayerManager.pause();
                    play();
                }
            });
        }
    }

    final void click(ImageView v, ZonesBean bean) {
        // Timing stops and the elapsed seconds are taken before the tap is judged, so both
        // callbacks report the time up to this tap.
        cancelTiming();
        getTotalTime();
        // Every tap on a hotspot, right or wrong, adds one. Background taps add one each.
        answerNumber++;
        if (RIGHT.equals(bean.getType())) {//回答正确播放正确音效
            setRightAnswerView(v);
            // Clicks on the tapped right zone are turned off and its flag is set, so the same zone
            // cannot be counted twice.
            v.setClickable(false);
            for (int i = 0; i < mAllRigHotSpotList.size(); i++) {
                MultiHotSportBean multiHotSportBean = mAllRigHotSpotList.get(i);
                if (multiHotSportBean != null && v == multiHotSportBean.getView()) {
                    multiHotSportBean.setRightHasClicked(true);
                }
            }
            removeBaseLottieView();
            rightChoose();
        } else {
            // The guard is released at once because a wrong tap has no animation to wait for.
            mSingleClickTag = false;
            rightError();
            countFault();
            AnimationUtils.shakeAnimation(v, getResources().getDimension(R.dimen.dp_5));
        }
    }

    private void getTotalTime() {
        long nowTime = System.currentTimeMillis();
        downTotalTime = 0;
        // Elapsed time is counted only when the quiz has started and more than one second has
        // passed. Example: a 3500 ms gap gives 3, because integer division drops the fraction.
        if (nowTime - mQuizTime > 1000 && mQuizTime > 0) {
            downTotalTime = (nowTime - mQuizTime) / 1000;
        }
    }

    /**
     * 回答正确
     */
    private void rightChoose() {
        if (mDataBean != null && mDataBean.getRightAudios() != null && mDataBean.getRightAudios().size() > 0) {
            // This flag makes the player's completion or error callback start the burst once the
            // randomly chosen praise clip ends.
            mRightChoose = true;
            int anInt = CommonUtil.getRandomNum(mDataBean.getRightAudios().size());
            String audioName = mDataBean.getRightAudios().get(anInt);
            mediaPlayerManager.play(mContext, mRootPath + audioName);
        } else {
            // With no praise clips listed, the burst runs immediately.
            playRightLottie();
        }

        if (mDataBean == null) {
            mDataBean = new CoursePlayStepBean.StepsBean();
        }
    }

    /**
     * 回答错误
     */
    private void rightError() {
        // Every wrong tap vibrates for 300 ms. An error clip is played only if the step lists at
        // least one.
        VibrateHelp.vSimple(getContext(), 300);
        if (mDataBean != null && mDataBean.getErrorAudios() != null && mDataBean.getErrorAudios().size() > 0) {
            int anInt = CommonUtil.getRandomNum(mDataBean.getErrorAudios().size());
            String audioName = mDataBean.getErrorAudios().get(anInt);
            mediaPlayerManager.play(mContext, mRootPath + audioName);
        }
        if (mListener != null) {
            // The listener receives the seconds measured up to this wrong tap.
            mListener.onWrongChoose(downTotalTime);
        }
    }

    private void playLottieCallback() {
        // The report is delayed by 800 ms on the main thread. The disposable is kept so onDestroy
        // can cancel a report that is still pending.
        mTimerDisposable = Observable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(RxUtil.netUI())
                .subscribe(aLong -> {
                    if (mListener != null) {
                        // On a first study the bar shows the stored balance plus 3. Only the bar's
                        // display is updated here.
                        if (mDataBean != null && mDataBean.getFirstStudy() && coursePlayBar != null) {
                            int beiBi = MMKVUtil.getInstance().getInt("bearbi");
                            beiBi = beiBi + 3;
                            coursePlayBar.setBalance(beiBi);
                        }
                        // Screen-view clicks are allowed when the step ends with audio but no
                        // video.
                        if (TextUtils.isEmpty(mDataBean.getEndVideo()) && !TextUtils.isEmpty(mDataBean.getEndAudio())) {
                            setAllowScreenViewClick(true);
                        }
                        // Missing end media are passed as empty strings rather than null.
                        // answerNumber is reset only after it has been reported.
                        mListener.onRightChoose(downTotalTime, answerNumber,
                                !TextUtils.isEmpty(mDataBean.getEndVideo()) ? mDataBean.getEndVideo() : "",
                                !TextUtils.isEmpty(mDataBean.getEndAudio()) ? mDataBean.getEndAudio() : "");
                        resetAnswerNumber();
                    }
                });
    }

    private void setBgImage() {
        if (mDataBean != null) {
            // The background is decoded at full screen size, independent of the view's own
            // measured size.
            int screenWidth = Dimensions.getScreenWidth(mContext); // 屏幕宽（像素，如：480px）
            int screenHeight = Dimensions.getScreenHeight(mContext); // 屏幕高（像素，如：800p）
            Glide.with(mContext).load(mRootPath + mDataBean.getBackground()).override(screenWidth, screenHeight).into(ivBg);
        }
    }

    private void stopSoundAnimation() {
        if (animationDrawable != null) {
            // Returns the trumpet to its resting frame 2 rather than leaving it on whatever frame
            // was showing when it stopped.
            animationDrawable.selectDrawable(2);
            animationDrawable.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the feedback and intro player is paused here; the inherited mPlayerManager is left
        // to the superclass.
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayerManager != null) {
            // The player is nulled after release, so the null checks in the other methods skip
            // playback once the view is destroyed.
            mediaPlayerManager.release();
            mediaPlayerManager = null;
        }
        if (mTimerDisposable != null) {
            // Cancels a completion report that is still waiting on its 800 ms timer.
            mTimerDisposable.dispose();
        }
        if (!CollectionUtils.isEmpty(mRightViewList)) {
            mRightViewList.clear();
            mRightViewList = null;
        }
        stopSoundAnimation();
    }

    @Override
    public void playered() {
        // Called by the host activity through ILottiePlayerListener, and starts the intro sound.
        play();
    }
}
