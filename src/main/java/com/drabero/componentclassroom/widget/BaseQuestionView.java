/*
 * A base question view that nudges an idle learner. After a quiet period, a timer shows the
 * R.raw.hand Lottie animation centered on the view holding the right answer, optionally plays an
 * audio clip, and then starts the timer again. The wait comes from a boolean stored in MMKV under
 * TAG: when absent or true the wait is 10 seconds and the flag is set to false, so later waits are
 * 5 seconds. They stay at 5 seconds until cancelTiming or a new instance removes the key.
 * countFault feeds wrong answers into the same cycle, prompting at once on every third fault.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.LottieAnimatorUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.componentclassroom.R;

public abstract class BaseQuestionView<T> extends BaseView<T>  {
    protected static final String TAG = "BaseQuestionView";

    public BaseQuestionView(@NonNull Context context) {
        super(context);
        //复位静音时长
        MMKVUtil.getInstance().removeKey(TAG);
    }

    public BaseQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //复位静音时长
        MMKVUtil.getInstance().removeKey(TAG);
    }

    public BaseQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //复位静音时长
        MMKVUtil.getInstance().removeKey(TAG);
    }
    /**
     * showPromptLottie uses this only when runnableType is 1.
     */
    private   String audioPath;
    private LottieAnimationView lottieAnimationView;
    protected int answerNumber = 0;
    /**
     * Created on the thread that builds the view, so timing callbacks run on that thread's looper.
     */
    private Handler mHandler = new Handler();
    private View mRightAnswerView;
    protected MediaPlayerManager mPlayerManager; //播放工具类
    protected boolean mIsAllowScreenViewClick = false;// 是否允许截屏缩略图点击

    private int runnableType;
    /**
     * cancelTiming sets this and each prompt start clears it. The end of a prompt animation
     * restarts the timer only while it is false.
     */
    private boolean mTimingCancelled;
    /**
     * 设置正确答案所在view的父布局
     * @param rightAnswerView 正确答案所在view的父布局
     */
    public void setRightAnswerView(View rightAnswerView) {
        mRightAnswerView = rightAnswerView;
    }

    public View getRightAnswerView() {
        return mRightAnswerView;
    }

    /**
     * 开始计时
     * @param type 0：不播放音频1：播放音频
     * @param path 音频地址
     */
    protected void startTiming(int type,String path) {
        // Stores the type and path for the prompt the timer will show, then starts the same wait
        // as the no-argument form.
        runnableType =type;
        audioPath = path;
        LoggerUtil.d(TAG,"startTiming");
        startTiming();
    }

    //开始计时
    public void startTiming() {
        //获取静音时长如果有则是10秒.如果没有则是5秒。
        boolean quietDuration = MMKVUtil.getInstance().getBoolean(TAG,true);
        LoggerUtil.d(TAG,"startTiming>>>>>>>"+quietDuration);
        // A fresh view waits 10 s and writes false, so the next start waits 5 s. Each call posts
        // one more callback without removing earlier ones; reTiming removes the pending one first.
        if (quietDuration){
            //10秒
            mHandler.postDelayed(mTimingRunnable, 10  * 1000);
            //每次进入该控件为10S.如果超过时间提示则结束，下次进来则是5S.每次让用户静音时长为10秒
            MMKVUtil.getInstance().putBoolean(TAG,false);
        }else {
            //5秒
            mHandler.postDelayed(mTimingRunnable, 5  * 1000);
        }
    }
    //重新计时
    protected void reTiming() {
        LoggerUtil.d(TAG,"reTiming");
        if (mHandler != null) {
            // Removing the pending callback before posting keeps only one prompt scheduled.
            mHandler.removeCallbacks(mTimingRunnable);
            startTiming();
        }
    }

    //取消计时
    public void cancelTiming() {
        LoggerUtil.d(TAG,"cancelTiming");
        // Clearing the key makes the next startTiming wait 10 seconds again. The pending prompt is
        // dropped, and mTimingCancelled blocks a restart when a prompt already playing ends.
        if (mHandler != null) {
            //清理静音时长
            MMKVUtil.getInstance().removeKey(TAG);
            mHandler.removeCallbacks(mTimingRunnable);
        }
        mTimingCancelled = true;
    }

    private Runnable mTimingRunnable = new Runnable() {
        @Override
        public void run() {
            showPromptLottie();
        }
    };

    private int mCount; //题库错误次数计数器

    // 错误次数计数器在子类实现通知,接口回调离开子类时调用
    protected void countFault() {
        // Trace: faults 1 and 2 restart the timer; fault 3 cancels it and prompts at once. When a
        // right-answer view is set, showPromptLottie clears mTimingCancelled, so the timer resumes
        // after that animation with a 10 s wait, because cancelTiming removed the key. Fault 4
        // restarts the timer again.
        mCount++;
        //错误3题(每3题提示一次)，取消计时，启动动画。
        if (mCount % 3 == 0) {
            cancelTiming();
            showPromptLottie();
        } else {
            reTiming();
        }
    }

    //获取题目计数器数量
    protected int getFaultCount() {
        return mCount;
    }

    //重置错误计数器
    protected void resetCounter() {
        mCount = 0;
    }




    //展示提示动画
    protected void showPromptLottie() {
        // Without a right-answer view nothing is shown, and the timer is not restarted.
        if (mRightAnswerView != null) {
            mTimingCancelled = false;
            if (1==runnableType){
                playSound(getContext(), audioPath);
            }
            // The view is created only when absent. removeBaseLottieView nulls it after each run,
            // so the position is recomputed for every prompt.
            if (lottieAnimationView == null) {
                lottieAnimationView = new LottieAnimationView(getContext());
                //设置位置
                Rect rect = new Rect();
                mRightAnswerView.getGlobalVisibleRect(rect);
                Point origin = new Point();
                getGlobalVisibleRect(new Rect(), origin);
                // Converts the answer view's screen rect into this view's coordinates. An answer
                // at (200,100)-(300,160) with this view at (50,20) gives (150,80)-(250,140),
                // centered at (200,110).
                rect.offset(-origin.x, -origin.y);
                // The center is computed with integer division, then shifted left and up by dp_14.
                lottieAnimationView.setX((rect.left + rect.right) / 2 - this.getResources().getDimension(R.dimen.dp_14));
                lottieAnimationView.setY((rect.top + rect.bottom) / 2 - this.getResources().getDimension(R.dimen.dp_14));
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.width = Dimensions.dip2px(100f);
                lp.height = Dimensions.dip2px(100f);

                lottieAnimationView.setLayoutParams(lp);
                addView(lottieAnimationView);
            }

            LottieAnimatorUtil.showLottieByRaw(lottieAnimationView,  R.raw.hand, 2, new LottieAnimatorUtil.OnLottieAnimatorListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    // Removing the view first lets the next prompt build and place a fresh one.
                    removeBaseLottieView();
                    if (!mTimingCancelled) {
                        startTiming();
                    }
                }
            });
        }
    }
    public LottieAnimationView getLottieAnimationView() {
        return lottieAnimationView;
    }

    //移除动画资源
    protected void removeBaseLottieView() {
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
            removeView(lottieAnimationView);
            lottieAnimationView = null;
        }
    }
    //播放音频
    protected void playSound(Context context, String musicUrl) {
        // The listener from getOnPlayListener is attached only when the player is created. A later
        // change in what the override returns has no effect until the player is released.
        if (mPlayerManager == null) {
            mPlayerManager = new MediaPlayerManager();
            mPlayerManager.setOnPlayListener(getOnPlayListener());
        }
        mPlayerManager.play(context, musicUrl);
    }

    //暂停播放音频
    protected void onPausePlayerManager() {
        if (mPlayerManager != null && mPlayerManager.isPlaying()) {
            mPlayerManager.pause();
        }
    }
    //释放音频
    protected void onReleasePlayerManager() {
        if (mPlayerManager != null) {
            mPlayerManager.release();
            // Nulling the field makes the next playSound build a new player.
            mPlayerManager = null;
        }
    }

    // 一般子子类实现
    protected MediaPlayerManager.OnPlayListener getOnPlayListener() {
        return  null;
    }

    protected void resetAnswerNumber() {
        answerNumber = 0;
    }
    /**
     * 是否允许view点击
     * @param isAllowScreenViewClick true allow click
     */
    public void setAllowScreenViewClick(boolean isAllowScreenViewClick) {
        this.mIsAllowScreenViewClick = isAllowScreenViewClick;
    }

    /**
     * 分发触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 允许截屏预览图点击，直接拦截
        if (mIsAllowScreenViewClick) {
            // Returning true consumes every touch here, so child views receive none while this
            // flag is on.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 父布局销毁，子类也需要销毁
     */
    public void onDestroy() {
        cancelTiming();
        onReleasePlayerManager();
    }

}
