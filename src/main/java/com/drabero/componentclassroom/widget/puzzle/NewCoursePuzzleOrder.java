/*
 * Runs a drag-and-drop puzzle question: pieces in a row under a frame are dragged onto matching
 * slots in the puzzle area, and in sequence mode they must be placed in order. setData builds the
 * pieces and slots after layout, mapping each piece view to its zone id (puzzOutView) and each
 * zone id to its slot view (puzzInView). The drag listener on the root view judges each drop by
 * the drop point and, in sequence mode, by the SparseArray of placed ids. Touches are swallowed
 * until the question audio completes or fails; the first completion records the start time used
 * for the elapsed seconds sent to the listener. A correct drop blanks or removes the piece and its
 * dot, and once every piece in the row carries the success tag the right answer is reported after
 * two seconds.
 */
package com.drabero.componentclassroom.widget.puzzle;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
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
import com.drabero.componentclassroom.model.bean.ZonesBean;
import com.drabero.componentclassroom.ui.activity.CoursePlayerActivity;
import com.drabero.componentclassroom.util.AnimationUtils;
import com.drabero.componentclassroom.widget.BaseQuestionView;
import com.drabero.componentclassroom.widget.CoursePlayerBarView;
import com.drabero.componentclassroom.widget.dialog.SkipGamesDialog;
import com.drabero.componentclassroom.widget.puzzle.drag.MyAnimatorListener;
import com.drabero.componentclassroom.widget.puzzle.drag.MyOnDragListener;
import com.drabero.componentclassroom.widget.puzzle.drag.MyOnTouchListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 拼图（有顺序）
 */
@SuppressLint("ViewConstructor")
public class NewCoursePuzzleOrder extends BaseQuestionView<CoursePlayStepBean.StepsBean> implements ILottiePlayerListener {
    //context
    private Context mContext;
    //rootview
    private View mRootView;
    //已拼好的序号
    private SparseArray mSparseArray;
    //0123 拼上去
    private HashMap<Integer, View> puzzInView = new HashMap<>();
    //0123真实view
    private HashMap<View, Integer> puzzOutView = new HashMap<>();
    private HashMap<View, View> dragViews = new HashMap<>();
    //拼图块触摸监听
    private MyOnTouchListener mMyOnTouchListener;
    //拖动视图的真实点击View
    private View mCurrentView;
    //组件类
    private CoursePlayerBarView courseplayBar;
    /**
     * Row of draggable pieces; a piece counts as placed once it carries the
     * room_tag_puzzle_drag_success tag, which dragComplete and showPromptLottie both read.
     */
    private LinearLayout outPiece;
    private ImageView frame;
    /**
     * Holds the target slot views and is the container handed to the drag listener.
     */
    private FrameLayout inPiece;
    //虚线图
    private ImageView dash;
    //button外层布局
    private LinearLayout outPieceDown;
    //拖拽块与底部圆点的对应
    private HashMap<View, View> outPieceDownViews = new HashMap<>();
    //拼图背景
    private ImageView puzzleBg;
    //喇叭
    private ImageView trumpet;
    //按钮动画类
    private AnimationDrawable animationDrawable;
    //声音播放
    private MediaPlayerManager mediaPlayerManager;
    //开始答题时间
    private long mQuizTime;
    //总共耗费的秒数
    private long downTotalTime;
    //做题步骤数据类
    private CoursePlayStepBean.StepsBean mDataBean;
    //资源地址
    private String mRootPath;
    //当前播放的是否为音效
    private boolean soundEffect = false;
    //首次
    private boolean isFirst = true;
    //题目音频是否播放过
    private boolean bgmPlayed = false;
    // 每层的数据
    private HashMap<View, Integer> outViews = new HashMap<>();
    // 是否有序
    private boolean isSequencePuzzle = false;
    //提示起效
    private FrameLayout hintRoot;
    private LottieAnimationView mLottieAnimationView;
    /**
     * hintShowed turns true once any hint has been built, after which playCompleted no longer
     * starts the idle timer; hintShowing is true from the hint animation's start to its end and
     * blocks a second hint.
     */
    private boolean hintShowed = false;
    private boolean hintShowing = false;
    private ImageView iv_game_skip;

    /**
     * The context must be a CoursewaresDetailActivity or a CoursePlayerActivity, since any other
     * type fails the cast. Registering as lottie player listener lets the activity call playered
     * to start the question audio; path is the prefix joined to every asset name in the step data.
     */
    public NewCoursePuzzleOrder(@NonNull Context context, String path) {
        super(context);
        mContext = context;
        mRootPath = path;
        mSparseArray = new SparseArray<>();
        initView();
        if (mContext instanceof CoursewaresDetailActivity) {
            ((CoursewaresDetailActivity) mContext).setLottiePlayerListener(this);
        } else {
            ((CoursePlayerActivity) mContext).setLottiePlayerListener(this);
        }
    }

    /**
     * The layout is inflated straight into this view, and the media player is created before
     * setTitle so the trumpet click handler finds it non-null.
     */
    private void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.room_include_class_puzzle_order, this, true);
        courseplayBar = mRootView.findViewById(R.id.courseplay_bar);
        outPiece = mRootView.findViewById(R.id.out_piece);
        frame = mRootView.findViewById(R.id.puzzle_frame);
        inPiece = mRootView.findViewById(R.id.in_piece);
        dash = mRootView.findViewById(R.id.puzzle_dash);
        puzzleBg = mRootView.findViewById(R.id.puzzle_bg);
        trumpet = mRootView.findViewById(R.id.trumpet);
        outPieceDown = findViewById(R.id.out_piece_down);
        iv_game_skip=findViewById(R.id.iv_game_skip);
        mediaPlayerManager = new MediaPlayerManager();
        setTitle();
        initLinstener();
    }

    private void setTitle() {
        if (courseplayBar != null) {
            trumpet.setVisibility(View.VISIBLE);
            courseplayBar.setBarBgColor(0);
            courseplayBar.setBackImage(R.mipmap.public_icon_back_round);
            courseplayBar.setBalance(MMKVUtil.getInstance().getInt("bearbi"));
            // The trumpet only reacts while nothing is playing; during question audio it is also
            // made unclickable in onPrepared.
            trumpet.setOnClickListener(v -> {
                if (mediaPlayerManager != null && !mediaPlayerManager.isPlaying()) {
                    startAudioAnimation();
                    // 先暂停
                    mediaPlayerManager.pause();
                    clickTrumpet();
                }
            });
        }
    }

    /**
     * Pauses both this view's player and the inherited mPlayerManager, so no sound keeps going
     * after the game is skipped.
     */
    private void releasePlayManager() {
        if (mediaPlayerManager!=null){
            mediaPlayerManager.pause();
        }
        if (mPlayerManager!=null){
            mPlayerManager.pause();
        }
    }

    private void initLinstener() {
        //跳过游戏
         iv_game_skip.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Reads mDataBean, so it relies on setData having run before the skip button is
                 // tapped.
                 SkipGamesDialog cancelTestDialog = new SkipGamesDialog(getContext(),1,mDataBean.getScene());
                 cancelTestDialog.show();
                 cancelTestDialog.setDialogClick(new SkipGamesDialog.DialogClick() {
                     @Override
                     public void dialogClick() {
                         if (mListener!=null){
                             mListener.onSkipGame();
                         }
                         releasePlayManager();
                     }
                 });
             }
         });
        setMediaPlayerManagerOnPlayListener();
        // Remembers the touched piece so dragStarted can dim it; returning true before bgmPlayed
        // consumes the touch, so no drag can start while the question audio is still pending.
        mMyOnTouchListener = new MyOnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mCurrentView = v;
                if (!bgmPlayed) return true;//音乐未播放完
                return super.onTouch(v, event);
            }
        };
        MyOnDragListener myOnDragListener = new MyOnDragListener("IN", inPiece) {
            @Override
            public void dragStarted(boolean dragStart) {
                // A drag start stops the idle timer and hides any hint, and a drag end restarts
                // the timer; the touched piece is dimmed to 0.4 alpha for the duration of the
                // drag.
                if (dragStart) {
                    cancelTiming();
                    if (hintRoot != null) {
                        hintRoot.setVisibility(GONE);
                    }
                } else {
                    reTiming();
                }
                if (mCurrentView != null)
                    mCurrentView.setAlpha(dragStart ? 0.4f : 1.0f);
            }

            @Override
            public void releaseDrag(DragEvent dragEvent) {
                // Every drop is counted here, including those that return early below because the
                // dragged state is not a known piece.
                answerNumber++;
                Object localState = dragEvent.getLocalState();
                // The drop is handled only when the local state is an ImageView registered in
                // puzzOutView whose zone id has a slot in puzzInView.
                if (!(localState instanceof ImageView)) return;
                ImageView piece = (ImageView) localState;
                Integer integer = puzzOutView.get(piece);
                if (integer == null) return;
                View puzzleItemView = puzzInView.get(integer);
                if (puzzleItemView == null) return;
                int indexOfDragOutView;
                // Refreshes downTotalTime before either answerRight or answerWrong runs, since
                // answerWrong and the final report send it to the listener.
                getTotalTime();
                // In sequence mode the value from outViews (the zone id) sets the order. Id 0 may
                // be placed at any time, while id 2 is accepted only after mSparseArray holds true
                // for id 1. A piece dropped out of turn counts as wrong even when it lands on its
                // own slot.
                if (isSequencePuzzle) {
                    indexOfDragOutView = outViews.get(piece);
                    if (indexOfDragOutView < 0) return;
                    if (indexOfDragOutView == 0) {
                        if (isPointOnView(puzzleItemView, dragEvent)) {
                            answerRight(piece, puzzleItemView);
                            mSparseArray.put(indexOfDragOutView, true);
                        } else {
                            answerWrong(piece);
                        }
                    } else {
                        // Ids that have not been placed yet are absent from the SparseArray, so
                        // the lookup falls back to false.
                        boolean cantElement = (boolean) mSparseArray.get(indexOfDragOutView - 1, false);
                        if (cantElement) {
                            if (isPointOnView(puzzleItemView, dragEvent)) {
                                answerRight(piece, puzzleItemView);
                                mSparseArray.put(indexOfDragOutView, true);
                            } else {
                                answerWrong(piece);
                            }
                        } else {
                            answerWrong(piece);
                        }
                    }
                } else {
                    // Without sequence mode, only the drop position decides the answer.
                    if (isPointOnView(puzzleItemView, dragEvent)) {
                        answerRight(piece, puzzleItemView);
                    } else {
                        answerWrong(piece);
                    }
                }
            }
        };
        mRootView.setOnDragListener(myOnDragListener);
    }

    private void setMediaPlayerManagerOnPlayListener() {
        // onPrepared locks the trumpet only for question audio (soundEffect false), so feedback
        // sounds never lock it. An error sets bgmPlayed just like a completion, so dragging is
        // unlocked even when the audio cannot play.
        mediaPlayerManager.setOnPlayListener(new MediaPlayerManager.OnPlayListener() {
            @Override
            public void onPrepared() {
                if (!soundEffect) {
                    trumpet.setClickable(false);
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
    }

    @Override
    protected void showPromptLottie() {
        if (outPiece == null){
            return;
        }
        ImageView first = null;
        for(int i=0; i < outPiece.getChildCount(); i ++ ){
            Object val = outPiece.getChildAt(i).getTag(R.id.room_tag_puzzle_drag_success);
            if(val != null && (boolean)val){
                continue;
            }
            first = (ImageView) outPiece.getChildAt(i);
            break;
        }
        // The placed-piece search runs first, but nothing is built while an earlier hint is still
        // animating.
        if(hintShowing){
            return;
        }
        if(first != null){
            hintShowed = true;
            hintRoot = new FrameLayout(mContext);
            hintRoot.setVisibility(VISIBLE);
            ImageView imageView = new ImageView(mContext);
            mLottieAnimationView = new LottieAnimationView(mContext);
            imageView.setImageDrawable(first.getDrawable());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(first.getWidth(),first.getHeight()));
            hintRoot.addView(imageView);
            hintRoot.addView(mLottieAnimationView);
            addView(hintRoot);
            Rect r = new Rect();
            first.getGlobalVisibleRect(r);
            int lottieSize = Dimensions.dip2px(100);
            mLottieAnimationView.setLayoutParams(new FrameLayout.LayoutParams(lottieSize, lottieSize));
            final ImageView finalFirst = first;
            hintRoot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener first makes the positioning and animation run once
                    // rather than on every frame.
                    hintRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                    hintRoot.setX(r.left);
                    hintRoot.setY(r.top);
                    LottieAnimatorUtil.showLottieByRaw(mLottieAnimationView, R.raw.hand,0,null);
                    Integer i = puzzOutView.get(finalFirst);
                    View inview = puzzInView.get(i);
                    // If the piece's zone has no slot, the overlay stays where it is and the timer
                    // is not restarted from here.
                    if (inview != null) {
                        AnimationUtils.translateFromViewToTarget(hintRoot, finalFirst, inview, 2000, new MyAnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                hintShowing = true;
                                LoggerUtil.d("BaseQuestionView", "hint onAnimationStart hintShowing "+hintShowing);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                hintShowing = false;
                                LoggerUtil.d("BaseQuestionView", "hint onAnimationEnd hintShowing "+hintShowing);

                                ((ViewGroup)hintRoot.getParent()).removeView(hintRoot);
                                reTiming();
                            }
                        });
                    }
                    return  true;
                }
            });
        }
    }

    /**
     * 总耗时（秒）：当前时间减去开始答题时间
     */
    private void getTotalTime() {
        long currentTime = System.currentTimeMillis();
        downTotalTime = 0;
        if (currentTime - mQuizTime > 1000 && mQuizTime > 0) {
            downTotalTime = (currentTime - mQuizTime) / 1000;
        }
    }

    /**
     * 0123 xy坐标是否在子view内
     */
    private boolean isPointOnView(View view, DragEvent dragEvent) {
        Rect rect = new Rect();
        if (view != null) {
            rect.set((int) view.getX(), (int) view.getY(), ((int) view.getX()) + view.getWidth(), ((int) view.getY()) + view.getHeight());
            rect.inset(-20, -20);
            int x = (int) dragEvent.getX(), y = (int) dragEvent.getY();
            return rect.contains(x, y);
        }
        return true;
    }

    /**
     * 拖拽接收
     * outRightView 正确的拖拽块
     * puzzleItemView 正确的子View块
     */
    private void answerRight(ImageView outRightView, View puzzleItemView) {
        //取消长按
        outRightView.setOnLongClickListener(null);
        //取消触摸事件
        outRightView.setOnTouchListener(null);

        // Shows the matching slot in the puzzle area as the visible result of the placement.
        puzzleItemView.setVisibility(View.VISIBLE);
        //设置为透明
        outRightView.setImageResource(-1);

        // This tag is what dragComplete and showPromptLottie use to tell placed pieces from open
        // ones.
        outRightView.setTag(R.id.room_tag_puzzle_drag_success,true);

        // While other pieces remain in the row, the placed piece stays as a blank placeholder, so
        // the row keeps its spacing, and only its animations and its dot's are removed. The last
        // remaining piece is taken out of the row along with its dot. requireNonNull throws if no
        // dot was mapped to the piece.
        ViewGroup group = (ViewGroup) outRightView.getParent();
        if (group.getChildCount() > 1) {
            //管理动画（当前动画+对应动画全部移除）
            AnimationUtils.removeAnimation(outRightView);
            AnimationUtils.removeAnimation(Objects.requireNonNull(outPieceDownViews.get(outRightView)));
        } else {
            ((ViewGroup) outRightView.getParent()).removeView(outRightView);
            View view = outPieceDownViews.get(outRightView);
            outPieceDown.removeView(view);
        }
        // Plays a random right-answer sound flagged as a sound effect, so the trumpet stays
        // clickable while it plays.
        if (mDataBean != null && mDataBean.getRightAudios() != null && mDataBean.getRightAudios().size() > 0) {
            int i = CommonUtil.getRandomNum(mDataBean.getRightAudios().size());
            play(mRootPath + mDataBean.getRightAudios().get(i), true);
        }
        // When the last piece leaves the row, the row is empty and dragComplete returns true.
        if (dragComplete()) {
            answerCompleteRight();
        } else {
            reTiming();
        }
        resetCounter();
    }

    /**
     * 拖拽不接收 抖动动画
     */
    private void answerWrong(View view) {
        //震动反馈
        VibrateHelp.vSimple(getContext(), 300);
        //播放错误声音
        if (mDataBean != null && mDataBean.getErrorAudios() != null && mDataBean.getErrorAudios().size() > 0) {
            int i = CommonUtil.getRandomNum(mDataBean.getErrorAudios().size());
            play(mRootPath + mDataBean.getErrorAudios().get(i), true);
        }
        //播放抖动动画
        AnimationUtils.shakeAnimation(view, getResources().getDimension(R.dimen.dp_5));
        countFault();
        if (mListener != null) {
            mListener.onWrongChoose(downTotalTime);
        }

    }

    /**
     * 音频播放
     */
    private void play(String path, boolean soundEffect) {
        // The flag is stored before playback so onPrepared can tell question audio from feedback
        // sounds.
        this.soundEffect = soundEffect;
        mediaPlayerManager.play(mContext, path);
    }

    /**
     * 全部拖拽成功
     */
    @SuppressLint("CheckResult")
    private void answerCompleteRight() {
        //设置熊比蜜数量+3
        if (mDataBean != null) {
            if(mDataBean.getFirstStudy()){
                if (courseplayBar != null) {
                    int bearNum = MMKVUtil.getInstance().getInt("bearbi");
                    courseplayBar.setBalance(bearNum + 3);
                }
            }
        }
        dash.setVisibility(GONE);
        Observable.timer(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (mListener != null) {
                if(TextUtils.isEmpty(mDataBean.getEndVideo()) && !TextUtils.isEmpty(mDataBean.getEndAudio())){
                    setAllowScreenViewClick(true);
                }
                mListener.onRightChoose(downTotalTime, answerNumber, !TextUtils.isEmpty(mDataBean.getEndVideo())?mDataBean.getEndVideo():"",!TextUtils.isEmpty(mDataBean.getEndAudio())?mDataBean.getEndAudio():"");
                resetAnswerNumber();
            }
        }, throwable -> {
            if (mListener != null) {
                mListener.onRightChoose(downTotalTime, answerNumber, !TextUtils.isEmpty(mDataBean.getEndVideo())?mDataBean.getEndVideo():"",!TextUtils.isEmpty(mDataBean.getEndAudio())?mDataBean.getEndAudio():"");
                resetAnswerNumber();
            }
        });
    }

    /**
     * 拖拽全部正确
     */
    private boolean dragComplete() {
        for(int i=0; i < outPiece.getChildCount(); i ++ ){
            Object val = outPiece.getChildAt(i).getTag(R.id.room_tag_puzzle_drag_success);
            if(val == null || !(boolean)val) return false;
        }
        return true;
    }

    /**
     * 设置数据
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setData(CoursePlayStepBean.StepsBean data) {
        mDataBean = data;
        //是否跳过 游戏
        if (mDataBean.isSkip()){
            iv_game_skip.setVisibility(VISIBLE);
        }else {
            iv_game_skip.setVisibility(GONE);
        }
        //每层数据
        boolean layerPuzzle = mDataBean.isLayerPuzzle();
        isSequencePuzzle = mDataBean.isSequencePuzzle();
        //比例
        double ratio = mDataBean.getRatio();
        //背景图
        if (!TextUtils.isEmpty(mDataBean.getBackground())) {
            Glide.with(mContext).load(mRootPath + mDataBean.getBackground()).into(puzzleBg);
        }
        //拼图小背景
        if (!TextUtils.isEmpty(mDataBean.getPuzzleBackground())) {
            ImageUtil.zoneToImageView(mContext, frame, mDataBean.getBgImageLocation(), ratio, mRootPath + mDataBean.getPuzzleBackground());
        }
        puzzleBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                puzzleBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //虚线图
                if (!TextUtils.isEmpty(mDataBean.getDashImage())) {
                    ImageUtil.zoneToScreenImageView(mContext, dash, mDataBean.getDashImageLocation(), ratio, mRootPath + mDataBean.getDashImage(), getHeight());
                }
                List<ZonesBean> zones = mDataBean.getZones();
                // Pieces, dots and both maps are filled before the sort, so the row keeps data
                // order while slots follow the sorted order.
                for (ZonesBean zone : zones) {
                    //拼图拖拽的按钮
                    ImageView outPieceView = ImageUtil.zoneToOutPiece2(mContext, zone, mRootPath);
                    outViews.put(outPieceView, zone.getId());
                    outPieceView.setOnTouchListener(mMyOnTouchListener);
                    outPiece.addView(outPieceView);
                    //设置按钮底部圆点子图片
                    ImageView imageView = ImageUtil.zoneToOutDownPiece(mContext, mDataBean, mRootPath);
                    outPieceDown.addView(imageView);

                    outPieceDownViews.put(outPieceView, imageView);
                    puzzOutView.put(outPieceView, zone.getId());
                }
                //有序的数据（层级关系）
                if (layerPuzzle) {
                    // Collections.sort reorders the bean's own list in place. Slots are then added
                    // in ascending index, so in the FrameLayout a higher index is drawn on top.
                    Collections.sort(zones, (o1, o2) -> o1.getIndex() - o2.getIndex());
                }
                //显示拼图总部分
                boolean skipReported = false;
                for (int i = 0; i < zones.size(); i++) {
                    //拼图块
                    try {
                        ImageView piece = ImageUtil.zoneToScreenImageView(mContext, zones.get(i), ratio, mRootPath, getHeight());
                        inPiece.addView(piece);
                        puzzInView.put(zones.get(i).getId(), piece);
                    }catch (Exception e){
                        // If a slot cannot be built, the question is reported as right once with 0
                        // seconds; skipReported stops a second report from later failing zones.
                        if (mListener != null && !skipReported) {
                            skipReported = true;
                            mListener.onRightChoose(0, answerNumber, !TextUtils.isEmpty(mDataBean.getEndVideo())?mDataBean.getEndVideo():"",!TextUtils.isEmpty(mDataBean.getEndAudio())?mDataBean.getEndAudio():"");
                            resetAnswerNumber();
                        }
                        e.printStackTrace();
                    }
                }
            }
        });
        //定位拖拽块并添加动画
        frame.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                frame.getViewTreeObserver().removeOnPreDrawListener(this);
                outPiece.setX(frame.getX());
                outPiece.setY(frame.getY() + frame.getHeight() + Dimensions.dip2px(6));
                ((RelativeLayout.LayoutParams)outPiece.getLayoutParams()).leftMargin = Dimensions.dip2px(19.5f);
                outPieceDown.setX(frame.getX());
                outPieceDown.setY(frame.getY() + frame.getHeight() + Dimensions.dip2px(51));
                ((RelativeLayout.LayoutParams)outPieceDown.getLayoutParams()).leftMargin = Dimensions.dip2px(19.5f);
                AnimationUtils.puzzleOrderAnimation(mContext, frame, outPiece,outPieceDown,inPiece,dash);
                return true;
            }
        });
    }

    /**
     * 启动喇叭动画
     */
    private void startAudioAnimation() {
            trumpet.setImageResource(R.drawable.room_anim_choice_audio);
            animationDrawable = (AnimationDrawable) trumpet.getDrawable();
            animationDrawable.selectDrawable(2);
            animationDrawable.start();
    }

    /**
     * 关闭喇叭动画
     */
    private void stopSoundAnimation() {
        if (animationDrawable != null) {
            animationDrawable.selectDrawable(2);
            animationDrawable.stop();
        }
    }

    /**
     * 点击喇叭
     */
    private void clickTrumpet() {
        if (mediaPlayerManager == null) {
            mediaPlayerManager = new MediaPlayerManager();
            setMediaPlayerManagerOnPlayListener();
        }
        if (mediaPlayerManager != null) {
            startAudioAnimation();
            // 先暂停
            mediaPlayerManager.pause();
            play(mRootPath+ mDataBean.getSound(),false);
        }
    }

    /**
     * 播放完成
     */
    private void playCompleted() {
        trumpet.setClickable(true);
        stopSoundAnimation();
        if (isFirst) {
            mQuizTime = System.currentTimeMillis();
            isFirst = false;
            if (!hintShowed) reTiming();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayerManager!= null){
            mediaPlayerManager.pause();
        }
        playCompleted();
        cancelTiming();
    }

    @Override
    public void onResume() {
        // The timer restarts on resume only after the question audio has finished once.
        super.onResume();
        if(!isFirst){
            reTiming();
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if(mediaPlayerManager != null){
            mediaPlayerManager.release();
            mediaPlayerManager = null;
        }
        if (mSparseArray!=null){
            mSparseArray.clear();
        }
        if (outViews!=null){
            outViews.clear();
            outViews=null;
        }
        if (dragViews!=null){
            dragViews.clear();
            dragViews=null;
        }
        if (outPieceDownViews!=null){
            outPieceDownViews.clear();
            outPieceDownViews=null;
        }

    }

    /**
     * 播放题目音频
     */
    @Override
    public void playered() {
        clickTrumpet();
    }
}
