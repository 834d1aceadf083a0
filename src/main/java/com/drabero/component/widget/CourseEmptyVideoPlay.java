/*
 * Extends the GSY standard player with a custom layout, a per-key player manager, a buffering
 * overlay and swipe gestures for seeking, brightness and volume. init looks up the overlay views
 * and caches the screen metrics. onTouch classifies a drag once it passes THRESHOLD pixels, then
 * drives the seek overlay, the window brightness or the music stream volume until the finger
 * lifts. Player callbacks for prepare, progress, error, completion and buffering toggle the
 * overlay through setBufferStates and forward to the optional EmptyVideoStatusLister and
 * EmptyVideoCurrentPositionLister. The cover image comes from a resource, from Glide, or from a
 * frame grabbed with MediaMetadataRetriever.
 */
package com.drabero.component.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.R;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.ThreadUtils;
import com.drabero.component.util.TimeUtil;
import com.drabero.component.widget.manager.CustomManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.ArrayList;
import java.util.List;

public class CourseEmptyVideoPlay extends StandardGSYVideoPlayer {

    private static final String TAG = "CourseEmptyVideoPlay";
    /**
     * Minimum drag in pixels along one axis before a gesture is classified; the horizontal axis is
     * tested first, so it wins when both axes pass.
     */
    private static final int THRESHOLD = 80;
    private Context mContext;

    /**
     * 滑动进度提示
     */
    private TextView tvDuration;
    private TextView tvCurrent;
    private ProgressBar durationProgressbar;
    /**
     * Last seek target in milliseconds picked by a horizontal drag; 0 means there is nothing to
     * report, so disProDialog skips the listener.
     */
    private int mCurrentProgress;
    private RelativeLayout rlVideoProgress;
    /**
     * 声音提示
     */
    private RelativeLayout rlVideoVolume;
    private ProgressBar pbVolume;
    /**
     * 亮度提示
     */
    private RelativeLayout rlVideoBrigh;
    private ProgressBar pbBrightenss;
    /**
     * <p><预加载></p>
     */
    private ImageView mCoverImage;
    /**
     * Screen metrics are read once in init; they size Glide cover requests, and screenHeight also
     * scales volume drags.
     */
    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;
    /**
     * 初始加载提示
     */
    private RelativeLayout rlEmptyBufferProgress;

    private EmptyVideoStatusLister emptyVideoStatusLister;
    private EmptyVideoCurrentPositionLister emptyVideoCurrentPositionLister;
    private boolean isDoubleUp = true;//是否让双击生效
    private boolean bufferUpdate = true;//是否还需回调videoStart
    private boolean isChangePosition = false;//是否允许滑动调整进度
    private boolean isChangeVideoAndBrightness = true;//是否加入声音亮度调节
    /**
     * At most one of these is set per gesture, because classification runs only while all three
     * are false; ACTION_DOWN clears all of them and release clears the active one.
     */
    private boolean mNeedChangePosition = false;
    private boolean mNeedChangeVolume = false;
    private boolean mNeedChangeBrightness = false;

    /**
     * Music stream volume at ACTION_DOWN; volume drags are applied relative to it rather than to
     * the current volume.
     */
    protected int mDownVolume;
    private float mGestureDownBrightness; //当前的亮度
    private long mGestureDownPosition; //当前的位置
    /**
     * Play model from setPlayModel; 1 sizes Glide covers to screen height plus status bar, and any
     * other value uses a 3:4 box where height is width * 4 / 3.
     */
    private int type;


    public CourseEmptyVideoPlay(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CourseEmptyVideoPlay(Context context) {
        super(context);
    }

    public CourseEmptyVideoPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mContext = context;

        /**
         * 滑动进度提示
         */
        rlVideoProgress = findViewById(R.id.rl_video_progress);
        tvDuration = findViewById(R.id.tv_duration);
        tvCurrent = findViewById(R.id.tv_current);
        durationProgressbar = findViewById(R.id.duration_progressbar);
        /**
         * 声音提示
         */
        rlVideoVolume = findViewById(R.id.rl_video_volume);
        pbVolume = findViewById(R.id.pb_volume);
        /**
         * 亮度提示
         */
        rlVideoBrigh = findViewById(R.id.rl_video_brigh);
        pbBrightenss = findViewById(R.id.pb_brigh);
        /**
         * <p><预加载></p>
         */
        mCoverImage = findViewById(R.id.thumbImage);
        screenWidth = Dimensions.getScreenWidth(mContext);
        screenHeight = Dimensions.getScreenHeight(mContext);
        statusBarHeight = Dimensions.getStatusBarHeight(mContext);
        /**
         * 初始加载提示
         */
        rlEmptyBufferProgress = findViewById(R.id.rl_empty_buffer_progress);

        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 7)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }

        // Sets the option list on the shared GSYVideoManager; getGSYVideoManager sets the same
        // list again on the per-key CustomManager that it returns.
        VideoOptionModel videoOptionModel = new VideoOptionModel(4, "enable-accurate-seek", 1);
        VideoOptionModel videoOptionModel2 =
                new VideoOptionModel(4, "reconnect", 3);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        list.add(videoOptionModel2);
        GSYVideoManager.instance().setOptionModelList(list);

        // This instance is the one passed to abandonAudioFocus in onAutoCompletion.
        onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        break;
                }
            }
        };
    }


    /**
     * Stores the model for Glide sizing and picks the show type and cover scale: 0 fits the whole
     * frame, and any other value crops to fill. The show type is set through a static call, so it
     * is not scoped to this view.
     */
    public void setPlayModel(int type) {
        this.type = type;
        GSYVideoType.setShowType(type == 0 ? 0 : 4);
        if (mCoverImage != null) {
            mCoverImage.setScaleType(type == 0 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.room_custom_course_video_empty;
    }

    public void defaulBlankCoverImage() {
        if (mCoverImage != null) {
            mCoverImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.room_video_blank_bg));
        }
    }

    public void defaulWhiteCoverImage() {
        if (mCoverImage != null) {
            mCoverImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.room_video_white_bg));
        }
    }

    public void loadCoverImageBy(int res) {
        if (mCoverImage != null) {
            mCoverImage.setImageResource(res);
        }
    }

    public void setBufferUpdate(boolean bufferUpdate) {
        this.bufferUpdate = bufferUpdate;
    }

    @SuppressLint("CheckResult")
    public void loadCoverImageByGlide(String url) {
        // Does nothing when the cover view is missing or url is null or empty. Both callbacks hide
        // the buffering overlay and return false, so Glide still applies or handles the result
        // itself. Example: on a 1080 px wide screen with type 0 the request is 1080 x 1440.
        if (mCoverImage != null && !TextUtils.isEmpty(url)) {
            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    setBufferStates(false);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    setBufferStates(false);
                    return false;
                }
            };
            Glide.with(mContext).load(url)
                    .override(screenWidth, type == 1 ? screenHeight + statusBarHeight : screenWidth * 4 / 3)
                    .addListener(listener).into(mCoverImage);
        }
    }

    public void setDoubleUp(boolean doubleUp) {
        isDoubleUp = doubleUp;
    }

    public void setIsChangePosition(boolean isChangePosition) {
        this.isChangePosition = isChangePosition;
    }

    public void setChangeVideoAndBrightness(boolean isChangeVideoAndBrightness) {
        this.isChangeVideoAndBrightness = isChangeVideoAndBrightness;
    }

    /**
     * Runs the base logic, then clears its three gesture flags, so the base player's own seek,
     * volume and brightness drags stay off while onTouch handles those gestures.
     */
    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }

    @Override
    protected void touchDoubleUp() {
        // The listener's videoTouchDouble still fires when isDoubleUp turns off the base
        // double-tap behaviour.
        if (isDoubleUp) {
            super.touchDoubleUp();
        }
        if (emptyVideoStatusLister != null) {
            emptyVideoStatusLister.videoTouchDouble();
        }
    }

    @Override
    protected void onClickUiToggle() {
        super.onClickUiToggle();
        if (emptyVideoStatusLister != null) {
            emptyVideoStatusLister.videoOnClickUi();
        }
    }

    /**
     * Each call looks up the CustomManager for this view's key, passes it the application context
     * and sets the option list again, so every caller gets a configured per-key manager.
     */
    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        CustomManager.getCustomManager(getKey()).initContext(getContext().getApplicationContext());
        VideoOptionModel videoOptionModel = new VideoOptionModel(4, "enable-accurate-seek", 1);
        VideoOptionModel videoOptionModel2 =
                new VideoOptionModel(4, "reconnect", 3);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        list.add(videoOptionModel2);
        CustomManager.getCustomManager(getKey()).setOptionModelList(list);
        return CustomManager.getCustomManager(getKey());
    }

    @Override
    protected void releaseVideos() {
        // Releases through CustomManager by this view's key, matching the manager that
        // getGSYVideoManager returns.
        CustomManager.releaseAllVideos(getKey());
    }

    /**
     * The key is the class prefix followed by play position and play tag, e.g. position 3 with tag
     * "course" gives "CourseEmptyVideoPlay3course". An unset position or an empty tag only logs an
     * error, so views with equal position and tag share one manager.
     */
    public String getKey() {
        if (mPlayPosition == -22) {
            Debuger.printfError(getClass().getSimpleName() + " used getKey() ******* PlayPosition never set. ********");
        }

        if (TextUtils.isEmpty(mPlayTag)) {
            Debuger.printfError(getClass().getSimpleName() + " used getKey() ******* PlayTag never set. ********");
        }
        return "CourseEmptyVideoPlay" + mPlayPosition + mPlayTag;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When isChangeVideoAndBrightness is false the whole gesture block is skipped and the
        // event goes straight to the base player.
        if (isChangeVideoAndBrightness) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = x;
                    mDownY = y;
                    // Starts a fresh gesture; if mAudioManager is null, mDownVolume keeps its
                    // previous value.
                    mNeedChangePosition = false;
                    mNeedChangeVolume = false;
                    mNeedChangeBrightness = false;
                    if (mAudioManager != null) {
                        mDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    // Classification runs once per gesture: a horizontal drag of at least
                    // THRESHOLD starts a seek only while playing; otherwise a vertical drag on the
                    // left half of the view adjusts brightness and one on the right half adjusts
                    // volume.
                    if (!mNeedChangePosition && !mNeedChangeVolume && !mNeedChangeBrightness) {
                        if (absDeltaX >= THRESHOLD) {
                            if (mCurrentState == CURRENT_STATE_PLAYING) {
                                mNeedChangePosition = true;
                                mGestureDownPosition = getCurrentPositionWhenPlaying();
                            }
                        } else {
                            if (absDeltaY >= THRESHOLD) {
                                if (mDownX < getWidth() * 0.5f) {
                                    mNeedChangeBrightness = true;
                                    mGestureDownBrightness = EmptyVideoUtils.scanForActivity(mContext).getWindow().getAttributes().screenBrightness;
                                    // A negative screenBrightness is Android's "no override"
                                    // value, so the drag starts from 0.2 instead.
                                    if (mGestureDownBrightness < 0) {
                                        mGestureDownBrightness = 0.2f;
                                    }
                                } else {
                                    mNeedChangeVolume = true;
                                }
                            }
                        }
                    }
                    if (mNeedChangePosition) {
                        if (mCurrentState == CURRENT_STATE_PLAYING) {
                            int totalTimeDuration = getDuration();
                            // The full view width maps to the whole duration: with a 60000 ms
                            // video, a 1080 px view and a 270 px drag right from 10000 ms, the
                            // target is 10000 + 270 * 60000 / 1080 = 25000 ms. A target before the
                            // start becomes 1000, and one at or past the end becomes duration -
                            // 1000.
                            long currentPosition = (long) (mGestureDownPosition + (deltaX * totalTimeDuration / getWidth()));
                            if (currentPosition < 0)
                                currentPosition = 1000;
                            if (currentPosition >= totalTimeDuration)
                                currentPosition = totalTimeDuration - 1000;
                            int currentPositionInt = (int) currentPosition;
                            showProDialog(totalTimeDuration, currentPositionInt);
                        }
                    }
                    if (mNeedChangeBrightness) {
                        deltaY = -deltaY;
                        // Screen y grows downward, so deltaY is negated to make upward drags
                        // brighten; a third of the view height spans the whole 0..1 range.
                        // Example: from 0.25, dragging up 100 px in a 1200 px view adds 0.25,
                        // giving 0.5, which shows as 50.
                        float deltaBrightness = deltaY * 3 / getHeight();
                        float brightnessTemp = mGestureDownBrightness + deltaBrightness;
                        brightnessTemp = Math.max(0f, Math.min(1f, brightnessTemp));
                        WindowManager.LayoutParams params = EmptyVideoUtils.scanForActivity(mContext).getWindow().getAttributes();
                        params.screenBrightness = brightnessTemp;
                        EmptyVideoUtils.scanForActivity(mContext).getWindow().setAttributes(params);
                        showMyBrightnessDialog((int) (brightnessTemp * 100));
                    }
                    if (mNeedChangeVolume) {
                        float max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // Volume scales against screen height, not view height: a third of the
                        // screen covers the whole stream range. Example: with max 15 on a 1920 px
                        // screen, dragging up 256 px gives 256 * 15 * 3 / 1920 = 6 steps above
                        // mDownVolume, and the bar shows volumeNow * 100 / max.
                        double deltaVolume = -deltaY * max * 3;
                        double totalHeight = screenHeight * 1.0;
                        deltaVolume /= totalHeight;
                        int volumeNow = mDownVolume + (int) deltaVolume;
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeNow, 0);
                        showChangeVolume((int) ((volumeNow * 100) / max));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    // Release ends whichever gesture is active and returns true, so super.onTouch
                    // does not see this release; with no active gesture the event falls through to
                    // the base player.
                    if (mNeedChangePosition) {
                        disProDialog();
                        mNeedChangePosition = false;
                        return true;
                    } else if (mNeedChangeVolume) {
                        disChangeVolume();
                        mNeedChangeVolume = false;
                        return true;
                    } else if (mNeedChangeBrightness) {
                        disBrightness();
                        mNeedChangeBrightness = false;
                        return true;
                    }
                    break;
            }
        }
        return super.onTouch(v, event);
    }

    private void showChangeVolume(int volume) {
        if (rlVideoVolume != null) {
            rlVideoVolume.setVisibility(VISIBLE);
            pbVolume.setProgress(volume);
        }
    }

    private void disChangeVolume() {
        if (rlVideoVolume != null) {
            rlVideoVolume.setVisibility(GONE);
        }
    }

    private void showMyBrightnessDialog(int bri) {
        if (rlVideoBrigh != null) {
            rlVideoBrigh.setVisibility(VISIBLE);
            pbBrightenss.setProgress(bri);
        }
    }

    private void disBrightness() {
        if (rlVideoBrigh != null) {
            rlVideoBrigh.setVisibility(GONE);
        }
    }

    private void showProDialog(int totalTimeDuration, int currentPositionInt) {
        // Only when isChangePosition is on does a drag show the seek overlay or record a target.
        // Example: 25000 of 60000 ms sets the bar to 25000 * 100 / 60000 = 41 in integer math.
        if (isChangePosition) {
            setBufferStates(false);
            rlVideoProgress.setVisibility(VISIBLE);
            mCurrentProgress = currentPositionInt;
            tvDuration.setText(" / " + TimeUtil.format2MS(totalTimeDuration));
            tvCurrent.setText(TimeUtil.format2MS(currentPositionInt));
            durationProgressbar.setProgress(currentPositionInt * 100 / totalTimeDuration);
        }
    }

    private void disProDialog() {
        // Reports the target only if seeking is enabled and a nonzero target was recorded; this
        // class does not seek here, so applying the position is left to the listener.
        if (isChangePosition && mCurrentProgress != 0 && emptyVideoStatusLister != null) {
            emptyVideoStatusLister.videoChangePosition(mCurrentProgress);
            mCurrentProgress = 0;
        }
        rlVideoProgress.setVisibility(GONE);
        setBufferStates(false);
        mNeedChangePosition = false;
    }

    public void setPlaySpeed(float speed) {
        setSpeed(speed, true);
    }

    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime, boolean forceChange) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange);
        LoggerUtil.e("fvfvfv>>>>>>>>>>>>>>>>>>>>>>>>>>" + currentTime + ">>>>>>>" + totalTime + ">>>>>>" + getDuration());
        // The position listener gets every progress update; the status listener's videoStart fires
        // once per arming: the first update past 500 ms clears bufferUpdate, and
        // setBufferUpdate(true) arms it again.
        if (emptyVideoCurrentPositionLister != null) {
            emptyVideoCurrentPositionLister.videoRealCurrentPosition(currentTime, totalTime, secProgress);
        }
        if (currentTime > 500 && bufferUpdate && emptyVideoStatusLister != null) {
            emptyVideoStatusLister.videoStart();
            bufferUpdate = false;
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Hides the cover once the surface delivers frames; this covers the texture render type,
        // which onSurfaceAvailable leaves alone.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // For render types other than texture, the cover is hidden as soon as the surface exists.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
                mThumbImageViewLayout.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // Ignores every request except VISIBLE for the thumbnail layer, so the base player cannot
        // hide it this way; the surface callbacks above call setVisibility directly instead.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }


    /**
     * <p>**************** 本地视频转帧 ****************</p>
     */
    public void setVideoBitmap(String url, long timeUs, VideoFrameLoadSuccessLister videoFrameLoadSuccessLister) {
        // Grabs the sync frame closest to timeUs (microseconds) synchronously on the calling
        // thread. The listener is called after success and after any exception, and the retriever
        // is released in every case. The overlay shown here stays visible until something calls
        // setBufferStates(false).
        setBufferStates(true);
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(url);
            Bitmap b = media.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (mCoverImage != null) {
                if (b != null) {
                    mCoverImage.setImageBitmap(b);
                }
            }
            if (videoFrameLoadSuccessLister != null) {
                videoFrameLoadSuccessLister.loadSuccessLister();
            }
        } catch (Exception e) {
            if (videoFrameLoadSuccessLister != null) {
                videoFrameLoadSuccessLister.loadSuccessLister();
            }
        } finally {
            try {
                media.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * <p>**************** 远程视频转帧 ****************</p>
     */
    public void setVideoBitmap(String url, VideoFrameLoadSuccessLister videoFrameLoadSuccessLister) {
        // Loads url through Glide into the cover with the same sizing as loadCoverImageByGlide.
        // The listener fires on Glide success or failure, which is asynchronous, or at once when
        // url is null or empty.
        setBufferStates(true);
        if (!TextUtils.isEmpty(url)) {
            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (videoFrameLoadSuccessLister != null) {
                        videoFrameLoadSuccessLister.loadSuccessLister();
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (videoFrameLoadSuccessLister != null) {
                        videoFrameLoadSuccessLister.loadSuccessLister();
                    }
                    return false;
                }
            };
            Glide.with(mContext).load(url)
                    .override(screenWidth, type == 1 ? screenHeight + statusBarHeight : screenWidth * 4 / 3)
                    .addListener(listener).into(mCoverImage);
        } else {
            if (videoFrameLoadSuccessLister != null) {
                videoFrameLoadSuccessLister.loadSuccessLister();
            }
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Preparation ends initial buffering, so the overlay is hidden before the listener is
        // told.
        setBufferStates(false);
        if (emptyVideoStatusLister != null) {
            emptyVideoStatusLister.videoOnPrepared();
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        if (emptyVideoStatusLister != null) {
            emptyVideoStatusLister.videoOnError(what, extra);
        }
        LoggerUtil.e("dcdcd>>>>>>>>>>>>>>>>>>>>>onError>>>>>>>" + what + "::::::::" + extra);
    }

    @Override
    public void onAutoCompletion() {
        // Handles completion without calling super, so only the steps below run: saved positions
        // reset, the manager's last listener is dropped outside fullscreen, audio focus and
        // network state are released, and mVideoAllCallBack, the overlay and the status listener
        // are updated in that order.
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;

        if (!mIfCurrentIsFullscreen) {//播完了退出全屏去除监听
            getGSYVideoManager().setLastListener(null);
        }

        (mAudioManager).abandonAudioFocus(onAudioFocusChangeListener);
        releaseNetWorkState();
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
        mHadPlay = false;
        setBufferStates(false);
        if (emptyVideoStatusLister != null) {
            emptyVideoStatusLister.videoOnAutoCompletion();
        }
        LoggerUtil.e("dcdcd>>>>>>>>>>>>>>>>>>>>>onAutoCompletion");
    }

    /**
     * Routed through ThreadUtils.runOnUiThread, so Glide and player callbacks can call it from
     * whatever thread they run on; true shows the overlay and false hides it.
     */
    public void setBufferStates(boolean flag) {
        if (rlEmptyBufferProgress != null) {
            ThreadUtils.runOnUiThread(() -> rlEmptyBufferProgress.setVisibility(flag ? VISIBLE : GONE));
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        setBufferStates(false);
        LoggerUtil.e("dcdcd>>>>>>>>>>>>>>>>>>>>>onCompletion");
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        // Keeps the custom overlay in step with the base player's buffering UI;
        // changeUiToPlayingShow below hides it again.
        setBufferStates(true);
        LoggerUtil.e("buffer>>>>>>>>>>>>>>changeUiToPlayingBufferingShow>>>>>>>>>>");
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setBufferStates(false);
        LoggerUtil.e("buffer>>>>>>>>>>>>>>changeUiToPlayingShow>>>>>>>>>>");
    }

    public void setEmptyVideoStatusLister(EmptyVideoStatusLister emptyVideoStatusLister) {
        this.emptyVideoStatusLister = emptyVideoStatusLister;
    }

    public void setEmptyVideoCurrentPositionLister(EmptyVideoCurrentPositionLister emptyVideoCurrentPositionLister) {
        this.emptyVideoCurrentPositionLister = emptyVideoCurrentPositionLister;
    }

    /**
     * 本地转帧监听
     */
    public interface VideoFrameLoadSuccessLister {
        void loadSuccessLister();
    }

    /**
     * 视频状态回调
     */
    public interface EmptyVideoStatusLister {
        void videoOnPrepared();

        void videoOnClickUi();

        void videoTouchDouble();

        void videoStart();

        void videoChangePosition(int position);

        void videoOnAutoCompletion();

        void videoOnError(int what, int extra);
    }

    /**
     * 实时播放进度回调
     */
    public interface EmptyVideoCurrentPositionLister {
        /**
         * Called on every setProgressAndTime with the current and total time as passed to it and
         * the secondary progress value.
         */
        void videoRealCurrentPosition(int current, int duration, int currentSecondProgress);
    }
}
