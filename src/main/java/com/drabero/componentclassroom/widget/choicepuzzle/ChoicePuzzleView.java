/*
 * Runs a drag-and-drop matching exercise inside a course player. setData waits for layout, then
 * reads the step's zones: each zone flagged as a result gets a hidden target image, and every zone
 * gets a queued draggable item. When the host activity calls playered, the question sound plays
 * and the queued items join the bottom row, one every 500 ms. A single drag listener on the root
 * view looks up the dropped image's target in mDragViews and calls answerRight or answerWrong, and
 * the step completes once that map is empty. Audio callbacks, the inherited timing calls and the
 * two hint flags decide when the quiz clock starts and when the hand hint may run.
 */
package com.drabero.componentclassroom.widget.choicepuzzle;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.drabero.bottomtablayout.VibrateHelp;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.util.CommonUtil;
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
import com.drabero.componentclassroom.widget.puzzle.ImageUtil;
import com.drabero.componentclassroom.widget.puzzle.drag.MyAnimatorListener;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class ChoicePuzzleView extends BaseQuestionView<CoursePlayStepBean.StepsBean> implements ILottiePlayerListener {

    /**
     * Maps each draggable bottom image to the hidden target it must land on. Insertion follows
     * zone order, so the hint picks the earliest unanswered item. Entries are removed on right
     * answers, and the map becomes null in onDestory, which showPromptLottie checks for.
     */
    private Map<ImageView, ImageView> mDragViews = new LinkedHashMap<>();
    private FrameLayout mDragHotFrameLayout;
    private ImageView mDragBottomBgImage;
    private DragLinearLayout mDragLinearLayout;
    private ImageView ivTrumpet;
    private CoursePlayStepBean.StepsBean mDataBean;
    private MediaPlayerManager mediaPlayerManager;
    private AnimationDrawable animationDrawable;
    private Context mContext;
    private String mRootPath;
    /**
     * Static, so it is shared by every instance and bound to the looper of the thread that loads
     * the class.
     */
    private static Handler mainHandler = new Handler(Looper.myLooper());
    private ImageView mIvGameSkip;
    private ImageView mPuzzleBg;

    /**
     * True until the first sound finishes. That first completion stamps mQuizTime and marks the
     * quiz as started, and onResume restarts timing only after that.
     */
    private boolean isFirst = true;
    /**
     * Quiz start in epoch milliseconds. It stays 0 until set, and getTotalTime treats 0 as no
     * elapsed time.
     */
    private long mQuizTime;
    /**
     * Draggable items built in setData and waiting to be shown; the runnable below polls them one
     * at a time.
     */
    private Queue<DragFrameItemLayout> mDragQueue = new LinkedBlockingDeque<>();
    private View rootView;
    private CoursePlayerBarView mCoursePlayBar;
    /**
     * hintShowed turns true once a hint has been shown. hintShowing blocks a new hint while a drag
     * or the hint animation runs, and after a drag ends it falls back to hintShowed.
     */
    private boolean hintShowed = false;
    private volatile boolean hintShowing = false;

    public ChoicePuzzleView(@NonNull Context context, String rootPath) {
        super(context);
        mContext = context;
        mRootPath = rootPath;
        // The context must be one of these two activities, or the cast below throws
        // ClassCastException. Registering here is what later delivers playered.
        if (mContext instanceof CoursewaresDetailActivity) {
            ((CoursewaresDetailActivity) mContext).setLottiePlayerListener(this);
        } else {
            ((CoursePlayerActivity) mContext).setLottiePlayerListener(this);
        }
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.room_choice_puzzle_layout, this, true);
        mPuzzleBg = rootView.findViewById(R.id.puzzle_bg);
        mCoursePlayBar = rootView.findViewById(R.id.courseplay_bar);
        ivTrumpet = rootView.findViewById(R.id.trumpet);
        mDragHotFrameLayout = rootView.findViewById(R.id.id_drag_hot_layout);
        mDragBottomBgImage = rootView.findViewById(R.id.id_drag_bottom_image_bg_layout);
        mDragLinearLayout = rootView.findViewById(R.id.id_drag_linear_layout);
        mIvGameSkip = rootView.findViewById(R.id.iv_game_skip);

        setTitle();
        setAllowScreenViewClick(true);
        initMediaPlayer();
        setDragListener();
        ItemAnimalUtil.startAnimatorScaleXY(mDragBottomBgImage, 3000);
    }

    private void setDragListener() {
        mIvGameSkip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDataBean must already be set, since its scene is read on click. On confirm the
                // listener is told first, then both players are paused.
                SkipGamesDialog dialog = new SkipGamesDialog(getContext(), 1, mDataBean.getScene());
                dialog.show();
                dialog.setDialogClick(new SkipGamesDialog.DialogClick() {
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
        // The root view is the drop target. The local state is the ImageView handed to startDrag
        // in DragFrameItemLayout. Returning true for every event keeps the root in the whole drag,
        // and a handled drop then reports a true result.
        rootView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                Log.w(TAG, "view name:" + v.getClass().getSimpleName());
                int action = event.getAction();
                ImageView imageView = (ImageView) event.getLocalState();
                switch (action) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // Blocks the hint while a drag is in progress.
                        hintShowing = true;
                        Log.w(TAG, "view ACTION_DRAG_STARTED name:");
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        // Restores the flag: before any hint has shown, hints may run again; after
                        // one has, they stay blocked.
                        hintShowing = hintShowed;
                        Log.w(TAG, "view ACTION_DRAG_ENDED name:");
                        startTiming();
                        // A false result means no drop was accepted, so the item never reached
                        // ACTION_DROP; it is counted as wrong here instead.
                        if (!event.getResult()) {
                            if (imageView != null) {
                                answerWrong(imageView);
                            }
                        }
                        break;
                    // Elapsed time is captured before judging so that either outcome reports it.
                    // An item with no map entry is already answered or belongs to a zone without a
                    // result, and it counts as wrong.
                    case DragEvent.ACTION_DROP:
                        if (imageView != null) {
                            getTotalTime();
                            View targetView = mDragViews.get(imageView);
                            if (targetView != null) {
                                if (isMatched(targetView, event)) {
                                    answerRight(imageView, targetView);
                                } else {
                                    answerWrong(imageView);
                                }
                            } else {
                                answerWrong(imageView);
                            }
                        }
                        Log.w(TAG, "view  ACTION_DROP");
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Seconds from quiz start to the latest drop, written by getTotalTime.
     */
    private long downTotalTime;

    /**
     * Example: with mQuizTime 10000, a drop at 14500 gives 4500 ms, and integer division makes
     * downTotalTime 4. A drop at 10800, or before the quiz has started, leaves it 0.
     */
    private void getTotalTime() {
        long downTime = System.currentTimeMillis();
        downTotalTime = 0;
        if (downTime - mQuizTime > 1000 && mQuizTime > 0) {
            downTotalTime = (downTime - mQuizTime) / 1000;
        }
    }

    private void releasePlayManager() {
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pause();
        }
        if (mPlayerManager != null) {
            mPlayerManager.pause();
        }
    }

    /**
     * Shows the hidden target in place of the dragged item and removes the item from the map. Its
     * touch listener is cleared so it cannot be dragged again. With no entries left the step
     * finishes after 2 s; otherwise timing restarts for the next item.
     */
    private void answerRight(ImageView imageView, View mView) {
        answerNumber += 1;
        mView.setVisibility(VISIBLE);
        imageView.setAlpha(0);
        ItemAnimalUtil.startAnimatorScaleXY(mView);
        // Plays a random right-answer sound with soundEffect set, so the trumpet stays clickable
        // meanwhile.
        if (mDataBean != null && mDataBean.getRightAudios() != null && mDataBean.getRightAudios().size() > 0) {
            int randomNum = CommonUtil.getRandomNum(mDataBean.getRightAudios().size());
            String sound = mDataBean.getRightAudios().get(randomNum);
            play(mRootPath + sound, true);
        }
        mDragViews.remove(imageView);
        imageView.setOnTouchListener(null);
        imageView.setOnLongClickListener(null);
        imageView.setVisibility(View.INVISIBLE);
        if (mDragViews.isEmpty() && mDragViews.size() == 0) {
            setAllowScreenViewClick(true);
            postDelayed(() -> {
                answerCompleteRight();
            }, 2000L);
        } else {
            reTiming();
        }
    }

    /**
     * On a first study, the bar shows the stored balance plus 3; only the display changes here.
     * The listener then gets the elapsed seconds, the attempt count and the end video and audio
     * (empty strings when missing), and the count is reset afterwards.
     */
    private void answerCompleteRight() {
        if (mDataBean != null && mDataBean.getFirstStudy() && mCoursePlayBar != null) {
            int bearBeanNumber = MMKVUtil.getInstance().getInt("bearbi");
            mCoursePlayBar.setBalance(bearBeanNumber + 3);
        }
        if (mListener != null) {
            if (TextUtils.isEmpty(mDataBean.getEndVideo())) {//没视频 但有音频
                if (!TextUtils.isEmpty(mDataBean.getEndAudio())) {
                    setAllowScreenViewClick(true);
                }
            }

            mListener.onRightChoose(downTotalTime, answerNumber,
                    !TextUtils.isEmpty(mDataBean.getEndVideo()) ? mDataBean.getEndVideo() : "",
                    !TextUtils.isEmpty(mDataBean.getEndAudio()) ? mDataBean.getEndAudio() : "");
            resetAnswerNumber();
        }
    }

    /**
     * onPrepared disables the trumpet only for question audio, so it cannot be restarted mid-play;
     * right and wrong sounds leave it usable. Completion and error both run playCompleted and then
     * setAllowScreenViewClick(false), so even a failed first file starts the quiz.
     */
    private void initMediaPlayer() {
        mediaPlayerManager = new MediaPlayerManager();
        mediaPlayerManager.setOnPlayListener(new MediaPlayerManager.OnPlayListener() {
            @Override
            public void onPrepared() {
                if (!soundEffect) {
                    ivTrumpet.setClickable(false);
                }
            }

            @Override
            public void onPlayError() {
                setAllowScreenViewClick(false);
                playCompleted();
            }

            @Override
            public void onPlayCompleted() {
                playCompleted();
                setAllowScreenViewClick(false);
            }
        });
    }

    /**
     * Starts the trumpet animation, pauses any current sound, then plays the question sound with
     * soundEffect false.
     */
    private void clickTrumpet() {
        if (mediaPlayerManager != null) {
            startAudioAnimation();
            mediaPlayerManager.pause();
            play(mRootPath + mDataBean.getSound(), false);
        }
    }

    /**
     * Runs after every sound, but only the first completion starts the quiz: it stamps mQuizTime
     * and, if no hint has been shown yet, starts timing through reTiming.
     */
    private void playCompleted() {
        ivTrumpet.setClickable(true);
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
     * 设置顶部条
     */
    private void setTitle() {
        if (mCoursePlayBar != null) {
            mCoursePlayBar.setBarBgColor(Color.TRANSPARENT);
            mCoursePlayBar.setBackImage(R.mipmap.public_icon_back_round);
            int bearBeanNumber = MMKVUtil.getInstance().getInt("bearbi");
            mCoursePlayBar.setBalance(bearBeanNumber);
        }

        ivTrumpet.setVisibility(VISIBLE);
        // Replays the question sound only when nothing is playing. play() without arguments leaves
        // soundEffect alone, so onPrepared sees the value left by the previous play call.
        ivTrumpet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //未在播放时，播放题目音
                if (mediaPlayerManager != null && !mediaPlayerManager.isPlaying()) {
                    startAudioAnimation();
                    mediaPlayerManager.pause();
                    play();
                }
            }
        });
    }

    @Override
    public void setData(CoursePlayStepBean.StepsBean bean) {
        if (bean == null) return;
        mDataBean = bean;
        if (mDataBean.isSkip()) {
            mIvGameSkip.setVisibility(View.VISIBLE);
        } else {
            mIvGameSkip.setVisibility(View.GONE);
        }

        // runCount starts at the zone count. The runnable adds one item per tick while runCount is
        // 0 or more, so it ticks once more than there are zones before it stops.
        runCount = mDataBean.getZones().size();

        double ratio = mDataBean.getRatio();
        String background = mDataBean.getBackground();
        Glide.with(mContext).load(mRootPath + background).into(mPuzzleBg);
        // Zones are converted after layout because ImageUtil needs this view's height. The
        // listener removes itself at the end, so items are built once even though global layout
        // fires repeatedly. A zone that throws is logged, and the loop moves on.
        mPuzzleBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                for (ZonesBean zonesBean : mDataBean.getZones()) {
                    try {
                        ImageView on = null;
                        // Only result zones get a target, added invisible to the hot layout. Every
                        // zone becomes a draggable item, so an item without a target counts as
                        // wrong when dropped.
                        if (zonesBean.isResult()) {
                            on = ImageUtil.zoneToScreenImageView((Activity) mContext, zonesBean, ratio, mRootPath, getHeight());
                            on.setVisibility(INVISIBLE);
                            mDragHotFrameLayout.addView(on);
                        }

                        //拖拽的底部图片
                        ImageView mCollectionImageView = new ImageView(mContext);
                        // Keeps the zone id on the image under this tag key.
                        mCollectionImageView.setTag(R.id.room_tag_puzzle_view_tag, zonesBean.getId());
                        DragFrameItemLayout dragFrameItemLayout = new DragFrameItemLayout(mContext);
                        RectBean rect = zonesBean.getRect();
                        dragFrameItemLayout.setItemImageView(mCollectionImageView, mRootPath, zonesBean.getImage(), ratio,
                                rect.getW(), rect.getH(), 2f);

                        mDragQueue.offer(dragFrameItemLayout);
                        if (on != null) mDragViews.put(mCollectionImageView, on);
                    } catch (Exception e) {
                        Log.e("BaseQuestionView", "解析 出错");
                    }
                }
                mPuzzleBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private int runCount = 0;
    /**
     * Each tick adds the next queued item to the bottom row with a scale animation, reposts itself
     * 500 ms later and counts down. Example with 3 built zones: the ticks at 3, 2 and 1 add items,
     * the tick at 0 finds the queue empty, and the tick at -1 stops.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (runCount >= 0) {
                DragFrameItemLayout dragFrameItemLayout = mDragQueue.poll();
                if (dragFrameItemLayout != null && mDragLinearLayout != null) {
                    mDragLinearLayout.addView(dragFrameItemLayout);
                    ItemAnimalUtil.startAnimatorScaleXY(dragFrameItemLayout);
                }
            } else {
                mainHandler.removeCallbacks(runnable);
                return;
            }
            mainHandler.postDelayed(this, 500);
            runCount--;
        }
    };

    /**
     * The first item appears 600 ms after this call.
     */
    private void addViewByIndex() {
        mainHandler.postDelayed(runnable, 600);
    }

    /**
     * Builds the target's bounds from its position in its parent, widens them by 20 px on each
     * side, and tests the event's drop point. Example: a 50 by 50 target at (100, 200) accepts x
     * from 80 up to but not including 170, and y from 180 up to but not including 270.
     */
    private boolean isMatched(View targetView, DragEvent event) {
        Rect dragRect = new Rect();
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        boolean isIn = true;

        if (targetView != null) {
            dragRect.set((int) targetView.getX(), (int) targetView.getY(), (int) targetView.getX() + targetView.getWidth(),
                    (int) targetView.getY() + targetView.getHeight());
            dragRect.inset(-20, -20);

            isIn = dragRect.contains(touchX, touchY);
        }
        return isIn;
    }

    /**
     * Makes the item visible again, vibrates for 300 ms, plays a random error sound, shakes the
     * item by 5 dp and counts a fault. The ACTION_DRAG_ENDED path calls no getTotalTime, so the
     * listener then receives the value from the last drop.
     */
    private void answerWrong(View imageView) {
        answerNumber += 1;
        imageView.setVisibility(VISIBLE);
        VibrateHelp.vSimple(getContext(), 300);
        if (mDataBean != null && mDataBean.getErrorAudios() != null && mDataBean.getErrorAudios().size() > 0) {
            int randomNum = CommonUtil.getRandomNum(mDataBean.getErrorAudios().size());
            String sound = mDataBean.getErrorAudios().get(randomNum);
            play(mRootPath + sound, true);
        }
        AnimationUtils.shakeAnimation(imageView, getResources().getDimension(R.dimen.dp_5));
        countFault();
        if (mListener != null) {
            mListener.onWrongChoose(downTotalTime);
        }
    }

    private boolean soundEffect = false;

    /**
     * Stores isOneQuestion as soundEffect, which onPrepared reads to decide whether the trumpet
     * stays clickable.
     */
    private void play(String audioUrl, boolean isOneQuestion) {
        soundEffect = isOneQuestion;
        mediaPlayerManager.play(mContext, audioUrl);
    }

    private void play() {
        mediaPlayerManager.play(mContext, mRootPath + mDataBean.getSound());
    }

    /**
     * Swaps in the animated drawable on every call, so animationDrawable refers to the latest one;
     * playback starts from frame 2.
     */
    private void startAudioAnimation() {
        ivTrumpet.setImageResource(R.drawable.room_anim_choice_audio);
        animationDrawable = (AnimationDrawable) ivTrumpet.getDrawable();
        animationDrawable.selectDrawable(2);
        animationDrawable.start();
    }

    /**
     * Stops on frame 2, the same frame the animation starts from.
     */
    private void stopSoundAnimation() {
        if (animationDrawable != null) {
            animationDrawable.selectDrawable(2);
            animationDrawable.stop();
        }
    }

    /**
     * Pausing stops sound and timing; onResume restarts timing only once the quiz has started.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayerManager != null)
            mediaPlayerManager.pause();
        cancelTiming();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst)
            reTiming();
    }

    /**
     * Releases the player and nulls both the player and the map; showPromptLottie returns early on
     * the null map.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        if (mediaPlayerManager != null) {
            mediaPlayerManager.release();
            mediaPlayerManager = null;
        }
        if (mDragViews != null) {
            mDragViews.clear();
            mDragViews = null;
        }
    }

    /**
     * Takes the first remaining draggable item in map order, and gives up if there is none or a
     * drag or hint is already running. It overlays a copy of that item with a 100 dp hand
     * animation, placed from the item's global visible rect. It then slides the overlay toward the
     * item's target over 2000 ms, removes it at the end and restarts timing.
     */
    @Override
    protected void showPromptLottie() {
        if (mDragViews == null) {
            return;
        }
        ImageView firstDragView = null;
        if (mDragViews != null && !mDragViews.isEmpty() && mDragViews.size() > 0) {
            for (ImageView v : mDragViews.keySet()) {
                if (v != null) {
                    firstDragView = v;
                    break;
                }
            }
        }
        if (hintShowing) {
            return;
        }
        if (firstDragView == null) {
            return;
        }

        // Set before the animation, so later drag ends keep hints blocked and playCompleted will
        // not start timing again for a hint.
        hintShowed = true;
        FrameLayout hintRoot = new FrameLayout(mContext);
        ImageView hintImage = new ImageView(mContext);
        LottieAnimationView lottieAnimationView = new LottieAnimationView(mContext);
        hintImage.setImageDrawable(firstDragView.getDrawable());
        hintImage.setLayoutParams(new ViewGroup.LayoutParams(firstDragView.getWidth(), firstDragView.getHeight()));
        hintRoot.addView(hintImage);
        hintRoot.addView(lottieAnimationView);
        ChoicePuzzleView.this.addView(hintRoot);

        Rect globalVisibleRect = new Rect();
        firstDragView.getGlobalVisibleRect(globalVisibleRect);
        int w = Dimensions.dip2px(100F);
        lottieAnimationView.setLayoutParams(new FrameLayout.LayoutParams(w, w));
        final ImageView finalView = firstDragView;
        // Positioning waits for the first pre-draw, once the overlay is attached. The listener
        // removes itself so this runs once, and returning true lets that frame draw.
        hintRoot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                hintRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                hintRoot.setX(globalVisibleRect.left);
                hintRoot.setY(globalVisibleRect.top);
                LottieAnimatorUtil.showLottieByRaw(lottieAnimationView, R.raw.hand, 0, null);
                AnimationUtils.translateFromViewToTarget(hintRoot, finalView, mDragViews.get(finalView), 2000, new MyAnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        hintShowing = true;
                        LoggerUtil.d("BaseQuestionView", "hint onAnimationStart hintShowing " + hintShowing);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        hintShowing = false;
                        LoggerUtil.d("BaseQuestionView", "hint onAnimationEnd hintShowing " + hintShowing);

                        ViewGroup viewGroup = (ViewGroup) hintRoot.getParent();
                        viewGroup.removeView(hintRoot);
                        reTiming();
                    }
                });
                return true;
            }
        });
    }


    private static final String TAG = "ChoicePuzzleView";

    /**
     * Only defers to the base class; this view's own cleanup is in onDestory above.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by the host activity through ILottiePlayerListener. mDataBean must be set, since the
     * sound path is read from it. Items appear only if setData's layout pass has filled the queue
     * by the time the runnable ticks.
     */
    @Override
    public void playered() {
        clickTrumpet();
        addViewByIndex();
    }
}
