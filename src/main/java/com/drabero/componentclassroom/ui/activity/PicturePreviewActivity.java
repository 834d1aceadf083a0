/*
 * Shows a captured drawing scaled to the screen width, lets the student record an optional spoken
 * description, and then uploads the work through a chain of presenter callbacks. An upload starts
 * from a click and passes through a location permission request and uploadRequest. It then fetches
 * a key, uploads the preview image and then the original, uploads the audio if any, and submits
 * the request bean. After the submit it asks for the last report, uploads the generated poster and
 * sends the report, and finally marks the chapter complete and opens the success screen. The
 * callbacks share key, mWorksBean, mFirstCallBack and isUploadPoster, and a 30-second timer covers
 * the whole chain. The images arrive through the static setImage and setOriginalImage before the
 * activity starts.
 */
package com.drabero.componentclassroom.ui.activity;

import android.Manifest;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.aop.SingleClick;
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
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.util.MediaRecorderUtil;
import com.drabero.component.util.NetWorkUtil;
import com.drabero.component.util.ThreadUtils;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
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
import com.drabero.componentclassroom.util.CheckAudioPermission;
import com.drabero.componentclassroom.widget.CreatePosterView;
import com.drabero.componentclassroom.widget.sort.PaintingIdeaWorkPlayView;
import com.mvp.plugin.dependent.annotation.ExecuteOn;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.mvp.plugin.dependent.thread.ThreadMode;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * The annotation lists the three presenters whose delegates initView obtains from the matching
 * MvpManager classes; the methods marked MVP_Itr below receive their results.
 */
@MVP_V(key = "PicturePreview", packaged = "com.drabero.componentclassroom.mvp", presenters = {PicturePreviewPresenter.class
        , CoursePlayerPresenter.class, LearningReportPresenter.class})
public class PicturePreviewActivity extends BaseActivity implements PaintingIdeaWorkPlayView.OnVoiceStatusBtnClickListener {

    // Used in this class only by upLoadReportSuccess, to mark the chapter as completed.
    private ICoursePlayerPresenter mClassPlayerPresenter;

    @BindView(R2.id.iv_start_record)
    ImageView ivStartRecord;
    @BindView(R2.id.iv_stop_record)
    ImageView ivStopRecord;
    @BindView(R2.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R2.id.tv_express)
    TextView tvExpress;
    @BindView(R2.id.gif_left)
    ImageView gifLeft;
    @BindView(R2.id.gif_right)
    ImageView gifRight;
    @BindView(R2.id.tv_duration)
    TextView tvDuration;
    @BindView(R2.id.ideaPlay_view)
    PaintingIdeaWorkPlayView ideaPlayView;
    // Bound as a LinearLayout; a click on it resets playback and starts the upload with whatever
    // audio was recorded.
    @BindView(R2.id.iv_upload)
    LinearLayout ivUpload;
    @BindView(R2.id.tv_skip_record)
    TextView tvSkipRecord;
    @BindView(R2.id.image_view)
    ImageView imageView;
    @BindView(R2.id.cl_audio)
    ConstraintLayout constrainAudio;
    @BindView(R2.id.cl_upload_course)
    ConstraintLayout constrainUploadCourse;
    @BindView(R2.id.cl_click_record)
    ConstraintLayout clClickRecord;
    @BindView(R2.id.tv_unit_s)
    TextView tv_unit_s;

    private IPicturePreviewPresenter mPresenter;
    // Last key delivered to getOssKeySuccess; the second image upload and the audio upload reuse
    // it instead of fetching a new one.
    private OssKeys key;
    private MediaRecorderUtil mRecorder;
    private MediaPlayerManager mediaPlayer;
    // Set only when the stop icon is pressed after at least one counted second. When it is
    // non-empty, uploadWorks uploads audio, and playAudio uses it to tell the student's recording
    // from the prompt sounds.
    private String audioPath;
    // Request body filled step by step: ids in initRequestBody, coordinates from the location
    // listener, sound length in stopRecordAudio, and image and sound keys from the upload
    // callbacks.
    private UploadWorksBean mWorksBean;
    private Disposable mAudioDisposable;
    private Disposable mNetChangeDisposable;
    private Disposable mTimerDisposable;
    // Static handoff from the launching screen. A WeakReference lets the File be collected once no
    // other reference holds it, and setWorkFile then finds null and closes the screen.
    private static WeakReference<File> mFile;
    // Static strong reference to the full-size image; nothing in this class resets it to null.
    private static File mOriginalFile;
    // Path of the full-size image, uploaded second and stored as the task image.
    private String mOriginalPath;
    // Path of the preview file passed to compressImage, uploaded first and stored as the task
    // image box.
    private String complexPath;
    private String userId;
    private String mCourseId;
    private ParagraphListBean paragraphListBean;
    // Raw resource paths built by playSoundsAudio; when playback of pathLocalAudio3 completes,
    // playAudio's listener opens the success screen.
    private String pathLocalAudio2;
    private String pathLocalAudio3;

    // Seconds elapsed while recording, copied from the interval tick; it gates the stop icon and
    // becomes the sound length in the bean and in the analytics event.
    private int count;
    //the first picture upload is the compressed image, the second one the original
    private boolean mFirstCallBack = true;
    // Task id from checkReport; without it the poster's upload callback fails the report step.
    private String mTaskId;
    private CreatePosterView mPosterView;
    private ILearningReportPresenter mReportPresenter;
    //true while the generated poster is being uploaded instead of the work
    private boolean isUploadPoster;
    // Size extras from the launching intent, used for the preview height and copied into the
    // request bean.
    private int imageWidth;
    private int imageHeight;
    private String branchId;

    // A null argument clears the handoff; otherwise only a weak reference to the file is kept.
    public static void setImage(@Nullable File file) {
        mFile = file == null ? null : new WeakReference<>(file);
    }

    public static void setOriginalImage(File file) {
        mOriginalFile = file;
    }

    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_picture_preview;
    }

    // The order matters: setWorkFile reads imageWidth and imageHeight before initRequestBody
    // copies them into the bean, and the presenters are created before any click can call them.
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActManager.Instance().pushActivity(this);
        setWorkFile();
        initRequestBody();
        getOriginalPicPath();
        mPosterView = new CreatePosterView(this);
        mRecorder = MediaRecorderUtil.getInstance();
        mPresenter = PicturePreviewMvpManager.createPicturePreviewPresenterDelegate(this);
        mClassPlayerPresenter = CoursePlayerMvpManager.createCoursePlayerPresenterDelegate(this);
        mReportPresenter = LearningReportMvpManager.createLearningReportPresenterDelegate(this);
        ideaPlayView.setActivity(this);
        mediaPlayer = new MediaPlayerManager();
        ideaPlayView.setVoiceStatusListener(this);
        // When the poster reports it is ready, the flag switches getOssKeySuccess and
        // uploadPicToOssSuccess to the poster branch, and a fresh key request starts that upload.
        mPosterView.setListener(() -> {
            isUploadPoster = true;
            mPresenter.getOssKey(userId);
        });
    }

    public ILearningReportPresenter getReportPresenter() {
        return mReportPresenter;
    }

    @Override
    protected void setToolbar() {
        tv_unit_s.setText(getString(R.string.room_little_painter));
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // A false value on the NETCONNECTED bus event closes the loading dialog and shows the
        // network error toast; true values are ignored.
        mNetChangeDisposable = RxBus.getDefault().register(Constants.NETCONNECTED, Boolean.class).subscribe(aBoolean -> {
            if (!aBoolean) {
                LoadingUtils.getInstance().dissmiss();
                MyToast.getInstance().showLongToast(mContext, getString(R.string.public_net_error_tips));
            }
        });
    }

    private void playSoundsAudio() {
        // The resource id is appended to the raw directory path, giving a path string that
        // MediaPlayerManager can play.
        pathLocalAudio2 = FileUtil.getRawPath(mContext) + R.raw.uploadwork2;
        pathLocalAudio3 = FileUtil.getRawPath(mContext) + R.raw.uploadwork3;
        playAudio(pathLocalAudio2);
    }

    // If the handoff is empty or already collected, the activity finishes and the rest is skipped.
    // Otherwise the image is shown at full screen width, with its height scaled by the intent's
    // aspect ratio, and the file is queued for compression.
    private void setWorkFile() {
        File file = mFile == null ? null : mFile.get();
        if (file == null) {
            finish();
            return;
        }
        imageWidth = getIntent().getIntExtra("imageWidth", 0);
        imageHeight = getIntent().getIntExtra("imageHeight", 0);
        int width = Dimensions.getScreenWidth(this);
        // Worked example: screen width 1080 with extras 800 wide and 600 high gives 1080 * (600 /
        // 800) = 810 pixels high.
        int pictureRatio = (int) (width * (imageHeight * 1.0F / imageWidth));
        // Both caches are skipped, so the file is always decoded again from disk.
        Glide.with(mContext)
                .load(file)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .override(width, pictureRatio)
                .into(imageView);
        compressImage(file);
        // Enables the upload, skip, refresh, record and voice controls for the first attempt.
        setClickable(true);
    }

    private void getOriginalPicPath() {
        // The full-size image is only processed when the static original was supplied; otherwise
        // mOriginalPath stays empty and the upload stops after the first image.
        if (mOriginalFile != null) {
            compressImage(mOriginalFile);
        }
    }

    // Compression is handed to the IO thread, with 800 passed through to BitmapUtil unchanged. The
    // finally block records the path even if scheduling threw: the identity check against
    // mOriginalFile decides whether it becomes mOriginalPath or complexPath.
    private void compressImage(File originalFile) {
        try {
            ThreadUtils.doOnIOThread(() -> BitmapUtil.mixCompress(BitmapUtil.fileToBitmap(PicturePreviewActivity.this, originalFile), originalFile, 800));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (originalFile == mOriginalFile) {
                mOriginalPath = originalFile.getAbsolutePath();
            } else {
                complexPath = originalFile.getAbsolutePath();
            }
        }
    }

    // Reads the ids from the user session and the intent. An empty user or course id returns early
    // and leaves the bean without ids; uploadRequest later refuses to start when userId is empty.
    private void initRequestBody() {
        mWorksBean = new UploadWorksBean();
        userId = UserManager.getInstance().getUserEntity().getId();
        mCourseId = getIntent().getStringExtra("courseId");
        paragraphListBean = (ParagraphListBean) getIntent().getSerializableExtra("bean");
        branchId = getIntent().getStringExtra("branchId");
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(mCourseId)) return;
        // The ids must be numeric strings; Long.valueOf and Integer.valueOf throw
        // NumberFormatException otherwise.
        mWorksBean.setStudentId(Long.valueOf(userId));
        mWorksBean.setCourseId(Integer.valueOf(mCourseId));
        mWorksBean.setTaskImageWidth(imageWidth);
        mWorksBean.setTaskImageHeight(imageHeight);
        // branchId is optional and only set on the bean when present.
        if (!TextUtils.isEmpty(branchId)) {
            mWorksBean.setBranchId(branchId);
        }
    }

    @SingleClick
    private void getLocationPermission(View v) {
        // requestEachCombined emits a single result for both location permissions, which is
        // granted only when every requested permission is granted.
        new RxPermissions(this).requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(permission -> {
            if (permission.granted) {
                getDeviceLocation();
            }
            // The upload starts whether or not permission was given. Coordinates reach the bean
            // only if the location listener has fired before uploadSubmit sends it.
            uploadRequest();
        });
    }

    private void getDeviceLocation() {
        // Both the first fix and later changes overwrite the bean's coordinates, so the last one
        // received before the submit wins.
        GPSUtil.getInstance(this).getLngAndLat(new GPSUtil.OnLocationResultListener() {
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

    private void setLocationParameters(Location location) {
        if (null != mWorksBean) {
            mWorksBean.setLat(location.getLatitude());
            mWorksBean.setLng(location.getLongitude());
        }
    }

    private void checkPermissionAndRecord() {
        // Before Android 6 there are no runtime permissions, so access is checked through
        // CheckAudioPermission. From 6 on, the runtime permission is requested first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (CheckAudioPermission.isHasPermission()) {
                mRecorder.initMediaRecorder(this);
                startRecord();
            } else
                MyToast.getInstance().showShortToast(this, getString(R.string.public_no_record_audio_permission));
        } else {
            // The recorder is initialised and recording starts only after the runtime permission
            // is granted; a denial shows a toast and leaves the record panel unchanged.
            new RxPermissions(this).requestEachCombined(Manifest.permission.RECORD_AUDIO).subscribe(permission -> {
                if (permission.granted) {
                    mRecorder.initMediaRecorder(this);
                    startRecord();
                } else {
                    MyToast.getInstance().showShortToast(this, getString(R.string.public_no_record_audio_permission));
                }
            });
        }
    }

    // The annotation lists R2 ids, but the branches compare against R ids.
    @OnClick({R2.id.iv_start_record, R2.id.tv_skip_record, R2.id.iv_stop_record, R2.id.tv_stop_record,
            R2.id.iv_refresh, R2.id.iv_upload, R2.id.iv_back})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_start_record) {
            // Pauses any prompt or preview audio so it is not picked up by the microphone.
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            checkPermissionAndRecord();
        } else if (i == R.id.tv_skip_record || i == R.id.tv_stop_record) {
            getLocationPermission(view);
        } else if (i == R.id.iv_stop_record) {
            // The interval emits 0 at once and 1 after a second, so a stop pressed at 0.5 seconds
            // sees count 0 and only shows the one-second toast.
            if (count >= 1) {
                constrainUploadCourse.setVisibility(View.VISIBLE);
                audioPath = mRecorder.getAudioPath();
                stopRecordAudio();
            } else {
                showShortToast(getString(R.string.room_one_second_atleast));
            }
        } else if (i == R.id.iv_refresh) {
            goBackToRecord();
        } else if (i == R.id.iv_upload) {
            // Releases the player and resets the play view before the upload begins.
            resetVoiceStatus();
            getLocationPermission(view);
        } else if (i == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void voiceStatusClick() {
        // Toggles playback: a playing player is paused and the view reset; otherwise the student's
        // recording is played, if one exists.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ideaPlayView.resetPaintingIdea();
        } else {
            if (audioPath != null) {
                playAudio(audioPath);
            }
        }
    }

    /**
     * Plays the recorded idea audio or one of the bundled prompt sounds.
     */
    private void playAudio(final String path) {
        // The status flag is false for the student's recording and true for any other path, such
        // as the prompt sounds.
        if (ideaPlayView != null) {
            if (!TextUtils.isEmpty(audioPath) && path.equals(audioPath)) {
                ideaPlayView.setVoiceStatus(false);
            } else {
                ideaPlayView.setVoiceStatus(true);
            }
        }
        // A new player is created for every call; the listener's closures compare against the path
        // captured here.
        mediaPlayer = new MediaPlayerManager();
        mediaPlayer.setOnPlayListener(new MediaPlayerManager.OnPlayListener() {
            @Override
            public void onPrepared() {
                // Only the student's recording drives the play view's duration and progress.
                if (!TextUtils.isEmpty(audioPath) && path.equals(audioPath)) {
                    if (mediaPlayer != null && ideaPlayView != null) {
                        ideaPlayView.onPrepared(mediaPlayer.getDuration());
                    }
                }
            }

            @Override
            public void onPlayCompleted() {
                if (!TextUtils.isEmpty(audioPath) && path.equals(audioPath)) {
                    if (mediaPlayer != null && ideaPlayView != null) {
                        ideaPlayView.onCompleted(mediaPlayer.getDuration());
                    }
                } else if (path.equals(pathLocalAudio3)) {
                    skipUploadSuccessActivity();
                }

            }

            @Override
            public void onPlayError() {

            }
        });
        mediaPlayer.play(this, path);
    }

    public int getCurrentProgress() {
        // Lets the play view poll progress; 0 when no player exists.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    private void skipUploadSuccessActivity() {
        // Opens the success screen with the course id and paragraph, then removes this activity
        // through ActManager.
        startActivity(UploadSuccessActivity.buildIntent(this, mCourseId, paragraphListBean));
        ActManager.Instance().popActivity(this);
    }

    private void startRecord() {
        // Hides the record button panel and shows the recording panel with two looping animations,
        // loaded without caching.
        clClickRecord.setVisibility(View.GONE);
        constrainAudio.setVisibility(View.VISIBLE);
        if (null != mContext) {
            Glide.with(mContext)
                    .asGif()
                    .load(R.mipmap.room_audio_left)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(gifLeft);
            Glide.with(mContext)
                    .asGif()
                    .load(R.mipmap.room_audio_right)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(gifRight);
        }
        startRecordAudio();
    }

    private void startRecordAudio() {
        // Ticks start at 0 immediately and repeat every second on the main thread; each tick
        // updates count and the visible time.
        mAudioDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    count = (int) Math.abs(aLong);
                    if (tvDuration != null && mRecorder != null) {
                        tvDuration.setText(mRecorder.showTimeCount(aLong));
                    }
                }, Throwable::printStackTrace);
    }

    // Also called from onPause, so it runs even when no recording is active. It stops the recorder
    // and the tick counter, and it writes count into the bean, clamped to 0 or more.
    private void stopRecordAudio() {
        if (mRecorder != null) {
            mRecorder.stopRecord();
        }
        setRecordAudioDispose();
        constrainAudio.setVisibility(View.GONE);
        String username = UserManager.getInstance().getUserEntity().getUsername();
        ideaPlayView.setProgressAndTitle(count, username);
        ideaPlayView.setVoiceStatusClickable(true);
        mWorksBean.setTaskSoundSecond(count > 0 ? count : 0);
    }

    // Returns to the record button panel, hides the upload panel, fetches the recorder instance
    // again and resets playback, so a new recording can replace the old one.
    private void goBackToRecord() {
        clClickRecord.setVisibility(View.VISIBLE);
        constrainAudio.setVisibility(View.GONE);
        constrainUploadCourse.setVisibility(View.GONE);
        mRecorder = MediaRecorderUtil.getInstance();
        resetVoiceStatus();
    }

    private void resetVoiceStatus() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        ideaPlayView.resetPaintingIdea();
    }

    // Resetting both flags makes every attempt, including retries, start from the work upload with
    // the preview image. The timer starts only once the key request has been sent.
    private void uploadRequest() {
        isUploadPoster = false;
        mFirstCallBack = true;
        if (NetWorkUtil.isNetworkAvailable(mContext)) {
            LoadingUtils.getInstance().showUploading(mContext);
            if (mPresenter != null && !TextUtils.isEmpty(userId)) {
                mPresenter.getOssKey(userId);
                startUploadTimer();
            } else {
                LoadingUtils.getInstance().dissmiss();
                showShortToast(getString(R.string.room_uid_empty));
            }
        } else {
            showShortToast(getString(R.string.public_no_netconnect));
        }
    }

    // Stores the key for the later uploads in this chain; isUploadPoster decides whether the
    // work's preview image or the poster file goes up first.
    @MVP_Itr
    public void getOssKeySuccess(OssKeys key) {
        PicturePreviewActivity.this.key = key;
        if (!isUploadPoster) {
            if (!TextUtils.isEmpty(complexPath)) {
                mPresenter.uploadPicToOss(key, complexPath);
            } else {
                stopUploadTimer();
                LoadingUtils.getInstance().dissmiss();
                showShortToast(getString(R.string.room_complex_path_empty));
            }
        } else {
            // An empty poster path stops the chain with the poster failure toast.
            if (!TextUtils.isEmpty(mPosterView.getPoster())) {
                mPresenter.uploadPicToOss(key, mPosterView.getPoster());
            } else {
                stopUploadTimer();
                LoadingUtils.getInstance().dissmiss();
                showShortToast(getString(R.string.room_poster_create_failed));
            }
        }
    }

    // Every failure handler ends the chain the same way: the timer is stopped, the dialog
    // dismissed and a toast shown.
    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void getOssKeyFailed(String msg) {
        stopUploadTimer();
        LoadingUtils.getInstance().dissmiss();
        showShortToast(getString(R.string.room_get_oss_key_failed));
    }

    // Runs once per finished image upload. For the work, the first call carries the compressed
    // file queued by getOssKeySuccess and starts the upload of the original. The original's
    // success arrives as the second call and moves on to the audio or submit step. For the poster,
    // it passes the uploaded key to the report request when checkReport has already supplied a
    // task id, and fails the report upload otherwise.
    @MVP_Itr
    public void uploadPicToOssSuccess(String key) {
        if (!isUploadPoster) {
            if (mFirstCallBack) {
                LoggerUtil.e("complexPath====" + key);
                mWorksBean.setTaskImageBox(key);
                mFirstCallBack = false;
                // The original needs both the key stored by getOssKeySuccess and a path from
                // getOriginalPicPath; if either is missing, the chain stops here.
                if (PicturePreviewActivity.this.key != null && !TextUtils.isEmpty(mOriginalPath)) {
                    mPresenter.uploadPicToOss(PicturePreviewActivity.this.key, mOriginalPath);
                } else {
                    stopUploadTimer();
                    LoadingUtils.getInstance().dissmiss();
                    showShortToast(getString(R.string.room_path_empty));
                }
            } else {
                LoggerUtil.e("originalPath====" + key);
                mWorksBean.setTaskImage(key);
                uploadWorks();
            }
        } else {
            if (!TextUtils.isEmpty(mTaskId)) {
                mReportPresenter.getUpLoadReport(mTaskId, key);
            } else {
                // upLoadReportFailed touches views, so it is posted to the UI thread.
                runOnUiThread(this::upLoadReportFailed);
            }
        }
    }

    /**
     * Uploads the recorded audio first if there is one, otherwise submits the work directly.
     */
    private void uploadWorks() {
        // Audio is uploaded only when a key exists and a recording path was set; otherwise the
        // bean is submitted without a sound key.
        if (key != null && !TextUtils.isEmpty(audioPath)) {
            mPresenter.uploadAudioToOss(key, audioPath);
        } else {
            mPresenter.uploadSubmit(mWorksBean);
        }
    }

    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void uploadPicToOssFailed(String msg) {
        LoggerUtil.e("msg====" + msg);
        stopUploadTimer();
        LoadingUtils.getInstance().dissmiss();
        showShortToast(getString(R.string.room_upload_ali_failed));
    }

    // Stores the uploaded sound key in the bean and then submits it, so the submit always follows
    // the audio upload when there is audio.
    @MVP_Itr
    public void uploadAudioToOssSuccess(String key) {
        mWorksBean.setTaskSound(key);
        mPresenter.uploadSubmit(mWorksBean);
    }

    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void uploadAudioToOssFailed(String msg) {
        stopUploadTimer();
        LoadingUtils.getInstance().dissmiss();
        showShortToast(getString(R.string.room_draw_idea_upload_failed));
    }

    // The timer keeps running after the submit and covers the report and poster steps.
    // paragraphListBean from the intent must be non-null here.
    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void uploadSubmitSuccess(WorksReturnBean result) {
        // Tells other screens listening on refreshMyCourseData to reload, then records the upload
        // in analytics with the course name stored in MMKV.
        RxBus.getDefault().post("refreshMyCourseData", true);
        String mCourseName = MMKVUtil.getInstance().getString("courseName");
        SensorsDataEvent.addAIClassWorksUploadResult("\u62cd\u7167\u4e0a\u4f20", mCourseId,
                mCourseName, count > 0 ? count : 0);
        mReportPresenter.checkLastReport(userId, mCourseId, paragraphListBean.getId());
    }

    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void uploadSubmitFailed(String msg) {
        // Re-enables the controls so the student can retry the whole upload.
        stopUploadTimer();
        setClickable(true);
        LoadingUtils.getInstance().dissmiss();
        showShortToast(getString(R.string.room_upload_failed));
    }

    // The task id must be stored before the poster's upload reaches uploadPicToOssSuccess, or that
    // step fails the report; the report data is also handed to the poster view.
    @MVP_Itr
    public void checkReport(LearnReportBean bean) {
        mTaskId = bean.getTask().getId();
        mPosterView.setWorkData(bean);
    }

    // Both QR code results are forwarded to the poster view.
    @MVP_Itr
    public void createQRcode(String url) {
        mPosterView.createQrCode(url);
    }

    @MVP_Itr
    public void createQRcodeFaild() {
        mPosterView.createQrCodeFailed();
    }

    // Final step of the chain. Controls are disabled so the work cannot be uploaded twice, the
    // chapter is marked complete and the success screen opens.
    @MVP_Itr
    public void upLoadReportSuccess() {
        stopUploadTimer();
        setClickable(false);
        LoadingUtils.getInstance().dissmiss();
        showShortToast(getString(R.string.room_upload_success));
        mClassPlayerPresenter.completedChapter(userId, mCourseId, paragraphListBean.getId());
        skipUploadSuccessActivity();
    }

    @MVP_Itr
    public void upLoadReportFailed() {
        stopUploadTimer();
        setClickable(true);
        LoadingUtils.getInstance().dissmiss();
        showShortToast(getString(R.string.room_upload_report_failed));
    }

    // Each control is null-checked, so this can run whatever state the bound views are in.
    private void setClickable(boolean clickable) {
        if (tvSkipRecord != null) {
            tvSkipRecord.setClickable(clickable);
        }
        if (ivUpload != null) {
            ivUpload.setClickable(clickable);
        }
        if (ivRefresh != null) {
            ivRefresh.setClickable(clickable);
        }
        if (ivStartRecord != null) {
            ivStartRecord.setClickable(clickable);
        }
        if (ideaPlayView != null) {
            ideaPlayView.setVoiceStatusClickable(clickable);
        }
    }

    @ExecuteOn(thread = ThreadMode.MAIN)
    @MVP_Itr
    public void onCompleteChapterFailed(String errorMsg) {
        // An empty error message is ignored silently.
        if (!TextUtils.isEmpty(errorMsg)) {
            showShortToast(errorMsg);
        }
    }

    /**
     * Treats the upload as failed if it has not finished within 30 seconds.
     */
    private void startUploadTimer() {
        // Each terminal outcome disposes this timer through stopUploadTimer; if 30 seconds pass
        // first, controls are re-enabled, the dialog closes and a network toast is shown.
        mTimerDisposable = Observable.timer(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    setClickable(true);
                    LoadingUtils.getInstance().dissmiss();
                    showShortToast(getString(R.string.room_net_error_upload));
                }, Throwable::printStackTrace);
    }

    private void stopUploadTimer() {
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }
    }

    private void showShortToast(String tips) {
        // Skips the toast once the activity is destroyed, since late callbacks may still arrive.
        if (!this.isDestroyed()) MyToast.getInstance().showShortToast(this, tips);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts and pauses the analytics session together with the activity lifecycle.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Runs on every pause, whether or not a recording is active. Leaving the screen stops the
        // recorder, ends the counter, hides the recording panel and rewrites the sound length from
        // count. An unfinished recording is not kept; the record buttons are shown again.
        if (constrainAudio != null && constrainAudio.getVisibility() == View.VISIBLE) {
            clClickRecord.setVisibility(View.VISIBLE);
        }
        stopRecordAudio();
        // Releases the player so no audio keeps playing after the screen is left.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the timer, dialog, custom views, bus subscription and tick counter before
        // super.onDestroy.
        stopUploadTimer();
        LoadingUtils.getInstance().dissmiss();
        if (ideaPlayView != null) {
            ideaPlayView.isDestroy();
        }
        if (mPosterView != null) {
            mPosterView.isDestroy();
        }
        if (null != mNetChangeDisposable) {
            mNetChangeDisposable.dispose();
        }
        setRecordAudioDispose();
        super.onDestroy();
    }

    private void setRecordAudioDispose() {
        // Shared by stopRecordAudio and onDestroy; disposing twice has no further effect.
        if (mAudioDisposable != null) {
            mAudioDisposable.dispose();
        }
    }

    @Override
    public boolean isEyeCareOpenSupport() {
        return false;
    }

}
