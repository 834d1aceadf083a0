/*
 * Runs a coloring quiz. setData stores the step bean and defers building the screen to
 * PuzzlePreDrawListener, which creates the zone images and a row of color swatches. Tapping a
 * swatch sets mCurrentOutClickColor and places a brush over it. Tapping a zone through
 * ZoneClickListener then ends, after an 800 ms brush wiggle, in answerRight or answerWrong. Once
 * every color-changeable zone carries the success tag, answerRight locks the zones and posts
 * mCompleteRight, which reports elapsed seconds and the attempt count to mListener. One
 * MediaPlayerManager plays prompts and feedback, and its PlayListener callbacks drive the trumpet
 * state and start the hint timer after the first playback ends; showPromptLottie animates a hand
 * from a visible swatch to its mapped zone.
 */
package com.drabero.componentclassroom.widget.coloring;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.aop.SingleClick;
import com.drabero.component.util.CollectionUtils;
import com.drabero.component.util.CommonUtil;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.LottieAnimatorUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.coursewares.CoursewaresDetailActivity;
import com.drabero.componentclassroom.impl.ILottiePlayerListener;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.ZonesBean;
import com.drabero.componentclassroom.ui.activity.CoursePlayerActivity;
import com.drabero.componentclassroom.util.AnimationUtils;
import com.drabero.componentclassroom.widget.BaseQuestionView;
import com.drabero.componentclassroom.widget.CoursePlayerBarView;
import com.drabero.componentclassroom.widget.dialog.SkipGamesDialog;
import com.drabero.componentclassroom.widget.puzzle.drag.MyAnimatorListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CourseColoringView extends BaseQuestionView<CoursePlayStepBean.StepsBean> implements ILottiePlayerListener {
    /**
     * Maps each swatch view to a color-changeable zone view that accepts its color;
     * PuzzlePreDrawListener fills it and showPromptLottie reads it as the hand animation's target.
     */
    ArrayMap<View, View> guideImageColor = new ArrayMap<>();
    /**
     * Holds every zone image with its bean, including zones that cannot change color;
     * ZoneClickListener looks up the tapped view here.
     */
    ArrayMap<View, ZonesBean> inViewMap = new ArrayMap<>();
    /**
     * Holds only zones whose bean reports isColorChange; colorComplete checks just these, so an
     * empty list counts as already complete.
     */
    List<View> inViewList = new ArrayList<>();
    /**
     * Holds swatches in getColors order, so index i here and color i in the bean describe the same
     * swatch.
     */
    List<View> outViewList = new ArrayList<>();
    /**
     * Set by play before each playback; PlayListener.onPrepared enables screen clicks and locks
     * the trumpet only when this is false.
     */
    boolean soundEffect = false;
    private View rootView;
    private Unbinder bind;
    /**
     * Counts attempts: background taps, every swatch tap and each wrong answer; it is reported on
     * completion and then reset.
     */
    private int answerNumber;
    private MediaPlayerManager mediaPlayerManager;
    private AnimationDrawable animationDrawable;
    /**
     * Cleared by the first playCompleted; until then onResume does not restart the hint timer.
     */
    private boolean isFirst = true;
    /**
     * Start of the quiz, stamped at the first playCompleted; getTotalTime measures from it and
     * treats 0 as not started.
     */
    private long mQuizTime;
    private long downTotalTime;
    private CoursePlayerBarView coursePlayBar;
    @BindView(R2.id.main_aha_poster_wanke_popup)
    LottieAnimationView chooseRight;
    @BindView(R2.id.puzzle_bg)
    ImageView puzzleBg;
    @BindView(R2.id.iv_puzzle)
    ImageView mFrameView;
    @BindView(R2.id.iv_dash)
    ImageView mDashImg;
    @BindView(R2.id.view_in_piece)
    FrameLayout mInPiece;
    @BindView(R2.id.scrollview)
    HorizontalScrollView mOutHorizontalScrollView;
    LinearLayout mOutlayout;
    ImageView trumpet;
    private FrameLayout mBrushLayout;
    private FrameLayout mGuideLayout;
    CoursePlayStepBean.StepsBean mDataBean;
    ImageView mCurrentOutItemImage;
    @BindView(R2.id.iv_game_skip)
    ImageView iv_game_skip;
    String mRootPath;
    /**
     * Stays null until a swatch is tapped, and ZoneClickListener ignores zone taps while it is
     * null; a correct match on a zone with listed colors clears it, so the next zone needs a new
     * swatch, while free zones keep it.
     */
    CoursePlayStepBean.Colors mCurrentOutClickColor = null;
    /**
     * hintShowed becomes true once a hint overlay is created, and then the first playCompleted
     * does not start the timer; hintShowing is true while the hand animation runs and blocks a
     * second hint.
     */
    private boolean hintShowed = false;
    private boolean hintShowing = false;
    /**
     * Set to 1 from completion until answerCompleteRight runs; answerRight returns early
     * meanwhile, so a late delayed tap cannot re-trigger completion.
     */
    private int mTag = 0;
    /** Reports the completed picture, 2000 ms after its last zone. */
    private final Runnable mCompleteRight = this::answerCompleteRight;
    /**
     * True from the moment a zone accepts the selected color until answerRight or answerWrong
     * runs; swatch taps are ignored meanwhile.
     */
    boolean mIsColoring = false;

    final Context mContext;

    public CourseColoringView(@NonNull Context context, String rootPath) {
        super(context);
        this.mContext = context;
        this.mRootPath = rootPath;
        initView();
        // Any context that is not CoursewaresDetailActivity is cast to CoursePlayerActivity, so
        // the view must be created from one of these two activities to receive playered callbacks.
        if (mContext instanceof CoursewaresDetailActivity) {
            ((CoursewaresDetailActivity) mContext).setLottiePlayerListener(this);
        } else {
            ((CoursePlayerActivity) mContext).setLottiePlayerListener(this);
        }
    }

    /**
     * 初始化UI
     */
    private void initView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.room_include_class_coloring, this, true);
        // Binding fills the @BindView fields, which must happen before the listeners below are
        // attached to iv_game_skip and puzzleBg.
        bind = ButterKnife.bind(this, rootView);
        coursePlayBar = rootView.findViewById(R.id.courseplay_bar);
        trumpet = coursePlayBar.getTrumpetView();
        coursePlayBar.setTrumpetVisible(View.VISIBLE);
        setTitle();
        trumpet.setOnClickListener(v -> clickTrumpet());
        //构建播放管理器
        mediaPlayerManager = new MediaPlayerManager();
        // PlayListener turns prepare, completion and error events into the trumpet and timer
        // updates of this view.
        mediaPlayerManager.setOnPlayListener(new PlayListener(this));
        iv_game_skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SkipGamesDialog skipGamesDialog = new SkipGamesDialog(getContext(), 1, mDataBean.getScene());
                skipGamesDialog.show();
                skipGamesDialog.setDialogClick(new SkipGamesDialog.DialogClick() {
                    @Override
                    public void dialogClick() {
                        // After the skip is confirmed, the host is told first, then both this
                        // view's player and the base class player are paused.
                        if(mListener != null) {
                            mListener.onSkipGame();
                        }
                        releasePlayManager();
                    }
                });
            }
        });
        puzzleBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the background outside any zone still counts as an attempt.
                answerNumber++;
            }
        });
    }

    private void releasePlayManager(){
        if(mediaPlayerManager!= null){
            mediaPlayerManager.pause();

        }
        // mPlayerManager belongs to the base class, so skipping also silences its playback.
        if (mPlayerManager != null){
            mPlayerManager.pause();
        }

    }


    /**
     * 音频和语音播放完毕
     */
    final void playCompleted() {
        // Called by PlayListener on both completion and error, so a failed prompt still unlocks
        // the trumpet and starts the quiz clock.
        LoggerUtil.e("color>>>>>>>>>>>>>>>>>>>>>" + isFirst);
        trumpet.setClickable(true);
        stopSoundAnimation();
        setAllowScreenViewClick(false);
        // Only the first finished playback stamps mQuizTime; later replays and feedback sounds
        // leave the start time alone.
        if (isFirst) {
            mQuizTime = System.currentTimeMillis();
            isFirst = false;
            if (!hintShowed) {
                //播放完后开始计时
                reTiming();
            }
        }
    }

    /**
     * 点击小喇叭
     */
    private void clickTrumpet() {
        if (mediaPlayerManager != null) {
            startAudioAnimation();
            mediaPlayerManager.pause();
            // Replays the step prompt with soundEffect false, so onPrepared enables screen clicks
            // and locks the trumpet until playCompleted.
            play(mRootPath + mDataBean.getSound(), false);
        }
    }

    @Override
    protected synchronized void showPromptLottie() {
        if (mOutHorizontalScrollView == null) {
            return;
        }
        if ((LinearLayout) mOutHorizontalScrollView.getChildAt(0) == null) {
            return;
        }
        //循环外框的图片，获取它的位置坐标，属性动画匹配并执行动画
        ImageView outLayout = null;
        // Takes the first swatch with any part visible inside the scroll view; if none reports
        // visible, the loop leaves the last swatch selected.
        for (int j = 0; j < ((LinearLayout) mOutHorizontalScrollView.getChildAt(0)).getChildCount(); j++) {
            outLayout = (ImageView) ((LinearLayout) mOutHorizontalScrollView.getChildAt(0)).getChildAt(j);
            Rect r = new Rect();
            mOutHorizontalScrollView.getHitRect(r);
            if (outLayout.getLocalVisibleRect(r)) {
                break;
            }
        }

        LoggerUtil.d("BaseQuestionView", "showPromptLottie hintShowing " + hintShowing);
        if (hintShowing) {
            return;
        }

        final ImageView view = outLayout;
        // view is null only when the swatch row has no children.
        if (view != null) {
            hintShowed = true;
            mGuideLayout = new FrameLayout(mContext);
            final LottieAnimationView mLottieAnimationView = new LottieAnimationView(mContext);
            mGuideLayout.addView(mLottieAnimationView);
            addView(mGuideLayout);

            Rect r = new Rect();
            view.getGlobalVisibleRect(r);
            int dp100 = Dimensions.dip2px(100);
            mLottieAnimationView.setLayoutParams(new FrameLayout.LayoutParams(dp100, dp100));
            // Positioning waits for the pre-draw pass so the new overlay is attached; the swatch's
            // global rect becomes the overlay's x and y.
            mGuideLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener first makes the hint start once per call rather than
                    // on every frame.
                    mGuideLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    mGuideLayout.setX(r.left);
                    mGuideLayout.setY(r.top);
                    LottieAnimatorUtil.showLottieByRaw(mLottieAnimationView, R.raw.hand, 1, null);
                    try {
                        // The hand travels from the swatch to its mapped zone over 2000 ms, and
                        // its end restarts the hint timer.
                        AnimationUtils.guideStartAndTarget(mGuideLayout, view, Objects.requireNonNull(guideImageColor.get(view)), 2000, new MyAnimatorListener() {


                            @Override
                            public void onAnimationStart(Animator animation) {
                                hintShowing = true;
                                LoggerUtil.d("BaseQuestionView", "hint onAnimationStart hintShowing 自由色" + hintShowing);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                hintShowing = false;
                                LoggerUtil.d("BaseQuestionView", "hint onAnimationEnd hintShowing 自由色" + hintShowing);
                                removeGuideLayout();
                                reTiming();
                            }

                        });
                    } catch (NullPointerException exception) {
                        // Reached when the swatch has no entry in guideImageColor; the overlay is
                        // dropped and the timer is not restarted.
                        exception.printStackTrace();
                        hintShowing = false;
                        removeGuideLayout();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * 移除引导动画
     */
    private void removeGuideLayout() {
        // Assumes mGuideLayout was created by showPromptLottie; the parent check allows repeated
        // calls.
        if (mGuideLayout.getParent() != null) {
            ((ViewGroup) mGuideLayout.getParent()).removeView(mGuideLayout);
        }
    }

    /**
     * 播放音频
     *
     * @param url
     * @param soundEffect
     */
    private void play(String url, boolean soundEffect) {
        // The flag is stored before playback starts so that onPrepared sees the value for this
        // sound.
        this.soundEffect = soundEffect;
        mediaPlayerManager.play(mContext, url);
    }

    /**
     * 播放小喇叭动画
     */
    private void startAudioAnimation() {
        trumpet.setImageResource(R.drawable.room_anim_choice_audio);
        // The trumpet's new drawable is an AnimationDrawable, and this view keeps it so
        // stopSoundAnimation can halt it; both methods select frame index 2.
        animationDrawable = (AnimationDrawable) trumpet.getDrawable();
        animationDrawable.selectDrawable(2);
        animationDrawable.start();
    }

    /**
     * 停止小喇叭动画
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
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pause();
        }
        // Cancelling the timer keeps a hint from appearing while paused; onResume restarts it only
        // after the first prompt has finished.
        cancelTiming();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            reTiming();
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (mediaPlayerManager != null) {
            mediaPlayerManager.release();
            // Nulling the player makes clickTrumpet and onPause skip it after release.
            mediaPlayerManager = null;
        }
        // The completion still pending reaches neither the unbound views nor the screen.
        removeCallbacks(mCompleteRight);
        if (bind != null) {
            bind.unbind();
        }
    }

    /**
     * 回答正确
     */
    final void answerRight(View view, final ImageView mCurrentOutItemImage) {
        // mTag is 1 between completion and the delayed report, which blocks a second completion.
        if (mTag == 1) {
            return;
        }
        // The zone pops from scale 0 to 1 over 200 ms.
        scaleAnimator(view, mCurrentOutItemImage);
        // A random entry of getRightAudios plays as a sound effect, so onPrepared leaves screen
        // clicks unchanged.
        if (mDataBean != null && mDataBean.getRightAudios() != null && mDataBean.getRightAudios().size() > 0) {
            int random = CommonUtil.getRandomNum(mDataBean.getRightAudios().size());
            play(mRootPath + mDataBean.getRightAudios().get(random), true);
        }
        mIsColoring = false;
        // On the last zone the guide is hidden, the timer stopped and the zones made unclickable,
        // and the report follows 2000 ms later; otherwise the hint timer restarts for the next
        // zone.
        if (colorComplete()) {
            mTag = 1;
            if (mGuideLayout != null) {
                mGuideLayout.setVisibility(View.GONE);
            }
            cancelTiming();
            if (!CollectionUtils.isEmpty(inViewList)) {
                for (int i = 0; i < inViewList.size(); i++) {
                    inViewList.get(i).setClickable(false);
                }
            }
            postDelayed(mCompleteRight, 2000);
        } else {
            reTiming();
        }

        resetCounter();
    }

    /**
     * 播放正确动效
     *
     * @param view
     */
    private void playRightLottie(View view) {
        // Places the lottie over the view at the view's size and plays the bomb sound when it
        // starts; any exception is printed and the animation skipped.
        try {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            chooseRight.setX(rect.left);
            chooseRight.setY(rect.top);
            ViewGroup.LayoutParams layoutParams = chooseRight.getLayoutParams();
            layoutParams.width = view.getWidth();
            layoutParams.height = view.getHeight();
            LottieAnimatorUtil.showLottieByRaw(chooseRight, R.raw.choose_right, false, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                @Override
                public void onAnimationStart() {
                    chooseRight.setVisibility(View.VISIBLE);
                    mediaPlayerManager.play(mContext, FileUtil.getRawPath(mContext) + R.raw.bomb);
                }

                @Override
                public void onAnimationEnd() {
                    chooseRight.setVisibility(View.INVISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 完成正确答案之后的弹出
     */
    private void answerCompleteRight() {
        // For a first study the bar shows the stored "bearbi" balance plus 3; the stored value
        // itself is not changed here.
        if (mDataBean != null && mDataBean.getFirstStudy() && coursePlayBar != null) {
            int bearbi = MMKVUtil.getInstance().getInt("bearbi");
            coursePlayBar.setBalance(bearbi + 3);
        }

        // Removes mDashImg and reinserts it at the index mInPiece held before removal; with
        // children [dash, pieces] this gives [pieces, dash], so the dash outline draws above the
        // zones.
        ViewGroup parent = (ViewGroup) mDashImg.getParent();
        int i = parent.indexOfChild(mInPiece);
        parent.removeView(mDashImg);
        parent.addView(mDashImg, i);
        getTotalTime();
        if (null != mListener) {
            // With an end audio but no end video, screen clicks are re-enabled before the host
            // plays it.
            if (TextUtils.isEmpty(mDataBean.getEndVideo()) && !TextUtils.isEmpty(mDataBean.getEndAudio())) {
                setAllowScreenViewClick(true);
            }
            // Reports whole seconds, attempts, and the end video and audio, passing "" for any
            // that is empty.
            mListener.onRightChoose(downTotalTime, answerNumber, !TextUtils.isEmpty(mDataBean.getEndVideo()) ? mDataBean.getEndVideo()
                    : "", !TextUtils.isEmpty(mDataBean.getEndAudio()) ? mDataBean.getEndAudio() : "");
            resetAnswerNumber();
        }
        // Resets mTag so that answerRight works again.
        mTag = 0;
    }

    /**
     * 判断所有可变色区域是否都已完成
     */
    private boolean colorComplete() {
        for (View view : inViewList) {
            Object o = view.getTag(R.id.room_tag_coloring_drag_success);
            // An untagged zone or a false tag both count as unfinished.
            if (o == null || !((boolean) o)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取拼图完成时间
     */
    private void getTotalTime() {
        long currentTimeMillis = System.currentTimeMillis();
        downTotalTime = 0;
        // Whole seconds are counted only after more than 1 s and once the quiz has started: 4500
        // ms gives 4, 800 ms gives 0, and mQuizTime 0 gives 0.
        if (currentTimeMillis - mQuizTime > 1000 && mQuizTime > 0) {
            downTotalTime = (currentTimeMillis - mQuizTime) / 1000;
        }
    }

    /**
     * 回答错误
     */
    final void answerWrong(View view) {
        if (mDataBean != null && mDataBean.getErrorAudios() != null && mDataBean.getErrorAudios().size() > 0) {
            // Plays a random error audio as a sound effect, so onPrepared does not enable screen
            // clicks.
            int random = CommonUtil.getRandomNum(mDataBean.getErrorAudios().size());
            play(mRootPath + mDataBean.getErrorAudios().get(random), true);
        }
        answerNumber++;
        // Shakes the wrong zone by the dp_5 dimension and counts the fault in the base class.
        AnimationUtils.shakeAnimation(view, getResources().getDimension(R.dimen.dp_5));
        countFault();
        if (null != mListener) {
            // downTotalTime changes only in getTotalTime at completion, so this passes the last
            // stored value, 0 before any completion.
            mListener.onWrongChoose(downTotalTime);
        }
        // Lets swatch taps through again after a wrong answer.
        mIsColoring = false;
    }

    /**
     * 设置标题栏
     */
    private void setTitle() {
        if (coursePlayBar != null) {
            // Makes the bar background transparent and shows the "bearbi" balance from MMKV.
            coursePlayBar.setBarBgColor(0x00);
            coursePlayBar.setBackImage(R.mipmap.public_icon_back_round);
            coursePlayBar.setBalance(MMKVUtil.getInstance().getInt("bearbi"));
        }
    }

    /**
     * drag事件后传点 判断拖落点是否在指定的View的矩形区域内
     */
    private boolean isPointOnView(View view, DragEvent event) {
        boolean result = true;
        Rect rect = new Rect();
        if (view != null) {
            // The rect uses the view's x and y in its parent and grows by 20 px on every side: a
            // 50x50 view at (100,100) accepts points from (80,80) to (170,170). A null view
            // accepts every point.
            rect.set((int) view.getX(), (int) view.getY(), (int) view.getX() + view.getWidth(), (int) view.getY()
                    + view.getHeight());
            rect.inset(-20, -20);
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public void setData(CoursePlayStepBean.StepsBean bean) {
        mDataBean = bean;
        // The skip button appears only when the step allows skipping.
        if (mDataBean.isSkip()) {
            iv_game_skip.setVisibility(VISIBLE);
        } else {
            iv_game_skip.setVisibility(GONE);
        }
        double ratio = bean.getRatio();
        if (!TextUtils.isEmpty(mDataBean.getBackground())) {
            Glide.with(mContext).load(mRootPath + mDataBean.getBackground()).into(puzzleBg);
        }
        // Building waits for the first pre-draw of puzzleBg, because zone sizes are computed from
        // this view's height, which is known only after layout.
        puzzleBg.getViewTreeObserver().addOnPreDrawListener(new PuzzlePreDrawListener(this, ratio));
    }

    /**
     * 缩放动画
     */
    private void scaleAnimator(View view, View view1) {
        // The two axes animate together from 0 to 1 over 200 ms on the first view; the second view
        // is not animated.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleX).with(scaleY);
        animSet.setDuration(200);
        animSet.start();
    }

    @Override
    public void playered() {
        clickTrumpet();
    }

    final void showBrushViewWithAnim(final View view) {
        // The persistent swatch brush hides while a temporary brush over the zone plays, and it
        // reappears when that brush is removed.
        if (mBrushLayout != null) {
            mBrushLayout.setVisibility(View.GONE);
        }
        final FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.setClipChildren(false);//避免brush高度超出的部分被切除
        final ImageView brushView = new ImageView(mContext);
        brushView.setImageResource(R.mipmap.room_brush);
        frameLayout.addView(brushView);
        addView(frameLayout);
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // The overlay takes the zone's screen rect, and screen coordinates are used directly as x
        // and y inside this view.
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(rect.width(), rect.height()));
        frameLayout.setX(rect.left);
        frameLayout.setY(rect.top);
        frameLayout.setRight(rect.right);
        frameLayout.setBottom(rect.bottom);

        int brushWidth = Dimensions.dip2px(42);
        int brushHeight = Dimensions.dip2px(54);

        FrameLayout.LayoutParams brushLayoutParams = (FrameLayout.LayoutParams) brushView.getLayoutParams();
        brushLayoutParams.gravity = Gravity.CENTER;
        brushLayoutParams.width = brushWidth;
        brushLayoutParams.height = brushHeight;
        brushView.setLayoutParams(brushLayoutParams);

        frameLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {

                frameLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                // The wiggle lasts 800 ms, the same as the delay ZoneClickListener waits before
                // tinting or judging the zone.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(brushView,"translationX",0,10,-10,10);
                objectAnimator.setDuration(800);
                objectAnimator.addListener(new MyAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);
                        if (mBrushLayout != null) {
                            mBrushLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                objectAnimator.start();
                return true;
            }
        });
    }

    private void showBrushView(View view) {

        // Replaces the mBrushLayout reference with a new overlay; OnOutImageViewClick empties the
        // previous one first.
        mBrushLayout = new FrameLayout(mContext);
        mBrushLayout.setClipChildren(false);//避免brush高度超出的部分被切除
        final ImageView brushView = new ImageView(mContext);
        brushView.setImageResource(R.mipmap.room_brush);
        mBrushLayout.addView(brushView);
        addView(mBrushLayout);

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        mBrushLayout.setLayoutParams(new FrameLayout.LayoutParams(rect.width(), rect.height()));
        mBrushLayout.setX(rect.left);
        // Lifts the brush by 2/5 of the swatch height, so a swatch at top 1000 px that is 100 px
        // high gives y 960.
        mBrushLayout.setY(rect.top - rect.height() * 2.0f / 5.0f);
        mBrushLayout.setRight(rect.right);
        mBrushLayout.setBottom(rect.bottom);

        int brushWidth = Dimensions.dip2px(42);
        int brushHeight = Dimensions.dip2px(54);

        FrameLayout.LayoutParams brushLayoutParams = (FrameLayout.LayoutParams) brushView.getLayoutParams();
        brushLayoutParams.gravity = Gravity.CENTER;
        brushLayoutParams.width = brushWidth;
        brushLayoutParams.height = brushHeight;
        brushView.setLayoutParams(brushLayoutParams);
    }

    private void setViewGone(final View view) {
        if (view.getParent() == null) {
            return;
        }
        // Counts visible siblings including the view itself: with 3 visible it fades out through
        // colorGoneAnimation; as the last visible one it is removed and the whole swatch strip
        // hides.
        int count = ((ViewGroup) view.getParent()).getChildCount();
        int childCount = 0;
        for (int i = 0; i < count; i++) {
            if (((ViewGroup) view.getParent()).getChildAt(i).getVisibility() == View.VISIBLE) childCount++;
        }
        if (childCount > 1) {
            AnimationUtils.colorGoneAnimation(view);
        } else {
            ((ViewGroup) view.getParent()).removeView(view);
            mOutHorizontalScrollView.setVisibility(View.GONE);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class OnOutImageViewClick implements OnClickListener {

        @SingleClick(500L)
        @Override
        public void onClick(View view) {
            // Every swatch tap counts, even one ignored below because a zone is being colored.
            answerNumber++;
            if (mIsColoring) return;
            // Child i of mOutlayout matches getColors().get(i), because swatches were added in
            // that order.
            for (int i = 0; i < mOutlayout.getChildCount(); i++) {
                if (mOutlayout.getChildAt(i) == view) {
                    mCurrentOutItemImage = (ImageView) mOutlayout.getChildAt(i);
                    mCurrentOutItemImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    mCurrentOutClickColor = mDataBean.getColors().get(i);
                    // The chosen swatch is enlarged to 1.1 with a brush over it, and every other
                    // swatch goes back to scale 1.0.
                    mCurrentOutItemImage.setScaleX(1.1f);
                    mCurrentOutItemImage.setScaleY(1.1f);
                    if (mBrushLayout != null) {//再点击时防止上一次位置有画笔
                        mBrushLayout.removeAllViews();
                    }
                    showBrushView(mCurrentOutItemImage);
                } else {
                    ImageView imageView = (ImageView) mOutlayout.getChildAt(i);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setScaleX(1.0f);
                    imageView.setScaleY(1.0f);
                }

            }
        }
    }

}
