/*
 * Video player view built on StandardGSYVideoPlayer with its own layout, cover image handling, a
 * buffering indicator and a swipe gesture layer. init caches the overlay views and screen sizes
 * and sets ijkplayer options on the shared GSYVideoManager. onTouch turns drags into a seek
 * preview, an Activity window brightness change or a music volume change, each shown in its own
 * overlay. Base player callbacks for prepared, progress, buffering, error and completion toggle
 * the buffer indicator through setBufferStates and are passed to the optional
 * EmptyVideoStatusLister and EmptyVideoCurrentPositionLister. The cover loaders read the play
 * model at request time, so setPlayModel should come before loading a cover.
 */
package com.drabero.component.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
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
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.ThreadUtils;
import com.drabero.component.util.TimeUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 最基础的网络播放效果
 * 继承于 StandardGSYVideoPlayer
 */
public class CourseVideoPlay extends StandardGSYVideoPlayer {

    /**
     * Distance in touch pixels a finger must move from its down point before onTouch commits to a
     * gesture. The horizontal check runs first, so a diagonal drag past both limits becomes a
     * seek.
     */
    private static final int THRESHOLD = 80;
    /**
     * Read once in init. Screen width, screen height and status bar height size the Glide cover
     * requests, and screenHeight also scales the volume swipe.
     */
    private int screenWidth, screenHeight,statusBarHeight;

    private Context mContext;

    private RelativeLayout rlVideoProgress;
    private TextView tvDuration, tvCurrent;
    private ProgressBar durationProgressbar;
    private RelativeLayout rlVideoVolume;
    private ProgressBar pbVolume;
    private RelativeLayout rlVideoBrigh;
    private ProgressBar pbBrightenss;
    private RelativeLayout rlEmptyBufferProgress;
    /**
     * Play model from setPlayModel. A value of 1 makes cover requests full screen height plus the
     * status bar; any other value uses a 3:4 box at screen width.
     */
    private int type;
    private ImageView mCoverImage;

    /**
     * Target position in ms from the last seek preview. disProDialog reports it and then sets it
     * back to 0, so a target of exactly 0 is never reported.
     */
    private int mCurrentProgress;
    /**
     * Gates the base double-tap action in touchDoubleUp together with mNeedDoublePause. The status
     * listener is told about double taps either way.
     */
    private boolean isDoubleUp = true;
    private EmptyVideoStatusLister emptyVideoStatusLister;
    private EmptyVideoCurrentPositionLister emptyVideoCurrentPositionLister;

    /**
     * Receives playback events from the overridden player hooks below. Every call site checks for
     * null, so setting a listener is optional.
     */
    public interface EmptyVideoStatusLister{
        void videoStart();
        void videoOnPrepared();//准备回调
        void videoOnClickUi();//单击回调
        void videoTouchDouble();//双击
        void videoOnAutoCompletion();//播放完毕
        void videoChangePosition(int position);//拖动改变进度
        void videoOnError(int what, int extra);//播放出错
    }

    /**
     * Called on each progress update from setProgressAndTime with the current time, the total time
     * and the secondary progress value.
     */
    public interface EmptyVideoCurrentPositionLister{
        void videoRealCurrentPosition(int currentPosition,int duration,int progrees);
    }

    public void setEmptyVideoStatusLister(EmptyVideoStatusLister emptyVideoStatusLister) {
        this.emptyVideoStatusLister = emptyVideoStatusLister;
    }

    public void setEmptyVideoCurrentPositionLister(EmptyVideoCurrentPositionLister emptyVideoCurrentPositionLister) {
        this.emptyVideoCurrentPositionLister = emptyVideoCurrentPositionLister;
    }

    public CourseVideoPlay(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CourseVideoPlay(Context context) {
        super(context);
    }

    public CourseVideoPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up the overlay views by id after the base init. Any id absent from the layout leaves
     * its field null, which is why several helpers test their view before use. mContext is kept
     * for Glide and resource lookups.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        this.mContext = context;
        rlVideoProgress = findViewById(com.drabero.component.R.id.rl_video_progress);
        tvDuration=findViewById(com.drabero.component.R.id.tv_duration);
        tvCurrent=findViewById(com.drabero.component.R.id.tv_current);
        durationProgressbar=findViewById(com.drabero.component.R.id.duration_progressbar);
        rlVideoVolume=findViewById(com.drabero.component.R.id.rl_video_volume);
        pbVolume=findViewById(com.drabero.component.R.id.pb_volume);
        rlVideoBrigh=findViewById(com.drabero.component.R.id.rl_video_brigh);
        pbBrightenss=findViewById(com.drabero.component.R.id.pb_brigh);
        screenHeight= Dimensions.getScreenHeight(mContext);
        screenWidth=Dimensions.getScreenWidth(mContext);
        statusBarHeight=Dimensions.getStatusBarHeight(mContext);
        mCoverImage = findViewById(com.drabero.component.R.id.thumbImage);
        rlEmptyBufferProgress=findViewById(com.drabero.component.R.id.rl_empty_buffer_progress);

        // Shows the thumbnail layout only when the player is in one of the three listed states.
        // Elsewhere the surface callbacks below hide it, and setViewShowState blocks the base
        // class from hiding it.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == 0
                        || mCurrentState == 7)
        ) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }

        // These options go to the GSYVideoManager singleton, not to this view, so each init
        // replaces the option list held by the shared manager.
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);

        VideoOptionModel cache =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        VideoOptionModel videoOptionModel5 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 3);

        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        list.add(cache);
        list.add(videoOptionModel5);
        GSYVideoManager.instance().setOptionModelList(list);
    }

    /**
     * Model 0 picks show type 0 and a stretched FIT_XY cover; any other value picks show type 4
     * and CENTER_CROP. setShowType writes static GSYVideoType state, not a field of this view.
     */
    public void setPlayModel(int type) {
        this.type = type;
        GSYVideoType.setShowType(type == 0 ? 0 : 4);
        if(mCoverImage!=null){
            mCoverImage.setScaleType(type == 0 ? ImageView.ScaleType.FIT_XY :  ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public int getLayoutId() {
        return com.drabero.component.R.layout.room_custom_course_video_empty;
    }
    /**
     * Both default covers replace whatever Glide or loadCoverImageBy put in mCoverImage. They do
     * nothing if init found no thumbnail view.
     */
    public void defaulBlankCoverImage(){
        if(mCoverImage!=null){
            mCoverImage.setImageDrawable(mContext.getResources().getDrawable(com.drabero.component.R.drawable.room_video_blank_bg));
        }
    }

    public void defaulWhiteCoverImage(){
        if(mCoverImage!=null){
            mCoverImage.setImageDrawable(mContext.getResources().getDrawable(com.drabero.component.R.drawable.room_video_white_bg));
        }
    }

    public void loadCoverImageBy(int coverImgId){
        if(mCoverImage!=null){
            mCoverImage.setImageResource(coverImgId);
        }
    }

    /**
     * Hides the buffer indicator whether the cover loads or fails. Size example on a 1080x1920
     * screen with a 60 px status bar: model 1 asks for 1080x1980, any other model asks for
     * 1080x1440 (1080*4/3). Returning false lets Glide continue its normal handling into
     * mCoverImage.
     */
    @SuppressLint("CheckResult")
    public void loadCoverImageByGlide(String url) {
        if (mCoverImage != null && !TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(url).override(screenWidth,type==1?screenHeight+statusBarHeight: screenWidth*4/3)
                    .addListener(new RequestListener<Drawable>() {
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
                    }).into(mCoverImage);
        }
    }

    /**
     * Only a successful load notifies the listener; a failed load calls nothing. setVideoBitmap,
     * by contrast, notifies on both outcomes.
     */
    public void loadWorkCoverImage(String url, String originWidth, String originHeight,VideoFrameLoadSuccessLister listener) {
        if (mCoverImage != null && !TextUtils.isEmpty(url)) {
            int viewWidth=Dimensions.getScreenWidth(mContext);
            // Keeps the source aspect ratio at screen width: 720x1280 on a 1080 px screen gives
            // 1280 * 1.5 = 1920. Without a size the picture loads at its own size; non-numeric
            // size text throws NumberFormatException.
            boolean sized = !TextUtils.isEmpty(originWidth) && !TextUtils.isEmpty(originHeight);
            int viewHeight = sized ? (int) (Float.valueOf(originHeight)*(viewWidth/Float.valueOf(originWidth)) ) : Target.SIZE_ORIGINAL;
            Glide.with(mContext).load(url).override(sized ? viewWidth : Target.SIZE_ORIGINAL, viewHeight)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (listener != null) listener.loadSuccessLister();
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    }).into(mCoverImage);
        }
    }

    /**
     * Off by default. While false, a horizontal drag still picks a seek, but showProDialog shows
     * nothing and disProDialog reports nothing.
     */
    private boolean isChangePosition = false;
    /**
     * When false, onTouch passes every event straight to the base class and none of the gestures
     * here run.
     */
    private boolean isChangeVideoAndBrightness = true;
    public interface VideoFrameLoadSuccessLister{
        void loadSuccessLister();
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
     * Sets the base class's position, volume and brightness flags back to false right after its
     * move logic. This view tracks those gestures with its own mNeed* flags instead.
     */
    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }

    private boolean mNeedDoublePause = true;
    public void setNeedDoublePause(boolean needDoublePause) {
        this.mNeedDoublePause = needDoublePause;
    }

    /**
     * The base double-tap action runs only while both setDoubleUp and setNeedDoublePause leave
     * their flags true. The listener hears every double tap.
     */
    @Override
    protected void touchDoubleUp() {
        if(isDoubleUp&&mNeedDoublePause){
            super.touchDoubleUp();
        }
        if(emptyVideoStatusLister!=null){
            emptyVideoStatusLister.videoTouchDouble();
        }
    }

    @Override
    protected void onClickUiToggle() {
        super.onClickUiToggle();
        if(emptyVideoStatusLister!=null){
            emptyVideoStatusLister.videoOnClickUi();
        }
    }

    //------------------调节大小以及位置--------------------
    /**
     * 手指按下时的音量；
     */
    protected int mDownVolume;

    /**
     * Records the gesture chosen for the current touch. ACTION_DOWN clears all three, and a new
     * choice is made only while all three are false, so at most one is set per gesture.
     */
    private boolean mNeedChangePosition = false;
    private boolean mNeedChangeVolume = false;
    private boolean mNeedChangeBrightness = false;
    /**
     * Playback position in ms when the seek gesture was chosen; drag offsets are added to it.
     */
    private long mGestureDownPosition;
    /**
     * Window brightness at gesture start, in the range 0 to 1. A negative window value, meaning no
     * override, is replaced by 0.3.
     */
    private float mGestureDownBrightness;

    /**
     * Handles only its own gestures and otherwise falls through to super.onTouch. On release it
     * returns true after closing an active gesture overlay, so the base class does not see that
     * release.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isChangeVideoAndBrightness) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = x;
                    mDownY = y;
                    mNeedChangePosition = false;
                    mNeedChangeVolume = false;
                    mNeedChangeBrightness = false;
                    if (mAudioManager != null) {
                        // Volume is captured on each down. The volume gesture adds its swipe
                        // offset to this value, not to mGestureDownVolume.
                        mDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    if (!mNeedChangePosition && !mNeedChangeVolume && !mNeedChangeBrightness) {
                        // A horizontal move while not playing chooses nothing. Because the
                        // vertical test is the else branch, the drag cannot become brightness or
                        // volume until its horizontal distance drops back under THRESHOLD.
                        if (absDeltaX >= THRESHOLD) {
                            if (mCurrentState == CURRENT_STATE_PLAYING) {
                                mNeedChangePosition = true;
                                mGestureDownPosition = getCurrentPositionWhenPlaying();
                            }
                        } else if (absDeltaY >= THRESHOLD) {
                            //判断是滑动声音还是亮度：左半边亮度，右半边声音
                            if (mDownX<getWidth()*0.5f){
                                mNeedChangeBrightness = true;
                                mGestureDownBrightness = EmptyVideoUtils.scanForActivity(mContext).getWindow().getAttributes().screenBrightness;
                                if (mGestureDownBrightness < 0) {
                                    mGestureDownBrightness = 0.3f;

                                }
                            }else{
                                mNeedChangeVolume = true;
                                if (mAudioManager != null) {
                                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                }

                            }
                        }

                    }
                    if (mNeedChangePosition) {
                        // If playback leaves the playing state mid-drag, the rest of the drag goes
                        // to the base class.
                        if (mCurrentState != CURRENT_STATE_PLAYING) {
                            return super.onTouch(v, event);
                        }
                        int totalTimeDuration = getDuration();
                        // Maps the full view width to the full duration. At 60000 ms with duration
                        // 600000 and width 1080, a 270 px drag right gives 60000 + 600000*270/1080
                        // = 210000 ms.
                        long realChangePosition = (long) (mGestureDownPosition + totalTimeDuration * deltaX / getWidth());
                        // Keeps targets inside the clip: a value below 0 becomes 1000 ms, and one
                        // at or past the end becomes duration - 1000, so 600000 gives 599000.
                        if (realChangePosition < 0) {
                            realChangePosition = 1000;
                        }
                        int mReal = (int) realChangePosition;
                        int duration = totalTimeDuration;

                        if (realChangePosition >= duration) {
                            mReal = duration - 1000;
                        }
                        // Only previews the target; the value is handed on in disProDialog when
                        // the finger lifts.
                        showProDialog(duration,mReal);
                    }
                    if (mNeedChangeBrightness) {
                        //改变亮度大小；
                        deltaY = -deltaY;
                        // The negation above makes an upward swipe brighten, since screen y grows
                        // downward. Three view heights of travel span the full range: on a 600 px
                        // view, a 100 px upward swipe adds 100*3/600 = 0.5, taking 0.3 to 0.8. The
                        // result is clamped to 0 to 1.
                        float deltaBrightness = deltaY * 3 / getHeight();
                        float brightnessTemp = Math.max(0f, Math.min(1f, mGestureDownBrightness + deltaBrightness));
                        // Changes only the Activity window's brightness, not the system setting.
                        // The overlay shows it as 0 to 100.
                        WindowManager.LayoutParams lpa = EmptyVideoUtils.scanForActivity(mContext).getWindow().getAttributes();
                        lpa.screenBrightness = brightnessTemp;
                        EmptyVideoUtils.scanForActivity(mContext).getWindow().setAttributes(lpa);
                        int bright=(int) (brightnessTemp * 100);
                        showMyBrightnessDialog(bright);
                    }
                    if (mNeedChangeVolume) {//改变声音大小；
                        float max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        deltaY = -deltaY;
                        // Scales by screen height rather than view height, with an upward swipe
                        // raising volume. With max 15 and screenHeight 1920, a 320 px upward swipe
                        // adds (int)(320*15*3/1920) = 7. From 5 the stream goes to 12, and the
                        // overlay shows 12*100/15 = 80.
                        int setVolume = mDownVolume + (int) ((deltaY * max * 3) / (screenHeight * 1.0));
                        float vo=setVolume * 100 / max;
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, setVolume, 0);
                        showChangeVolume((int) vo);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    // Closes only the active gesture's overlay and returns true. With no gesture
                    // active, the release falls through to super.onTouch.
                    if (mNeedChangePosition) {
                        disProDialog();
                        mNeedChangePosition = false;
                        return true;
                    }
                    if (mNeedChangeVolume) {
                        disChangeVolume();
                        mNeedChangeVolume = false;
                        return true;
                    }
                    if (mNeedChangeBrightness) {
                        disBrightness();
                        mNeedChangeBrightness = false;
                        return true;
                    }
            }
        }

        return super.onTouch(v, event);
    }

    private void showChangeVolume(int volumeProgress) {
        if(rlVideoVolume!=null){
            rlVideoVolume.setVisibility(VISIBLE);
            pbVolume.setProgress(volumeProgress);
        }
    }

    private void disChangeVolume() {
        if(rlVideoVolume!=null){
            rlVideoVolume.setVisibility(GONE);
        }
    }

    private void showMyBrightnessDialog(int bright ) {
        if(rlVideoBrigh!=null){
            rlVideoBrigh.setVisibility(VISIBLE);
            pbBrightenss.setProgress(bright);
        }

    }
    private void disBrightness() {
        if(rlVideoBrigh!=null){
            rlVideoBrigh.setVisibility(GONE);
        }

    }

    /**
     * Does nothing unless setIsChangePosition(true) was called, and hides the buffer indicator
     * while the preview is up. The bar shows a percentage: 210000 of 600000 ms gives
     * 21000000/600000 = 35.
     */
    private void showProDialog(int duration,int progress) {
        if(isChangePosition){
            setBufferStates(false);
            rlVideoProgress.setVisibility(View.VISIBLE);
            mCurrentProgress=progress;
            tvDuration.setText(" / "+ TimeUtil.format2MS(duration));
            tvCurrent.setText(TimeUtil.format2MS(progress));
            durationProgressbar.setProgress(progress*100/duration);
        }
    }

    /**
     * Reports the previewed target once and then zeroes it. The overlay is hidden and the seek
     * flag cleared even when nothing is reported. This class never seeks; the target is only
     * handed to videoChangePosition.
     */
    private void disProDialog() {
        if(isChangePosition){
            if(mCurrentProgress!=0){
                if(emptyVideoStatusLister!=null){
                    emptyVideoStatusLister.videoChangePosition(mCurrentProgress);
                    mCurrentProgress=0;
                }
            }
        }
        rlVideoProgress.setVisibility(View.GONE);
        setBufferStates(false);
        mNeedChangePosition=false;
    }
    public void setPlaySpeed(float speed){
        setSpeed(speed,true);
    }
    /**
     * Forwards every progress update to the position listener. It then fires videoStart once
     * playback passes 500 ms.
     */
    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime, boolean forceChange) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange);
        LoggerUtil.e("fvfvfv>>>>>>>>>>>>>>>>>>>>>>>>>>"+currentTime+">>>>>>>"+totalTime+">>>>>>"+getDuration());
        if(emptyVideoCurrentPositionLister!=null){
            emptyVideoCurrentPositionLister.videoRealCurrentPosition(currentTime,totalTime,secProgress);
        }
        if(currentTime>500){
            // bufferUpdate is cleared only when a status listener took the call.
            // setBufferUpdate(true) arms videoStart again.
            if(bufferUpdate){
                if(emptyVideoStatusLister!=null){
                    emptyVideoStatusLister.videoStart();
                    bufferUpdate=false;
                }
            }
        }
    }

    /**
     * Hides the thumbnail once a frame reaches the surface. The view is hidden directly because
     * setViewShowState ignores hide requests for it.
     */
    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }
    /**
     * For render types other than TEXTURE, the thumbnail is hidden as soon as the surface exists.
     * With TEXTURE it waits for onSurfaceUpdated.
     */
    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
                mThumbImageViewLayout.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Drops every request to hide the thumbnail layout, so this path can only show it. The surface
     * callbacks above hide it directly.
     */
    @Override
    protected void setViewShowState(View view, int visibility) {
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
        } else {
            super.setViewShowState(view, visibility);
        }
    }

   /**
    * Shows the buffer indicator, then loads the frame URL into the cover at the same size as
    * loadCoverImageByGlide. The callback runs on success, on failure and for an empty URL alike,
    * so it only marks that loading has ended. The indicator is not hidden here.
    */
   public void setVideoBitmap(String currentUrl,final VideoFrameLoadSuccessLister videoFrameLoadSuccessLister){
       setBufferStates(true);
        if (!TextUtils.isEmpty(currentUrl)) {
            Glide.with(mContext).load(currentUrl).override(screenWidth,type==1?screenHeight+statusBarHeight:screenWidth*4/3)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if(videoFrameLoadSuccessLister!=null){
                                videoFrameLoadSuccessLister.loadSuccessLister();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            if(videoFrameLoadSuccessLister!=null){
                                videoFrameLoadSuccessLister.loadSuccessLister();
                            }
                            return false;
                        }
                    }).into(mCoverImage);
        }else{
            if (videoFrameLoadSuccessLister != null) {
                videoFrameLoadSuccessLister.loadSuccessLister();
            }
        }
    }

    /**
     * Arms the one-time videoStart call in setProgressAndTime; starts out true.
     */
    private boolean bufferUpdate=true;
    public void setBufferUpdate(boolean bufferUpdate) {
        this.bufferUpdate = bufferUpdate;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        setBufferStates(false);
        if(emptyVideoStatusLister!=null){
            emptyVideoStatusLister.videoOnPrepared();
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        if(emptyVideoStatusLister!=null){
            emptyVideoStatusLister.videoOnError(what,extra);
        }
        LoggerUtil.e("dcdcd>>>>>>>>>>>>>>>>>>>>>onError>>>>>>>"+what+"::::::::"+extra);
    }

    /**
     * Does not call super.onAutoCompletion. It resets the saved positions, drops the last listener
     * unless fullscreen, abandons audio focus and calls releaseNetWorkState. It then tells
     * mVideoAllCallBack if this view is the current media listener, and finally hides the
     * indicator and notifies the status listener.
     */
    @Override
    public void onAutoCompletion() {
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;

        if (!mIfCurrentIsFullscreen)
            getGSYVideoManager().setLastListener(null);
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        releaseNetWorkState();
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
        mHadPlay = false;
        setBufferStates(false);
        if(emptyVideoStatusLister!=null){
            emptyVideoStatusLister.videoOnAutoCompletion();
        }
        LoggerUtil.e("dcdcd>>>>>>>>>>>>>>>>>>>>>onAutoCompletion");
    }

    /**
     * Routes the change through ThreadUtils.runOnUiThread so callers need not be on the UI thread.
     * It does nothing if init found no indicator view.
     */
    public void setBufferStates(boolean isShow){
        if(rlEmptyBufferProgress!=null){
            ThreadUtils.runOnUiThread(() -> {
                rlEmptyBufferProgress.setVisibility(isShow?View.VISIBLE:View.GONE);
            });
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        setBufferStates(false);
        LoggerUtil.e("dcdcd>>>>>>>>>>>>>>>>>>>>>onCompletion");
    }

    /**
     * Shows the indicator when the base class enters its buffering UI; changeUiToPlayingShow below
     * hides it again.
     */
    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setBufferStates(true);
        LoggerUtil.e("buffer>>>>>>>>>>>>>>changeUiToPlayingBufferingShow>>>>>>>>>>");
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setBufferStates(false);
        LoggerUtil.e("buffer>>>>>>>>>>>>>>changeUiToPlayingShow>>>>>>>>>>");
    }
}
