/*
 * Shows one multiple-choice question step, with an image or text prompt and two, three or four
 * picture answers, and reports the outcome to a listener. setData lays out and loads the step; the
 * question audio is played by the trumpet button or by the host's playered callback. Answer taps
 * are ignored until that audio has completed or failed, which also starts the timer from the base
 * class. A correct tap shows an animated check mark and reports success a second later; a wrong
 * tap shakes the answer, plays the error sound and reports the failure with the elapsed seconds.
 */
package com.drabero.componentclassroom.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabero.bottomtablayout.VibrateHelp;
import com.drabero.commonlib.errohandler.Log;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.aop.SingleClick;
import com.drabero.component.util.CoursePlayerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.coursewares.CoursewaresDetailActivity;
import com.drabero.componentclassroom.impl.ILottiePlayerListener;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.LikeWhatBean;
import com.drabero.componentclassroom.ui.activity.CoursePlayerActivity;
import com.drabero.componentclassroom.util.AnimationUtils;
import com.drabero.componentclassroom.widget.dialog.SkipGamesDialog;

/**
 * Description: 选择题题目
 */
public class ChoiceQuestionLayout extends BaseQuestionView<CoursePlayStepBean.StepsBean> implements View.OnClickListener, ILottiePlayerListener {

    private Context mContext;
    private ConstraintLayout mRootView;
    private View mView;
    private ImageView mBgView, ivGameSkip;

    // question view data
    private ConstraintLayout mQuestionLayout;
    private ImageView mTrumpetButton;
    private ImageView mQuestionImage;
    private TextView mQuestionText;
    private View mQuestionTextBg;

    // choice view data
    private ImageView mChoiceView12;
    private ImageView mChoiceView22;
    /**
     * The two views above are used only for two-item questions; this one and the three below are
     * used for three- and four-item questions, so at most four of the six are ever made visible.
     */
    private ImageView mChoiceView14;
    private ImageView mChoiceView24;
    private ImageView mChoiceView34;
    private ImageView mChoiceView44;
    /**
     * Supplies the trumpet button used to replay the question, and shows the balance.
     */
    CoursePlayerBarView courseplayBar;

    // 答题时间及答题状态
    int answerNumber; //回答问题次数
    long downTotalTime; // 答题总时间(秒)
    private long mQuizTime; //单次提问时间戳
    private boolean mFirstAsk = true; //标记是否是该问题第一次提问

    /**
     * The step passed to setData; every click and playback path reads it, so they assume setData
     * has run first.
     */
    CoursePlayStepBean.StepsBean mStepsBean;

    /**
     * Set when the question audio completes or fails; until then answer taps and the skip button
     * do nothing, so the child hears the question before answering.
     */
    private boolean bgmPlayed = false;

    public ChoiceQuestionLayout(Context context) {
        super(context);
        init(context);
    }

    public ChoiceQuestionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChoiceQuestionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Every constructor runs this, so the layout is inflated and the listener registered however
     * the view is created.
     */
    private void init(Context context) {
        mContext = context;

        mView = inflate(mContext, R.layout.room_choice_question_layout, this);
        initView();

        // The context must be one of these two activities: any other context fails the cast.
        // Registering here is what lets the host call playered when its animation ends.
        if (mContext instanceof CoursewaresDetailActivity) {
            ((CoursewaresDetailActivity) mContext).setLottiePlayerListener(this);
        } else {
            ((CoursePlayerActivity) mContext).setLottiePlayerListener(this);
        }
    }

    /**
     * Looks up the child views, routes every click to onClick, and sets the trumpet to its idle
     * frame.
     */
    private void initView() {
        mRootView = findViewById(R.id.rootView);

        mBgView = findViewById(R.id.bgview);
        ivGameSkip = findViewById(R.id.iv_game_skip);

        mQuestionLayout = findViewById(R.id.question_layout);
        mQuestionImage = findViewById(R.id.question_image);
        mQuestionText = findViewById(R.id.question_text);
        mQuestionTextBg = findViewById(R.id.question_text_bg);

        mChoiceView12 = findViewById(R.id.choice_view_1_2);
        mChoiceView22 = findViewById(R.id.choice_view_2_2);
        mChoiceView14 = findViewById(R.id.choice_view_1_4);
        mChoiceView24 = findViewById(R.id.choice_view_2_4);
        mChoiceView34 = findViewById(R.id.choice_view_3_4);
        mChoiceView44 = findViewById(R.id.choice_view_4_4);
        courseplayBar = findViewById(R.id.courseplay_bar);

        mTrumpetButton = courseplayBar.getTrumpetView();
        mTrumpetButton.setVisibility(View.VISIBLE);
        mTrumpetButton.setOnClickListener(this);

        mChoiceView12.setOnClickListener(this);
        mChoiceView22.setOnClickListener(this);
        mChoiceView14.setOnClickListener(this);
        mChoiceView24.setOnClickListener(this);
        mChoiceView34.setOnClickListener(this);
        mChoiceView44.setOnClickListener(this);
        ivGameSkip.setOnClickListener(this);
        // Taps on the empty area also reach onClick, which cancels the timer even though no branch
        // matches.
        setOnClickListener(this);

        setTitle();

        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Releasing and clearing the player on detach means a later playQuestion builds a
                // fresh one.
                if (mPlayerManager != null) {
                    mPlayerManager.release();
                    mPlayerManager = null;
                }
            }
        });

        mTrumpetButton.setImageResource(R.drawable.room_anim_choice_audio);
        animationDrawable = (AnimationDrawable) mTrumpetButton.getDrawable();
        // Frame 2 is used as the resting image; stopSoundAnimation returns to the same frame.
        animationDrawable.selectDrawable(2);
    }

    private void setTitle() {
        if (courseplayBar != null) {
            courseplayBar.setBarBgColor(0);
            courseplayBar.setBackImage(R.mipmap.public_icon_back_round);
            // Shows the stored balance; addCheckMask later shows it plus 3 without writing it
            // back.
            courseplayBar.setBalance(MMKVUtil.getInstance().getInt("bearbi"));
        }
    }

    /**
     * Must be called before any click or playered, since those read mStepsBean.
     */
    @Override
    public void setData(CoursePlayStepBean.StepsBean stepsBean) {
        mStepsBean = stepsBean;
        // The skip button is shown only for steps that allow skipping.
        if (mStepsBean.isSkip()) {
            ivGameSkip.setVisibility(View.VISIBLE);
        } else {
            ivGameSkip.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(stepsBean.getBackground())) {
            Glide.with(getContext()).load(CoursePlayerUtil.getPath() + stepsBean.getBackground())
                    .override(Dimensions.getScreenWidth(getContext())
                            , Dimensions.getScreenHeight(getContext())).into(mBgView);
        }
        // Type "0" means the subject is an image path; any other type treats the subject as text
        // to display.
        if ("0".equals(stepsBean.getType())) {
            mQuestionImage.setVisibility(VISIBLE);

            // With an image prompt, the two-item answer views get a fixed 152dp height. Only the
            // params field is set, so it takes effect on the next layout pass.
            adjustSize(mChoiceView12);
            adjustSize(mChoiceView22);
            RoundedCorners roundedCorners = new RoundedCorners((int) getResources().getDimension(R.dimen.dp_12));
            Glide.with(getContext()).load(CoursePlayerUtil.getPath() + stepsBean.getSubject())
                    .transform(new FitCenter(), roundedCorners)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(mQuestionImage);
        } else {
            // A text prompt has no image below the trumpet, so its bottom is pinned to the
            // question layout's bottom.
            ConstraintSet set = new ConstraintSet();
            set.clone(mQuestionLayout);
            set.connect(mTrumpetButton.getId(), ConstraintSet.BOTTOM, mQuestionLayout.getId(), ConstraintSet.BOTTOM);
            set.applyTo(mQuestionLayout);
            mQuestionText.setText(stepsBean.getSubject());
            mQuestionText.setVisibility(VISIBLE);
            mQuestionTextBg.setVisibility(VISIBLE);
        }

        // The question block's bottom is tied to the top of the first visible answer. Counts other
        // than 2, 3 or 4 show no answers at all.
        int number = mStepsBean.getItems().size();
        if (number == 2) {
            ConstraintSet set = new ConstraintSet();
            set.clone(mRootView);
            set.connect(mQuestionLayout.getId(), ConstraintSet.BOTTOM, mChoiceView12.getId(), ConstraintSet.TOP);
            set.applyTo(mRootView);

            mChoiceView12.setVisibility(VISIBLE);
            mChoiceView22.setVisibility(VISIBLE);

            setDataImage(mChoiceView12, mStepsBean.getItems().get(0));
            setDataImage(mChoiceView22, mStepsBean.getItems().get(1));
        } else if (number == 3) {
            ConstraintSet set = new ConstraintSet();
            set.clone(mRootView);
            set.connect(mQuestionLayout.getId(), ConstraintSet.BOTTOM, mChoiceView14.getId(), ConstraintSet.TOP);
            set.applyTo(mRootView);

            mChoiceView14.setVisibility(View.VISIBLE);
            mChoiceView34.setVisibility(View.VISIBLE);
            mChoiceView44.setVisibility(View.VISIBLE);

            setDataImage(mChoiceView14, mStepsBean.getItems().get(0));
            setDataImage(mChoiceView34, mStepsBean.getItems().get(1));
            setDataImage(mChoiceView44, mStepsBean.getItems().get(2));
        } else if (number == 4) {
            ConstraintSet set = new ConstraintSet();
            set.clone(mRootView);
            set.connect(mQuestionLayout.getId(), ConstraintSet.BOTTOM, mChoiceView14.getId(), ConstraintSet.TOP);
            set.applyTo(mRootView);

            mChoiceView14.setVisibility(View.VISIBLE);
            mChoiceView24.setVisibility(View.VISIBLE);
            mChoiceView34.setVisibility(View.VISIBLE);
            mChoiceView44.setVisibility(View.VISIBLE);

            setDataImage(mChoiceView14, mStepsBean.getItems().get(0));
            setDataImage(mChoiceView24, mStepsBean.getItems().get(1));
            setDataImage(mChoiceView34, mStepsBean.getItems().get(2));
            setDataImage(mChoiceView44, mStepsBean.getItems().get(3));
        }
    }

    private void adjustSize(View v) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) v.getLayoutParams();
        layoutParams.height = (int) getResources().getDimension(R.dimen.dp_152);
    }

    /**
     * Loads the answer image, tags the view with its item for checkoutResult, and records the
     * first view whose item id equals the step's result as the right answer.
     */
    private void setDataImage(final ImageView image, LikeWhatBean likeWhatBean) {
        Log.w("dev", "===" + CoursePlayerUtil.getPath() + likeWhatBean.getImage());
        // The drawable is set only when loading succeeds; on failure the view keeps its previous
        // image.
        Glide.with(getContext()).load(CoursePlayerUtil.getPath() + likeWhatBean.getImage()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                image.setImageDrawable(resource);
            }
        });
        image.setTag(likeWhatBean);
        // If no view matches the result, or the result is empty, no right-answer view is set.
        if (null == getRightAnswerView()) {
            if (!TextUtils.isEmpty(mStepsBean.getResult())) {
                if (mStepsBean.getResult().equals(likeWhatBean.getId())) {
                    setRightAnswerView(image);
                }
            }

        }
    }


    /**
     * Every click first cancels the running timer, so any tap stops the countdown before it is
     * handled.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        cancelTiming();

        if (view.getId() == R.id.trumpet) { // 点击播放音频
            playQuestion(CoursePlayerUtil.getPath() + mStepsBean.getSound(), view);
        } else if (view.getId() == R.id.choice_view_1_2) {
            checkoutResult((ImageView) view);
        } else if (view.getId() == R.id.choice_view_2_2) {
            checkoutResult((ImageView) view);
        } else if (view.getId() == R.id.choice_view_1_4) {
            checkoutResult((ImageView) view);
        } else if (view.getId() == R.id.choice_view_2_4) {
            checkoutResult((ImageView) view);
        } else if (view.getId() == R.id.choice_view_3_4) {
            checkoutResult((ImageView) view);
        } else if (view.getId() == R.id.choice_view_4_4) {
            checkoutResult((ImageView) view);
        } else if (view.getId() == R.id.iv_game_skip) {
            // Skipping is allowed only after the question audio has finished or failed.
            if (!bgmPlayed) {
                return;
            }
            SkipGamesDialog videoDialog = new SkipGamesDialog(getContext(), 1, mStepsBean.getScene());
            videoDialog.show();
            videoDialog.setDialogClick(new SkipGamesDialog.DialogClick() {
                @Override
                public void dialogClick() {
                    // The player is paused only when a listener receives the skip.
                    if (mListener != null) {
                        mListener.onSkipGame();
                        releasePlayManager();
                    }
                }
            });

        }
    }

    /**
     * Pauses rather than releases, so the player can still be reused.
     */
    final void releasePlayManager() {
        if (mPlayerManager != null) {
            mPlayerManager.pause();
        }
    }


    // 大喇叭动画
    private AnimationDrawable animationDrawable;

    private void playSoundAnimation() {
        animationDrawable.start();
    }

    private void stopSoundAnimation() {
        animationDrawable.selectDrawable(2);
        animationDrawable.stop();
    }

    /**
     * Disables the trumpet while playing so it cannot be retapped into overlapping playback;
     * completion or error enables it again.
     */
    private void playQuestion(String audioPath, View view) {
        if (view == mTrumpetButton) {
            mTrumpetButton.setEnabled(false);
        }

        // play audio

        if (mPlayerManager == null) {
            mPlayerManager = new MediaPlayerManager();
        }
        // The listener is set only once per player, so it keeps the view passed on the first call.
        // Both callers pass the trumpet.
        if (mPlayerManager.getOnPlayListener() == null) {
            mPlayerManager.setOnPlayListener(new MediaPlayerManager.OnPlayListener() {
                @Override
                public void onPrepared() {
                }

                @Override
                public void onPlayError() {
                    // A failed load still unlocks answering, so a missing sound file does not
                    // block the question.
                    if (view == mTrumpetButton) {
                        bgmPlayed = true;
                        stopSoundAnimation();
                        mTrumpetButton.setEnabled(true);
                    }
                }

                @Override
                public void onPlayCompleted() {
                    // Completion restarts the timer each time. Only the first completion stores
                    // mQuizTime, so replays don't reset the answer clock.
                    if (view == mTrumpetButton) {
                        bgmPlayed = true;
                        stopSoundAnimation();
                        mTrumpetButton.setEnabled(true);
                        // 定时器开始
                        reTiming();

                        // 答题计时
                        if (mFirstAsk) {
                            mFirstAsk = false;
                            mQuizTime = System.currentTimeMillis();
                        }
                    }
                }
            });
        }
        // playSound comes from the base class and is given the same player that this listener was
        // set on.
        playSound(mContext, audioPath);
        playSoundAnimation();
    }

    /**
     * Whole seconds since the first audio completion, truncated. For example, mQuizTime 10000 and
     * now 13500 gives 3500 ms, so 3 s. Gaps of 1000 ms or less, or a mQuizTime still at 0, give 0.
     */
    private void getTotalTime() {
        // 时间计算
        long endTime = System.currentTimeMillis();
        downTotalTime = 0;
        if ((endTime - mQuizTime) > 1000 && mQuizTime > 0) { //计时误差1s
            downTotalTime = (endTime - mQuizTime) / 1000; //秒
        }
    }

    /**
     * Ignores taps before the audio has played, and any view without an item tag.
     */
    private void checkoutResult(ImageView view) {
        if (!bgmPlayed) {
            return;
        }
        getTotalTime();
        if (view.getTag() != null) {
            // Counts every attempt, including the correct one; the total is sent with
            // onRightChoose and then reset.
            answerNumber++;
            LikeWhatBean likeWhatBean = (LikeWhatBean) view.getTag();
            if (!TextUtils.isEmpty(mStepsBean.getResult()) && mStepsBean.getResult().equals(likeWhatBean.getId())) {
                // Only the correct view is disabled; wrong views stay tappable for further tries.
                view.setEnabled(false);
                rightChoose(view);
            } else {
                wrongChoose(view);
                if (mListener != null) {
                    mListener.onWrongChoose(downTotalTime);
                }
            }
        }

    }

    /**
     * Plays the first right-answer audio, so that list must not be empty. It marks the view and
     * resets the counter in the base class.
     */
    private void rightChoose(ImageView view) {
        addCheckMask(view);
        playSound(mContext, CoursePlayerUtil.getPath() + mStepsBean.getRightAudios().get(0));
        view.setBackgroundResource(R.mipmap.room_icon_choice_selected_bg);
        resetCounter();
    }

    /**
     * Plays the first error audio, vibrates for 300 ms, shakes the view by 25dp and counts the
     * fault in the base class.
     */
    private void wrongChoose(View view) {
        playSound(mContext, CoursePlayerUtil.getPath() + mStepsBean.getErrorAudios().get(0));
        VibrateHelp.vSimple(getContext(), 300);
        AnimationUtils.shakeAnimation(view, getResources().getDimension(R.dimen.dp_25));

        countFault();
    }

    /**
     * Adds a new check-mark view to the root and pins its top and end to the chosen view's top and
     * end, so the mark sits on that corner.
     */
    private void addCheckMask(View view) {
        View.inflate(getContext(), R.layout.room_view_check_mask, mRootView);
        // findViewById returns the first view with this id, so this relies on one mask being added
        // per question.
        ImageView maskImg = findViewById(R.id.check_mask);

        ConstraintSet set = new ConstraintSet();
        set.clone(mRootView);
        set.connect(maskImg.getId(), ConstraintSet.TOP, view.getId(), ConstraintSet.TOP);
        set.connect(maskImg.getId(), ConstraintSet.END, view.getId(), ConstraintSet.END);
        set.applyTo(mRootView);

        AnimationUtils.sizeAnimation(maskImg, new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // On a first study the balance shown goes up by 3 on top of the stored value.
                if (mStepsBean != null && mStepsBean.getFirstStudy()) {
                    if (courseplayBar!=null){
                        int amount=MMKVUtil.getInstance().getInt("bearbi");
                        courseplayBar.setBalance(amount+3);
                    }
                }
                // The success report waits one second after the animation, so the check mark stays
                // visible; nothing is reported without a listener.
                if (mListener != null) {

                    //答对停顿1秒
                    new Handler().postDelayed(() -> {
                        cancelTiming();
                        // 只有音频 需要设置这个属性
                        if (TextUtils.isEmpty(mStepsBean.getEndVideo()) &&
                                !TextUtils.isEmpty(mStepsBean.getEndAudio())) {
                           // Screen taps are allowed only when the step ends with audio and no
                           // video.
                           setAllowScreenViewClick(true);
                        }


                        // Empty end video or audio is passed as "", so the listener always gets
                        // non-null strings.
                        mListener.onRightChoose(downTotalTime, answerNumber,
                                !TextUtils.isEmpty(mStepsBean.getEndVideo()) ? mStepsBean.getEndVideo() : ""
                                , !TextUtils.isEmpty(mStepsBean.getEndAudio()) ? mStepsBean.getEndAudio() : "");
                        // Resets the attempt count after reporting, so a reused step starts again
                        // from zero.
                        resetAnswerNumber();
                    }, 1000);

                }
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Called by the host activity through the registered listener. It plays the question as if the
     * trumpet had been tapped, but only once data has been set.
     */
    @Override
    public void playered() {
        if (null != mStepsBean) {
            playQuestion(CoursePlayerUtil.getPath() + mStepsBean.getSound(), mTrumpetButton);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
