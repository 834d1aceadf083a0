/*
 * Shows a just-recorded video and, when the user taps next page, runs a chain of asynchronous
 * presenter calls that turns the video into a submitted work and then a report poster. The clip
 * comes from the static videoResult. initView saves its first frame as an image and fills the
 * request bean. The @MVP_Itr callbacks move the chain forward: OSS key, picture upload, video
 * upload, submit, report lookup, then a second key and picture upload for the poster, and finally
 * the report upload. The isUploadPoster flag tells the shared callbacks which stage they serve,
 * and one three-minute timer covers the whole chain.
 */
package com.drabero.componentclassroom.ui.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.constants.Constants;
import com.drabero.component.oss.OssKeys;
import com.drabero.component.rx.RxBus;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.ActManager;
import com.drabero.component.util.BitmapUtil;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.GPSUtil;
import com.drabero.component.util.ImagePathUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.NetWorkUtil;
import com.drabero.component.util.StatusBarUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.model.bean.LearnReportBean;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;
import com.drabero.componentclassroom.model.bean.UploadWorksBean;
import com.drabero.componentclassroom.model.bean.WorksReturnBean;
import com.drabero.componentclassroom.mvp.manager.CoursePlayerMvpManager;
import com.drabero.componentclassroom.mvp.manager.LearningReportMvpManager;
import com.drabero.componentclassroom.mvp.manager.PicturePreviewMvpManager;
import com.drabero.componentclassroom.mvp.presenter.ICoursePlayerPresenter;
import com.drabero.componentclassroom.mvp.presenter.ILearningReportPresenter;
import com.drabero.componentclassroom.mvp.presenter.IPicturePreviewPresenter;
import com.drabero.componentclassroom.presenter.CoursePlayerPresenter;
import com.drabero.componentclassroom.presenter.LearningReportPresenter;
import com.drabero.componentclassroom.presenter.PicturePreviewPresenter;
import com.drabero.componentclassroom.widget.CreatePosterView;
import com.drabero.componentclassroom.widget.CustomWorkVideoView;
import com.mvp.plugin.dependent.annotation.ExecuteOn;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.mvp.plugin.dependent.thread.ThreadMode;
import com.otaliastudios.cameraview.VideoResult;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

/**
 * @description 简介：视频预览页面
 */

@MVP_V(key = "VideoPreview", packaged = "com.drabero.componentclassroom.mvp", presenters = {PicturePreviewPresenter.class
        , CoursePlayerPresenter.class, LearningReportPresenter.class})
public class VideoPreviewActivity extends BaseActivity {
    @BindView(R.id.tv_take_again)
    TextView tvTakeAgain;
    @BindView(R.id.tv_next_page)
    TextView tvNextPage;
    @BindView(R.id.rl_video_view)
    RelativeLayout rlVideoView;
    @BindView(R.id.work_video_view)
    CustomWorkVideoView videoPlayer;

    private Disposable mNetChangeDisposable;

    // Static, so it is shared by every instance and outlives the activity; setVideoResult has to
    // be called before launch, or setWorkVedio closes the screen at once.
    private static VideoResult videoResult;
    private String userId;

    // Presenter delegates are created in initView; their replies come back through the @MVP_Itr
    // methods below.
    private IPicturePreviewPresenter mPresenter;
    private ICoursePlayerPresenter mClassPlayerPresenter;
    private ILearningReportPresenter mReportPresenter;
    private UploadWorksBean mWorksBean;
    private String courseId;
    private ParagraphListBean paragraphListBean;
    private String imagePath;
    // Key from the latest getOssKey reply; the picture upload and the video upload that follows it
    // both use it.
    private OssKeys key;
    // One timer spans the whole upload chain: uploadRequest starts it, and each terminal callback
    // and onDestroy dispose it.
    private Disposable mTimerDisposable;

    private CreatePosterView mPosterView;

    private String mTaskId;     //用于上传作品报告

    // Picks the stage that getOssKeySuccess and uploadPicToOssSuccess serve: false for the
    // first-frame and video upload, true for the poster upload; uploadRequest clears it and the
    // poster listener sets it.
    private boolean isUploadPoster;

    // Passing null makes the next instance finish itself in setWorkVedio.
    public static void setVideoResult(@Nullable VideoResult videoResult) {
        VideoPreviewActivity.videoResult = videoResult;
    }

    public ILearningReportPresenter getReportPresenter() {
        return mReportPresenter;
    }

    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_video_preview;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActManager.Instance().pushActivity(this);
        setStatusBar(null);
        //得到传递过来的课程的id
        courseId = getIntent().getStringExtra("courseId");
        //传递过来的paragraphListBean
        paragraphListBean = (ParagraphListBean) getIntent().getSerializableExtra("bean");
        // courseId is read before initRequestBody, which copies it into the bean. If setWorkVedio
        // calls finish(), the rest of initView still runs, which is why initRequestBody checks
        // videoResult again.
        setWorkVedio();
        initRequestBody();
        mPosterView = new CreatePosterView(this);
        mPresenter = PicturePreviewMvpManager.createPicturePreviewPresenterDelegate(this);
        mClassPlayerPresenter = CoursePlayerMvpManager.createCoursePlayerPresenterDelegate(this);
        mReportPresenter = LearningReportMvpManager.createLearningReportPresenterDelegate(this);
        // Starts the poster stage: the flag is set before a fresh OSS key is requested, so
        // getOssKeySuccess uploads the poster instead of the first frame.
        mPosterView.setListener(() -> {
            isUploadPoster = true;
            mPresenter.getOssKey(userId);
        });
    }

    @Override
    public void setStatusBar(View title_bar) {
        super.setStatusBar(title_bar);

        // Runs after the base setup, so black is the last status bar color applied.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
    }

    @Override
    public void initEvent() {
        super.initEvent();
        //网络断开时，关闭加载框并提示
        mNetChangeDisposable = RxBus.getDefault().register(Constants.NETCONNECTED, Boolean.class)
                .subscribe(isConnected -> {
                    // Only a disconnect reacts: it closes the shared loading dialog but leaves the
                    // upload timer running.
                    if (!isConnected) {
                        LoadingUtils.getInstance().dissmiss();
                        MyToast.getInstance().showLongToast(mContext, getString(R.string.public_net_error_tips));
                    }
                });
    }

    /**
     * 获取显示视频封面与视频
     */
    private void setWorkVedio() {
        // Without a clip there is nothing to play or upload, so the screen closes.
        if (videoResult == null) {
            finish();
            return;
        }
        // The first frame is saved before playback starts; its path in imagePath is later uploaded
        // as the work's cover image.
        getFirstFrameImage(videoResult);
        videoPlayer.setVideoViewControl();
        videoPlayer.startPlayVideoPlayer(videoResult.getFile().getPath());
        videoPlayer.startPlayer();
        videoPlayer.setFunctionBtnGone();

        // Only upLoadReportSuccess turns these buttons off again.
        tvNextPage.setClickable(true);
        tvTakeAgain.setClickable(true);
    }

    /**
     * 获取第一帧
     */
    @SneakyThrows
    private void getFirstFrameImage(VideoResult videoResult) {
        // Takes a frame with the no-argument getFrameAtTime, writes it to the picture save
        // directory and keeps its absolute path in imagePath; @SneakyThrows lets checked
        // exceptions escape without a throws clause.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoResult.getFile().getPath());
        Bitmap bitmap = media.getFrameAtTime();
        String path = FileUtil.getPictureSavePath(mContext);
        String name = BitmapUtil.saveBitmap2Album(mContext, bitmap, path);
        //将保存后返回的路径转换为绝对路径
        imagePath = ImagePathUtil.getImageAbsolutePath(this, name);
        media.release();
    }

    private void initRequestBody() {
        // The bean is always created, even when the early return below leaves it unfilled, so
        // later steps find it non-null.
        mWorksBean = new UploadWorksBean();
        userId = UserManager.getInstance().getUserEntity().getId();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(courseId) || videoResult == null)
            return;
        // Ids are parsed from strings: a courseId of "42" becomes Integer 42, and a non-numeric
        // value makes valueOf throw NumberFormatException. Width and height come from the recorded
        // clip's size.
        mWorksBean.setStudentId(Long.valueOf(userId));
        mWorksBean.setCourseId(Integer.valueOf(courseId));
        mWorksBean.setTaskImageWidth(videoResult.getSize().getWidth());
        mWorksBean.setTaskImageHeight(videoResult.getSize().getHeight());
    }

    @OnClick({R.id.tv_take_again, R.id.tv_next_page})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_take_again:
                // Retake just closes this screen and returns to the activity below.
                finish();
                break;
            case R.id.tv_next_page:
                //添加定位权限获取逻辑
                getLocationPermission();
                break;
        }
    }

    private void getLocationPermission() {
        // requestEachCombined emits one combined result, which counts as granted only if both
        // location permissions are granted.
        new RxPermissions(this).requestEachCombined(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(permission -> {
                    if (permission.granted) {
                        getDeviceLocation();
                    }
                    // Runs whether or not the permission was granted, so a refusal only leaves the
                    // coordinates unset.
                    uploadRequest();
                });
    }

    /**
     * 获取设备的经纬度
     */
    private void getDeviceLocation() {
        //获取设备的经纬度
        GPSUtil.getInstance(this).getLngAndLat(new GPSUtil.OnLocationResultListener() {
            // The first fix and every later change both overwrite the same lat/lng, so the bean
            // holds the latest location reported before it is submitted.
            @Override
            public void onLocationResult(Location location) {
                setLocationParameters(location);
            }

            @Override
            public void onLocationChange(Location location) {
                setLocationParameters(location);
            }
        });
    }

    /**
     * 对经纬度参数赋值
     *
     * @param location
     */
    private void setLocationParameters(Location location) {
        // Location callbacks may come when the bean is missing; they are then ignored.
        if (mWorksBean == null) return;
        mWorksBean.setLat(location.getLatitude());
        mWorksBean.setLng(location.getLongitude());
    }

    private void uploadRequest() {
        // Clearing the flag marks the coming callbacks as the first-frame and video stage.
        isUploadPoster = false;
        // With no network the user only gets a toast; no dialog is shown and no timer starts.
        if (!NetWorkUtil.isNetworkAvailable(mContext)) {
            showShortToast(getString(R.string.public_no_netconnect));
            return;
        }
        LoadingUtils.getInstance().showUploading(mContext);
        // Without a presenter or user id the chain cannot start, so the dialog just shown is
        // closed again.
        if (mPresenter == null || TextUtils.isEmpty(userId)) {
            LoadingUtils.getInstance().dissmiss();
            return;
        }
        //1. 获取OSS key
        mPresenter.getOssKey(userId);
        // The timer starts once the key request is sent, and playback pauses while the upload
        // runs.
        startUploadTimer();
        videoPlayer.pausePlaying();
    }

    @MVP_Itr
    public void getOssKeySuccess(OssKeys mOssKeys) {
        // The key is kept for the video upload that follows. A missing image in either stage ends
        // the chain: the timer stops, the dialog closes and a stage-specific toast is shown.
        this.key = mOssKeys;
        if (!isUploadPoster) {
            if (imagePath != null) {
                mPresenter.uploadPicToOss(key, imagePath);
            } else {
                stopUploadTimer();
                LoadingUtils.getInstance().dissmiss();
                showShortToast(getString(R.string.room_first_frame_null));
            }
        } else {
            if (!TextUtils.isEmpty(mPosterView.getPoster())) {
                mPresenter.uploadPicToOss(key, mPosterView.getPoster());
            } else {
                stopUploadTimer();
                LoadingUtils.getInstance().dissmiss();
                showShortToast(getString(R.string.room_poster_create_failed));
            }
        }
    }

    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void getOssKeyFailed(String msg) {
        stopUploadTimer();
        LoadingUtils.getInstance().dissmiss();
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
    }


    @MVP_Itr
    public void uploadPicToOssSuccess(String url) {
        // First stage: the picture URL becomes the cover image, and the clip is then uploaded with
        // the same key.
        if (!isUploadPoster) {
            mWorksBean.setTaskImage(url);
            if (videoResult != null) {
                mPresenter.uploadVideoToOss(key, videoResult.getFile().getPath());
            }
        } else {
            // Without a task id from checkReport, the poster URL cannot be reported, and the report
            // upload fails.
            if (!TextUtils.isEmpty(mTaskId)) {
                mReportPresenter.getUpLoadReport(mTaskId, url);
            } else {
                // Sent through runOnUiThread because upLoadReportFailed changes views and shows a
                // toast.
                runOnUiThread(this::upLoadReportFailed);
            }
        }
    }

    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void uploadPicToOssFailed(String msg) {
        // The message only decides whether a toast appears; the text shown is always the fixed
        // picture-failure string.
        stopUploadTimer();
        LoadingUtils.getInstance().dissmiss();
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(getString(R.string.room_pic_upload_failed));
        }
    }

    @MVP_Itr
    public void uploadVideoToOssSuccess(String url) {
        //视频已上传到OSS，提交作品
        mWorksBean.setTaskVideo(url);
        // The bean now holds the ids, size, any coordinates, the cover image URL and the video
        // URL, and is sent in one request.
        mPresenter.uploadSubmit(mWorksBean);
    }

    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void uploadVideoToOssFailed(String msg) {
        stopUploadTimer();
        LoadingUtils.getInstance().dissmiss();
        // As with the picture failure, the message only gates the toast; the fixed video-failure
        // string is shown.
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(getString(R.string.room_video_upload_failed));
        }
    }

    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void uploadSubmitSuccess(WorksReturnBean worksReturnBean) {
        //通知我的课程列表页面刷新数据
        RxBus.getDefault().post("refreshMyCourseData", true);
        String courseName = MMKVUtil.getInstance().getString("courseName");
        SensorsDataEvent.addAIClassWorksUploadResult("视频上传", courseId, courseName, 0);

        // Submitting does not end the flow: the last report is looked up next, and its reply in
        // checkReport supplies the task id and poster data for the second stage.
        mReportPresenter.checkLastReport(userId, courseId, paragraphListBean.getId());
    }

    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void uploadSubmitFailed(String msg) {
        stopUploadTimer();
        // The buttons become clickable again so the user can retry or retake.
        tvNextPage.setClickable(true);
        tvTakeAgain.setClickable(true);
        LoadingUtils.getInstance().dissmiss();
        showShortToast(getString(R.string.room_upload_failed));
    }

    /**
     * 查询学习报告
     */
    @MVP_Itr
    public void checkReport(LearnReportBean learnReportBean) {
        // The task id is kept for getUpLoadReport in the poster stage; getTask() has to be
        // non-null here.
        mTaskId = learnReportBean.getTask().getId();
        mPosterView.setWorkData(learnReportBean);
    }

    @MVP_Itr
    public void createQRcode(String img) {
        // QR code results are passed straight to the poster view.
        mPosterView.createQrCode(img);
    }

    @MVP_Itr
    public void createQRcodeFaild() {
        mPosterView.createQrCodeFailed();
    }

    /**
     * 上传成功回调
     */
    @MVP_Itr
    public void upLoadReportSuccess() {
        // Final step of the chain: the buttons are disabled so the finished work cannot be
        // uploaded again, then the chapter is marked complete and the success screen opens.
        stopUploadTimer();
        tvNextPage.setClickable(false);
        tvTakeAgain.setClickable(false);
        LoadingUtils.getInstance().dissmiss();
        showShortToast(getString(R.string.room_upload_success));
        // Navigation does not wait for this call; if it fails, onCompleteChapterFailed only shows
        // a toast.
        mClassPlayerPresenter.completedChapter(userId, courseId, paragraphListBean.getId());
        skipUploadSuccessActivity();
    }

    @MVP_Itr
    public void upLoadReportFailed() {
        // Same cleanup as the other failures, but the buttons are re-enabled so the user can try
        // again.
        stopUploadTimer();
        tvNextPage.setClickable(true);
        tvTakeAgain.setClickable(true);
        LoadingUtils.getInstance().dissmiss();
        showShortToast(getString(R.string.room_upload_report_failed));
    }

    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void onCompleteChapterFailed(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            showShortToast(errorMsg);
        }
    }


    /**
     * 视频上传3分钟
     */
    private void startUploadTimer() {
        // 180 seconds, three minutes, for the whole chain. When it expires the dialog closes and a
        // network-error toast is shown; requests still running are not cancelled, and timer errors
        // are only printed.
        mTimerDisposable = Observable.timer(180, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    LoadingUtils.getInstance().dissmiss();
                    showShortToast(getString(R.string.room_net_error_upload));
                }, Throwable::printStackTrace);
    }

    private void stopUploadTimer() {
        // Null before the first upload; disposing a timer that has already fired has no effect.
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }
    }

    /**
     * 上传成功跳转页面
     */
    private void skipUploadSuccessActivity() {
        // The success screen is started first, then the camera screen and this one are removed
        // from the ActManager stack that initView pushed onto.
        startActivity(UploadSuccessActivity.buildIntent(this, courseId, paragraphListBean));
        ActManager.Instance().popActivity(CameraActivity.class);
        ActManager.Instance().popActivity(this);
    }

    private void showShortToast(String msg) {
        // Callbacks can arrive after the activity is destroyed; the toast is then skipped.
        if (!isDestroyed()) {
            MyToast.getInstance().showShortToast(this, msg);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (videoPlayer != null) {
            // Paired with runInBackground in onStop, so the player follows the screen in and out
            // of view.
            videoPlayer.runInForeground();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (videoPlayer != null) {
            videoPlayer.runInBackground();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is disposed and the shared loading dialog closed so neither outlives the
        // screen; then the player, the network subscription and the poster view are released
        // before super.onDestroy.
        stopUploadTimer();
        LoadingUtils.getInstance().dissmiss();
        if (videoPlayer != null) {
            videoPlayer.destoryVideo();
        }
        if (mNetChangeDisposable != null) {
            mNetChangeDisposable.dispose();
        }
        if (mPosterView != null) {
            mPosterView.isDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean isEyeCareOpenSupport() {
        return false;
    }
}
