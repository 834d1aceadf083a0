/*
 * Shows the detail screen for one student's work: it requests the work by the task id passed in
 * the intent, then shows the work media, the author, the teacher comments and an optional voice
 * recording. The work media is a video when one exists, otherwise a composite image or a cover
 * image. One MediaPlayerManager plays both the author's recording and the teacher comment audio.
 * The tag it carries ("myIdea" or "comment") decides how onPrepared, onPlayCompleted and the
 * analytics helper react. Like and unlike go through the presenter, and only their success
 * callbacks change mIsLike, which is handed back to the caller on back press. The lifecycle
 * methods pause or dispose the audio, the timers and the video player.
 */
package com.drabero.componentclassroom.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.share.ItemView;
import com.drabero.component.share.ShareInfo;
import com.drabero.component.share.Shareboard;
import com.drabero.component.share.WechatCircleView;
import com.drabero.component.share.WechatView;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.DateUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.util.TimeUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.model.bean.WorkWallCommentBean;
import com.drabero.componentclassroom.model.bean.WorkWallDetailBean;
import com.drabero.componentclassroom.mvp.manager.WorkDetailMvpManager;
import com.drabero.componentclassroom.mvp.presenter.IWorkDetailPresenter;
import com.drabero.componentclassroom.presenter.WorkDetailPresenter;
import com.drabero.componentclassroom.ui.adapter.WorkDetailAdapter;
import com.drabero.componentclassroom.util.RoomRouterUtil;
import com.drabero.componentclassroom.widget.CustomWorkVideoView;
import com.drabero.componentclassroom.widget.LikeAnimationView;
import com.drabero.network.utils.RxUtil;
import com.mvp.plugin.dependent.annotation.ExecuteOn;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.mvp.plugin.dependent.thread.ThreadMode;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.util.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/room/WorkDetailActivity")
@MVP_V(key = "WorkDetail", packaged = "com.drabero.componentclassroom.mvp", presenters = {WorkDetailPresenter.class})
public class WorkDetailActivity extends BaseActivity implements MediaPlayerManager.OnPlayListener,
        CustomWorkVideoView.StopTeacherCommentListener {
    @BindView(R2.id.llCoverLayout)
    RelativeLayout llCoverLayout;
    @BindView(R2.id.ivWorksCover)
    ImageView ivWorksCover;
    @BindView(R2.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R2.id.tvWorksTitle)
    TextView tvWorksTitle;
    @BindView(R2.id.seekBar)
    SeekBar seekBar;
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.tvUserName)
    TextView tvUserName;
    @BindView(R2.id.tvUserAge)
    TextView tvUserAge;
    @BindView(R2.id.ivUserAvatar)
    ImageView ivUserAvatar;
    @BindView(R2.id.tvTeacherName)
    TextView tvTeacherName;
    @BindView(R2.id.tvTimer)
    TextView tvTimer;
    @BindView(R2.id.tvOnTheWay)
    TextView tvOnTheWay;
    @BindView(R2.id.rlCommentList)
    RelativeLayout rlCommentList;
    @BindView(R2.id.ivTeacerAvatar)
    ImageView ivTeacerAvatar;
    @BindView(R2.id.tvWorkTitle)
    TextView tvWorkTitle;
    @BindView(R2.id.rlRootView)
    RelativeLayout rlRootView;
    @BindView(R2.id.tv_datetime)
    TextView tv_datetime;
    @BindView(R2.id.tv_unit_s)
    TextView tv_unit_s;
    @BindView(R2.id.iv_love)
    LikeAnimationView ivLove;
    @BindView(R2.id.iv_voice_status)
    ImageView ivVoiceStatus;
    @BindView(R2.id.videoPlayer)
    CustomWorkVideoView videoPlayer;
    @BindView(R2.id.rl_video)
    ConstraintLayout rlVideo;
    @BindView(R2.id.rl_image)
    ConstraintLayout rlImage;
    @BindView(R2.id.iv_complex_image)
    ImageView ivComplexImage;
    @BindView(R2.id.tvCurrentProgress)
    TextView tvCurrentProgress; //当前播放的时间
    @BindView(R2.id.tvTotalProgress)
    TextView tvTotalProgress; //总时间

    // Adapter for the teacher comment list; each item's play flag is toggled here and refreshed
    // with the partial payload "e".
    private WorkDetailAdapter commentAdapter;
    // Ticks once a second while the author's own recording plays; stopTimer disposes it.
    private Disposable mTimerDisposable;
    // Seconds counted by timerRecord for the elapsed-time label; stopTimer resets it to 0, so each
    // new play counts from zero.
    private int count = 0;
    // Single player shared by the author's recording and the teacher comments; its tag tells the
    // callbacks which one is playing.
    private MediaPlayerManager mediaPlayer;
    // Set when a teacher comment is played, so the voice button knows to switch over to the
    // author's recording instead of just pausing.
    private boolean mIsPlayTeacherComment;

    // Id of the logged-in user; it is sent with like requests and compared with the work author to
    // choose the recording title wording.
    private String studentId;
    // Delayed seek bar reset; disposed in onDestroy.
    private Disposable mResetSeekBarDisposable;
    // Author name as shown, cut to at most four characters plus "...".
    private String strUserName;
    /**
     * 上次点击的位置
     */
    private int mLastClickPosition = -1;
    /**
     * 上次点击的点评条目
     */
    private WorkWallDetailBean.StudentCourseTaskCommentBean mLastClickBean;
    // Delegate used for every network call; it must exist before initData runs.
    private IWorkDetailPresenter mPresenter;
    private String id;
    // Like state. It starts from the "isLike" extra and changes only in the like and unlike
    // success callbacks, so a failed request leaves it as it was.
    private boolean mIsLike;
    // Type of the last clicked comment; 0 selects the manual-comment label for analytics, any
    // other value the intelligent-comment label.
    private int mType;
    // Audio URL of the author's own recording; when empty the recording block is hidden.
    private String mTaskSound;
    // Length in seconds of the last clicked comment audio; analytics is skipped when it is not
    // positive.
    private int mTotalSoundSecond;
    // Both come from intent extras, and analytics in sensorDataEvent needs both to be non-empty.
    private String courseLevel, courseData;
    private String taskId;
    private String mShareText;
    private String mShareUrl;
    /**
     * 用于分享的相关信息
     */
    private ShareInfo mShareInfo;
    // Composite image URL; when there is no video and this is non-empty it is shown instead of the
    // cover image, and tapping it opens the large image view.
    private String mTaskImageBox;
    private String mTaskImage, mTaskVideo;
    // Course title from the response; it is used as the share title, in the work title label and
    // in analytics.
    private String mCourseTitle;

    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_workdetail;
    }

    // Reads the intent extras, requests the data, creates the player and wires the comment list
    // and the video player. The presenter is created before initData because initData calls it at
    // once.
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tv_unit_s.setText(R.string.room_work_detail_title);
        mPresenter = WorkDetailMvpManager.createWorkDetailPresenterDelegate(this);
        studentId = UserManager.getInstance().getUserEntity().getId();
        taskId = getIntent().getStringExtra("taskId");
        courseLevel = getIntent().getStringExtra("courseLevel");
        courseData = getIntent().getStringExtra("courseDate");
        mIsLike = getIntent().getBooleanExtra("isLike", false);
        isLove(mIsLike);
        // The seek bar is display-only; the timer and the completion callbacks move it, the user
        // cannot drag it.
        if (seekBar != null) {
            seekBar.setEnabled(false);
        }
        initData();
        initMediaPlayer();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setHasFixedSize(true);
        commentAdapter = new WorkDetailAdapter(mContext, R.layout.room_item_teacher_comment);
        recycleView.setAdapter(commentAdapter);
        // A tap on a comment item passes its position and bean to playAudio.
        commentAdapter.setOnItemOnclick((position, data) -> playAudio(position, data));
        videoPlayer.setVideoControl();
        // Registers this activity so the video view can stop teacher comment audio through
        // stopPlayTeacherComment.
        videoPlayer.stopPlayTeacherComment(this);
    }

    // Shows the liked icon for true and the unliked icon for false.
    private void isLove(boolean isLove) {
        if (isLove) {
            ivLove.setImage(R.mipmap.room_icon_love);
        } else {
            ivLove.setImage(R.mipmap.room_icon_unlove);
        }
    }

    // Shows the loading dialog before requesting; it is dismissed by the callbacks or after image
    // loading.
    private void initData() {
        LoadingUtils.getInstance().showLoading(mContext);
        mPresenter.getNetWork(taskId);
    }

    // The analytics event runs after showData because it needs mCourseTitle, which showData sets.
    @MVP_Itr
    public void requestNetWorkSuccess(WorkWallDetailBean result) {
        LoadingUtils.getInstance().dissmiss();
        showData(result);
        sensorDataEvent(getString(R.string.room_enter_work_detail));
    }

    // Runs on the main thread. An empty message dismisses the loading dialog without showing a
    // toast.
    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void requestNetWorkFailed(String msg) {
        LoadingUtils.getInstance().dissmiss();
        if (!TextUtils.isEmpty(msg)) {
            MyToast.getInstance().showShortToast(this, msg);
        }
    }

    // Plays the like animation and records the liked state only after the server accepts the like.
    @MVP_Itr
    public void requestCommentSuccess(WorkWallCommentBean result) {
        LoadingUtils.getInstance().dissmiss();
        ivLove.start();
        mIsLike = true;
    }

    // Reverses the like animation and clears the liked state after a successful cancel.
    @MVP_Itr
    public void requestCommentCancelSuccess(WorkWallCommentBean result) {
        LoadingUtils.getInstance().dissmiss();
        ivLove.cancel();
        mIsLike = false;
    }

    // A null response leaves the screen as it is. The media block is chosen in this order: video
    // when the video URL is non-empty, else the composite image when present, else the cover
    // image.
    private void showData(WorkWallDetailBean entity) {
        if (entity == null) {
            return;
        }
        mShareText = entity.getShareText();
        mShareUrl = entity.getShareUrl();
        mTaskVideo = entity.getStudentCourseTask().getTaskVideo();
        mTaskImage = entity.getStudentCourseTask().getTaskImage();
        mTaskImageBox = entity.getStudentCourseTask().getTaskImageBox();
        //宽度
        String taskImageWidth = entity.getStudentCourseTask().getTaskImageWidth();
        //高度
        String taskImageHeight = entity.getStudentCourseTask().getTaskImageHeight();
        if (TextUtils.isEmpty(mTaskVideo)) {
            if (!TextUtils.isEmpty(mTaskImageBox)) {
                ivComplexImage.setVisibility(View.VISIBLE);
                llCoverLayout.setVisibility(View.GONE);
                setTaskImage(mTaskImageBox, ivComplexImage, taskImageWidth, taskImageHeight);
            } else {
                ivComplexImage.setVisibility(View.GONE);
                llCoverLayout.setVisibility(View.VISIBLE);
                rlVideo.setVisibility(View.GONE);
                rlImage.setVisibility(View.VISIBLE);
                setTaskImage(mTaskImage, ivWorksCover, taskImageWidth, taskImageHeight);
            }
        } else {
            llCoverLayout.setVisibility(View.VISIBLE);
            ivComplexImage.setVisibility(View.GONE);
            rlImage.setVisibility(View.GONE);
            rlVideo.setVisibility(View.VISIBLE);
            // The video view is sized to the screen width, and its height keeps the reported
            // aspect ratio. For example, a 1080 px screen with width "720" and height "1280" gives
            // 1280 * (1080 / 720) = 1920. The int width divided by a float is a float division, so
            // nothing is truncated before the multiply.
            ViewGroup.LayoutParams layoutParams = videoPlayer.getVideoPlayer().getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(this);
            if (!TextUtils.isEmpty(taskImageWidth) && !TextUtils.isEmpty(taskImageHeight)) {
                layoutParams.height = (int) (Float.parseFloat(taskImageHeight) * (layoutParams.width / Float.parseFloat(taskImageWidth)));
            }
            videoPlayer.setFrameImagePath(mTaskImage, taskImageWidth, taskImageHeight);
            videoPlayer.startPlayVideoPlayer(mTaskVideo);
        }
        WorkWallDetailBean.UserBean user = entity.getUser();
        WorkWallDetailBean.StudentCourseTaskBean studentCourseTask = entity.getStudentCourseTask();
        List<WorkWallDetailBean.StudentCourseTaskCommentBean> studentCourseTaskComment = entity.getStudentCourseTaskComment();
        mCourseTitle = entity.getCourseTitle();
        // A title that already contains both bracket strings is shown as it is; any other title is
        // wrapped in them.
        if (!TextUtils.isEmpty(mCourseTitle)) {
            if (mCourseTitle.contains(getString(R.string.room_book_open)) && mCourseTitle.contains(getString(R.string.room_book_close))) {
                tvWorkTitle.setText(mCourseTitle);
            } else {
                tvWorkTitle.setText(String.format("%s%s%s", getString(R.string.room_book_open), mCourseTitle, getString(R.string.room_book_close)));
            }
        }
        // With no comments, the waiting message replaces the comment list.
        if (studentCourseTaskComment == null || studentCourseTaskComment.size() <= 0) {
            tvOnTheWay.setVisibility(View.VISIBLE);
            rlCommentList.setVisibility(View.GONE);
            tvOnTheWay.setText(R.string.room_on_the_way);
        } else {
            rlCommentList.setVisibility(View.VISIBLE);
            tvOnTheWay.setVisibility(View.GONE);
            commentAdapter.setNewData(studentCourseTaskComment);
            tvTeacherName.setText(entity.getTeacherName());
            tvTimer.setText(entity.getPastTime());
            Glide.with(this)
                    .load(entity.getTeacherHead())
                    .circleCrop()
                    .placeholder(R.mipmap.public_user_icon_bg)
                    .error(R.mipmap.public_user_icon_bg)
                    .into(ivTeacerAvatar);
        }
        if (studentCourseTask != null) {
            Date date = new Date();
            // The creation time string is parsed as epoch milliseconds, which is what Date.setTime
            // expects.
            date.setTime(Long.parseLong(studentCourseTask.getCtime()));
            String today = DateUtil.getFormatDateTime(date, getString(R.string.room_date_y));
            tv_datetime.setText("  " + today);
            mTaskSound = studentCourseTask.getTaskSound();
            if (TextUtils.isEmpty(mTaskSound)) { //如果没有语音就隐藏语音模块
                rlRootView.setVisibility(View.GONE);
            } else {
                rlRootView.setVisibility(View.VISIBLE);
                tvTotalProgress.setText(TimeUtil.toTimeBySecond(studentCourseTask.getTaskSoundSecond()));
                tvWorksTitle.setText(getString(R.string.room_listen_my_task_stu_idea));
                // Chooses between two pronoun resources for the title, depending on whether the
                // logged-in user wrote this work.
                if (studentId.equals(user.getUserId())) {
                    tvWorksTitle.setText(getString(R.string.room_listen_my_task_idea, getString(R.string.public_mine)));
                } else {
                    tvWorksTitle.setText(getString(R.string.room_listen_my_task_idea, getString(R.string.room_ta_de)));
                }
            }
        }
        if (user != null) {
            Glide.with(this)
                    .load(user.getHead())
                    .placeholder(R.mipmap.public_user_icon_bg)
                    .error(R.mipmap.public_user_icon_bg)
                    .circleCrop()
                    .into(ivUserAvatar);
            // Names longer than four characters are cut: a six-character name shows its first four
            // characters followed by "...".
            if (user.getUsername().length() > 4) {
                strUserName = user.getUsername().substring(0, 4) + "...";
            } else {
                strUserName = user.getUsername();
            }
            tvUserName.setText("  " + strUserName);
            tvUserAge.setText(user.getAge());
        }
    }

    // When both dimensions are known, the image is requested at screen width with its height
    // scaled by height/width. For example, 1080 px with "800" by "600" gives 1080 * 0.75 = 810.
    // The listener dismisses the loading dialog on success and on failure. Returning false lets
    // Glide go on with its own target handling.
    private void setTaskImage(String url, ImageView imageView, String taskImageWidth, String taskImageHeight) {
        if (!TextUtils.isEmpty(taskImageWidth) && !TextUtils.isEmpty(taskImageHeight)) {
            int screenWidth = Dimensions.getScreenWidth(this);
            float screenHeight = Float.valueOf(taskImageHeight) / (Float.valueOf(taskImageWidth));
            int height = (int) (screenWidth * screenHeight);
            Glide.with(this)
                    .load(url)
                    .override(screenWidth, height)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            LoadingUtils.getInstance().dissmiss();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            imageView.setImageDrawable(resource);
                            LoadingUtils.getInstance().dissmiss();
                            return false;
                        }
                    })
                    .into(imageView);
        } else {
            // Without dimensions, the loading dialog is dismissed right away instead of after the
            // image arrives.
            Glide.with(this)
                    .load(url)
                    .into(imageView);
            LoadingUtils.getInstance().dissmiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.public_menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The share item is forced visible each time the menu is prepared.
        menu.findItem(R.id.menu_share).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            // Video playback is paused before the share board opens.
            videoPlayer.pausePlayer();
            share();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Returns the current like state as RESULT_OK so the calling screen can update its own copy.
    // The back icon in onViewClicked finishes without setting a result.
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isLike", mIsLike);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick({2131493361, 2131493358, 2131493315, 2131494296, 2131493262, 2131493286})
    public void onViewClicked(View view) {
        // Handles a click by view id; the numeric ids in the annotation are the bound views.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_complex_image) {
            if (mTaskImageBox != null) {
                RoomRouterUtil.lookBigImg(this, mTaskImageBox);
            }
        } else if (id == R.id.iv_voice_status) { //播放我的音频
            sensorDataEvent(getString(R.string.room_play_create_idea));
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    sensorsDataEvent(String.format("%.1f", mediaPlayer.getCurrentPosition() * 1.0f / 1000));
                }
                mediaPlayer.setTags("myIdea");
                if (!mediaPlayer.isPlaying()) {
                    if (!TextUtils.isEmpty(mTaskSound)) {
                        mediaPlayer.play(this, mTaskSound);
                    }
                    ivVoiceStatus.setImageResource(R.mipmap.room_icon_voice_play);
                } else {
                    mediaPlayer.pause();
                    stopTimer();
                    // When a comment was playing, its item is cleared and the author's recording
                    // starts in its place. Otherwise the recording itself was playing and is left
                    // paused.
                    if (mIsPlayTeacherComment) {
                        stopPlayerState();
                        mIsPlayTeacherComment = false;
                        mediaPlayer.play(this, mTaskSound);
                        ivVoiceStatus.setImageResource(R.mipmap.room_icon_voice_play);
                    } else {
                        ivVoiceStatus.setImageResource(R.mipmap.room_icon_voice_pause);
                    }
                }
            }
            // Clearing the last click makes the next comment tap take the branch in playAudio with
            // no previous item.
            mLastClickPosition = -1;
            mLastClickBean = null;
        } else if (id == R.id.iv_love) {
            // The request sent depends on the current state: cancel when liked, like otherwise.
            // Only a like is logged.
            LoadingUtils.getInstance().showLoading(this);
            if (mIsLike) {
                mPresenter.getCommentCancel(studentId, taskId);
            } else {
                mPresenter.getComment(studentId, taskId);
                sensorDataEvent(getString(R.string.room_click_like));
            }
        } else if (id == R.id.tv_share) {
            videoPlayer.pausePlayer();
            share();
        }
    }

    /**
     * 分享
     */
    private void share() {
        // A new ShareInfo is built on each share; fields whose values have not loaded are left at
        // their defaults. Both share views and their listeners use this same instance.
        mShareInfo = new ShareInfo();

        if (mCourseTitle != null) {
            mShareInfo.shareTitle = mCourseTitle;
        }
        if (mShareUrl != null) {
            mShareInfo.webUrl = mShareUrl;
        }
        if (mShareText != null) {
            mShareInfo.shareContent = mShareText;
        }
        WechatView wechatView = new WechatView(this, 0, mShareInfo);
        WechatCircleView wechatCircleView = new WechatCircleView(this, 0, mShareInfo);
        new Shareboard(this)
                .addActionView(wechatView, new ShareActionListener(wechatView))
                .addActionView(wechatCircleView, new ShareActionListener(wechatCircleView))
                .show();
    }

    // The tag is set to "comment" first, so the callbacks and the analytics treat this playback as
    // comment audio. When nothing is playing, the view is reported to the presenter, the video is
    // paused and the comment plays. When audio is playing, it is paused and one of three cases
    // follows: nothing clicked before (the recording was playing), a different item (for example,
    // item 0 playing and item 2 tapped: item 0 is cleared and item 2 plays), or the same item,
    // which is marked stopped and stays paused.
    private void playAudio(int position, WorkWallDetailBean.StudentCourseTaskCommentBean bean) {
        mIsPlayTeacherComment = true;
        mediaPlayer.setTags("comment");
        mType = bean.getType();
        mTotalSoundSecond = bean.getSoundCommentSecond();
        if (!mediaPlayer.isPlaying()) {
            String id = bean.getId();
            mPresenter.upLoadTeacherComment(id, studentId);
            videoPlayer.pausePlayer();
            mediaPlayer.play(this, bean.getSoundComment());
            bean.setPlayState(true);
            commentAdapter.notifyItemChanged(position, "e");
        } else {
            mediaPlayer.pause();
            stopTimer();
            if (mLastClickPosition == -1) {
                ivVoiceStatus.setImageResource(R.mipmap.room_icon_voice_pause);
                mediaPlayer.play(this, bean.getSoundComment());
                bean.setPlayState(true);
                commentAdapter.notifyItemChanged(position, "e");
            } else { //上次位置不为空
                if (mLastClickPosition != position) { //不是同一个item条目
                    sensorsDataEvent(String.format("%.1f", mediaPlayer.getCurrentPosition() * 1.0f / 1000));
                    stopPlayerState();
                    mediaPlayer.play(this, bean.getSoundComment());
                    bean.setPlayState(true);
                    commentAdapter.notifyItemChanged(position, "e");
                } else { //如果是同一个条目
                    bean.setPlayState(false);
                    commentAdapter.notifyItemChanged(position, "e");
                    sensorsDataEvent(String.format("%.1f", mediaPlayer.getCurrentPosition() * 1.0f / 1000));
                }
            }
        }
        // Remembered so that the next tap and stopPlayerState can find the item that is playing.
        mLastClickPosition = position;
        mLastClickBean = bean;
        sensorDataEvent(getString(R.string.room_click_teacher_comment));
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayerManager();
        mediaPlayer.setOnPlayListener(this);
    }

    // Only the author's recording drives the seek bar: its maximum becomes the duration in
    // milliseconds and the one-second timer starts.
    @Override
    public void onPrepared() {
        if (mediaPlayer != null && mediaPlayer.getTags().equals("myIdea")) {
            if (seekBar != null) {
                seekBar.setMax(mediaPlayer.getDuration());
                timerRecord();
            }
        }
    }

    // For the recording, the bar is filled, the timer stops and a reset is scheduled. For a
    // comment, the full length is logged as the play end, the item is cleared and the bar is reset
    // only if it has progress.
    @Override
    public void onPlayCompleted() {
        if (mediaPlayer != null && mediaPlayer.getTags().equals("myIdea")) {
            if (seekBar != null) {
                seekBar.setProgress(mediaPlayer.getDuration());
            }
            stopTimer();
            resetSeekBar();
        } else {
            sensorsDataEvent(String.valueOf(mTotalSoundSecond));
            stopPlayerState();
            if (seekBar.getProgress() != 0) {
                if (seekBar != null) {
                    resetSeekBar();
                }
            }
        }
    }

    @Override
    public void onPlayError() {

    }

    /**
     * 播放老师点评神策数据统计
     */
    private void sensorsDataEvent(String playEnd) {
        if (mediaPlayer != null && mediaPlayer.getTags().equals("comment")) {
            if (mTotalSoundSecond > 0) {
                String typeTitle = getString(mType == 0 ? R.string.room_manual_comment : R.string.room_intelligent_comment);
                String title = getString(R.string.room_work_detail);
                SensorsDataEvent.addPlayTaskComment(typeTitle, mCourseTitle, mTotalSoundSecond, playEnd, title);
            }
        }
    }

    // After 500 ms on the main thread, it puts the bar, icon and elapsed label back to zero. Each
    // view is checked for null before use.
    private void resetSeekBar() {
        mResetSeekBarDisposable = Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(RxUtil.netUI())
                .subscribe(aLong -> {
                    if (seekBar != null && ivVoiceStatus != null && tvCurrentProgress != null) {
                        seekBar.setProgress(0);
                        ivVoiceStatus.setImageResource(R.mipmap.room_icon_voice_pause);
                        tvCurrentProgress.setText(TimeUtil.toTimeBySecond(0));
                    }
                });
    }

    // Needs both a remembered bean and a position to clear the play flag and refresh that one row.
    private void stopPlayerState() {
        if (mLastClickBean != null) {
            if (mLastClickPosition != -1) {
                mLastClickBean.setPlayState(false);
                commentAdapter.notifyItemChanged(mLastClickPosition, "e");
            }
        }
    }

    // The label shows the tick count in seconds, while the bar uses the player's real position in
    // milliseconds. After three ticks, for example, the label reads 3 seconds and the bar sits at
    // the current position.
    private void timerRecord() {
        mTimerDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(RxUtil.netUI())
                .subscribe(aLong -> {
                    count++;
                    if (tvCurrentProgress != null && seekBar != null) {
                        tvCurrentProgress.setText(TimeUtil.toTimeBySecond(count));
                        seekBar.setProgress(mediaPlayer.getCurrentPosition());
                    }
                });
    }

    // Logs a screen action only when the course title, level and date are all non-empty; otherwise
    // nothing is sent.
    private void sensorDataEvent(String title) {
        if (!TextUtils.isEmpty(mCourseTitle) && !TextUtils.isEmpty(courseLevel) && !TextUtils.isEmpty(courseData)) {
            SensorsDataEvent.paintingWallEvent(mCourseTitle, courseLevel, courseData, title);
        }
    }

    // The video view is told it is back in the foreground, the counterpart of runInBackground in
    // onStop.
    @Override
    protected void onRestart() {
        super.onRestart();
        if (videoPlayer != null) {
            videoPlayer.runInForeground();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    // The timer always stops. If audio is playing, it is paused, the icon and bar are reset, any
    // comment item is cleared, the video is paused and the position reached is logged.
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        stopTimer();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (ivVoiceStatus != null) {
                ivVoiceStatus.setImageResource(R.mipmap.room_icon_voice_pause);
            }
            if (videoPlayer != null) {
                videoPlayer.pausePlayer();
            }
            stopPlayerState();
            resetSeekBar();
            sensorsDataEvent(String.format("%.1f", mediaPlayer.getCurrentPosition() * 1.0f / 1000));
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoPlayer != null) {
            videoPlayer.runInBackground();
        }
    }

    // Releases the player and the video and disposes both Rx subscriptions so that no tick or
    // reset runs after destruction.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (videoPlayer != null) {
            videoPlayer.destoryVideo();
        }
        if (mResetSeekBarDisposable != null) {
            mResetSeekBarDisposable.dispose();
        }
    }


    // Resets count even when no timer exists, so the next play's label starts at zero.
    private void stopTimer() {
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }
        count = 0;
    }

    // Called by the video view; it pauses comment audio only if it is playing, clears its item and
    // logs the position reached.
    @Override
    public void stopPlayTeacherComment() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                stopPlayerState();
                sensorsDataEvent(String.format("%.1f", mediaPlayer.getCurrentPosition() * 1.0f / 1000));
            }
        }
    }

    // Wraps one share view. On a click it logs a success share event for that channel and then
    // lets the view share the current mShareInfo, which is read at click time.
    private class ShareActionListener implements Shareboard.ActionListener {

        private ItemView itemView;

        private ShareActionListener(ItemView itemView) {
            this.itemView = itemView;
        }

        @Override
        public void onViewClicked(View view) {
            if (itemView instanceof WechatView) {
                SensorsDataEvent.shareResultEvent(getString(R.string.room_work_wall), getString(R.string.room_work_detail), getString(R.string.room_wechat), getString(R.string.room_success), null);
            } else if (itemView instanceof WechatCircleView) {
                SensorsDataEvent.shareResultEvent(getString(R.string.room_work_wall), getString(R.string.room_work_detail), getString(R.string.room_wechat_circle), getString(R.string.room_success), null);
            }
            itemView.onViewClicked(view, mShareInfo);
        }
    }
}
