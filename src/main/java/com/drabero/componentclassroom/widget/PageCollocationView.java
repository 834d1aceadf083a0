/*
 * Runs a drag-to-match quiz that steps through the puzzles of one course step, one page at a time.
 * setData scales the layout from a 375 by 810 design and waits for inPiece to be laid out before
 * it calls setNextData. setNextData builds a target slot in inPiece and a draggable option in the
 * current bottom row for each image, and links each option to its slot in dragViews. The drop
 * handler checks whether a drop lands on the option's slot and then calls answerRight or
 * answerWrong. The page index and the last matched item are kept as tags on puzzleBg. The two
 * bottom rows alternate by page parity, and the quiz timer starts once the first audio playback
 * ends or fails.
 */
package com.drabero.componentclassroom.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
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

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.drabero.bottomtablayout.VibrateHelp;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.util.CommonUtil;
import com.drabero.component.util.HotspotSelectUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.LottieAnimatorUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.coursewares.CoursewaresDetailActivity;
import com.drabero.componentclassroom.impl.ILottiePlayerListener;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.ui.activity.CoursePlayerActivity;
import com.drabero.componentclassroom.util.AnimationUtils;
import com.drabero.componentclassroom.widget.dialog.SkipGamesDialog;
import com.drabero.componentclassroom.widget.puzzle.ImageUtil;
import com.drabero.componentclassroom.widget.puzzle.drag.MyAnimatorListener;
import com.drabero.componentclassroom.widget.puzzle.drag.MyOnDragListener;
import com.drabero.componentclassroom.widget.puzzle.drag.MyOnTouchListener;

import java.util.HashMap;

/**
 * @Description 配伍题
 */
public class PageCollocationView extends BaseQuestionView<CoursePlayStepBean.StepsBean> implements ILottiePlayerListener {

    /**
     * Must be a CoursewaresDetailActivity or a CoursePlayerActivity, because the constructor casts
     * it to one of them.
     */
    private final Context mContext;
    /**
     * Prefix joined to every relative image and audio path in the step data.
     */
    private String mRootPath;
    @BindView(R2.id.page_action)
    ImageView pageAction;
    @BindView(R2.id.page_action3)
    LottieAnimationView chooseRight;
    @BindView(R2.id.puzzle_bg)
    ImageView puzzleBg;
    @BindView(R2.id.in_piece)
    FrameLayout inPiece;
    @BindView(R2.id.out_piece)
    LinearLayout outPiece;
    @BindView(R2.id.out_piece2)
    LinearLayout outPiece2;
    @BindView(R2.id.out_piece3)
    LinearLayout outPiece3;
    @BindView(R2.id.iv_game_skip)
    ImageView iv_game_skip;

    CoursePlayerBarView courseplayBar;
    ImageView trumpet;
    /**
     * Container for the hand-hint overlay; it is non-null only while that overlay is attached.
     */
    FrameLayout hintRoot;
    private AnimationDrawable animationDrawable;
    private MediaPlayerManager mediaPlayerManager;
    /**
     * True while a right or wrong feedback sound plays, false for a page's item audio; onPrepared
     * uses it to decide whether to lock the trumpet.
     */
    private boolean soundEffect = false;
    /**
     * Stays true until the first playback completes or fails; after that, onResume restarts the
     * timing.
     */
    private boolean isFirst = true;
    private CoursePlayStepBean.StepsBean mDataBean;
    /**
     * Number of puzzles in the step; the page index runs from 0 to this value.
     */
    private int pages;
    private View.OnTouchListener touchListener;
    private View currentView;
    private MyOnDragListener inDragListener;
    /**
     * Time in milliseconds when the first playback ended; it stays 0 until then, so getTotalTime
     * reports 0 before it is set.
     */
    private long mQuizTime;
    private long downTotalTime;
    /**
     * Maps each option of the current page to its target slot; it is rebuilt on every page, so
     * views from an earlier page no longer match.
     */
    private HashMap<ImageView, ImageView> dragViews;
    private int items;
    /**
     * Counts drops and page-action taps; the count is passed to the listener and then reset.
     */
    private int answerNumber;
    /**
     * Set once a hint has been displayed; playCompleted then no longer restarts timing on its own.
     */
    private boolean hintShowed = false;

    public PageCollocationView(@NonNull Context context, String rootPath) {
        super(context);
        mContext = context;
        mRootPath = rootPath;
        initView();
        // The else branch casts without a check, so any other Context type throws
        // ClassCastException here.
        if (this.mContext instanceof CoursewaresDetailActivity) {
            ((CoursewaresDetailActivity) this.mContext).setLottiePlayerListener(this);
        } else {
            ((CoursePlayerActivity) this.mContext).setLottiePlayerListener(this);
        }
    }

    private Unbinder bind;
    private View rootView;

    private void initView() {
        // With attachToRoot true, inflate returns this view, so rootView is the view that receives
        // drag events.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.room_include_page_collocation, this, true);
        bind = ButterKnife.bind(this, rootView);
        courseplayBar = rootView.findViewById(R.id.courseplay_bar);
        courseplayBar.setTrumpetVisible(VISIBLE);
        trumpet = courseplayBar.getTrumpetView();
        setTitle();
        // Records the touched option before delegating, so dragStarted knows which view to dim.
        touchListener = new MyOnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                currentView = v;
                return super.onTouch(v, event);
            }
        };

        inDragListener = new MyOnDragListener("IN", inPiece) {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                LoggerUtil.e("onDrag===" + event.getAction());
                return super.onDrag(v, event);
            }

            @Override
            public void dragStarted(boolean result) {
                if (currentView != null) {
                    // Dims the dragged option to 0.4 alpha while the drag is accepted and restores
                    // full opacity otherwise.
                    currentView.setAlpha(result ? 0.4f : 1f);
                }
            }

            @Override
            public void releaseDrag(DragEvent event) {
                try {

                    // Incremented before the local state is checked, so drops that are ignored
                    // below still count as attempts.
                    answerNumber++;
                    Object localState = event.getLocalState();
                    if (localState == null) {
                        return;
                    }
                    if (!(localState instanceof ImageView)) {
                        return;
                    }

                    ImageView view = (ImageView) localState;

                    // A null slot means the dragged view is not an option of the current page, so
                    // the drop is ignored.
                    ImageView targetView = dragViews.get(view);
                    if (view == null || targetView == null) {
                        return;
                    }

                    // The elapsed time is computed before branching, because both answerRight's
                    // path and answerWrong's report use downTotalTime.
                    getTotalTime();
                    // Compares the drop coordinates, which are relative to this view, with the
                    // slot's position inside its own parent.
                    boolean isRight = isPointOnView(targetView, event);
                    if (isRight) {
                        answerRight(view, targetView);
                    } else {
                        answerWrong(view);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        rootView.setOnDragListener(inDragListener);
        trumpet.setOnClickListener(view1 -> {
            clickTrumpet();
        });

        setAllowScreenViewClick(true);

        mediaPlayerManager = new MediaPlayerManager();
        mediaPlayerManager.setOnPlayListener(new MediaPlayerManager.OnPlayListener() {

            @Override
            public void onPrepared() {
                // Only item audio locks the trumpet, so it can't be restarted mid-play;
                // playCompleted unlocks it again.
                if (!soundEffect) {
                    trumpet.setClickable(false);
                }
            }

            // 播放发生错误
            @Override
            public void onPlayError() {
                // A failed playback is handled like a finished one, so the quiz clock still
                // starts.
                setAllowScreenViewClick(false);
                playCompleted();
            }

            // 播放完成
            @Override
            public void onPlayCompleted() {
                playCompleted();
            }
        });

        // pageAction becomes visible only after a right answer. Tapping it finishes the step on
        // the last page or moves to the next page otherwise.
        pageAction.setOnClickListener(v -> {

            answerNumber++;
            if (dragComplete()) {
                answerCompleteRight();
            } else {
                // The page tag must advance before setNextData, which reads it to choose the
                // puzzle and the row.
                puzzleBg.setTag(R.id.room_tag_page_pos, getPagePos() + 1);
                setNextData();
                reTiming();
            }
        });
        iv_game_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipGamesDialog skipGamesDialog = new SkipGamesDialog(getContext(), 1,mDataBean.getScene());
                skipGamesDialog.show();
                skipGamesDialog.setDialogClick(new SkipGamesDialog.DialogClick() {
                    @Override
                    public void dialogClick() {
                        if (mListener != null) {
                            mListener.onSkipGame();
                        }
                        // Both the local and the inherited players are paused once the skip has
                        // been reported.
                        releasePlayManager();
                    }
                });
            }
        });
    }

    private void releasePlayManager() {
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pause();
        }
        if (mPlayerManager != null) {
            mPlayerManager.pause();
        }
    }

    private void playCompleted() {
        trumpet.setClickable(true);
        stopSoundAnimation();

        // Only the first completed or failed playback starts the quiz clock; later playbacks just
        // unlock the trumpet and stop its animation.
        if (isFirst) {
            mQuizTime = System.currentTimeMillis();
            isFirst = false;
            setAllowScreenViewClick(false);
            if (!hintShowed) {
                reTiming();
            }
        }
    }

    private void clickTrumpet() {
        // Pauses any current sound, then plays the current page's item audio if it has one. The
        // page check keeps get() within range after the last page.
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pause();
            int page = getPagePos();
            if (page >= pages) {
                return;
            }

            CoursePlayStepBean.PuzzleItem dataBean = mDataBean.getPuzzles().get(page);
            if (!TextUtils.isEmpty(dataBean.getItemAudio())) {
                startAudioAnimation();
                play(mRootPath + dataBean.getItemAudio(), false);
            }
        }
    }


    /**
     * True from the start to the end of the hand animation; it blocks a second hint from
     * overlapping the first.
     */
    private boolean hintShowing = false;

    @Override
    protected synchronized void showPromptLottie() {

        // A visible pageAction means the current page is already solved, so no hint is needed.
        if (pageAction != null && pageAction.getVisibility() == VISIBLE) {
            return;
        }

        ImageView hintView = null;
        LinearLayout currentOutPiece = getCurrentOutPiece();
        if (currentOutPiece == null) {
            return;
        }

        for (int index = 0; index < currentOutPiece.getChildCount(); index++) {
            // Picks the first option in the current row whose success tag is absent or false.
            Object tag = currentOutPiece.getChildAt(index).getTag(R.id.room_tag_puzzle_drag_success);
            if (tag == null || !(boolean) tag) {
                hintView = (ImageView) currentOutPiece.getChildAt(index);
                break;
            }
        }

        LoggerUtil.d("BaseQuestionView", "showPromptLottie hintShowing " + hintShowing);

        if (hintShowing) {
            return;
        }

        if (hintView != null) {
            hintShowed = true;
            // The overlay copies the option's picture at the option's size and adds the hand
            // animation on top; it is attached to this view.
            hintRoot = new FrameLayout(mContext);
            ImageView view = new ImageView(mContext);
            final LottieAnimationView lottieAnimationView = new LottieAnimationView(mContext);
            view.setImageDrawable(hintView.getDrawable());
            view.setLayoutParams(new ViewGroup.LayoutParams(hintView.getWidth(), hintView.getHeight()));
            hintRoot.addView(view);
            hintRoot.addView(lottieAnimationView);
            this.addView(hintRoot);

            Rect rect = new Rect();
            // The option's on-screen rectangle sets the overlay's start point, which is applied in
            // the pre-draw pass once the overlay has been laid out.
            hintView.getGlobalVisibleRect(rect);

            int size = Dimensions.dip2px(100);
            lottieAnimationView.setLayoutParams(new FrameLayout.LayoutParams(size, size));
            ImageView finalHintView = hintView;
            hintRoot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so that the placement and the animation run only once.
                    hintRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                    hintRoot.setX(rect.left);
                    hintRoot.setY(rect.top);
                    LottieAnimatorUtil.showLottieByRaw(lottieAnimationView, R.raw.hand, 0, null);
                    // The hand always heads for the page's first target slot.
                    ImageView targetView = inImageViews[0];
                    if (targetView == null) {
                        return true;
                    }

                    AnimationUtils.translateFromViewToTarget(hintRoot, finalHintView, targetView, 2000, new MyAnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                            hintShowing = true;
                            LoggerUtil.d("BaseQuestionView", "hint onAnimationStart hintShowing " + hintShowing);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // If answerRight already removed the overlay, hintRoot is null and
                            // timing is not restarted here.
                            hintShowing = false;
                            if (hintRoot != null) {
                                LoggerUtil.d("BaseQuestionView", "hint onAnimationEnd hintShowing " + hintShowing);
                                ((ViewGroup) hintRoot.getParent()).removeView(hintRoot);
                                hintRoot = null;
                                reTiming();
                            }
                        }
                    });

                    return true;
                }
            });
        }
    }

    private void play(String audioUrl, boolean soundEffect) {
        // Recorded before playback so that onPrepared can tell feedback sounds from item audio.
        this.soundEffect = soundEffect;
        mediaPlayerManager.play(mContext, audioUrl);
    }

    private void startAudioAnimation() {
        // Swaps the trumpet icon for the animation list, then starts from frame 2;
        // stopSoundAnimation also returns to frame 2.
        trumpet.setImageResource(R.drawable.room_anim_choice_audio);
        animationDrawable = (AnimationDrawable) trumpet.getDrawable();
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
        if (!isFirst) {
            reTiming();
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        cancelTiming();

        if (mediaPlayerManager != null) {
            mediaPlayerManager.release();
            mediaPlayerManager = null;
        }
        if (bind != null) {
            bind.unbind();
        }
    }


    private void loadInOutView(ImageView out, ImageView in) {
        // Options carry their ImageRect as a tag from initOutImageView; a view without that tag is
        // left unchanged.
        Object data = out.getTag(R.id.room_tag_page_collocation_data);
        if (data == null) {
            return;
        }

        if (data instanceof CoursePlayStepBean.ImageRect) {
            CoursePlayStepBean.ImageRect rect = (CoursePlayStepBean.ImageRect) data;
            Glide.with(mContext).load(mRootPath + rect.getImage()).into(in);
        }
    }

    AnimatorSet pageActionAnimatorSet = null;

    private void answerRight(ImageView outImageView, ImageView inImageView) {

        // When an item on this page was matched before, its slot image is cleared and its option
        // reloads its own picture before the new option's picture is loaded into its slot.
        int lastOutPos = getLastOutPos();
        if (lastOutPos < 0) {
            loadInOutView(outImageView, inImageView);
        } else {
            ImageView outImageView1 = outImageViews[lastOutPos];
            ImageView inImageView1 = inImageViews[lastOutPos];
            inImageView1.setImageResource(-1);
            loadInOutView(outImageView1, outImageView1);
            loadInOutView(outImageView, inImageView);
        }

        outImageView.setImageResource(-1);
        // Stores the matched option's index on this page, so the next right answer can find the
        // previous match.
        for (int i = 0; i < items; i++) {
            ImageView imageView = outImageViews[i];
            if (imageView == outImageView) {
                puzzleBg.setTag(R.id.room_tag_page_last_item_pos, i);
                break;
            }
        }

        // Picks a random right sound and plays it as a feedback effect, which leaves the trumpet
        // clickable.
        if (mDataBean != null && mDataBean.getRightAudios() != null && mDataBean.getRightAudios().size() > 0) {
            int num = CommonUtil.getRandomNum(mDataBean.getRightAudios().size());
            play(mRootPath + mDataBean.getRightAudios().get(num), true);
        }

        //显示页面箭头动画
        pageAction.setVisibility(VISIBLE);
        pageActionAnimation(pageAction);

        // On the last page the arrow icon switches to the done image, because the next tap
        // finishes the step.
        if (dragComplete()) {
            pageAction.setImageResource(R.mipmap.room_image_page_collocation_done);
        }

        cancelTiming();

        // A right answer ends any running hint; clearing hintRoot also stops the hint's end
        // handler from restarting timing.
        if (hintRoot != null) {
            removeView(hintRoot);
            hintRoot = null;
        }

        resetCounter();
    }

    private void answerCompleteRight() {
        // On a first study, the bar shows the stored "bearbi" balance plus 3; the stored value is
        // not changed here.
        if (mDataBean != null && mDataBean.getFirstStudy() && courseplayBar != null) {
            int bearbi = MMKVUtil.getInstance().getInt("bearbi");
            courseplayBar.setBalance(bearbi + 3);
        }
        if (mListener != null) {
            // Screen clicks are enabled only when the step has an end audio but no end video.
            if (TextUtils.isEmpty(mDataBean.getEndVideo()) && !TextUtils.isEmpty(mDataBean.getEndAudio())) {
                setAllowScreenViewClick(true);
            }
            mListener.onRightChoose(downTotalTime, answerNumber, !TextUtils.isEmpty(mDataBean.getEndVideo()) ? mDataBean.getEndVideo() : "",
                    !TextUtils.isEmpty(mDataBean.getEndAudio()) ? mDataBean.getEndAudio() : "");
            resetAnswerNumber();
        }
    }

    private boolean dragComplete() {
        // Example: with 3 pages, page 2 gives 2 + 1 >= 3, so this is the last page.
        int page = getPagePos();
        return page + 1 >= pages;
    }

    private void getTotalTime() {
        // Example: with mQuizTime at 10000 and a current time of 13500, the result is 3 seconds.
        // Gaps of 1000 ms or less, or an unstarted clock, give 0.
        long rightCurrent = System.currentTimeMillis();
        downTotalTime = 0;
        if (rightCurrent - mQuizTime > 1000 && mQuizTime > 0) {
            downTotalTime = (rightCurrent - mQuizTime) / 1000;
        }
    }

    private void answerWrong(View v) {
        // Vibrates for 300 ms, plays a random error sound, shakes the option by 5dp, counts the
        // fault and reports the elapsed seconds.
        VibrateHelp.vSimple(getContext(), 300);
        if (mDataBean != null && mDataBean.getErrorAudios() != null && mDataBean.getErrorAudios().size() > 0) {
            int num = CommonUtil.getRandomNum(mDataBean.getErrorAudios().size());
            play(mRootPath + mDataBean.getErrorAudios().get(num), true);
        }

        AnimationUtils.shakeAnimation(v, getResources().getDimension(R.dimen.dp_5));
        countFault();
        if (mListener != null) {
            mListener.onWrongChoose(downTotalTime);
        }
    }

    private void setTitle() {
        if (courseplayBar != null) {
            courseplayBar.setBarBgColor(Color.TRANSPARENT);
            courseplayBar.setBackImage(R.mipmap.public_icon_back_round);
            // Shows the balance stored under "bearbi" without any bonus.
            int bearbi = MMKVUtil.getInstance().getInt("bearbi");
            courseplayBar.setBalance(bearbi);
        }
    }

    private boolean isPointOnView(View view, DragEvent event) {
        Rect rect = new Rect();
        boolean isOnView = true;
        if (view != null) {
            // Example: a slot at (100,200) of size 50 by 50 becomes (80,180)-(170,270) after the
            // 20 px inset on each side. A null view counts as a hit.
            rect.set((int) view.getX(), (int) view.getY(),
                    (int) view.getX() + view.getWidth(),
                    (int) view.getY() + view.getHeight());
            rect.inset(-20, -20);
            isOnView = rect.contains((int) event.getX(), (int) event.getY());
        }
        return isOnView;
    }

    private int getPagePos() {
        if (puzzleBg == null) {
            return 0;
        }

        Object tag = puzzleBg.getTag(R.id.room_tag_page_pos);
        // With no tag set yet, the first page, 0, is assumed.
        if (tag == null) {
            return 0;
        }

        return (int) tag;
    }

    private int getLastOutPos() {
        Object tag = puzzleBg.getTag(R.id.room_tag_page_last_item_pos);
        // -1 means nothing on this page has been matched yet; setNextData resets it to -1.
        if (tag == null) {
            return -1;
        }
        return (int) tag;
    }

    @Override
    public void setData(CoursePlayStepBean.StepsBean stepsBean) {
        mDataBean = stepsBean;
        // Assumes getPuzzles is non-null.
        pages = mDataBean.getPuzzles().size();


        if (mDataBean.isSkip()) {
            iv_game_skip.setVisibility(VISIBLE);
        } else {
            iv_game_skip.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(mDataBean.getBackground())) {
            Glide.with(mContext).load(mRootPath + mDataBean.getBackground()).into(puzzleBg);
        }

        // Scale factors against the 375 by 810 design; for example, a screen 750 px wide gives
        // scaleWidth 2.0.
        double scaleWidth = HotspotSelectUtil.getScreeWidth(mContext) / 375d;
        double scaleHeight = HotspotSelectUtil.getScreeHeight(mContext) / 810d;
        double puzzleWidth = HotspotSelectUtil.getScreeWidth(mContext);
        initOutLayout(outPiece, scaleWidth, scaleHeight, puzzleWidth);
        initOutLayout(outPiece2, scaleWidth, scaleHeight, puzzleWidth);
        // outPiece3 only gets the shared y and height; its x and width are left as laid out.
        outPiece3.setY((float) (553 * scaleHeight));
        outPiece3.getLayoutParams().height = (int) (100 * scaleWidth);
        // Places the arrow at design point (308,428) as a 46-unit square with a white background
        // and rounded corners.
        pageAction.setX((float) (308 * scaleWidth));
        pageAction.setY((float) (428 * scaleHeight));
        pageAction.getLayoutParams().width = pageAction.getLayoutParams().height = (int) (46 * scaleWidth);
        GradientDrawable normalBack = new GradientDrawable();
        normalBack.setColor(Color.parseColor("#ffffff"));
        normalBack.setCornerRadius((float) (25 * scaleWidth));
        pageAction.setBackground(normalBack);

        // Layer puzzles get one full-size frame per page. Frame j is inserted at the position
        // given by puzzle j's index, so the drawing order follows the index values. Inserting at
        // position i needs i children already present, so the indices are expected to cover 0 to
        // pages - 1.
        if (mDataBean.isLayerPuzzle()) {
            inPieceFrames = new FrameLayout[pages];
            for (int i = 0; i < pages; i++) {
                inPieceFrames[i] = new FrameLayout(mContext);
                inPieceFrames[i].setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }

            for (int i = 0; i < pages; i++) {
                for (int j = 0; j < pages; j++) {
                    int index = mDataBean.getPuzzles().get(j).getIndex();
                    if (index == i) {
                        inPiece.addView(inPieceFrames[j], i);
                    }
                }
            }
        }
        // Delayed until inPiece has been laid out, because setNextData sizes the slots from
        // inPiece.getHeight(); the listener then removes itself so it runs once.
        inPiece.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setNextData();
                inPiece.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Indexed by image position on the current page and reallocated for each page.
     */
    ImageView[] inImageViews;
    ImageView[] outImageViews;
    FrameLayout[] inPieceFrames;

    private void setNextData() {
        int page = getPagePos();

        // Past the last page there is nothing to build.
        if (page >= pages) {
            return;
        }
        mDataBean.getRatio();
        CoursePlayStepBean.PuzzleItem puzzleDataBean = mDataBean.getPuzzles().get(page);
        // A page without images returns before any reset, so the previous page's views stay in
        // place.
        if (puzzleDataBean.getImages() == null || puzzleDataBean.getImages().isEmpty()) {
            return;
        }
        items = puzzleDataBean.getImages().size();
        inImageViews = new ImageView[items];
        outImageViews = new ImageView[items];
        dragViews = new HashMap<>();
        // Resets the per-page state: no match yet, the arrow hidden and its pulse cancelled.
        puzzleBg.setTag(R.id.room_tag_page_last_item_pos, -1);
        pageAction.setVisibility(GONE);
        if (pageActionAnimatorSet != null) {
            pageActionAnimatorSet.cancel();
        }
        pageActionAnimatorSet = null;
        boolean skipReported = false;
        for (int i = 0; i < items; i++) {
            CoursePlayStepBean.ImageRect imageRect = puzzleDataBean.getImages().get(i);
            try {
                // 固定比例 375 / 810
                ImageView view = ImageUtil.zoneToScreenImageView(mContext, imageRect.getRect(), 0.46296296296296297, inPiece.getHeight());
                inImageViews[i] = view;
                if (mDataBean.isLayerPuzzle()) {
                    // In a layer puzzle, slots go into this page's frame so that they share its
                    // drawing order.
                    inPieceFrames[page].addView(view);
                } else {
                    inPiece.addView(view);
                }
                ImageView outImageView = new ImageView(mContext);
                initOutImageView(outImageView, imageRect);
                Glide.with(mContext).load(mRootPath + imageRect.getImage()).into(outImageView);
                outImageView.setOnTouchListener(touchListener);
                outImageViews[i] = outImageView;
                // Options go into the row chosen by page parity.
                getCurrentOutPiece().addView(outImageView);
                dragViews.put(outImageView, view);
            } catch (Exception e) {
                // If an image fails, a zero-time right answer is reported once per call, and the
                // loop continues with the remaining images.
                if (mListener != null && !skipReported) {
                    skipReported = true;
                    mListener.onRightChoose(0, answerNumber, "", "");
                    resetAnswerNumber();
                }
                e.printStackTrace();
            }
        }

        animation(mContext, page);


        // Pages after the first start their item audio automatically; page 0 gets neither the row
        // slide nor audio here.
        if (page != 0) {

            clickTrumpet();
        }
    }

    private void initOutLayout(LinearLayout linearLayout, double scaleWidth, double scaleHeight, double puzzleWidth) {
        // Example: on a 375 px wide screen, the margin is 16.5, the width is 342 and the height is
        // 100, at y equal to 553 times scaleHeight.
        double margin = 16.5 * scaleWidth;
        linearLayout.setX((float) margin);
        linearLayout.setY((float) (553 * scaleHeight));
        linearLayout.getLayoutParams().width = (int) (puzzleWidth - margin * 2);
        linearLayout.getLayoutParams().height = (int) (100 * scaleWidth);
    }

    private void initOutImageView(ImageView imageView, CoursePlayStepBean.ImageRect rect) {
        // Weight 1 with a width of MATCH_PARENT gives each option in a row an equal share of the
        // width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        layoutParams.topMargin = 10;
        layoutParams.bottomMargin = 10;
        imageView.setTag(R.id.room_tag_page_collocation_data, rect);
    }

    public void animation(Context context, int oldPage) {
        // Page 0 has no previous row to slide away.
        if (oldPage == 0) {
            return;
        }


        double scaleWidth = HotspotSelectUtil.getScreeWidth(mContext) / 375d;

        AnimatorSet animatorSet = new AnimatorSet();
        LinearLayout lastOutPiece = getLastOutPiece();
        LinearLayout currentOutPiece = getCurrentOutPiece();
        // Over 2000 ms, the previous row moves left from the margin to about 1.67 screen widths
        // off screen while the current row slides in from the same distance on the right. The
        // previous row's options are removed when its slide ends.
        ObjectAnimator animator = ObjectAnimator
                //沿着X轴平移的动画
                .ofFloat(lastOutPiece, "translationX", (float) (scaleWidth * 16.5),
                        -1.66666667f * HotspotSelectUtil.getScreeWidth(context));
        animator.setDuration(2000);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                currentOutPiece.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lastOutPiece.removeAllViews();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ObjectAnimator animator2 = ObjectAnimator
                //沿着X轴平移的动画
                .ofFloat(currentOutPiece, "translationX", 1.66666667f * HotspotSelectUtil.getScreeWidth(context),
                        (float) (scaleWidth * 16.5));
        animator2.setDuration(2000);

        animatorSet.play(animator).with(animator2);

        animatorSet.start();
    }

    /**
     * 获取当前复制的选项位置的容器
     */
    private LinearLayout getCurrentOutPiece() {
        int page = getPagePos();

        // Even pages use outPiece and odd pages use outPiece2; for example, on page 3 the current
        // row is outPiece2 and the previous one is outPiece.
        return page % 2 != 0 ? outPiece2 : outPiece;
    }

    private LinearLayout getLastOutPiece() {
        int page = getPagePos();
        return page % 2 == 0 ? outPiece2 : outPiece;
    }

    private void pageActionAnimation(View view) {
        // The earlier pulse is cancelled before being replaced, so only one pulse runs on the
        // arrow.
        if (pageActionAnimatorSet != null) {
            pageActionAnimatorSet.cancel();
        }
        pageActionAnimatorSet = new AnimatorSet();
        // The pulse between 1.0 and 1.2 repeats forever in reverse mode. It only stops when it is
        // replaced here or when setNextData cancels it at the start of the next page.
        view.post(() -> {
            // 这里可以确保PivotX和PivotY为正确的控件宽高的一半
            view.setPivotX(view.getMeasuredWidth() / 2);
            view.setPivotY(view.getMeasuredHeight() / 2);
            view.setVisibility(VISIBLE);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.2f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.2f);

            animator1.setRepeatCount(-1);
            animator1.setRepeatMode(ObjectAnimator.REVERSE);
            animator2.setRepeatCount(-1);
            animator2.setRepeatMode(ObjectAnimator.REVERSE);

            // The duration set on the whole set applies to both scale animators, giving 400 ms per
            // half cycle.
            pageActionAnimatorSet.setDuration(400);
            pageActionAnimatorSet.play(animator1).with(animator2);
            pageActionAnimatorSet.start();
        });
    }

    @Override
    public void playered() {
        // Called through the listener registered in the constructor; it plays the current page's
        // item audio.
        clickTrumpet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
