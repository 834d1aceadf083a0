/*
 * Runs an image-ordering exercise: the step's 2 to 5 items become slots at the corners of a line,
 * triangle, square or pentagon, and their pictures sit in a row below in item order, to be tapped
 * in pairId order. setData builds the slots through intiInImageView and wires each picture to
 * onOutImageViewClick, which compares the tapped pairId with the progress index kept as a tag on
 * outPiece. A right tap flies a copy into its slot, and answerRight advances the index, lights the
 * next arrow and moves the pulsing guide; after the last slot it reports to mListener 2 s later. A
 * wrong tap shakes the picture and reports a fault. The question audio starts the answer clock
 * when it first ends, and the host activity can replay it through playered.
 */
package com.drabero.componentclassroom.widget.sort;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.drabero.component.aop.SingleClick;
import com.drabero.component.util.CommonUtil;
import com.drabero.component.util.HotspotSelectUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.LottieAnimatorUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.coursewares.CoursewaresDetailActivity;
import com.drabero.componentclassroom.impl.ILottiePlayerListener;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.LikeWhatBean;
import com.drabero.componentclassroom.ui.activity.CoursePlayerActivity;
import com.drabero.componentclassroom.util.AnimationUtils;
import com.drabero.componentclassroom.widget.BaseQuestionView;
import com.drabero.componentclassroom.widget.CoursePlayerBarView;
import com.drabero.componentclassroom.widget.dialog.SkipGamesDialog;
import com.drabero.componentclassroom.widget.puzzle.drag.MyAnimatorListener;
import com.welravel.shy.R;

import java.util.List;

/**
 * Handles at most five items because every per-slot array below is sized 5; setData builds nothing
 * for other counts.
 */
@SuppressWarnings("unchecked")
public class ImageSortView extends BaseQuestionView<CoursePlayStepBean.StepsBean> implements ILottiePlayerListener {

    /**
     * Row of tappable pictures; its R.id.room_tag_image_sort_pos tag is the only record of how
     * many slots are filled, read by getNextPos and advanced in answerRight.
     */
    @BindView(R2.id.out_piece)
    LinearLayout outPiece;
    /**
     * Row of tinted copies that initOutPiece places with the same offset, margins and height as
     * outPiece, so a copy lines up with the spot a picture leaves when it flies away.
     */
    @BindView(R2.id.out_piece2)
    LinearLayout outPiece2;

    /**
     * Holds the slot frames, the inner image views and the arrows, all placed by absolute x and y.
     */
    @BindView(R2.id.in_piece)
    RelativeLayout inPiece;
    @BindView(R2.id.puzzle_bg)
    ImageView puzzleBg;
    @BindView(R2.id.iv_game_skip)
    ImageView iv_game_skip;

    private Unbinder bind;
    /**
     * Wall-clock millis when the question audio first finished or the view first paused; 0 until
     * then, and getTotalTime reports 0 while it is 0.
     */
    private long mQuizTime;
    /**
     * False while the question audio plays and true for right or wrong feedback clips; onPrepared
     * only disables the trumpet in the false case.
     */
    private boolean soundEffect = false;
    /**
     * Counts every tap, right or wrong, since the last resetAnswerNumber.
     */
    private int answerNumber;
    /**
     * Whole seconds from mQuizTime, recomputed by getTotalTime before each report.
     */
    private long downTotalTime;
    /**
     * True until the first playCompleted; gates the clock start there and the reTiming in
     * onResume.
     */
    private boolean isFirst = true;
    private MediaPlayerManager mediaPlayerManager;
    private CoursePlayStepBean.StepsBean mDataBean;
    // 是否显示过引导动画
    private boolean hintShowed = false;
    // 是否显示引导动画中
    private boolean hintShowing = false;
    /**
     * Item count, 2 to 5 once setData accepts the items; it stays 0 otherwise, which makes
     * dragComplete true at once.
     */
    private int nums;
    /**
     * Arrows between consecutive slots; only the first nums-1 entries are filled, entry i sitting
     * between slot i and slot i+1.
     */
    ImageView[] directionImageViews = new ImageView[5];
    ImageView trumpet;
    CoursePlayerBarView courseplayBar;
    /**
     * Top-left corners of the slot frames, in the same coordinates as center.
     */
    Point[] circle = new Point[5];
    /**
     * Top-left corners of the smaller inner image views, centred on the same points as circle.
     */
    Point[] circle2 = new Point[5];
    /**
     * Slot centres in pixels, computed from the screen size in intiInImageView and read by the
     * arrow layout and the flight animation.
     */
    PointF[] center = new PointF[5];
    /**
     * Slot frames indexed by pairId; imageViews2 holds the inner views that receive a placed
     * picture.
     */
    ImageView[] imageViews = new ImageView[5];
    ImageView[] imageViews2 = new ImageView[5];
    @BindView(R2.id.white_aperture_layout)
    RelativeLayout whiteApertureLayout;

    /**
     * Replaced on every showGuideAnimation call after the previous one is cancelled, and cancelled
     * again in onDestory.
     */
    AnimatorSet guideAnimatorSet = null;
    final Context mContext;
    private View rootView;
    /**
     * Prefix joined by plain string concatenation to every relative media path from the step bean.
     */
    String mRootPath;

    /**
     * The context must be a CoursewaresDetailActivity or a CoursePlayerActivity; any other context
     * fails the cast below with a ClassCastException. initView runs first, so the trumpet and the
     * player exist before the activity can call playered.
     */
    public ImageSortView(@NonNull Context context,String rootPath) {
        super(context);
        mContext = context;
        mRootPath=rootPath;
        initView();

        if (context instanceof CoursewaresDetailActivity) {
            ((CoursewaresDetailActivity) context).setLottiePlayerListener(this);
        } else {
            ((CoursePlayerActivity) context).setLottiePlayerListener(this);
        }

    }
    /**
     * Inflates the layout into this view and binds the fields; binding must come before the skip
     * listener is set because iv_game_skip is a bound field. Screen clicks start allowed and are
     * set back to false by the player's completion or error callback.
     */
    private void initView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.room_include_class_image_sort, this, true);
        bind = ButterKnife.bind(this, rootView);
        courseplayBar = rootView.findViewById(R.id.courseplay_bar);
        courseplayBar.setTrumpetVisible(View.VISIBLE);
        trumpet = courseplayBar.getTrumpetView();
        setTitle();
        trumpet.setOnClickListener(v -> clickTrumpet());

        setAllowScreenViewClick(true);
        mediaPlayerManager = new MediaPlayerManager();
        setMediaPlayerManagerOnPlayListener();
        iv_game_skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on setData having run, since it reads mDataBean.getScene().
                SkipGamesDialog skipGamesDialog = new SkipGamesDialog(getContext(), 1, mDataBean.getScene());
                skipGamesDialog.show();
                skipGamesDialog.setDialogClick(new SkipGamesDialog.DialogClick() {
                    @Override
                    public void dialogClick() {
                        //跳过
                        if (null != mListener) {
                            mListener.onSkipGame();
                        }
                        // Pauses both the local player and the base class's mPlayerManager, so no
                        // audio continues after the skip is reported.
                        releasePlayManager();
                    }
                });
            }
        });
    }
    /**
     * Callbacks belong to one player instance, so clickTrumpet reattaches them whenever it
     * rebuilds the player after onDestory.
     */
    private void setMediaPlayerManagerOnPlayListener() {
        mediaPlayerManager.setOnPlayListener(new MediaPlayerManager.OnPlayListener() {
            @Override
            public void onPrepared() {
                // Only the question audio locks the trumpet; playCompleted unlocks it again.
                if (!soundEffect) {
                    trumpet.setClickable(false);
                }
            }

            @Override
            public void onPlayError() {
                // Error and completion are handled alike, so a missing or broken audio file still
                // starts the clock and re-enables the trumpet.
                setAllowScreenViewClick(false);
                playCompleted();
            }

            @Override
            public void onPlayCompleted() {
                setAllowScreenViewClick(false);
                playCompleted();
            }
        });
    }
    /**
     * Pauses rather than releases; only onDestory releases the local player.
     */
    private void releasePlayManager() {
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pause();
        }
        if (null != mPlayerManager) {
            mPlayerManager.pause();
        }
    }
    /**
     * Runs on audio end, audio error and onPause. Only the first call records mQuizTime and,
     * unless the hand hint has already been shown, calls reTiming; later calls just restore the
     * trumpet and stop the speaker animation. Because onPause calls it too, pausing before the
     * question audio ends still starts the clock.
     */
    private void playCompleted() {
        trumpet.setClickable(true);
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
     * Rebuilds the player if onDestory has released it, starts the speaker animation, stops
     * whatever is playing and replays the question audio with soundEffect false, so onPrepared
     * locks the trumpet until it ends.
     */
    private void clickTrumpet() {
        if (mediaPlayerManager == null) {
            mediaPlayerManager = new MediaPlayerManager();
            setMediaPlayerManagerOnPlayListener();
        }
        if (mediaPlayerManager != null) {
            startAudioAnimation();
            mediaPlayerManager.pause();
            play(mRootPath+mDataBean.getSound(), false);
        }
    }

    /**
     * Shows a hand animation over the row picture for the next item. The child is picked by the
     * item's id field, while the rest of the class matches by pairId, so the hint lands on that
     * item's picture only when its id equals its index in getItems(), which is its position in the
     * row.
     */
    @Override
    protected synchronized void showPromptLottie() {
        // outPiece is null once the Unbinder has cleared the bound fields in onDestory.
        if (null==outPiece) return;

        LikeWhatBean nextItem = getNextItem();
        if (null==nextItem){
            return;
        }

        int pos;
        try {
            pos = Integer.parseInt(nextItem.getId());
        } catch (Exception e) {
            e.printStackTrace();
            pos = -1;
        }
        // This range check also rejects the -1 left by an unparsable id.
        if (pos >= 0 && pos < nums) {
            ImageView targetView = (ImageView) outPiece.getChildAt(pos);
            LoggerUtil.d("BaseQuestionView","showPromptLottie hintShowing "+ hintShowing);
            // Stops a second hand from stacking over one that is still playing.
            if (hintShowing) {//已经在展示
                return;
            }
            if (null != targetView) {
                // Set before the animation starts, so from now on the first playCompleted skips
                // its reTiming.
                hintShowed = true;
                // 初始化引导动画的容器
                final FrameLayout hintRoot = new FrameLayout(mContext);
                hintRoot.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                final LottieAnimationView lottieAnimationView = new LottieAnimationView(mContext);
                hintRoot.addView(lottieAnimationView);
                this.addView(hintRoot);
                // 获得它在全局屏幕上的位置坐标
                final Rect r = new Rect();
                // Screen coordinates of the target at this moment.
                targetView.getGlobalVisibleRect(r);
                final int width=Dimensions.dip2px(100);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width);
                lottieAnimationView.setLayoutParams(layoutParams);
                // Positioning waits for the first pre-draw so hintRoot is attached; the listener
                // removes itself so the body runs once.
                hintRoot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        hintRoot.getViewTreeObserver().removeOnPreDrawListener(this);

                        // Centres the 100dp square on the rect's centre: for r.left 40, r.right
                        // 140 and a width of 300 px, x = 90 - 150 = -60.
                        hintRoot.setX((r.left+r.right)/2-width/2);
                        hintRoot.setY((r.top+r.bottom)/2-width/2);

                        LottieAnimatorUtil.showLottieByRaw(lottieAnimationView, R.raw.hand, 2, new LottieAnimatorUtil.OnLottieAnimatorListener() {

                            @Override
                            public void onAnimationStart() {
                                hintShowing = true;
                                hintRoot.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd() {
                                hintShowing = false;
                                hintRoot.setVisibility(View.GONE);
                                // The container is removed after each hint, and reTiming is called
                                // again.
                                removeView(hintRoot);
                                reTiming();
                            }
                        });
                        return true;
                    }
                });
            }
        }
    }
    /**
     * Stores the flag before starting playback so onPrepared sees the value for this clip.
     */
    private void play(String audioPath, boolean soundEffect) {
        this.soundEffect = soundEffect;
        mediaPlayerManager.play(mContext, audioPath);
    }

    private AnimationDrawable animationDrawable;
    /**
     * Swaps in the animation drawable on every call and keeps a reference so stopSoundAnimation
     * can stop it; selectDrawable(2) sets the frame it starts from and, in stopSoundAnimation, the
     * frame it rests on.
     */
    private void startAudioAnimation() {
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
    /**
     * Pausing the audio and then calling playCompleted leaves the trumpet clickable; cancelTiming
     * stops the base-class timing until onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayerManager != null) {
            mediaPlayerManager.pause();
        }
        playCompleted();
        cancelTiming();
    }
    @Override
    public void onResume() {
        super.onResume();
        // isFirst is already false after any pause, because onPause runs playCompleted.
        if (!isFirst) {
            reTiming();
        }
    }

    /**
     * Releases and nulls the player so clickTrumpet rebuilds it, cancels the guide pulse, then
     * unbinds, after which the bound view fields are null.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        if (mediaPlayerManager != null) {
            mediaPlayerManager.release();
            mediaPlayerManager = null;
        }
        if (guideAnimatorSet != null) {
            guideAnimatorSet.cancel();
        }
        if (bind != null) {
            bind.unbind();
        }
    }

    //答对了
    final void answerRight(final ImageView outImageView, final ImageView inImageView) {
        // Runs when the flight of a correct picture ends; the guard drops a late callback once
        // every slot is filled. With nums 3 and nextPos 1, arrow 1 goes fully opaque, the tag
        // becomes 2 and reTiming follows; with nextPos 2 no arrow changes, the tag becomes 3 and
        // dragComplete is true.
        int nextPos = getNextPos();
        if (nextPos >= nums) {
            return;
        }

        // The placed picture stays in the row at zero alpha, so its listener is removed to keep it
        // from being tapped again.
        outImageView.setOnClickListener(null);
        inImageView.setImageResource(R.mipmap.room_image_sort_item_bg);

        if (nextPos < nums - 1) {
            directionImageViews[nextPos].setAlpha(1f);
        }
        // The tag must advance before showGuideAnimation, which reads it to move the pulse to the
        // following slot.
        outPiece.setTag(R.id.room_tag_image_sort_pos, nextPos + 1);

        // A random right clip is played with soundEffect true, so the trumpet stays clickable
        // during it.
        if (null!=mDataBean&&null!=mDataBean.getRightAudios()&&mDataBean.getRightAudios().size()>0){
            int randomNum = CommonUtil.getRandomNum(mDataBean.getRightAudios().size());
            play(mRootPath+mDataBean.getRightAudios().get(randomNum), true);
        }

        showGuideAnimation();
        showSuccessAnimation(inImageView);
        if (dragComplete()) {
            // The time is taken when the last piece lands, so the 2 s delay below is not counted.
            getTotalTime();
            // 延迟2秒待语音播放完成再
            setAllowScreenViewClick(true);
            outPiece.postDelayed(()-> answerCompleteRight(),2000);
        } else {
            reTiming();
        }
        resetCounter();
    }

    // 答应完成
    private void answerCompleteRight() {
        // The +3 is only shown on the bar; the stored bearbi value is read here, never written.
        if (mDataBean != null && mDataBean.getFirstStudy() && courseplayBar != null) {
            int balance = MMKVUtil.getInstance().getInt("bearbi");
            courseplayBar.setBalance(balance + 3);
        }
        if (null != mListener) {
            // TextUtils.isEmpty is true for null as well, so a missing end video or audio is
            // passed on as an empty string.
            if (TextUtils.isEmpty(mDataBean.getEndVideo()) && !TextUtils.isEmpty(mDataBean.getEndAudio())) {
                setAllowScreenViewClick(true);
            }
            mListener.onRightChoose(downTotalTime, answerNumber, TextUtils.isEmpty(mDataBean.getEndVideo()) ? "" : mDataBean.getEndVideo(), TextUtils.isEmpty(mDataBean.getEndAudio()) ? "" : mDataBean.getEndAudio());
            // Resetting after the report makes the next count start from zero.
            resetAnswerNumber();
        }
    }
    /**
     * True when the tag has reached nums, for example 3 after the last of three slots is filled.
     */
    private boolean dragComplete() {
        return getNextPos() >= nums;
    }
    private void getTotalTime() {
        // Example: 3500 ms after mQuizTime gives 3 s; 1000 ms or less, or an unset mQuizTime,
        // gives 0.
        long endTime = System.currentTimeMillis();
        downTotalTime = 0;
        if (endTime - mQuizTime > 1000 && mQuizTime > 0) {
            downTotalTime = (endTime - mQuizTime) / 1000;
        }
    }
    //答错了
    private void answerWrong(View view) {
        // A wrong tap plays a random error clip, shakes the tapped picture by 5dp, counts a fault
        // and reports the whole seconds so far. The progress tag is not touched, so the same slot
        // stays the target.
        VibrateHelp.vSimple(getContext(), 300);
        if (null!=mDataBean&&null!=mDataBean.getErrorAudios()&&mDataBean.getErrorAudios().size()>0){
            int randomNum = CommonUtil.getRandomNum(mDataBean.getErrorAudios().size());
            play(mRootPath+mDataBean.getErrorAudios().get(randomNum), true);
        }
        AnimationUtils.shakeAnimation(view, getResources().getDimension(R.dimen.dp_5));
        countFault();
        getTotalTime();
        if (null!=mListener){
            mListener.onWrongChoose(downTotalTime);
        }
    }

    private void setTitle() {
        if (courseplayBar != null) {
            courseplayBar.setBarBgColor(0);
            courseplayBar.setBackImage(R.mipmap.public_icon_back_round);
            // Shows the stored bearbi balance as it is; answerCompleteRight adds the 3 on display
            // only.
            courseplayBar.setBalance(MMKVUtil.getInstance().getInt("bearbi"));
        }
    }
    //设置数据
    @Override
    public void setData(CoursePlayStepBean.StepsBean dataBean) {
        // Views are only ever added here, never cleared, so the build assumes one call per view.
        // The background and skip button are set before the count check, so a step with fewer than
        // 2 or more than 5 items still gets them but no slots, and nums is left unchanged.
        mDataBean=dataBean;
        if (!TextUtils.isEmpty(mDataBean.getBackground())) {
            Glide.with(mContext).load(mRootPath + mDataBean.getBackground()).into(puzzleBg);
        }
        if (mDataBean.isSkip()){
            iv_game_skip.setVisibility(View.VISIBLE);
        }else {
            iv_game_skip.setVisibility(View.GONE);
        }
        List<LikeWhatBean> itemsBean = mDataBean.getItems();
        // The 2 to 5 range matches the five-entry arrays and the shape branches in
        // intiInImageView.
        if (itemsBean == null || itemsBean.size() < 2 || itemsBean.size() > 5) {
            return;
        }

        nums = itemsBean.size();
        intiInImageView(nums);

        LikeWhatBean likeWhatBean;
        boolean skipReported = false;
        // List order decides where a picture sits in the row; pairId decides its slot and tap
        // order. Items with pairIds "2", "0", "1" show in that order, and the second picture must
        // be tapped first, then the third, then the first.
        for (int i = 0; i < nums; i++) {
            likeWhatBean = mDataBean.getItems().get(i);//获取每一个子项
            final int pos;
            try {
                pos = Integer.parseInt(likeWhatBean.getPairId());
            } catch (Exception e) {
                e.printStackTrace();
                // An unparsable pairId stops the build at this item; views added for earlier items
                // stay.
                return;
            }

            //获取下标
            if (pos < 0 || pos >= nums) return;
            ImageView inImageView, inImageView2;
            try {
                inImageView = imageViews[pos];//inPiece直接根据下标获取ImageView
                // A duplicate pairId makes addView receive a view that already has a parent, which
                // throws an IllegalStateException and lands in the catch below.
                inPiece.addView(inImageView);
                inImageView2 = imageViews2[pos];
                inPiece.addView(inImageView2);

                final ImageView outImageView = new ImageView(mContext);//添加到outPiece里面是没有规律
                initOutImageView(outImageView);
                Glide.with(mContext).load(mRootPath + likeWhatBean.getImage()).into(outImageView);
                final ImageView outImageView2 = new ImageView(mContext);
                outImageView2.setVisibility(View.INVISIBLE);
                initOutImageView(outImageView2);
                // The tinted copy shows once its picture is placed; onOutImageViewClick makes it
                // visible.
                outImageView2.setColorFilter(Color.parseColor("#E7D3AA"), PorterDuff.Mode.SRC_ATOP);
                Glide.with(mContext).load(mRootPath + likeWhatBean.getImage()).into(outImageView2);
                outPiece2.addView(outImageView2);
                // The lambda captures this item's slot index and all four views, so a tap needs no
                // lookup.
                outImageView.setOnClickListener((View v) -> onOutImageViewClick(pos, outImageView, outImageView2, inImageView, inImageView2));
                outPiece.addView(outImageView);
            } catch (Exception e) {
                // A failure while adding views reports the step as answered right with zero time,
                // at most once per setData call, and the loop goes on with the next item.
                if (null != mListener && !skipReported) {
                    skipReported = true;
                    mListener.onRightChoose(0, answerNumber, TextUtils.isEmpty(mDataBean.getEndVideo()) ? "" : mDataBean.getEndVideo(), TextUtils.isEmpty(mDataBean.getEndAudio()) ? "" : mDataBean.getEndAudio());
                    resetAnswerNumber();
                }
                e.printStackTrace();
            }

        }
        // The tag is still unset here, so the pulse starts on slot 0.
        showGuideAnimation();
    }

    /**
     * answerNumber counts every tap before the check, so wrong taps are included in the count sent
     * on completion.
     */
    @SingleClick(1000)
    public void onOutImageViewClick(final int finalPairPos, final ImageView outImageView, final ImageView outImageView2, final ImageView inImageView, final ImageView inImageView2) {
        answerNumber++;//设置答题
        final int nextPos = getNextPos();
        if (nextPos == finalPairPos) {
            final ImageView flyView = new ImageView(mContext);//飞向目标位置的临时视图
            // nextItem has pairId equal to nextPos, which equals finalPairPos in this branch, so
            // it is the tapped picture's own item.
            final LikeWhatBean nextItem = getNextItem();//获取集合下一个元素
            Glide.with(mContext).load(mRootPath + nextItem.getImage()).into(flyView);//flyView填充内容
            flyView.setLayoutParams(new ViewGroup.LayoutParams(outImageView.getWidth(), outImageView.getHeight()));//flyView的宽高跟随outImageView
            // The temporary view starts at the picture's layout position inside its row, and the
            // translation below then moves it.
            flyView.setLeft(outImageView.getLeft());
            flyView.setTop(outImageView.getTop());
            this.addView(flyView);//添加到当前视图中
            outImageView2.setVisibility(View.VISIBLE);

            final Rect rect = new Rect();
            outImageView.getGlobalVisibleRect(rect);
            //flyView从outImageView所在位置移动到下标对应的中心点
            PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("translationX", rect.left, center[finalPairPos].x - outImageView.getWidth() / 2);//center在intiInImageView中已经设置好了
            PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("translationY", rect.top, center[finalPairPos].y - outImageView.getHeight() / 2);
            // The translation runs from the picture's screen position to the point where it is
            // centred on its slot: for a 110 px wide picture and a slot centre x of 187,
            // translationX ends at 132.
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(flyView, p1, p2).setDuration(500);
            objectAnimator.addListener(new MyAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Hiding the source at the start lets its tinted copy in outPiece2 stand in
                    // its place during the flight.
                    outImageView.setAlpha(0);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    //inImageView2显示图片，移除flyView
                    Glide.with(mContext).load(mRootPath + nextItem.getImage()).into(inImageView2);
                    ((ViewGroup) flyView.getParent()).removeView(flyView);
                    // The slot image is loaded and the temporary view removed before answerRight
                    // advances the progress.
                    answerRight(outImageView, inImageView);
                }
            });
            objectAnimator.start();
        } else {
            answerWrong(outImageView);
        }
    }

    /**
     * Builds nums-1 arrows, arrow i between slot i and slot i+1. For 3 to 5 items its angle,
     * clockwise from straight up, is halfway between the two slots' angles (slots at 0, 120 and
     * 240 give arrows at 60 and 180), and it sits at distance r from the centre at that angle,
     * rotated by the same angle. For 2 items degrees stays 0 and the arrow is centred between the
     * two slot centres.
     */
    private void initDirectionImageView(int nums, double unit, double centerX, double centerY, float r) {//r表示三角形中线到y轴长度  等边三角形外接圆半径
        for (int i = 0; i < nums - 1; i++) {
            ImageView directionImageView = new ImageView(mContext);

            int degrees = 0;
            if (nums - 1 == 2) {
                if (i == 0) {
                    degrees = 60;
                } else {
                    degrees = 180;
                }
            } else if (nums - 1 == 3) {
                if (i == 0) {
                    degrees = 45;
                } else if (i == 1) {
                    degrees = 135;
                } else {
                    degrees = 225;
                }
            } else if (nums - 1 == 4) {
                if (i == 0) {
                    degrees = 36;
                } else if (i == 1) {
                    degrees = 108;
                } else if (i == 2) {
                    degrees = 180;
                } else {
                    degrees = 252;
                }
            }
            directionImageView.setRotation(degrees);//按顶点进行排序，然后根据下标设置对应中线与y轴的夹角  来设置对应图片进行显示

            float x, y;
            //直线的情况
            if (nums - 1 == 1) {
                x = (float) ((center[i].x + center[i + 1].x) / 2.0f - unit / 2.0);
                y = (float) ((center[i].y + center[i + 1].y) / 2.0f - unit / 2.0);
            } else {
                // Example: for 4 items, degrees 45, r 115.75, centerX 187 and unit 39, x = 187 +
                // 81.85 - 19.5 ≈ 249.35.
                x = (float) (centerX + r * Math.sin(Math.toRadians(degrees)) - unit / 2);//最后一个等边三角形或则等边四边形转180，已经刚好符合对应的点了
                y = (float) (centerY - r * Math.cos(Math.toRadians(degrees)) - unit / 2);
            }
            directionImageView.setX(x);
            directionImageView.setY(y);
            directionImageView.setLayoutParams(new ViewGroup.LayoutParams((int)unit, (int)unit));
            directionImageView.setImageResource(R.mipmap.room_image_sort_direction);
            // Half opacity until answerRight raises it to 1 once slot i is filled.
            directionImageView.setAlpha(0.5f);
            directionImageViews[i] = directionImageView;
            inPiece.addView(directionImageView);
        }
    }
    // 初始化inPiece

    private void intiInImageView(int nums) {
        // Fills the geometry arrays before building any views, because initDirectionImageView
        // reads center. Sizes scale from a 375-wide design, so on a 375 px wide screen COEFFICIENT
        // is 1, border 16.5, frame 110.5 and inner image 70; on 1080 px it is 2.88.
        for (int i = 0; i < nums; i++) {
            circle[i] = new Point(0, 0);
            circle2[i] = new Point(0, 0);
            center[i] = new PointF(0, 0);//填充数组 中心三角形或四边形圆心
        }

        //设计图，图片的宽比（CardView宽度）得出缩放系数
        double width = HotspotSelectUtil.getScreeWidth(mContext);
        double height = HotspotSelectUtil.getScreeHeight(mContext);
        double COEFFICIENT = width / 375;//缩放系数

        double border = 16.5 * COEFFICIENT;//左右边距
        double unit = 110.5 * COEFFICIENT;//单个todo视图的大小
        double u2 = 70 * COEFFICIENT;//内部图片的大小
        double _u2 = unit / 2;//单个todo视图大小的1/2

        int centerX = (int) (width / 2);//屏幕中心
        int centerY = (int) (height / 2);
        float r = 0;//中心点到顶点的距离
        float unit2 = (float) (u2 / unit);//内部图片与todo视图的比例
        // 初始化居中三角形。为了保证三角形出现在整个画布中间
        if (nums == 2) {
            // Two items: slots at the left and right edges of the middle line, each inset by
            // border plus half a frame; a width of 375 gives x 71.75 and 303.25.
            center[0].x = (float) (border + _u2);
            center[0].y = centerY;
            center[1].x = (float) (width - border - _u2);
            center[1].y = centerY;
        } else if (nums == 3) {
            // Three items: an upward triangle whose lower corners span sqrt(3) times r, set equal
            // to the free width; 231.5 / 1.732 gives r ≈ 133.66.
            r = (float) ((width - border * 2 - unit) / Math.sqrt(3));
            //中心三角形或者四边形以及它的外接圆，心就是其中心点，如果是直线的话 center[0]与center[1]为画布minX和maxX
            center[0].x = centerX;
            center[0].y = centerY - r;
            center[1].x = (float) (width - border - _u2);
            center[1].y = centerY + r / 2;
            center[2].x = (float) (centerX - Math.sqrt(3) * r / 2);
            center[2].y = centerY + r / 2;
        } else if (nums == 4) {
            // Four items: a square standing on a corner, with r half the free width, 115.75 at
            // width 375.
            r = (float) ((width - border * 2 - unit) / 2);//正方形中心点到顶点距离
            center[0].x = centerX;
            center[0].y = centerY - r;
            center[1].x = centerX + r;
            center[1].y = centerY;
            center[2].x = centerX;
            center[2].y = centerY + r;
            center[3].x = centerX - r;
            center[3].y = centerY;
        } else if (nums == 5) {
            double sin18 = Math.sin(Math.toRadians(18));
            double sin36 = Math.sin(Math.toRadians(36));
            double sin54 = Math.sin(Math.toRadians(54));
            double sin72 = Math.sin(Math.toRadians(72));

            // Five items: the pentagon's widest span, 2·r·sin72, equals the free width, so 115.75
            // / 0.951 gives r ≈ 121.7.
            r = (float) ((width - border * 2 - unit) / 2 / sin72);
            center[0].x = centerX;
            center[0].y = centerY - r;//下标0为顶点，然后依次对应顺时针五边形5个点

            center[1].x = (float) (centerX + r * sin72);
            center[1].y = (float) (centerY - r * sin18);

            center[2].x = (float) (centerX + r * sin36);
            center[2].y = (float) (centerY + r * sin54);

            center[3].x = (float) (centerX - r * sin36);
            center[3].y = (float) (centerY + r * sin54);

            center[4].x = (float) (centerX - r * sin72);
            center[4].y = (float) (centerY - r * sin18);
        }

        for (int i = 0; i < nums; i++) {
            // Example: a centre x of 187 puts the frame at 187 - 55.25 = 131 and the inner image
            // at 187 - 35 = 152, both centred on the slot.
            circle[i].x = (int) (center[i].x - _u2);
            circle[i].y = (int) (center[i].y - _u2);

            circle2[i].x = (int) (center[i].x - _u2 * unit2);
            circle2[i].y = (int) (center[i].y - _u2 * unit2);

            ImageView todo = new ImageView(mContext);
            todo.setX(circle[i].x);
            todo.setY(circle[i].y);
            todo.setLayoutParams(new ViewGroup.LayoutParams((int) unit, (int) unit));
            todo.setImageResource(R.mipmap.room_image_sort_todo);
            imageViews[i] = todo;

            ImageView todo2 = new ImageView(mContext);
            todo2.setX(circle2[i].x);
            todo2.setY(circle2[i].y);
            todo2.setLayoutParams(new ViewGroup.LayoutParams((int) u2, (int) u2));
            imageViews2[i] = todo2;
        }

        // Arrows are 39 design units square, scaled like the rest.
        double _u3 = 39 * COEFFICIENT;
        initDirectionImageView(nums, _u3, centerX, centerY, r);

        int _u4 = (int) (12 * COEFFICIENT);
        outPiece.setPadding(_u4, _u4, _u4, _u4);
        outPiece2.setPadding(_u4, _u4, _u4, _u4);

        initOutPiece(outPiece2, centerY, COEFFICIENT, border);
        initOutPiece(outPiece, centerY, COEFFICIENT, border);
    }
    /**
     * Places a row 174 design units below the screen centre, with side margins equal to border and
     * a height of 106.5 units; centerY 406 and COEFFICIENT 1 give y 580 and a height of 106. The
     * row's existing layout params must be MarginLayoutParams, since they are cast and changed in
     * place.
     */
    private void initOutPiece(LinearLayout outPiece, int centerY, double COEFFICIENT, double border) {
        double y = centerY + 174 * COEFFICIENT;
        outPiece.setY((float) y);

        MarginLayoutParams params = (MarginLayoutParams) outPiece.getLayoutParams();
        params.rightMargin = params.leftMargin = (int) border;
        double h = 106.5 * COEFFICIENT;
        params.height = (int) h;
    }
    private void initOutImageView(ImageView outImageView) {
        // Every picture gets weight 1, so the row splits its width evenly; the margins set below
        // are raw pixels and are not scaled.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        outImageView.setLayoutParams(layoutParams);
        outImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        layoutParams.topMargin = 10;
        layoutParams.bottomMargin = 10;
    }

    private int getNextPos() {
        // Index of the slot the next correct tap must fill; 0 until answerRight first sets the
        // tag.
        Object tag = outPiece.getTag(R.id.room_tag_image_sort_pos);
        if (null == tag) {
            return 0;
        } else {
            return (int) tag;
        }
    }
    //通过pairid在这个集合里面找到一个LikeWhatBean  因为点击出来的不一定是按顺序点击的，还会存在UI的遮挡  实质上inImageView如果是从01234，那么outImageView同样是从零开始
    private LikeWhatBean getNextItem() {
        // Linear search for the item whose pairId text equals nextPos as String.valueOf writes it,
        // so pairIds must be plain decimals without padding. Returns null once every slot is
        // filled.
        List<LikeWhatBean> itemBeans = mDataBean.getItems();
        int nextPos = getNextPos();//下一个坐标的中心点
        //该集合是有序的     pairId和下标是能对应上的  问题在于多了一个nextPos
        for (LikeWhatBean obj : itemBeans) {
            if (TextUtils.equals(obj.getPairId(), String.valueOf(nextPos))) {
                return obj;
            }
        }
        return null;
    }

    public void showGuideAnimation() {
        if (null != guideAnimatorSet) {
            guideAnimatorSet.cancel();
            whiteApertureLayout.removeAllViews();
        }
        // The new set is created before the null check, so after the last slot the field holds an
        // empty set and no slot pulses.
        guideAnimatorSet = new AnimatorSet();
        LikeWhatBean nextItem = getNextItem();
        if (null==nextItem){
            return;
        }
        int pos;
        try {
            pos = Integer.parseInt(nextItem.getPairId());
        } catch (Exception e) {
            e.printStackTrace();
            pos = -1;
        }
        if (pos >= 0 && pos < nums) {
            ImageView targetView = null;
            try {
                targetView = imageViews[pos];//也是根据下标获取inPiece的ImageView
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (targetView == null) {
                return;
            }
            final ImageView guideView = new ImageView(getContext());
            final ImageView finalTargetView = targetView;
            whiteApertureLayout.addView(guideView);
            // Deferred until after the next layout pass, so the target's measured size and
            // position are valid.
            guideView.post(() -> {
                finalTargetView.setPivotX(finalTargetView.getMeasuredWidth() / 2);//设置中点
                finalTargetView.setPivotY(finalTargetView.getMeasuredHeight() / 2);
                finalTargetView.setVisibility(View.VISIBLE);

                ObjectAnimator objectAnimator2_1 = ObjectAnimator.ofFloat(finalTargetView, "scaleX", 0.9f, 1f);
                ObjectAnimator objectAnimator2_2 = ObjectAnimator.ofFloat(finalTargetView, "scaleY", 0.9f, 1f);
                objectAnimator2_1.setRepeatCount(-1);
                objectAnimator2_1.setRepeatMode(ObjectAnimator.REVERSE);
                objectAnimator2_2.setRepeatCount(-1);
                objectAnimator2_2.setRepeatMode(ObjectAnimator.REVERSE);

                guideView.setVisibility(View.VISIBLE);
                guideView.setX(finalTargetView.getX());
                guideView.setY(finalTargetView.getY());
                guideView.getLayoutParams().width = finalTargetView.getWidth();
                guideView.getLayoutParams().height = finalTargetView.getHeight();
                guideView.setBackgroundResource(R.mipmap.room_image_sort_guide_bg);

                ObjectAnimator objectAnimator3_1 = ObjectAnimator.ofFloat(guideView, "scaleX", 0.9f, 1f);
                ObjectAnimator objectAnimator3_2 = ObjectAnimator.ofFloat(guideView, "scaleY", 0.9f, 1f);
                ObjectAnimator objectAnimator3_3 = ObjectAnimator.ofFloat(guideView, "alpha", 0f, 1f);
                objectAnimator3_1.setRepeatCount(-1);
                objectAnimator3_1.setRepeatMode(ObjectAnimator.REVERSE);
                objectAnimator3_2.setRepeatCount(-1);
                objectAnimator3_2.setRepeatMode(ObjectAnimator.REVERSE);
                objectAnimator3_3.setRepeatCount(-1);
                objectAnimator3_3.setRepeatMode(ObjectAnimator.REVERSE);
                //guide
                guideAnimatorSet.setDuration(400);
                guideAnimatorSet.play(objectAnimator2_1).with(objectAnimator2_2).with(objectAnimator3_1).with(objectAnimator3_2).with(objectAnimator3_3);
                guideAnimatorSet.start();
            });
        }
    }
    AnimatorSet successAnimatorSet;

    /**
     * Flags a filled slot: the success background shows during a 1 s bounce and is cleared at the
     * end, and the frame's alpha is left at 0.5.
     */
    public void showSuccessAnimation(final ImageView finalInImageView) {
        finalInImageView.setBackgroundResource(R.mipmap.room_image_sort_success_bg);
        successAnimatorSet = new AnimatorSet();
        Keyframe keyframe1 = Keyframe.ofFloat(0, 1);
        Keyframe keyframe2 = Keyframe.ofFloat(0.2f, 1.4f);
        Keyframe keyframe3 = Keyframe.ofFloat(0.4f, 1f);
        Keyframe keyframe4 = Keyframe.ofFloat(0.6f, 1.2f);
        Keyframe keyframe5 = Keyframe.ofFloat(0.8f, 1f);
        Keyframe keyframe6 = Keyframe.ofFloat(0.9f, 1.1f);
        Keyframe keyframe7 = Keyframe.ofFloat(1, 1);
        // Scale goes 1, 1.4, 1, 1.2, 1, 1.1, 1 at 0, 200, 400, 600, 800, 900 and 1000 ms of the
        // run.
        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofKeyframe("scaleX", keyframe1, keyframe2, keyframe3, keyframe4, keyframe5, keyframe6, keyframe7);
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofKeyframe("scaleY", keyframe1, keyframe2, keyframe3, keyframe4, keyframe5, keyframe6, keyframe7);
        PropertyValuesHolder pvh3 = PropertyValuesHolder.ofFloat("alpha", 1f, 0.5f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(finalInImageView, pvh1, pvh2, pvh3).setDuration(1000);
        objectAnimator.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                finalInImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                finalInImageView.setBackground(null);
            }
        });
        successAnimatorSet.play(objectAnimator);
        successAnimatorSet.start();
    }

    /**
     * Called by the host activity through ILottiePlayerListener; replays the question audio
     * exactly as a trumpet tap does.
     */
    @Override
    public void playered() {
        clickTrumpet();
    }

    /**
     * Separate from onDestory above and adds nothing to the base behaviour, so player release and
     * unbinding happen only in onDestory.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
