/*
 * Covers its area with a cover image and a countdown while background audio plays. showLoading
 * loads the image, replaces any earlier MediaPlayerManager, starts the audio and then
 * CountDownUtil, whose ticks format the remaining time into tvCountdown and notify
 * CountCallback.tvLiveLoading. When the count ends, the view stops the countdown and audio, calls
 * tvLiveStart and hides itself; setting it GONE from anywhere runs the same cleanup. The host
 * forwards its lifecycle calls to onRestart, onPause, onStop and onDestory.
 */
package com.drabero.componentclassroom.widget;

import com.drabero.componentclassroom.R2;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drabero.component.util.CountDownUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.componentclassroom.R;

public class TvShowLoadingView extends FrameLayout implements View.OnTouchListener {

    @BindView(R2.id.iv_tvshow)
    ImageView ivTvshow;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;

    private CountDownUtil countDownUtil = new CountDownUtil();
    private Context mContext;
    private MediaPlayerManager mMediaPlayerManager;
    /**
     * Kept so onRestart can replay the same source that showLoading last started.
     */
    private String mBgmRes;
    private CountCallback mCountCallback;

    public TvShowLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TvShowLoadingView setCountCallback(CountCallback countCallback) {
        mCountCallback = countCallback;
        return this;
    }

    private void initView(Context context) {
        this.mContext = context;
        // Inflated without a parent and bound before addView, so ButterKnife searches the inflated
        // tree; with a null root the layout's own root layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.room_tvshow_loading, null);
        ButterKnife.bind(this, view);
        addView(view);
        // Registers the always-true onTouch below, so touches landing on the overlay are consumed
        // and don't reach views behind it.
        setOnTouchListener(this);
    }

    private void countDown(long intervalTime, long L) {
        countDownUtil.start(intervalTime, L, new CountDownUtil.OnCountDownCallBack() {
            @Override
            public void onProcess(int day, int hour, int minute, int second) {
                // The largest nonzero unit picks the format, with remaining days using the hour
                // string. For example, hour 0, minute 2, second 5 uses the minute string. Days are
                // never shown.
                String countdown = null;
                if (hour != 0 || day != 0) {
                    countdown = mContext.getString(R.string.room_countdown_hour, hour, minute, second);
                } else if (minute != 0) {
                    countdown = mContext.getString(R.string.room_countdown_min, minute, second);
                } else if (second != 0) {
                    countdown = mContext.getString(R.string.room_countdown_second, second);
                } else {
                    // When day, hour, minute and second are all zero, the tick counts as the end: the
                    // text is not updated and tvLiveLoading is not sent.
                    onFinish();
                    return;
                }
                tvCountdown.setText(countdown);
                if (mCountCallback != null) {
                    mCountCallback.tvLiveLoading();
                }
            }

            @Override
            public void onFinish() {
                // Stops the countdown and releases the player before telling the host the show
                // starts; setVisibility(GONE) below runs the same cleanup a second time.
                onDestory();
                if (mCountCallback != null) {
                    mCountCallback.tvLiveStart();
                }
                Animation animation = new AlphaAnimation(1, 0);
                animation.setDuration(1000);
                startAnimation(animation);
                setVisibility(View.GONE);
            }
        });

    }


    @Override
    public void setVisibility(int visibility) {
        // Only GONE triggers cleanup; INVISIBLE leaves the countdown and audio running.
        if (GONE == visibility) {
            onDestory();
        }
        super.setVisibility(visibility);
    }

    public void showLoading(String coverImg, long countdown, long L, String bgmRes) {
        // If the cover URL fails to load, the local loading background is shown instead;
        // DiskCacheStrategy.RESOURCE caches the decoded result rather than the source data.
        Glide.with(this).load(coverImg).error(R.mipmap.room_bg_tvshow_loading).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivTvshow);
        // A repeated call releases the previous player first, so the earlier track doesn't keep
        // playing under the new one.
        if (mMediaPlayerManager != null) {
            mMediaPlayerManager.release();
        }
        mMediaPlayerManager = new MediaPlayerManager();
        mBgmRes = bgmRes;
        mMediaPlayerManager.play(mContext, bgmRes, true);
        countDown(countdown, L);
    }


    public void onRestart() {
        // Does nothing until showLoading has created a player; the field is never reset to null
        // afterwards.
        if (mMediaPlayerManager != null) {
            mMediaPlayerManager.play(mContext, mBgmRes, true);
        }
    }

    public void onPause() {
        if (mMediaPlayerManager != null) {
            mMediaPlayerManager.pause();
        }
    }

    public void onStop() {
        if (mMediaPlayerManager != null) {
            mMediaPlayerManager.stop();
        }
    }

    public void onDestory() {
        if (countDownUtil != null) {
            countDownUtil.onDestroy();
        }

        if (mMediaPlayerManager != null) {
            mMediaPlayerManager.release();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * tvLiveLoading fires on each tick that updates the text; tvLiveStart fires from onFinish,
     * after cleanup.
     */
    public interface CountCallback {
        void tvLiveLoading();
        void tvLiveStart();
    }
}
