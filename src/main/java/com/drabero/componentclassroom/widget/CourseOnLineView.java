/*
 * Runs one matching question, in which the learner draws lines between left and right items in a
 * LinkLineView while audio and a speaker animation guide them. setData loads the items with the
 * board locked. The host activity calls playered through ILottiePlayerListener, which plays the
 * question audio, and when that audio completes stopSoundAnimation unlocks the board and
 * startTiming runs. Each right or wrong link plays a feedback sound and calls reTiming. The final
 * link records the elapsed seconds and, 1.8 s later, reports the time, attempt count and any
 * ending video or audio to mListener.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.util.CoursePlayerUtil;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.coursewares.CoursewaresDetailActivity;
import com.drabero.componentclassroom.impl.ILottiePlayerListener;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.LikeWhatBean;
import com.drabero.componentclassroom.ui.activity.CoursePlayerActivity;
import com.drabero.componentclassroom.widget.dialog.SkipGamesDialog;

import java.util.List;

/**
 * 连线类题型
 */

public class CourseOnLineView extends BaseQuestionView <CoursePlayStepBean.StepsBean> implements ILottiePlayerListener {
    //标题栏
    CoursePlayerBarView courseplayBar;
    //连线题布局
    LinkLineView linkLineView;
    //喇叭声音图片
    ImageView trumpet;
    Context mContext;
    //喇叭动画
    private AnimationDrawable animationDrawable;
    private Context mContent;
    //根路径
    private String mRootPath;
    private ConstraintLayout mRootView;
    private ImageView mBgView;
    MediaPlayerManager mediaPlayerManager;
    /**
     * Seconds spent on the question, set by getTotalTime; it stays 0 for answers under one second.
     */
    long downTotalTime;
    /**
     * Time in epoch milliseconds at which setData accepted the items; 0 until then.
     */
    private long mQuizTime;
    private ImageView iv_game_skip;
    //该题型的数据
    CoursePlayStepBean.StepsBean mData;

    /**
     * Only this constructor sets mRootPath and registers with the host activity for playered
     * callbacks; any context that is not a CoursewaresDetailActivity is cast to
     * CoursePlayerActivity.
     */
    public CourseOnLineView(@NonNull Context context) {
        super(context);
        initView(context);
        mRootPath = CoursePlayerUtil.getPath();
        if (mContext instanceof CoursewaresDetailActivity) {
            ((CoursewaresDetailActivity) mContext).setLottiePlayerListener(this);
        } else {
            ((CoursePlayerActivity) mContext).setLottiePlayerListener(this);
        }
    }

    public CourseOnLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CourseOnLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 设置该页面的数据
     *
     * @param data
     */
    @Override
    public void setData(CoursePlayStepBean.StepsBean data) {
        mData = data;

        // The skip button is shown only for steps flagged as skippable.
        if (mData.isSkip()) {
            iv_game_skip.setVisibility(VISIBLE);
        } else {
            iv_game_skip.setVisibility(GONE);
        }
        List<LikeWhatBean> link_rightArr = mData.getRightItems();
        List<LikeWhatBean> link_leftArr = mData.getLeftItems();
        // Items are loaded only when both sides have the same count; otherwise the board stays
        // empty, mQuizTime is not updated and animationDrawable is not assigned.
        if (link_rightArr.size() == link_leftArr.size()) {
            if (linkLineView != null) {//获取连线类数据
                linkLineView.setData(link_leftArr, link_rightArr);
                // The board and the speaker stay locked until the question audio ends and
                // stopSoundAnimation runs.
                linkLineView.setIsEnable(false);
                trumpet.setImageResource(R.drawable.room_anim_choice_audio);
                animationDrawable = (AnimationDrawable) trumpet.getDrawable();
                // Frame 2 serves as the resting speaker image, both here and whenever the
                // animation stops.
                animationDrawable.selectDrawable(2);
                trumpet.setEnabled(false);
            }
            mQuizTime = System.currentTimeMillis();
        }

        if (!TextUtils.isEmpty(data.getBackground())) {
            // The background path is relative to the course root from CoursePlayerUtil, and the
            // image is decoded at screen size.
            Glide.with(getContext()).load(mRootPath + data.getBackground()).override(Dimensions.getScreenWidth(getContext()), Dimensions.getScreenHeight(getContext())).into(mBgView);
        }
    }

    /*
    做题时间
     */
    final void getTotalTime() {
        // Example: finishing 4500 ms after setData gives 4 seconds; 800 ms gives 0, as does a
        // start time that was never set.
        long stopTime = System.currentTimeMillis();
        downTotalTime = 0;
        if (stopTime - mQuizTime > 1000 && mQuizTime > 0) {
            downTotalTime = (stopTime - mQuizTime) / 1000;
        }
    }

    /**
     * 播放链接中的指定的语音
     *
     * @param path         语音
     * @param allowoperate 是否播放喇叭动画
     */

    final void playLinkAudio(String path, boolean allowoperate) {
        // The speaker stays disabled while audio plays and is re-enabled by the completion or
        // error callback.
        trumpet.setEnabled(false);
        if (mPlayerManager == null) {
            mPlayerManager = new MediaPlayerManager();
        }
        // The play listener is installed only once, so later calls reuse the same callbacks
        // whatever path they play, including the right and wrong feedback sounds.
        if (mPlayerManager.getOnPlayListener() == null) {
        mPlayerManager.setOnPlayListener(new MediaPlayerManager.OnPlayListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onPlayError() {
                setAllowScreenViewClick(false);
                stopSoundAnimation();
                trumpet.setEnabled(true);
            }

            @Override
            public void onPlayCompleted() {
                setAllowScreenViewClick(false);
                stopSoundAnimation();
                trumpet.setEnabled(true);
                // Timing starts only after audio completes normally, not after a playback error.
                startTiming();
            }
        });
        }
        playSound(mContext, path);
        //是否播放喇叭动画
        if (allowoperate) {
            playSoundAnimation();
        }
    }

    /*
   停止声音动画
    */
    final void stopSoundAnimation() {
        // Besides resetting the speaker, this unlocks the board; it depends on animationDrawable
        // having been assigned in setData.
        animationDrawable.selectDrawable(2);
        animationDrawable.stop();
        if (linkLineView != null) {
            linkLineView.setIsEnable(true);
        }
    }

    /*
    播放声音动画
     */
    private void playSoundAnimation() {
        animationDrawable.start();
    }

    private void initView(Context context) {
        this.mContext = context;
        inflate(context, R.layout.room_course_online_layout, this);
        setAllowScreenViewClick(true);
        getViews();
    }

    private void getViews() {
        mRootView = findViewById(R.id.rootView);
        courseplayBar = findViewById(R.id.courseplay_bar);
        mBgView = findViewById(R.id.bgview);
        linkLineView = findViewById(R.id.link_line_view);
        trumpet = findViewById(R.id.trumpet);
        trumpet.setVisibility(VISIBLE);
        iv_game_skip = findViewById(R.id.iv_game_skip);
        setTitle();
        /*
        点击选中题型
         */
        linkLineView.setImageClickLister(new LinkLineView.ImageClickLister() {
            @Override
            public void selectClick() {
                // Each item tap calls reTiming.
                reTiming();
            }
        });
        /*
        点击喇叭播放声音
         */
        trumpet.setOnClickListener(view -> {
            if (mData != null) {
                playLinkAudio(mRootPath + mData.getSound(), true);
            }
        });
        /*
         *根据正确或错误，播放对应的声音
         * 连线结束跳转下一页
         */
        linkLineView.setLinkeResultLister(new LinkLineView.LinkeResultLister() {
            // Every link attempt, right or wrong, counts toward answerNumber.
            @Override
            public void linkeResultRight() {
                answerNumber++;
                stopSoundAnimation();
                reTiming();
                if (mediaPlayerManager != null) {
                    mediaPlayerManager.pause();
                    trumpet.setEnabled(false);
                }
                // Feedback sounds come from the app's raw resources and play without the speaker
                // animation.
                playLinkAudio(FileUtil.getRawPath(mContext) + R.raw.link_true, false);
            }

            @Override
            public void linkeResultWrong() {
                stopSoundAnimation();
                answerNumber++;
                reTiming();
                if (mediaPlayerManager != null) {
                    mediaPlayerManager.pause();
                    trumpet.setEnabled(false);
                }
                playLinkAudio(FileUtil.getRawPath(mContext) + R.raw.link_false, false);
            }

            @Override
            public void linkeResultEnd() {
                // The final link also counts as an attempt.
                answerNumber++;
                getTotalTime();
                cancelTiming();
                if (mData != null) {
                    if (mData.getFirstStudy()) {
                        if (courseplayBar != null) {
                            // On a first study the bar shows the stored balance plus 3, so a
                            // stored 10 is displayed as 13; the stored value itself is not changed
                            // here.
                            int preGoldBar = MMKVUtil.getInstance().getInt("bearbi");
                            courseplayBar.setBalance(preGoldBar + 3);
                        }
                    }
                }
                if (mListener!=null) {
                    // The report waits 1.8 s after the last link. Missing end media are passed as
                    // empty strings, and the attempt count is reset after reporting.
                    new Handler().postDelayed(() -> {
                        cancelTiming();
                        // Screen taps are allowed again when there is an ending audio but no
                        // ending video.
                        if (TextUtils.isEmpty(mData.getEndVideo()) && !TextUtils.isEmpty(mData.getEndAudio())) {
                            setAllowScreenViewClick(true);
                        }
                        mListener.onRightChoose(downTotalTime,answerNumber,!TextUtils.isEmpty(mData.getEndVideo()) ? mData.getEndVideo() :  "",!TextUtils.isEmpty(mData.getEndAudio()) ? mData.getEndAudio() :  "");
                        resetAnswerNumber();
                    }, 1800);
                }

            }

            @Override
            public void leftTipShow(String path) {
                if (linkLineView != null) {
                    linkLineView.showTipHand(false, path);
                }
            }
        });
        /*
        跳过游戏
         */
        iv_game_skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The skip confirmation dialog receives the step's scene; confirming notifies
                // mListener and pauses any audio that is playing.
                final SkipGamesDialog dialog = new SkipGamesDialog(getContext(), 1, mData.getScene());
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
    }

    /**
     * 暂停正在播放的音频
     */
    private void releasePlayManager() {
        if (mediaPlayerManager!=null) {
            mediaPlayerManager.pause();
        }
        if (mPlayerManager!=null) {
            mPlayerManager.pause();
        }
    }

    /*
    设置标题栏
     */
    private void setTitle() {
        if (courseplayBar != null) {
            courseplayBar.setBarBgColor(Color.TRANSPARENT);
            courseplayBar.setBackImage(R.mipmap.public_icon_back_round);
            courseplayBar.setBalance(MMKVUtil.getInstance().getInt("bearbi"));
        }
    }

    /**
     * 显示提示手势
     */
    @Override
    protected void showPromptLottie() {
        // The hint hand is shown without a path, and reTiming is called.
        if (linkLineView != null) {
            linkLineView.showTipHand(true,"");
        }

        reTiming();
    }

    /**
     * 页面隐藏或者暂停时回调
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mediaPlayerManager != null) {
            mediaPlayerManager.pause();
        }
        // Timing stops while the page is hidden, and onResume does not restart it.
        cancelTiming();

    }

    /**
     * 页面恢复时回调
     */

    @Override
    public void onResume() {
        super.onResume();
    }
    /*
     * 页面销毁回调
     * 在这里释放音频资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayerManager!=null) {
            mediaPlayerManager.release();
            mediaPlayerManager=null;
        }
    }
    @Override
    public void playered() {
        // Plays the question audio with the speaker animation, so setData must have run first.
        playLinkAudio(mRootPath + mData.getSound(), true);
    }
}
