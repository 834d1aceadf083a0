/*
 * Stand-in for GSYVideoPlayer (not served): the player view. It holds the layout its subclass
 * names over a placeholder picture (there is no decoding), plays on a player engine
 * (GSYVideoViewBridge, by default the shared GSYVideoManager) and reports prepared, progress,
 * completion and errors through the overridable hooks below. A tap toggles the UI
 * (onClickUiToggle), a double tap pauses or resumes (touchDoubleUp), a drag past the touch slop
 * goes to touchSurfaceMoveFullLogic.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class StandardGSYVideoPlayer extends FrameLayout implements View.OnTouchListener, GSYMediaPlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    private static final long PROGRESS_INTERVAL_MS = 300;

    protected int mCurrentState = -1;
    /** The cover over the picture: the view with id "thumb" in the subclass's layout. */
    protected View mThumbImageViewLayout;
    protected AudioManager mAudioManager;
    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = focusChange -> {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            onVideoPause();
        }
    };
    protected VideoAllCallBack mVideoAllCallBack;
    protected String mOriginUrl;
    protected String mUrl;
    protected String mTitle;
    protected boolean mHadPlay;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLooping;
    protected float mSpeed = 1f;
    protected long mCurrentPosition;
    protected long mSaveChangeViewTIme;
    protected int mPlayPosition = -22;
    protected String mPlayTag = "";
    protected float mDownX;
    protected float mDownY;
    protected int mGestureDownVolume;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;

    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            GSYVideoViewBridge manager = getGSYVideoManager();
            if (mCurrentState != CURRENT_STATE_PLAYING || !manager.isPlaying()) {
                return;
            }
            int current = (int) manager.getCurrentPosition();
            int total = (int) manager.getDuration();
            int progress = total > 0 ? (int) (current * 100L / total) : 0;
            // The secondary (buffered) progress is always passed as 100 here, while the library
            // passes the buffered percentage the engine reports.
            setProgressAndTime(progress, 100, current, total, false);
            progressHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };
    private GestureDetector gestureDetector;
    private int touchSlop;
    private boolean moving;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Puts up the placeholder picture and the subclass's layout over it. */
    protected void init(Context context) {
        TextView placeholder = new TextView(context);
        placeholder.setBackgroundColor(Color.BLACK);
        placeholder.setTextColor(Color.GRAY);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setText("视频");
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
        }
        int thumbId = getResources().getIdentifier("thumb", "id", context.getPackageName());
        if (thumbId != 0) {
            mThumbImageViewLayout = findViewById(thumbId);
        }
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onClickUiToggle();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp();
                return true;
            }
        });
        setOnTouchListener(this);
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    /** The layout over the picture; none here. */
    public int getLayoutId() {
        // Returns 0, so init inflates no controls and only the placeholder text shows; the
        // library's StandardGSYVideoPlayer returns its own standard control layout here.
        return 0;
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        GSYVideoManager.instance().initContext(getContext());
        return GSYVideoManager.instance();
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // This stub ignores cacheWithPlay and only records the url and title. In the library,
        // cacheWithPlay set to true plays the video through a local cache proxy.
        mOriginUrl = url;
        mUrl = url;
        mTitle = title;
        mCurrentPosition = 0;
        mCurrentState = CURRENT_STATE_NORMAL;
        return true;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** Opens the source on the engine; play starts once it is prepared. */
    public void startPlayLogic() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.listener() != null && manager.listener() != this) {
            manager.listener().onCompletion();
        }
        manager.setLastListener(manager.listener());
        manager.setListener(this);
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        mCurrentState = CURRENT_STATE_PREPAREING;
        changeUiToPlayingBufferingShow();
        manager.prepare(mUrl, mLooping, mSpeed);
    }

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        GSYVideoViewBridge manager = getGSYVideoManager();
        manager.start();
        if (mCurrentPosition > 0) {
            manager.seekTo(mCurrentPosition);
            mCurrentPosition = 0;
        }
        mCurrentState = CURRENT_STATE_PLAYING;
        mHadPlay = true;
        changeUiToPlayingShow();
        startProgress();
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onAutoCompletion() {
        mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
        stopProgress();
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setLastListener(null);
        }
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        releaseNetWorkState();
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
        mHadPlay = false;
    }

    @Override
    public void onCompletion() {
        mCurrentState = CURRENT_STATE_NORMAL;
        stopProgress();
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        releaseNetWorkState();
        mHadPlay = false;
    }

    @Override
    public void onError(int what, int extra) {
        mCurrentState = CURRENT_STATE_ERROR;
        stopProgress();
        releaseNetWorkState();
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            GSYVideoViewBridge manager = getGSYVideoManager();
            manager.pause();
            mCurrentPosition = manager.getCurrentPosition();
            mCurrentState = CURRENT_STATE_PAUSE;
            stopProgress();
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /** Plays on after a pause; seek says whether to go back to the paused position first. */
    public void onVideoResume(boolean seek) {
        if (mCurrentState != CURRENT_STATE_PAUSE) {
            return;
        }
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (seek && mCurrentPosition > 0) {
            manager.seekTo(mCurrentPosition);
        }
        manager.start();
        mCurrentState = CURRENT_STATE_PLAYING;
        startProgress();
    }

    public void seekTo(long position) {
        if (isInPlayingState()) {
            getGSYVideoManager().seekTo(position);
            if (mCurrentState == CURRENT_STATE_PAUSE) {
                mCurrentPosition = position;
            }
        } else {
            mCurrentPosition = position;
        }
    }

    public void release() {
        stopProgress();
        mSaveChangeViewTIme = 0;
        if (isCurrentMediaListener()) {
            releaseVideos();
        }
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    /** Ends all that plays on the engine. */
    protected void releaseVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    protected boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() == this;
    }

    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PAUSE;
    }

    public int getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            return (int) getGSYVideoManager().getCurrentPosition();
        }
        return (int) mCurrentPosition;
    }

    public int getDuration() {
        return (int) getGSYVideoManager().getDuration();
    }

    public int getCurrentVideoWidth() {
        return getGSYVideoManager().getCurrentVideoWidth();
    }

    public int getCurrentVideoHeight() {
        return getGSYVideoManager().getCurrentVideoHeight();
    }

    /** soundTouch (keeping the pitch) makes no difference without decoding. */
    public void setSpeed(float speed, boolean soundTouch) {
        mSpeed = speed;
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setSpeed(speed);
        }
    }

    /** There is no network watcher to stop here. */
    protected void releaseNetWorkState() {
    }

    /** Progress and time as the engine reports them while playing; there is no bar here. */
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime, boolean forceChange) {
    }

    /** A tap on the picture; there are no controls here to show or hide. */
    protected void onClickUiToggle() {
    }

    /** A double tap pauses or plays on. */
    protected void touchDoubleUp() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        }
    }

    /** A drag began: sideways means seeking, up or down volume (right half) or brightness (left). */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX > absDeltaY) {
            mChangePosition = true;
        } else if (mDownX < getWidth() * 0.5f) {
            mBrightness = true;
        } else {
            mChangeVolume = true;
            mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    /** The surface to draw on exists; nothing is drawn here. */
    public void onSurfaceAvailable(Surface surface) {
    }

    /** A frame was drawn on the surface. */
    public void onSurfaceUpdated(Surface surface) {
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Waiting for the picture: the cover stays. */
    protected void changeUiToPlayingBufferingShow() {
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    /** Playing: the cover makes way for the picture. */
    protected void changeUiToPlayingShow() {
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                moving = false;
                mChangePosition = false;
                mChangeVolume = false;
                mBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float absDeltaX = Math.abs(event.getX() - mDownX);
                float absDeltaY = Math.abs(event.getY() - mDownY);
                if (!moving && (absDeltaX > touchSlop || absDeltaY > touchSlop)) {
                    moving = true;
                    touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startProgress() {
        progressHandler.removeCallbacks(progressTick);
        progressHandler.post(progressTick);
    }

    private void stopProgress() {
        progressHandler.removeCallbacks(progressTick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopProgress();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            startProgress();
        }
    }
}
