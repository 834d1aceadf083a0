/*
 * Wraps a CourseVideoPlay player with a play/pause icon, an elapsed-time label, a seek bar and a
 * total-time label. The player exists only after setVideoControl (player, callbacks, disabled seek
 * bar) or setVideoViewControl (looping player, no callbacks), so one of these must run before any
 * playback call. isPause is the view's own play flag, and clicks and player callbacks flip it.
 * Three RxJava timers drive the controls: 3 s to hide or show the icon, a 1 s poll copying the
 * position, and 500 ms to rewind after playback ends. destoryVideo releases the player and
 * disposes them.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.TimeUtil;
import com.drabero.component.widget.CourseVideoPlay;
import com.drabero.component.widget.manager.CustomManager;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.network.utils.RxUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/*
 * 自定义作品评论视频
 */
public class CustomWorkVideoView extends FrameLayout {
    @BindView(R2.id.fl_video_player)
    FrameLayout flVideoPlayer;
    @BindView(R2.id.iv_play_state)
    ImageView ivPlayState;
    @BindView(R2.id.rl_video_progress)
    RelativeLayout rlVideoProgress;
    @BindView(R2.id.video_progress)
    TextView videoProgress;
    @BindView(R2.id.video_seekbar)
    SeekBar videoSeekbar;
    @BindView(R2.id.video_total_progress)
    TextView videoTotalProgress;

    private Unbinder bind;
    private CourseVideoPlay mVideoPlayer;
    private Disposable mTimeDisposable, mVideoTimerDisposable;

    /**
     * Starts true: nothing plays until the icon is clicked.
     */
    private boolean isPause = true;
    private int duration;
    private Context mContext;
    private Disposable mVideoSeekBarDisposable;
    private StopTeacherCommentListener mListener;//停止播放讲评视频

    public interface StopTeacherCommentListener{
        void stopPlayTeacherComment();
    }

    private LoadVideoImageListener mLoadImage;
    public interface LoadVideoImageListener{
        void loadImageSuccess();
    }

    public CustomWorkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;

        initView();
    }

    private void initView(){
        View mView = View.inflate(mContext, R.layout.room_custom_work_video_view,null);
        bind = ButterKnife.bind(this, mView);
        addView(mView);

        // duration is still 0 here, so the total label shows zero until videoOnPrepared sets the
        // real length.
        videoTotalProgress.setText(TimeUtil.format2MS(duration));
    }

    public void setVideoControl(){
        initVideoPlayer();
        initListener();
        initSeekBar();
    }

    private void initSeekBar() {
        // The seek bar only displays progress; dragging it is turned off.
        videoSeekbar.setEnabled(false);
    }


    private void initVideoPlayer(){
        mVideoPlayer = new CourseVideoPlay(mContext);
        mVideoPlayer.setPlayModel(0);
        mVideoPlayer.setIsChangePosition(false);
        flVideoPlayer.addView(mVideoPlayer);
    }

    public CourseVideoPlay getVideoPlayer(){
        return mVideoPlayer;
    }

    @OnClick({R2.id.iv_play_state})
    public void onViewClick(View view){
        if(view.getId() == R.id.iv_play_state){
            if(isPause){
                // Before playback starts, the listener is told to stop the teacher comment.
                if(mListener != null){
                    mListener.stopPlayTeacherComment();
                }
                isPause = false;
                ivPlayState.setVisibility(GONE);
                startSeekBarRunTimer();
                startPlayer();
            }else{
                mVideoPlayer.onVideoPause();
                isPause = true;
                showPlayState();
                // Stops the progress poll; the 3 s timer then leaves the icon visible because
                // isPlaying() is now false.
                stopVideoTimerRecord();
                startShowSeekBarTimer();
            }
        }
    }

    public void startPlayVideoPlayer(String url){
        mVideoPlayer.setUp(url, true, "");
    }


    private void initListener(){
        mVideoPlayer.setEmptyVideoStatusLister(new CourseVideoPlay.EmptyVideoStatusLister() {
            @Override
            public void videoOnPrepared() {
                // Runs once the video is ready: sizes the container to the video, uses the real
                // duration as the seek bar maximum and restarts the poll.
                LoggerUtil.e("videoOnPrepared======");
                setVideoViewScale(mVideoPlayer);

                duration = mVideoPlayer.getDuration();
                videoTotalProgress.setText(TimeUtil.format2MS(duration));
                videoSeekbar.setMax(duration);

                rlVideoProgress.setVisibility(GONE);
                startSeekBarRunTimer();
            }

            @Override
            public void videoOnClickUi() {
                setViewTouch();
            }

            @Override
            public void videoOnError(final int i, final int i2) {
                isPause = true;
                showPlayState();
            }

            @Override
            public void videoOnAutoCompletion() {
                isPause = true;
                showPlayState();

                videoSeekbar.setProgress(mVideoPlayer.getDuration());
                stopVideoTimerRecord();
                resetVideoSeekBar();
            }

            @Override
            public void videoStart() {
                LoggerUtil.e("videoStart======");
            }

            @Override
            public void videoTouchDouble() {

            }

            @Override
            public void videoChangePosition(int position) {

            }
        });
    }

    /**
     * Keeps the container's current width and derives the height from the video's aspect ratio;
     * e.g. a 1920 x 1080 video in a 1080 px wide container gets 1080 * (1080 / 1920) = 607.5,
     * truncated to 607 px.
     */
    private void setVideoViewScale(CourseVideoPlay videoPlayer){
        ViewGroup.LayoutParams params = flVideoPlayer.getLayoutParams();
        float videoWidth = videoPlayer.getCurrentVideoWidth();
        float videoHeight = videoPlayer.getCurrentVideoHeight();
        float windowWidth = flVideoPlayer.getWidth();
        params.width = (int) windowWidth;
        if(videoWidth > videoHeight && videoWidth < windowWidth){//横屏
            float height = windowWidth * (videoHeight/videoWidth);
            params.height = (int) height;
        }else{
            float height = windowWidth * (videoHeight/videoWidth);
            params.height = (int) height;
        }
        //设置布局
        flVideoPlayer.setLayoutParams(params);
    }


    private void setViewTouch() {
        // A tap reacts only while playing: it shows the icon and restarts the 3 s timer, which
        // hides it again if playback is still running.
        if (isPlaying() && ivPlayState != null && rlVideoProgress != null) {
            rlVideoProgress.setVisibility(GONE);
            ivPlayState.setVisibility(VISIBLE);
            ivPlayState.setImageResource(R.mipmap.room_icon_play_status_start);
            startShowSeekBarTimer();
        }
    }

    private void startShowSeekBarTimer(){
        // Disposing the previous timer makes only the latest call count, giving a fresh 3 s window
        // each time.
        cancelTimer();
        mTimeDisposable = Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .compose(RxUtil.netUI())
                .subscribe(aLong -> {
                    if (isPlaying() && ivPlayState != null){
                        ivPlayState.setVisibility(GONE);
                    }else {
                        ivPlayState.setVisibility(VISIBLE);
                    }
                    if (rlVideoProgress != null){
                        rlVideoProgress.setVisibility(GONE);
                    }
                });
    }


    private void startSeekBarRunTimer(){
        // Called both from the click and from videoOnPrepared; disposing first keeps a single poll
        // running.
        if (mVideoTimerDisposable != null){
            mVideoTimerDisposable.dispose();
        }
        // interval emits on a background scheduler; observeOn moves each tick to the main thread
        // before views are touched.
        mVideoTimerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtil.netUI())
                .subscribe(aLong -> {
                    if(videoProgress != null && videoSeekbar != null){
                        int position = mVideoPlayer.getCurrentPositionWhenPlaying();
                        videoProgress.setText(TimeUtil.format2MS(position));
                        videoSeekbar.setProgress(position);
                    }
                });
    }

    private void resetVideoSeekBar(){
        // The 500 ms delay leaves the full-duration progress set by videoOnAutoCompletion on
        // screen before rewinding to 0.
        mVideoSeekBarDisposable = Observable.timer(500,TimeUnit.MILLISECONDS,AndroidSchedulers.mainThread())
                .compose(RxUtil.netUI())
                .subscribe(aLong ->{
                    if (videoSeekbar != null && videoProgress != null){
                        videoSeekbar.setProgress(0);
                        videoProgress.setText(TimeUtil.format2MS(0));
                        showPlayState();
                    }

                });
    }


    private void stopVideoTimerRecord(){
        if (mVideoTimerDisposable != null){
            // The progress row is hidden only if a poll was ever started.
            rlVideoProgress.setVisibility(GONE);
            mVideoTimerDisposable.dispose();
        }
    }

    public void setFrameImagePath(String path,String frameName,String frameJson){
        // Does nothing until setVideoControl or setVideoViewControl has created the player.
        if(mVideoPlayer != null){
            mVideoPlayer.loadWorkCoverImage(path, frameName, frameJson, () -> {
                if(mLoadImage != null){
                    mLoadImage.loadImageSuccess();
                }
            });
        }
    }


    private void showPlayState(){
        // Shows the icon only in the paused state, so callers set isPause first.
        if(isPause && ivPlayState != null){
            ivPlayState.setVisibility(VISIBLE);
            ivPlayState.setImageResource(R.mipmap.room_icon_play_status_stop);
        }
    }

    private void cancelTimer(){
        if (mTimeDisposable != null){
            mTimeDisposable.dispose();
        }
    }

    public void startPlayer(){
        mVideoPlayer.startPlayLogic();
    }

    public void pausePlayer(){
        // Unlike pausePlaying, runInForeground and runInBackground, this also sets isPause and the
        // icon; those only pause the player and leave isPlaying() unchanged.
        isPause = true;
        mVideoPlayer.onVideoPause();
        showPlayState();
    }

    public  void runInForeground(){
        mVideoPlayer.onVideoPause();
    }

    public void runInBackground(){
        mVideoPlayer.onVideoPause();
    }

    /**
     * Releases the player and clears the manager's videos, then disposes all three timers and
     * unbinds the views; the null checks in the timer callbacks cover fields cleared by unbind.
     */
    public void destoryVideo(){
        mVideoPlayer.release();
        CustomManager.clearAllVideo();
        cancelTimer();
        stopVideoTimerRecord();
        if (bind != null){
            bind.unbind();
        }
        if(mVideoSeekBarDisposable != null){
            mVideoSeekBarDisposable.dispose();
        }

    }

    public boolean isPlaying() {
        // Reports the view's flag, not the player's own state.
        return !isPause;
    }

    public void stopPlayTeacherComment(StopTeacherCommentListener listener){
        this.mListener = listener;
    }

    public void setLoadVideoImageListener(LoadVideoImageListener listener){
        this.mLoadImage = listener;
    }

    public void pausePlaying() {
        mVideoPlayer.onVideoPause();
    }

    public void setFunctionBtnGone() {
        if(ivPlayState != null){
            ivPlayState.setVisibility(GONE);
        }
    }

    public void setVideoViewControl() {
        initVideoPlayer();
        // Creates a looping player but installs none of the player callbacks, so the sizing,
        // duration and completion handling in initListener do not run.
        mVideoPlayer.setLooping(true);

    }
}
