/*
 * Runs one drag-and-drop puzzle step: it builds target slots and draggable pieces from the step
 * data, plays the step's prompt audio, and judges each drop against the piece's own target.
 * setData fills inPiece and outPiece and records each piece's target in dragViews. Touches on
 * pieces are swallowed until the prompt audio completes or fails, which sets bgmPlayed and, the
 * first time, starts the quiz clock and timing. Every drop reaches inDragListener.releaseDrag,
 * which routes it to answerRight or answerWrong. Success tags on the pieces decide both when the
 * step is complete and which piece the hint animation demonstrates.
 */
package com.drabero.componentclassroom.widget.puzzle;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.drabero.bottomtablayout.VibrateHelp;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.util.CommonUtil;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.LottieAnimatorUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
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
import com.drabero.componentclassroom.widget.puzzle.drag.MyOnDragListener;
import com.drabero.componentclassroom.widget.puzzle.drag.MyOnTouchListener;
import com.welravel.shy.R;

import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the host activity's ILottiePlayerListener in the constructor, so the
 * activity's playered callback replays the prompt audio.
 */
public class CoursePuzzleView extends BaseQuestionView<CoursePlayStepBean.StepsBean> implements ILottiePlayerListener {
    @BindView(R2.id.frame)
    ImageView frame;
    @BindView(R2.id.dash)
    ImageView dash;
    @BindView(R2.id.trumpet)
    ImageView trumpet;
    @BindView(R2.id.in_piece)
    FrameLayout inPiece;
    @BindView(R2.id.out_piece)
    LinearLayout outPiece;
    @BindView(R2.id.chooseRight)
    LottieAnimationView chooseRight;
    @BindView(R2.id.puzzle_bg)
    ImageView puzzleBg;
    @BindView(R2.id.puzzle_bottom_bg)
    ImageView puzzleBottomBg;
    @BindView(R2.id.out_piece_bg)
    ImageView outPieceBg;
    /**
     * Not bound by ButterKnife; initView looks it up with findViewById inside the inflated layout.
     */
    CoursePlayerBarView courseplayBar;
    @BindView(R.id.iv_game_skip)
    ImageView iv_game_skip;

    /**
     * The trumpet inside the player bar. Only this one gets the click listener and the running
     * frame animation; the bound trumpet field only receives the same drawable.
     */
    ImageView rootTrumpet;

    private Unbinder bind;
    private View.OnTouchListener touchListener;
    private MyOnDragListener inDragListener, outDragListener;
    /**
     * Maps each draggable bottom piece to its target slot in inPiece. It is filled in setData and
     * read on every drop and by the hint animation to find where a piece belongs.
     */
    private HashMap<View, View> dragViews = new HashMap<>();
    private long mQuizTime;
    /**
     * Whole seconds from quiz start to the latest drop, computed by getTotalTime before each right
     * or wrong answer is judged.
     */
    private long downTotalTime;
    /**
     * Counts every drop judged by releaseDrag, right or wrong, and is sent with the completion
     * report before being reset.
     */
    private int answerNumber;
    private View rootView;
    private AnimationDrawable animationDrawable;
    private MediaPlayerManager mediaPlayerManager;
    /**
     * True while a right/wrong effect sound is playing; the player's onPrepared only disables the
     * trumpet for non-effect (prompt) audio.
     */
    private boolean soundEffect = false;
    private View currentView;
    /**
     * Stays true until the first prompt playback ends, so the quiz clock starts once and onResume
     * does not restart timing before then.
     */
    private boolean isFirst = true;
    private boolean hintShowed = false;
    private boolean hintShowing = false;
    /**
     * Set on the first prompt completion or error; until then the touch listener consumes touches
     * so no drag can start.
     */
    private boolean bgmPlayed = false;
    private final Context mContext;
    private String mRootPath;
    private CoursePlayStepBean.StepsBean mDataBean;

    public CoursePuzzleView(@NonNull Context context, String rootPath) {
        super(context);
        mContext = context;
        mRootPath = rootPath;
        initView();
        // The else branch casts unconditionally, so the context is expected to be either a
        // CoursewaresDetailActivity or a CoursePlayerActivity.
        if (mContext instanceof CoursewaresDetailActivity) {
            ((CoursewaresDetailActivity) mContext).setLottiePlayerListener(this);
        } else {
            ((CoursePlayerActivity) mContext).setLottiePlayerListener(this);
        }
    }

    /**
     * Pauses both this view's player and the inherited mPlayerManager; used when the step is
     * skipped so no audio keeps running.
     */
    private void releasePlayManager() {
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pause();
        }
        if (mPlayerManager != null) {
            mPlayerManager.pause();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.room_include_class_puzzle, this, true);
        bind = ButterKnife.bind(this, rootView);
        courseplayBar = rootView.findViewById(R.id.courseplay_bar);
        rootTrumpet = courseplayBar.getTrumpetView();
        courseplayBar.setTrumpetVisible(View.VISIBLE);
        setTitle();
        // Remembers the touched piece so dragStarted can fade it. Returning true before bgmPlayed
        // consumes the touch without calling the drag-starting super implementation.
        touchListener = new MyOnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                currentView = v;
                if (!bgmPlayed) {
                    return true;
                }
                return super.onTouch(v, event);
            }
        };
        // Attached to rootView, so drops anywhere in the puzzle are judged here, not only drops on
        // inPiece.
        inDragListener = new MyOnDragListener("IN", inPiece) {
            @Override
            public boolean onDrag(View view, DragEvent event) {
                LoggerUtil.e("onDrag===" + event.getAction());
                return super.onDrag(view, event);
            }

            @Override
            public void dragStarted(boolean state) {
                if (currentView != null) {
                    currentView.setAlpha(state ? 0.4f : 1f);
                }
            }

            @Override
            public void releaseDrag(DragEvent event) {
                try {
                    // Incremented before the local state is validated, so even a drop without a
                    // matching piece counts as an attempt.
                    answerNumber++;
                    Object localState = event.getLocalState();
                    if (localState != null && localState instanceof ImageView) {
                        ImageView imageView = (ImageView) localState;
                        View view = dragViews.get(imageView);
                        if (imageView != null && view != null) {
                            getTotalTime();
                            // A hit on the dragged piece's own target is right; a drop anywhere
                            // else, including on another slot, is wrong.
                            if (isPointOnView(view, event)) {
                                answerRight(imageView, view);
                            } else {
                                answerWrong(imageView);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        outDragListener = new MyOnDragListener("OUT", outPiece) {
            @Override
            public boolean onDrag(View view, DragEvent event) {
                return super.onDrag(view, event);
            }

            @Override
            public void dragStarted(boolean state) {

            }
        };
        rootView.setOnDragListener(inDragListener);
        rootTrumpet.setOnClickListener(view -> clickTrumpet());
        mediaPlayerManager = new MediaPlayerManager();
        mediaPlayerManager.setOnPlayListener(new MediaPlayerManager.OnPlayListener() {
            @Override
            public void onPrepared() {
                // The trumpet stays disabled while the prompt plays and is re-enabled in
                // playCompleted; effect sounds leave it clickable.
                if (!soundEffect) {
                    rootTrumpet.setClickable(false);
                }
            }

            @Override
            public void onPlayError() {
                bgmPlayed = true;
                playCompleted();
            }

            @Override
            public void onPlayCompleted() {
                bgmPlayed = true;
                playCompleted();
            }
        });
        //点击跳过，显示弹窗
        iv_game_skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mDataBean, so setData must have run before the skip button is pressed.
                SkipGamesDialog skipGamesDialog = new SkipGamesDialog(getContext(),1,mDataBean.getScene());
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
    }

    /**
     * Runs after every playback ends. Only the first one records the quiz start time and calls
     * reTiming, and that call is left out if a hint was already shown.
     */
    private void playCompleted() {
        rootTrumpet.setClickable(true);
        stopSoundAnimation();
        if (isFirst) {
            mQuizTime = System.currentTimeMillis();
            isFirst = false;
            if (!hintShowed) {
                reTiming();
            }
        }
    }

    /**
     * Restarts the trumpet animation, stops whatever is playing and replays the step's prompt with
     * soundEffect false, which disables the trumpet until playback completes.
     */
    private void clickTrumpet() {
        if (mediaPlayerManager != null) {
            startAudioAnimation();
            mediaPlayerManager.pause();
            play(mRootPath+mDataBean.getSound(), false);
        }
    }

    @Override
    protected synchronized void showPromptLottie() {
        ImageView hintView = null;
        if (outPiece == null){
            return;
        }
        for (int i = 0; i < outPiece.getChildCount(); i++) {
            Boolean o = (Boolean) outPiece.getChildAt(i).getTag(R.id.room_tag_puzzle_drag_success);
            if (o == null || !o.booleanValue()) {
                hintView = (ImageView) outPiece.getChildAt(i);
                break;
            }
        }
        ImageView finalFirst = hintView;
        LoggerUtil.d("BaseQuestionView", "showPromptLottie hintShowing " + hintShowing);
        // hintShowing only becomes true in onAnimationStart, and this check stops a second overlay
        // from being added while one is moving.
        if (hintShowing) {
            return;
        }

        if (finalFirst != null) {
            hintShowed = true;
            FrameLayout hintRoot = new FrameLayout(mContext);
            ImageView hintImg = new ImageView(mContext);
            LottieAnimationView lottieAnimationView = new LottieAnimationView(mContext);
            hintImg.setImageDrawable(finalFirst.getDrawable());
            hintImg.setLayoutParams(new ViewGroup.LayoutParams(finalFirst.getWidth(), finalFirst.getHeight()));
            hintRoot.addView(hintImg);
            hintRoot.addView(lottieAnimationView);
            addView(hintRoot);
            Rect r = new Rect();
            finalFirst.getGlobalVisibleRect(r);
            int dip2px = Dimensions.dip2px(100);
            lottieAnimationView.setLayoutParams(new FrameLayout.LayoutParams(dip2px, dip2px));
            // Waits for the first pre-draw so the overlay is attached before it is moved onto the
            // piece's on-screen rectangle; the listener removes itself to run once.
            hintRoot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    hintRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                    hintRoot.setX(r.left);
                    hintRoot.setY(r.top);
                    LottieAnimatorUtil.showLottieByRaw(lottieAnimationView, R.raw.hand, 0, null);
                    // The overlay travels from the piece to its mapped target over 2000 ms. When
                    // it ends, the overlay is removed from its parent and reTiming is called
                    // again.
                    AnimationUtils.translateFromViewToTarget(hintRoot, finalFirst, dragViews.get(finalFirst), 2000, new MyAnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            hintShowing = true;
                            LoggerUtil.d("BaseQuestionView", "hint onAnimationStart hintShowing " + hintShowing);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            hintShowing = false;
                            LoggerUtil.d("BaseQuestionView", "hint onAnimationEnd hintShowing " + hintShowing);
                            ((ViewGroup) hintRoot.getParent()).removeView(hintRoot);
                            reTiming();
                        }
                    });
                    return true;
                }
            });
        }
    }

    /**
     * Stores the effect flag before playing so the player's onPrepared callback sees the flag for
     * this clip.
     */
    private void play(String audio, boolean soundEffect) {
        this.soundEffect = soundEffect;
        mediaPlayerManager.play(mContext, audio);
    }


    private void startAudioAnimation() {
        // Both trumpets get the animated drawable, but only rootTrumpet's AnimationDrawable is
        // kept, started and later stopped.
        trumpet.setImageResource(R.drawable.room_anim_choice_audio);
        rootTrumpet.setImageResource(R.drawable.room_anim_choice_audio);
        animationDrawable = (AnimationDrawable) rootTrumpet.getDrawable();
        animationDrawable.selectDrawable(2);
        animationDrawable.start();
    }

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
        cancelTiming();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first prompt playback has finished, timing that onPause cancelled is
        // restarted; before that, playCompleted still does it.
        if (!isFirst) {
            reTiming();
        }
    }

    @Override
    public void onDestory() {
        // The player is nulled after release, so clickTrumpet's null check turns later trumpet
        // presses into no-ops.
        super.onDestory();
        if (mediaPlayerManager != null) {
            mediaPlayerManager.release();
            mediaPlayerManager = null;
        }
        if (bind != null) {
            bind.unbind();
        }
    }

    /**
     * Locks the placed piece by removing its listeners, reveals the target slot and tags the piece
     * as placed for dragComplete and showPromptLottie.
     */
    private void answerRight(ImageView localState, View view) {
        localState.setOnLongClickListener(null);
        localState.setOnTouchListener(null);
        view.setVisibility(VISIBLE);
        localState.setImageResource(-1);
        localState.setTag(R.id.room_tag_puzzle_drag_success, true);
        // A placed piece keeps its slot in the row while other children remain, so the tag still
        // counts in dragComplete. The last remaining child is removed instead; for a one-piece
        // puzzle outPiece becomes empty and dragComplete returns true.
        if (((ViewGroup) localState.getParent()).getChildCount() > 1) {
            AnimationUtils.removeAnimation(localState);
        } else {
            ((ViewGroup) localState.getParent()).removeView(localState);
        }
        // Plays one randomly chosen right-answer clip, marked as an effect so the trumpet stays
        // clickable.
        if (mDataBean != null && mDataBean.getRightAudios() != null && mDataBean.getRightAudios().size() > 0) {
            int randomNum = CommonUtil.getRandomNum(mDataBean.getRightAudios().size());
            play(mRootPath+mDataBean.getRightAudios().get(randomNum), true);
        }
        playRightLottie(view);
        // Completion reports the step; otherwise timing restarts for the next hint.
        if (dragComplete()) {
            answerCompleteRight();
        } else {
            reTiming();
        }
        resetCounter();
    }

    private void playRightLottie(View view) {
        try {
            Rect rect = new Rect();
            // Covers the target with the success Lottie at the target's global position and size;
            // onAnimationEnd hides it again.
            view.getGlobalVisibleRect(rect);
            chooseRight.setX(rect.left);
            chooseRight.setY(rect.top);
            ViewGroup.LayoutParams layoutParams = chooseRight.getLayoutParams();
            layoutParams.width = view.getWidth();
            layoutParams.height = view.getHeight();
            if (chooseRight != null) {
                chooseRight.setVisibility(VISIBLE);
            }
            LottieAnimatorUtil.showLottieByRaw(chooseRight, R.raw.choose_right, false, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                @Override
                public void onAnimationStart() {
                    mediaPlayerManager.play(mContext, FileUtil.getRawPath(mContext) + R.raw.bomb);
                }

                @Override
                public void onAnimationEnd() {
                    if (chooseRight != null) {
                        chooseRight.setVisibility(INVISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void answerCompleteRight() {
        // On a first study the bar shows the stored balance plus 3, for example 10 becomes 13; the
        // stored value itself is not written here.
        if (mDataBean != null && mDataBean.getFirstStudy() && courseplayBar != null){
            int aBoolean = MMKVUtil.getInstance().getInt("bearbi");
            courseplayBar.setBalance(aBoolean + 3);
        }
        // Re-inserts dash at inPiece's former index. For children [frame, inPiece, dash], index 1
        // gives [frame, dash, inPiece].
        ViewGroup parent = (ViewGroup) dash.getParent();
        int indexOfChild = parent.indexOfChild(inPiece);
        parent.removeView(dash);
        parent.addView(dash, indexOfChild);
        if (mListener != null) {
            // Screen clicks are allowed when the step ends with audio but no video. Empty end
            // media are passed as "" rather than null.
            if (TextUtils.isEmpty(mDataBean.getEndVideo()) && !TextUtils.isEmpty(mDataBean.getEndAudio())){
                setAllowScreenViewClick(true);
            }
            mListener.onRightChoose(downTotalTime, answerNumber, !TextUtils.isEmpty(mDataBean.getEndVideo())?mDataBean.getEndVideo():"", !TextUtils.isEmpty(mDataBean.getEndAudio())?mDataBean.getEndAudio():"");
            resetAnswerNumber();
        }
    }

    /**
     * True only when every child of outPiece carries the success tag; an empty row is complete.
     */
    private boolean dragComplete() {
        boolean complete = true;
        for (int i = 0; i < outPiece.getChildCount(); i++) {
            Object o = outPiece.getChildAt(i).getTag(R.id.room_tag_puzzle_drag_success);
            if (o == null || !(Boolean) o) {
                complete = false;
                break;
            }
        }
        return complete;
    }

    /**
     * Returns 0 until the quiz clock has started or while under one second has passed; otherwise
     * truncates to seconds, so 4500 ms gives 4.
     */
    private void getTotalTime() {
        long now = System.currentTimeMillis();
        downTotalTime = 0;
        if (now - mQuizTime > 1000 && mQuizTime > 0) {
            downTotalTime = (now - mQuizTime) / 1000;
        }
    }

    private void answerWrong(View localState) {
        VibrateHelp.vSimple(getContext(), 300);
        if (mDataBean != null && mDataBean.getErrorAudios() != null && mDataBean.getErrorAudios().size() > 0) {
            int randomNum = CommonUtil.getRandomNum(mDataBean.getErrorAudios().size());
            play(mRootPath+mDataBean.getErrorAudios().get(randomNum), true);
        }
        AnimationUtils.shakeAnimation(localState, getResources().getDimension(R.dimen.dp_5));
        countFault();
        if (mListener != null) {
            mListener.onWrongChoose(downTotalTime);
        }
    }

    private void setTitle() {
        if (courseplayBar!=null){
            courseplayBar.setBarBgColor(0);
            courseplayBar.setBackImage(R.mipmap.public_icon_back_round);
            courseplayBar.setBalance(MMKVUtil.getInstance().getInt("bearbi"));
        }
    }

    /**
     * Builds the target's rectangle from getX/getY and its size, grows it by 20 px on every side,
     * and tests the drop point from the event. A null target counts as a hit.
     */
    private boolean isPointOnView(View targetView, DragEvent dragEvent) {
        Rect localRect = new Rect();
        boolean isOnView = true;
        if (targetView != null) {
            // Example: a target at (100,200) sized 80x80 gives (80,180)-(200,300) after the inset,
            // so a drop at (195,250) is a hit.
            localRect.set((int) targetView.getX(), (int) targetView.getY(), (int) targetView.getX() + targetView.getWidth(), (int) targetView.getY() + targetView.getHeight());
            localRect.inset(-20, -20);
            if (!localRect.contains((int) dragEvent.getX(), (int) dragEvent.getY())) {
                isOnView = false;
            }
        }
        return isOnView;
    }

    @Override
    public void setData(CoursePlayStepBean.StepsBean stepsBean) {
        mDataBean = stepsBean;
        //是否支持跳过
        if (mDataBean.isSkip()){
            iv_game_skip.setVisibility(VISIBLE);
        }else{
            iv_game_skip.setVisibility(GONE);
        }
        double ratio = mDataBean.getRatio();
        if (!TextUtils.isEmpty(mDataBean.getBackground())) {
            Glide.with(mContext).load(mRootPath+mDataBean.getBackground()).into(puzzleBg);
        }
        if (!TextUtils.isEmpty(mDataBean.getPuzzleBackground())) {//虚线框背景图
            ImageUtil.zoneToImageView(mContext, frame, mDataBean.getBgImageLocation(), ratio, mRootPath+mDataBean.getPuzzleBackground());
        }
        if (!TextUtils.isEmpty(mDataBean.getDashImage())) {//显示的图
            ImageUtil.zoneToImageView(mContext, dash, mDataBean.getDashImageLocation(), ratio, mRootPath+mDataBean.getDashImage());
        }
        List<ZonesBean> zones = mDataBean.getZones();
        boolean skipReported = false;
        // Each zone yields a target slot in inPiece and a draggable piece in outPiece, linked
        // through dragViews. Only pieces added here get the touch listener.
        for (ZonesBean item : zones) {
            try {
                //显示在虚线框上的图位置
                ImageView targetView = ImageUtil.zoneToImageView(mContext, item, ratio, mRootPath);
                inPiece.addView(targetView);
                //底部拖拽图片
                ImageView outView = ImageUtil.zoneToOutPiece(mContext, item, ratio, mRootPath);
                outView.setOnTouchListener(touchListener);
                outPiece.addView(outView);
                dragViews.put(outView, targetView);
            } catch (Exception e) {
                //跳过拼图
                if (mListener != null && !skipReported) {
                    skipReported = true;
                    mListener.onRightChoose( 0, answerNumber,  !TextUtils.isEmpty(mDataBean.getEndVideo())?mDataBean.getEndVideo():"", !TextUtils.isEmpty(mDataBean.getEndAudio())?mDataBean.getEndAudio():"");
                    resetAnswerNumber();
                }
                e.printStackTrace();
            }
        }
        // Runs once, after frame has been measured and placed. outPiece is put 6dp under frame,
        // outPieceBg 58dp under frame, and puzzleBottomBg directly below outPieceBg before the
        // entrance animation starts.
        frame.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                frame.getViewTreeObserver().removeOnPreDrawListener(this);
                outPiece.setX(frame.getX());
                float y = frame.getY() + frame.getHeight() + Dimensions.dip2px(6);

                outPiece.setY(y);
                RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) outPiece.getLayoutParams());
                layoutParams.leftMargin = Dimensions.dip2px(19.5f);

                float outPieceBgY = frame.getY() + frame.getHeight() + Dimensions.dip2px(58);
                outPieceBg.setY(outPieceBgY);

                ViewGroup.LayoutParams params = puzzleBottomBg.getLayoutParams();
                // The bottom background height is the screen height minus outPieceBg's top, so it
                // reaches the bottom of the screen.
                params.height = Dimensions.getScreenHeight(mContext) - (int) outPieceBg.getY();
                puzzleBottomBg.setY(outPieceBgY + outPieceBg.getHeight());
                AnimationUtils.animation(mContext, frame, outPiece, inPiece, dash, rootTrumpet);
                return true;
            }
        });
    }


    @Override
    public void playered() {
        clickTrumpet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
