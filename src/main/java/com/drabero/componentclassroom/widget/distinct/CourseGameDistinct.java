/*
 * A two-picture view where the player taps matching zones that appear in both an upper and a lower
 * picture. The constructor and initView inflate the layout, register this view with the host
 * activity and wire the listeners. setData loads the background and, on the first global layout,
 * builds the pictures, the hit rectangles and the tally icons. Touch input stays locked until the
 * spoken prompt finishes or fails. Each correct tap marks both copies of a zone, plays effects and
 * moves an icon into the tally row. When no zones remain, checkGameOver reports time and attempt
 * count to mListener after a delay.
 */
package com.drabero.componentclassroom.widget.distinct;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.LottieAnimatorUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.componentclassroom.coursewares.CoursewaresDetailActivity;
import com.drabero.componentclassroom.impl.ILottiePlayerListener;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.LikeWhatBean;
import com.drabero.componentclassroom.model.bean.RectBean;
import com.drabero.componentclassroom.model.bean.ZonesBean;
import com.drabero.componentclassroom.ui.activity.CoursePlayerActivity;
import com.drabero.componentclassroom.util.AnimationUtils;
import com.drabero.componentclassroom.widget.BaseQuestionView;
import com.drabero.componentclassroom.widget.CoursePlayerBarView;
import com.drabero.componentclassroom.widget.choicepuzzle.ItemAnimalUtil;
import com.drabero.componentclassroom.widget.dialog.SkipGamesDialog;
import com.drabero.componentclassroom.widget.puzzle.ImageUtil;
import com.drabero.componentclassroom.widget.puzzle.drag.MyAnimatorListener;
import com.welravel.shy.R;
import com.drabero.componentclassroom.R2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements ILottiePlayerListener so the host activity can call playered() to start the prompt
 * audio.
 */
public class CourseGameDistinct extends BaseQuestionView<CoursePlayStepBean.StepsBean> implements ILottiePlayerListener {


    @BindView(R2.id.courseplay_bar)
    CoursePlayerBarView courseplayBar;
    @BindView(2131493530)
    FrameLayout pieceSpaceView;
    @BindView(R2.id.find_up_pic)
    ImageView mCover;
    @BindView(R2.id.find_down_pic)
    ImageView mDownCover;
    @BindView(2131493661)
    LinearLayout mSelectContainer;
    @BindView(R2.id.iv_game_skip)
    ImageView iv_game_skip;
    private View rootView;
    @BindView(2131493660)
    ImageView finddifffBg;
    private CoursePlayerBarView coursePlayBar;
    private int backgroundHight;
    ImageView trumpet;
    /**
     * Per-tap result flag, reset on every accepted ACTION_DOWN. True means the tap hit a zone,
     * whether newly found or already found. False after the zone loop means the error tip is
     * shown.
     */
    AtomicBoolean isIncludePoint = new AtomicBoolean(false);
    /**
     * mUpRectList, mDownRectList, mUpViewList and mDownViewList are parallel lists filled in the
     * same zone order. Index i in each refers to the same zone, so a hit in either picture
     * resolves to one index.
     */
    public List<Rect> mUpRectList = new ArrayList<>();
    public List<Rect> mDownRectList = new ArrayList<>();
    /**
     * Zones not yet found, upper and lower kept in step by paired removals. An empty upper list
     * ends the game, and index 0 of both is the zone the hint points at.
     */
    public List<Rect> mUnSelectList = new ArrayList<>();
    public List<Rect> mDownUnSelectList = new ArrayList<>();
    public List<ImageView> mUpViewList = new ArrayList<>();
    public List<ImageView> mDownViewList = new ArrayList<>();
    private AnimationDrawable animationDrawable;
    /**
     * Gate for taps. It opens when a non-effect clip completes or fails and after the 600 ms error
     * tip. It closes during the error tip and once all zones are found.
     */
    private boolean isTouch = false;
    /**
     * True while the current clip is an effect (error, right or bomb sound). The player callbacks
     * then neither lock the trumpet nor open the touch gate.
     */
    private boolean soundEffect = false;
    /**
     * Cleared by the first completed or failed playback, which also records the quiz start time.
     */
    private boolean isFirst = true;
    private boolean hintShowed = false;
    private boolean hintShowing = false;
    private CoursePlayStepBean.StepsBean mDataBean;
    /**
     * Bounds of the upper and lower pictures. Taps outside both are ignored without error
     * feedback. Before layout the list is empty, so every tap is ignored.
     */
    private List<android.graphics.Rect> mPicsRectBeanList = new ArrayList<>();
    private String mRootPath;
    private ImageView mErrorTipView;
    private final static int STAR_NUM = 3;
    private Unbinder bind;
    private MediaPlayerManager mediaPlayerManager;
    private final Context mContext;
    /**
     * mQuizTime is the start time in milliseconds; downTotalTime is the elapsed whole seconds
     * computed at game end.
     */
    private long downTotalTime, mQuizTime;
    /**
     * Number of zones found so far. It doubles as the index of the next tally slot in
     * mSelectContainer.
     */
    private int answerNum;
    private Disposable mTimerDisposable;

    /**
     * The context must be a CoursewaresDetailActivity or a CoursePlayerActivity. Any other type
     * fails the cast in the else branch.
     */
    public CourseGameDistinct(@NonNull Context context, String rootPath) {
        super(context);
        this.mContext = context;
        this.mRootPath = rootPath;
        initView();
        // Registers this view so the activity can trigger playered() later.
        if (mContext instanceof CoursewaresDetailActivity) {
            ((CoursewaresDetailActivity) mContext).setLottiePlayerListener(CourseGameDistinct.this);
        } else {
            ((CoursePlayerActivity) mContext).setLottiePlayerListener(CourseGameDistinct.this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // With attachToRoot set to true, inflate returns the root passed in, so rootView is this
        // view itself.
        rootView = LayoutInflater.from(mContext).inflate(com.drabero.componentclassroom.R.layout.room_include_class_distinct, CourseGameDistinct.this, true);
        bind = ButterKnife.bind(this, rootView);
        coursePlayBar = rootView.findViewById(com.drabero.componentclassroom.R.id.courseplay_bar);
        coursePlayBar.setTrumpetVisible(View.VISIBLE);
        trumpet = coursePlayBar.getTrumpetView();
        setTitle();
        trumpet.setOnClickListener(view -> clickTrumpet());
        iv_game_skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The skip dialog is built from mDataBean, so setData must have run before the
                // skip button is tapped.
                SkipGamesDialog skipGamesDialog = new SkipGamesDialog(getContext(), 1, mDataBean.getScene());
                skipGamesDialog.show();
                skipGamesDialog.setDialogClick(new SkipGamesDialog.DialogClick() {
                    @Override
                    public void dialogClick() {
                        // On confirm, the listener is told first and then both players are paused
                        // so no audio continues after skipping.
                        if (mListener != null) {
                            mListener.onSkipGame();
                        }
                        releasePlayManager();
                    }
                });
            }
        });
//声音解析
        mediaPlayerManager = new MediaPlayerManager();
        mediaPlayerManager.setOnPlayListener(new MediaPlayerManager.OnPlayListener() {
            @Override
            public void onPrepared() {
                // While the prompt (not an effect) is playing, the trumpet is made unclickable so
                // the prompt cannot be restarted mid-clip.
                if (!soundEffect) {
                    trumpet.setClickable(false);
                }
            }

            @Override
            public void onPlayError() {
                // A failed prompt is handled like a completed one so the game does not stay
                // locked.
                if (!soundEffect) {
                    isTouch = true;
                }
                playCompleted();
            }

            @Override
            public void onPlayCompleted() {
                if (!soundEffect) {
                    isTouch = true;
                }
                playCompleted();
            }
        });
        //点击 选择
        pieceSpaceView.setOnTouchListener((view, event) -> {
            // Only the initial press counts, and only while the gate is open. The listener returns
            // true in every case, so the event is always consumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN && isTouch) {
                LoggerUtil.e("Point", " X == " + event.getX() + " Y == " + event.getY());
                boolean includeArea = isIncludeArea(event);
                isIncludePoint.set(false);
                // The attempt counter rises for every accepted press, including presses outside
                // both pictures and repeat taps on found zones.
                answerNumber++;
                if (includeArea) {
                    // Checks the upper and lower rectangle at the same index, and the first zone
                    // that contains the point wins.
                    for (int i = 0; i < mUpRectList.size(); i++) {
//                        android.graphics.Rect中提供一个contains(int x, int y)方法，用来判断该矩形是否包含点 (x, y)。同样还提供一个contain(Rect r) 方法可以判断矩形是否包含选定的矩形
                        if (mUpRectList.get(i).contains((int) event.getX(), (int) event.getY()) || mDownRectList.get(i).contains((int) event.getX(), (int) event.getY())) {
                            //包含的逻辑
                            LoggerUtil.e("Point", " 包含坐标 ");
                            // The tag "true" marks a found zone. A repeat tap on it counts as a
                            // hit, so no error is shown and nothing else happens.
                            if ("true".equals(mUpViewList.get(i).getTag())) {
                                isIncludePoint.set(true);
                                break;
                            } else {
                                isIncludePoint.set(false);
                                // Passes answerNum before it is incremented. The first find moves
                                // an icon to tally slot 0, the second to slot 1, and so on.
                                performGuideAnim(mUpRectList.get(i), answerNum);
                                // List.remove(Object) uses Rect.equals, which compares
                                // coordinates, so it drops the first rectangle equal to this
                                // zone's.
                                mUnSelectList.remove(mUpRectList.get(i));
                                mDownUnSelectList.remove(mDownRectList.get(i));
                                mUpViewList.get(i).setTag("true");
                                // Both copies of the zone are shown, each with its own Lottie
                                // overlay. The overlay is added to the parent before
                                // clickPointLottie runs so it has layout params to resize.
                                pieceSpaceView.addView(mUpViewList.get(i));
                                LottieAnimationView lottieAnimationView = new LottieAnimationView(getContext());
                                pieceSpaceView.addView(lottieAnimationView);
                                clickPointLottie(mUpViewList.get(i), mUpRectList.get(i), lottieAnimationView);
                                pieceSpaceView.addView(mDownViewList.get(i));
                                LottieAnimationView lottieAnimationView2 = new LottieAnimationView(getContext());
                                pieceSpaceView.addView(lottieAnimationView2);
                                clickPointLottie(mDownViewList.get(i), mDownRectList.get(i), lottieAnimationView2);
                                // The counter is bumped before checkGameOver so the tally index
                                // and the end check see the new state.
                                answerNum++;
                                isTouch = true;
                                checkGameOver();
                                isIncludePoint.set(true);
                                break;
                            }
                        }
                    }
                    // Miss path: the tap fell inside a picture but outside every zone.
                    if (!isIncludePoint.get()) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        // One error view is reused and detached from its previous parent before
                        // being added again.
                        if (mErrorTipView == null) {
                            mErrorTipView = new ImageView(mContext);
                        }
                        if (mErrorTipView.getParent() != null) {
                            ((ViewGroup) mErrorTipView.getParent()).removeView(mErrorTipView);
                        }
                        // Centres the tip on the tap using the view's current width and height.
                        mErrorTipView.setX(x - mErrorTipView.getWidth() / 2);
                        mErrorTipView.setY(y - mErrorTipView.getHeight() / 2);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        mErrorTipView.setLayoutParams(layoutParams);
                        mErrorTipView.setImageResource(com.drabero.componentclassroom.R.mipmap.room_course_game_distinct_error);
                        mErrorTipView.setVisibility(View.VISIBLE);
                        // The first configured error audio plays as an effect, so its end does not
                        // touch the gate.
                        if (mDataBean != null && mDataBean.getErrorAudios() != null && mDataBean.getErrorAudios().size() > 0) {
                            play(mRootPath + mDataBean.getErrorAudios().get(0), true);
                        }
                        AnimationUtils.shakeAnimation(mErrorTipView, getResources().getDimension(com.drabero.componentclassroom.R.dimen.dp_5));
                        pieceSpaceView.addView(mErrorTipView);
                        // Locks taps while the tip shows, then hides the tip and reopens input
                        // after 600 ms.
                        isTouch = false;
                        pieceSpaceView.postDelayed(() -> {
                            mErrorTipView.setVisibility(GONE);
                            isTouch = true;
                        }, 600);
                    }
                }
            }
            return true;
        });
    }

    /**
     * Pauses both this view's player and mPlayerManager, without releasing either.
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
     * The game ends only when every zone has been found. Taps are locked and the timer is stopped
     * first, so no further input or timing happens while the result is pending.
     */
    private void checkGameOver() {
        if (mUnSelectList.size() == 0) {
            isTouch = false;
            getTotalTime();
            cancelTiming();
            // On a first study, only the displayed balance rises by STAR_NUM. For example, a
            // stored value of 10 shows as 13; the stored value is not written here.
            if (mDataBean != null && mDataBean.getFirstStudy()) {
                if (courseplayBar != null) {
                    int balance = MMKVUtil.getInstance().getInt("bearbi");
                    courseplayBar.setBalance(balance + STAR_NUM);
                }
            }
            if (mListener != null) {
                // After 2000 ms the listener receives elapsed seconds, attempts, and the end video
                // and end audio, with null or empty values passed as "". Then the attempt counter
                // is reset.
                new Handler().postDelayed(() -> {
                    // Screen clicks are enabled only when there is end audio but no end video.
                    if (TextUtils.isEmpty(mDataBean.getEndVideo()) && !TextUtils.isEmpty(mDataBean.getEndAudio())) {
                        setAllowScreenViewClick(true);
                    }
                    mListener.onRightChoose(downTotalTime, answerNumber, !TextUtils.isEmpty(mDataBean.getEndVideo()) ?
                            mDataBean.getEndVideo() : "", !TextUtils.isEmpty(mDataBean.getEndAudio()) ? mDataBean.getEndAudio() : "");
                    resetAnswerNumber();
                }, 2000);
            }
        }
    }

    /**
     * Yields whole seconds, or 0 when the timer never started or under one second passed. For
     * example, 4500 ms gives 4 and 800 ms gives 0.
     */
    private void getTotalTime() {
        long currentTime = System.currentTimeMillis();
        downTotalTime = 0;
        if (currentTime - mQuizTime > 1000 && mQuizTime > 0) {
            downTotalTime = (currentTime - mQuizTime) / 1000;
        }
    }

    /**
     * Creates a temporary icon in a container added to this view, not to pieceSpaceView. It
     * animates the icon from the found zone to tally slot index, then swaps that slot to the found
     * image.
     */
    private void performGuideAnim(Rect rect, int index) {
        FrameLayout mGuideContainer = new FrameLayout(mContext);
        ImageView mGuideView = new ImageView(mContext);
        mGuideView.setImageDrawable(mContext.getResources().getDrawable(com.drabero.componentclassroom.R.mipmap.room_course_game_distinct_king));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = Dimensions.dip2px(22.25f);
        layoutParams.height = Dimensions.dip2px(15.5f);
        mGuideView.setLayoutParams(layoutParams);
        mGuideContainer.addView(mGuideView);
        addView(mGuideContainer);
        //        设置 ViewTreeObserver 来获取视图的宽高这种方式，draw 完成之前都可以通过调用其 addOnPreDrawListener() 函数来设置一个监听来获取
        mGuideContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mGuideContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                // Centres the container on the zone rectangle before the 1000 ms move starts.
                mGuideContainer.setX(rect.centerX() - mGuideView.getWidth() / 2);
                mGuideContainer.setY(rect.centerY() - mGuideView.getHeight() / 2);
                AnimationUtils.translateFromViewToTarget(mGuideContainer, mGuideView, mSelectContainer.getChildAt(index),
                        1000, new MyAnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                // hintShowing blocks showPromptLottie while an icon is in flight.
                                hintShowing = true;
                                LoggerUtil.d("BaseQuestionView", "hint onAnimationStart hintShowing " + hintShowing);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                hintShowing = false;
                                ((ViewGroup) mGuideContainer.getParent()).removeView(mGuideContainer);
                                ((ImageView) mSelectContainer.getChildAt(index))
                                        .setImageResource(com.drabero.componentclassroom.R.mipmap.room_course_game_distinct_king);
                            }
                        });
                return true;
            }
        });
    }

    //判断点击位置是否落在上下两张图片的区域内
    private boolean isIncludeArea(MotionEvent event) {
        // Returns true as soon as either picture contains the point.
        for (int i = 0; i < mPicsRectBeanList.size(); i++) {
            if (mPicsRectBeanList.get(i).contains((int) event.getX(), (int) event.getY())) {
                LoggerUtil.e("Point", " 包含坐标 ");
                return true;
            }
        }
        return false;
    }


    /**
     * Runs after any playback ends or fails, whether prompt or effect. It re-enables the trumpet
     * and stops its animation.
     */
    private void playCompleted() {
        trumpet.setClickable(true);
        stopSoundAnimation();
        // Only the first playback records the quiz start. reTiming is skipped here if a hint was
        // already shown, since the hint path calls it itself.
        if (isFirst) {
            mQuizTime = System.currentTimeMillis();
            isFirst = false;
            if (!hintShowed) {
                reTiming();
            }
        }
    }



    /**
     * Replays the prompt with soundEffect false, so its end reopens the touch gate. This requires
     * mDataBean to be set.
     */
    private void clickTrumpet() {
        if (mediaPlayerManager != null) {
            startAudioAnimation();
            mediaPlayerManager.pause();
            play(mRootPath + mDataBean.getSound(), false);
        }
    }

    /**
     * Synchronized so overlapping triggers run one at a time. It does nothing while an icon
     * animation runs or once every zone is found.
     */
    @Override
    protected synchronized void showPromptLottie() {
        LoggerUtil.d("BaseQuestionView", "showPromptLottie hintShowing " + hintShowing);
        if (hintShowing) {
            return;
        }
        if (mUnSelectList.size() > 0) {
            // Setting hintShowed stops playCompleted from calling reTiming a second time.
            hintShowed = true;
            ImageView mUpImage = new ImageView(mContext);
            ImageView mDownImage = new ImageView(mContext);
            mUpImage.setImageResource(com.drabero.componentclassroom.R.mipmap.room_distinct_find_tip_icon);
            mDownImage.setImageResource(com.drabero.componentclassroom.R.mipmap.room_distinct_find_tip_icon);
            FrameLayout.LayoutParams mUpLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout.LayoutParams mDownLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mUpLayoutParams.width = Dimensions.dip2px(40.5f);
            mUpLayoutParams.height = Dimensions.dip2px(49f);
            mUpImage.setLayoutParams(mUpLayoutParams);
            mDownLayoutParams.width = Dimensions.dip2px(40.5f);
            mDownLayoutParams.height = Dimensions.dip2px(49f);
            mDownImage.setLayoutParams(mDownLayoutParams);
            // Index 0 of both unselected lists is the same zone, because entries are added in zone
            // order and removed in pairs.
            Rect mPromptUpRect = mUnSelectList.get(0);
            Rect mPromptDownRect = mDownUnSelectList.get(0);
            // The tip icons are placed at the top-left corner of the zone, not its centre.
            mUpImage.setX(mPromptUpRect.left);
            mUpImage.setY(mPromptUpRect.top);
            mDownImage.setX(mPromptDownRect.left);
            mDownImage.setY(mPromptDownRect.top);
            if (pieceSpaceView != null) {
                pieceSpaceView.addView(mUpImage);
                pieceSpaceView.addView(mDownImage);
//                设置 ViewTreeObserver 来获取视图的宽高这种方式，draw 完成之前都可以通过调用其 addOnPreDrawListener() 函数来设置一个监听来获取
                pieceSpaceView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Waits for the next draw so the icons are laid out. It then scales them
                        // for 1500 ms with argument 3, removes them after 5000 ms and calls
                        // reTiming.
                        pieceSpaceView.getViewTreeObserver().removeOnPreDrawListener(this);
                        ItemAnimalUtil.startAnimatorScaleXY(mUpImage, mDownImage, 1500, 3);
                        new Handler().postDelayed(() -> {
                            ((ViewGroup) mUpImage.getParent()).removeView(mUpImage);
                            ((ViewGroup) mDownImage.getParent()).removeView(mDownImage);
                            reTiming();
                        }, 5000);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * The effect flag is set before playback starts, so the player callbacks read the right value
     * for this clip.
     */
    private void play(String url, boolean soundEffect) {
        this.soundEffect = soundEffect;
        mediaPlayerManager.play(mContext, url);
    }

    /**
     * Swaps the trumpet to the animation drawable and runs it from frame 2.
     */
    private void startAudioAnimation() {
        trumpet.setImageResource(com.drabero.componentclassroom.R.drawable.room_anim_choice_audio);
        animationDrawable = (AnimationDrawable) trumpet.getDrawable();
        animationDrawable.selectDrawable(2);
        animationDrawable.start();
    }

    /**
     * Stops on frame 2, so the icon rests on the same frame the animation starts from.
     */
    private void stopSoundAnimation() {
        if (animationDrawable != null) {
            animationDrawable.selectDrawable(2);
            animationDrawable.stop();
        }
    }

    /**
     * Pauses audio and cancels the timer together so time spent paused is not counted.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pause();
        }
        cancelTiming();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer is resumed only after the first playback has started the quiz.
        if (!isFirst) {
            reTiming();
        }
    }

    @Override
    public void onDestory() {
        // Releases the player and nulls it, so clickTrumpet's null check turns later replays into
        // no-ops. It also unbinds the ButterKnife views.
        super.onDestory();
        if (mediaPlayerManager != null) {
            mediaPlayerManager.release();
            mediaPlayerManager = null;
        }
        if (bind != null) {
            bind.unbind();
        }
    }
    //抽离点击效果动画
    private void clickPointLottie(View mView, Rect mRect, LottieAnimationView lottieAnimationView) {
        try {
            ViewGroup.LayoutParams layoutParams = lottieAnimationView.getLayoutParams();
            layoutParams.width = mView.getLayoutParams().width * 4;
            layoutParams.height = mView.getLayoutParams().height * 4;
            lottieAnimationView.setX(mRect.left - mView.getLayoutParams().width * 2 + mRect.width() / 2);
            lottieAnimationView.setY(mRect.top - mView.getLayoutParams().height * 2 + mRect.height() / 2);
            LottieAnimatorUtil.showLottieByRaw(lottieAnimationView, com.drabero.componentclassroom.R.raw.choose_right, false,
                    new LottieAnimatorUtil.OnLottieAnimatorListener() {
                        @Override
                        public void onAnimationStart() {
                            lottieAnimationView.setVisibility(View.VISIBLE);
                            // Plays the raw bomb sound and then the first right-answer audio, both
                            // as effects.
                            play(FileUtil.getRawPath(mContext) + com.drabero.componentclassroom.R.raw.bomb, true);
                            if (mDataBean != null && mDataBean.getRightAudios() != null
                                    && mDataBean.getRightAudios().size() > 0) {
                                play(mRootPath + mDataBean.getRightAudios().get(0), true);
                            }
                        }

                        @Override
                        public void onAnimationEnd() {
                            // The overlay is hidden and removed once its animation ends, so each
                            // hit leaves only the mark views behind.
                            lottieAnimationView.setVisibility(View.INVISIBLE);
                            pieceSpaceView.removeView(lottieAnimationView);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the bar a transparent background (colour 0) and shows the balance read from MMKV under
     * "bearbi".
     */
    private void setTitle() {
        if (coursePlayBar != null) {
            coursePlayBar.setBarBgColor(0);
            coursePlayBar.setBackImage(com.drabero.componentclassroom.R.mipmap.public_icon_back_round);
            coursePlayBar.setBalance(MMKVUtil.getInstance().getInt("bearbi"));
        }
        if (trumpet != null) {
            trumpet.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setData(CoursePlayStepBean.StepsBean bean) {
        mDataBean = bean;
        // The skip button appears only for steps flagged as skippable.
        if (mDataBean.isSkip()) {
            iv_game_skip.setVisibility(VISIBLE);
        } else {
            iv_game_skip.setVisibility(GONE);
        }
        final List<LikeWhatBean> mItemList = mDataBean.getItems();
        if (!TextUtils.isEmpty(mDataBean.getBackground()) && mContext != null) {
            Glide.with(mContext).load(mRootPath + mDataBean.getBackground()).into(finddifffBg);
        }
        // All geometry is built once, after layout, because it depends on this view's height. The
        // listener removes itself at the end.
        finddifffBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                backgroundHight = getHeight();
                LoggerUtil.e("BaseQuestionView", "onGlobalLayout()---backgroundHight:" + backgroundHight);
                for (int i = 0; i < mItemList.size(); i++) {
                    // Items with id "1" fill the upper picture and items with id "2" fill the
                    // lower one. Each picture's bounds go into the tap filter.
                    if (!TextUtils.isEmpty(mItemList.get(i).getImage()) && mItemList.get(i).getId().equals("1")) {
                        ImageUtil.zoneToImageView(mContext, mCover, mItemList.get(i).getRect(),
                                Double.valueOf(mDataBean.getRatio()), mRootPath + mItemList.get(i).getImage(), backgroundHight);
                        Rect mUpRectPoint = initRectPoint(mCover);
                        mPicsRectBeanList.add(mUpRectPoint);
                    } else if (!TextUtils.isEmpty(mItemList.get(i).getImage()) && mItemList.get(i).getId().equals("2")) {
                        ImageUtil.zoneToImageView(mContext, mDownCover, mItemList.get(i).getRect(),
                                Double.valueOf(mDataBean.getRatio()), mRootPath + mItemList.get(i).getImage(), backgroundHight);
                        Rect mDownRectPoint = initRectPoint(mDownCover);
                        mPicsRectBeanList.add(mDownRectPoint);
                    }
                }
                List<ZonesBean> mDownZoneBeanList = new ArrayList<>();
                //靠Zone bean进行绘制
                for (ZonesBean zonesBean : mDataBean.getZones()) {
                    ImageView mUpImageView = ImageUtil.zoneToImageView(mContext, zonesBean,
                            Double.valueOf(mDataBean.getRatio()), backgroundHight);
                    Rect mUpRectPoint = initRectPoint(mUpImageView);
                    mUpRectList.add(mUpRectPoint);
                    mUnSelectList.add(mUpRectPoint);
                    mUpImageView.setTag("false");
                    mUpViewList.add(mUpImageView);
                    ImageView floatImageView = new ImageView(mContext);
                    floatImageView.setImageDrawable(mContext.getResources()
                            .getDrawable(com.drabero.componentclassroom.R.mipmap.room_course_game_distinct_unking));
                    LinearLayout.LayoutParams mFloatLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mFloatLayoutParams.width = Dimensions.dip2px(22.25f);
                    mFloatLayoutParams.height = Dimensions.dip2px(15.5f);
                    mFloatLayoutParams.setMarginStart(Dimensions.dip2px(7.5f));
                    mFloatLayoutParams.setMarginEnd(Dimensions.dip2px(7.5f));
                    floatImageView.setLayoutParams(mFloatLayoutParams);
                    mSelectContainer.addView(floatImageView);
                    //创建Zone 对象 用以绘制下半部分
                    ZonesBean zonesBeanRect = new ZonesBean();
                    zonesBeanRect.setRect(new RectBean());
                    double mUpX = zonesBean.getRect().getX();
                    double mUpY = zonesBean.getRect().getY();
                    double mUpWidth = zonesBean.getRect().getW();
                    double mUpHeight = zonesBean.getRect().getH();
                    double mDownX = mUpX;
                    // The lower zone keeps the upper x, width and height and shifts only y, using
                    // items 0 and 1 as the upper and lower pictures. For example, upper picture y
                    // 0.1, zone y 0.25 and lower picture y 0.55 give 0.15 + 0.55 = 0.70.
                    double mDiv = Math.abs(mItemList.get(0).getRect().getY() - mUpY);
                    double mDownY = mDiv + mItemList.get(1).getRect().getY();
                    double mDownWidth = mUpWidth;
                    double mDownHeight = mUpHeight;
                    zonesBeanRect.getRect().setX(mDownX);
                    zonesBeanRect.getRect().setY(mDownY);
                    zonesBeanRect.getRect().setW(mDownWidth);
                    zonesBeanRect.getRect().setH(mDownHeight);
                    mDownZoneBeanList.add(zonesBeanRect);
                    //靠Zone bean进行绘制下半部分
                    ImageView mDownImageView = ImageUtil.zoneToImageView(mContext, zonesBeanRect,
                            Double.valueOf(mDataBean.getRatio()), backgroundHight);
                    Rect mDownRectPoint = initRectPoint(mDownImageView);
                    mDownRectList.add(mDownRectPoint);
                    mDownViewList.add(mDownImageView);
                    mDownUnSelectList.add(mDownRectPoint);
                }
                // Places the tally row 9.5 dp plus one slot's height above the upper picture. This
                // needs at least one zone, because it reads child 0.
                mSelectContainer.setY(mCover.getY() - Dimensions.dip2px(9.5f) -
                        mSelectContainer.getChildAt(0).getLayoutParams().height);
                finddifffBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Builds the rectangle from the view's position and its layout-param width and height, not its
     * measured size. A null view yields an empty rect.
     */
    private Rect initRectPoint(View view) {
        Rect rect = new Rect();
        if (view != null) {
            rect.set((int) view.getX(), (int) view.getY(), (int) view.getX() + view.getLayoutParams().width,
                    (int) view.getY() + view.getLayoutParams().height);
        }
        return rect;
    }

    /**
     * Host callback; it starts the prompt the same way as tapping the trumpet.
     */
    @Override
    public void playered() {
        clickTrumpet();
    }


    /**
     * Only delegates to the base class; the player release and unbinding happen in onDestory.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
