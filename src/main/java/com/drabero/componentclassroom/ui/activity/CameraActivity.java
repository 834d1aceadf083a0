/*
 * A full-screen capture screen that takes photos or videos with a CameraView, or lets the user
 * pick a gallery image, then passes the result on. Photos and gallery images are both saved or
 * resolved to a file path and checked for aspect ratio. If they pass, a short Rx timer starts
 * DistingActivity with that path. A finished video goes to VideoPreviewActivity. The photo and
 * video labels, or the tabs, switch the camera mode, and the shutter tap passes through
 * SingleClickAspect before takePhotoOrVideoBody dispatches on that mode. mTimerDisposable holds
 * either the recording countdown or a pending navigation, and stopTimer disposes whichever is
 * current.
 */
package com.drabero.componentclassroom.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.drabero.commonlib.widget.CommonCenterDialog;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.aop.SingleClick;
import com.drabero.component.aop.SingleClickAspect;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.util.ActManager;
import com.drabero.component.util.BitmapUtil;
import com.drabero.component.util.CameraUtil;
import com.drabero.component.util.FileManager;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.util.SDCardUtils;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;
import com.drabero.componentclassroom.util.BmpCombineTool;
import com.drabero.componentclassroom.util.FullScreenUtil;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.controls.VideoCodec;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.util.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.annotation.Annotation;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description:CameraView实现拍摄视频和拍照
 */

public class CameraActivity extends BaseActivity implements TabLayout.BaseOnTabSelectedListener {
    /**
     * Tab positions read by onTabSelected: position 0 switches to video and position 1 switches to
     * photo.
     */
    private static final int TAB_ZERO = 0;
    private static final int TAB_ONE = 1;
    /**
     * Request code for the gallery picker; onActivityResult only acts on results with this code
     * and RESULT_OK.
     */
    private static final int CHOOSE_PHOTO = 201;//相册
    //takePhotoOrVideo上的SingleClick注解缓存
    private static Annotation singleClickAnnotation;
    //takePhotoOrVideo方法执行的切点
    private static JoinPoint.StaticPart takePhotoStaticPart;
    /**
     * Set once in initView from the room_file_name date pattern; captureVideoSnapshot appends
     * ".mp4", so every recording in one instance of this screen uses the same path.
     */
    private String fileName;
    private String mTVLive;
    @BindView(R2.id.iv_flashlight)
    ImageView ivFlash;
    @BindView(R2.id.iv_take_photo)
    ImageView ivTakePhoto;
    @BindView(R2.id.camera)
    CameraView camera;
    @BindView(R2.id.tv_timer)
    TextView tvTimer;
    @BindView(R2.id.iv_close_camera)
    TextView ivCloseCamera;
    @BindView(R2.id.tv_open_album)
    TextView openAlbum;
    @BindView(R2.id.tv_pictures)
    TextView tv_pictures;
    @BindView(R2.id.tv_video)
    TextView tv_video;
    @BindView(R2.id.turn_camera)
    TextView turnCamera;
    @BindView(R2.id.rl_tab)
    RelativeLayout rlTab;
    @BindView(R2.id.rl_cameraView)
    ConstraintLayout rlCameraView;
    /**
     * Holds whichever Rx subscription was started last, the countdown or a delayed navigation;
     * stopTimer disposes only the one referenced here.
     */
    private Disposable mTimerDisposable;
    /**
     * Null unless initMediaPlayer has run, so each use checks for null first.
     */
    private MediaPlayerManager mediaPlayer;
    /**
     * Kept so showMemoryEnoughDialog builds no second dialog while one is still showing.
     */
    protected CommonCenterDialog mDialog;
    /**
     * Static and filled from the launch intent in initView; onVideoPreview forwards courseId and
     * paragraphListBean, so they hold the values of the most recently created instance.
     */
    public static String courseId;//课程id
    public static ParagraphListBean paragraphListBean;

    static {
        // Must run before any shutter tap, because takePhotoOrVideo builds its join point from
        // takePhotoStaticPart.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CameraActivity.java", CameraActivity.class);
        // Describes takePhotoOrVideo(View) as a method-execution join point, so SingleClickAspect
        // gets a signature naming this class and method.
        takePhotoStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "takePhotoOrVideo",
                        "com.drabero.componentclassroom.ui.activity.CameraActivity", "android.view.View", "view", "", "void"),
                261);
    }

    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_camera_view;
    }

    /**
     * Stores the values under the keys that initView reads back; the bean is read with
     * getSerializableExtra, so it has to travel as a Serializable.
     */
    public static Intent buildIntent(Context context, String courseId, String TVLiveShow, ParagraphListBean paragraphBean) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("TVLiveShow", TVLiveShow);
        intent.putExtra("bean", paragraphBean);
        return intent;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FullScreenUtil.getInstance().fullScreen(this, false);
        ActManager.Instance().pushActivity(this);
        setStatusBar(null);
        // Ties opening and closing the camera to this activity's lifecycle, so no explicit open or
        // close calls appear elsewhere.
        camera.setLifecycleOwner(this);
        setEngine();
        // getSize reads rlTab's layout params, so it needs the bound views from super.initView.
        camera.setPreviewStreamSize(getSize());
        courseId = getIntent().getStringExtra("courseId");//课程id
        mTVLive = getIntent().getStringExtra("TVLiveShow");
        //获取段落列表
        paragraphListBean = (ParagraphListBean) getIntent().getSerializableExtra("bean");
        fileName = new SimpleDateFormat(getString(R.string.room_file_name), Locale.CHINA).format(new Date());//存储视频的文件名
        // CameraListener 是用于监听相机状态变化和新帧的拍照，这些都会在相机视图上线程化回调。
        camera.addCameraListener(new Listener());
        turnCamera.setClickable(true);
    }

    /**
     * Handles finished captures; CameraView calls these after takePicture, stopVideo or a
     * recording limit.
     */
    private class Listener extends CameraListener {
        // 录制视频回调
        @Override
        public void onVideoTaken(@NonNull VideoResult result) {
            super.onVideoTaken(result);
            stopTimer();
            turnCamera.setClickable(true);
            ivTakePhoto.setImageResource(R.mipmap.room_takephoto);
            onVideoPreview(result);
        }

        @Override
        public void onPictureTaken(@NonNull PictureResult result) {
            super.onPictureTaken(result);
            // Ignores picture results delivered while a video is recording.
            if (camera.isTakingVideo()) {
                return;
            }
            String takePath = FileUtil.getPhotoSavePath(CameraActivity.this);
            // The bitmap is decoded asynchronously; a null bitmap drops the shot without any
            // message.
            result.toBitmap(bitmap -> {
                if (bitmap == null) return;
                Uri mUri = BitmapUtil.saveBitmap2Album(getOuter(), bitmap, takePath);//保存到相册
                LoggerUtil.e("takePath>>>>>>>>>>>>>>>>" + mUri);
                String mPath = FileManager.convertUri2FilePath(getOuter(), mUri);
                float input = BmpCombineTool.getBmpMinScaleWh(mPath);
                // Images whose getBmpMinScaleWh value falls below this fixed threshold get a toast
                // and are not forwarded.
                if (input < 0.13333334f) {
                    MyToast.getInstance().showShortToast(getOuter(), getOuter().getResources().getString(R.string.select_photo_sizee_illegal_txt));
                    return;
                }
                LoggerUtil.e("onActivityResult: 图库图片路径" + mPath);
                // Defers the navigation by 5 ms onto the main thread; the new subscription
                // replaces what mTimerDisposable referenced.
                mTimerDisposable = Observable.timer(5, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
                            getOuter().skipDistingActivity(mPath);
                        }, Throwable::printStackTrace);
            });
        }

        /**
         * Inside the lambdas, this refers to the Listener, so this gives access to the activity.
         */
        private CameraActivity getOuter() {
            return CameraActivity.this;
        }

    }

    /**
     * Builds a preference chain for the preview size. Example: a 1080x2340 screen with a 300 px
     * tab bar first asks for a square size at least 1080 wide and 2040 high, then any square size,
     * then the biggest size.
     */
    private SizeSelector getSize() {
        //宽高比1：1
        ViewGroup.LayoutParams params = rlTab.getLayoutParams();
        int tabHeight = params.height;
        int width = Dimensions.getScreenWidth(mContext);
        int height = Dimensions.getScreenHeight(mContext) - tabHeight;
        SizeSelector wrap = SizeSelectors.and(SizeSelectors.minWidth(width), SizeSelectors.minHeight(height));
        //最小尺寸
        SizeSelector wrap1 = SizeSelectors.and(SizeSelectors.aspectRatio(AspectRatio.of(1, 1), 0), wrap);
        SizeSelector wrap2 = SizeSelectors.aspectRatio(AspectRatio.of(1, 1), 0);
        // or() uses the first selector that returns any sizes, so biggest() applies only when the
        // device offers no square size.
        return SizeSelectors.or(wrap1, wrap2, SizeSelectors.biggest());
    }

    private void setEngine() {
        //判断系统版本是否是5.0 判断是否有摄像机2
        if (Build.VERSION.SDK_INT >= 21 && CameraUtil.hasCamera2(mContext)) {
            camera.setEngine(Engine.CAMERA2);
            LoggerUtil.e("CameraUtil=======" + CameraUtil.hasCamera2(mContext));
        } else {
            camera.setEngine(Engine.CAMERA1);
        }
    }

    @Override
    public void setStatusBar(View statusBarView) {
        super.setStatusBar(statusBarView);
        // Re-applies the full-screen flags after the base class's status-bar handling.
        FullScreenUtil.getInstance().fullScreen(this, false);
    }

    @OnClick({R2.id.tv_pictures, R2.id.tv_video, R2.id.tv_open_album, R2.id.iv_take_photo, R2.id.iv_flashlight,
            R2.id.turn_camera, R2.id.iv_close_camera})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Photo label: it turns red and centred, and the video label sits 30 dp to its right.
        if (id == R.id.tv_pictures) {
            tv_video.setTextColor(getResources().getColor(R.color.public_c_fff5f5f5));
            tv_pictures.setTextColor(getResources().getColor(R.color.public_c_ffcc0000));
            //拍照字体移动到中间
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            params.setMargins(0, 0, 0, 0);
            tv_pictures.setLayoutParams(params);

            //视频字体
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            //在拍照字体的右边
            params1.addRule(RelativeLayout.RIGHT_OF, R.id.tv_pictures);
            params1.setMargins(ScreenUtils.dip2px(this, 30), 0, 0, 0);
            tv_video.setLayoutParams(params1);
            // Stops any recording before the mode changes to photo.
            if (camera.isTakingVideo() || camera.getMode() == Mode.VIDEO) {
                camera.stopVideo();
            }
            //切换拍照
            camera.setMode(Mode.PICTURE);
            ivTakePhoto.setImageResource(R.mipmap.room_takephoto);
        } else if (id == R.id.tv_video) {
            tv_video.setTextColor(getResources().getColor(R.color.public_c_ffcc0000));
            tv_pictures.setTextColor(getResources().getColor(R.color.public_c_fff5f5f5));
            //视频字体移动到中间
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            params.setMargins(0, 0, 0, 0);
            tv_video.setLayoutParams(params);

            //拍摄对应的id的左边
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            params1.addRule(RelativeLayout.LEFT_OF, R.id.tv_video);
            params1.setMargins(0, 0, ScreenUtils.dip2px(this, 30), 0);
            tv_pictures.setLayoutParams(params1);

            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            if (camera.getMode() == Mode.PICTURE) {
                //切换录像
                camera.setMode(Mode.VIDEO);
            }
            ivTakePhoto.setImageResource(R.mipmap.room_takephoto);
            // The recording limits are set again each time video mode is chosen here or through
            // tab 0.
            setVideoParameters();
        } else if (id == R.id.iv_close_camera) {
            finish();
        } else if (id == R.id.tv_open_album) {
            openAlbum();
        } else if (id == R.id.iv_take_photo) {
            takePhotoOrVideo(view);
        } else if (id == R.id.iv_flashlight) {
            // The flash cycles OFF, ON, AUTO, then OFF again; any other value, such as TORCH,
            // falls to default and becomes OFF.
            switch (camera.getFlash()) {
                case OFF:
                    camera.setFlash(Flash.ON);
                    ivFlash.setImageResource(R.mipmap.room_icon_flash_open);
                    break;
                case ON:
                    camera.setFlash(Flash.AUTO);
                    ivFlash.setImageResource(R.mipmap.room_icon_flash_auto);
                    break;
                default:
                    camera.setFlash(Flash.OFF);
                    ivFlash.setImageResource(R.mipmap.room_icon_flash_close);
                    break;
            }
        } else if (id == R.id.turn_camera) {
            // captureVideoSnapshot makes this view unclickable during a recording, so the facing
            // can only flip between recordings.
            camera.toggleFacing();
        }
    }

    //拍照或者录制视频，经SingleClickAspect防止重复点击
    @SingleClick
    private void takePhotoOrVideo(View view) {
        // Builds the join point for this call and wraps the real body in TakePhotoClosure, whose
        // state order (this, view, joinPoint) is what TakePhotoClosure.run unpacks.
        // SingleClickAspect then decides whether to proceed.
        try {
            JoinPoint joinPoint = Factory.makeJP(takePhotoStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new TakePhotoClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            // The SingleClick annotation is looked up by reflection on the first call only and
            // cached in the static field.
            if (annotation == null) {
                annotation = CameraActivity.class.getDeclaredMethod("takePhotoOrVideo", View.class)
                        .getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, including checked ones, is rethrown unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * The shutter action itself, reached only when the aspect proceeds; any mode other than
     * PICTURE or VIDEO does nothing.
     */
    static final void takePhotoOrVideoBody(CameraActivity activity, View view, JoinPoint joinPoint) {
        switch (activity.camera.getMode()) {
            case PICTURE:
                activity.capturePicture();
                break;
            case VIDEO:
                activity.captureVideoSnapshot();
                break;
        }
    }

    /**
     * Same mode switching as the label clicks, but without moving the labels.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case TAB_ZERO:
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                if (camera.getMode() == Mode.PICTURE) {
                    //切换录像
                    camera.setMode(Mode.VIDEO);
                }
                ivTakePhoto.setImageResource(R.mipmap.room_takephoto);
                setVideoParameters();
                break;
            case TAB_ONE:
                if (camera.isTakingVideo() || camera.getMode() == Mode.VIDEO) {
                    camera.stopVideo();
                }
                //切换拍照
                camera.setMode(Mode.PICTURE);
                ivTakePhoto.setImageResource(R.mipmap.room_takephoto);
                break;

        }
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * At 5,000,000 bps video plus 64,000 bps audio, 90 s comes to about (5,064,000 × 90) / 8 ≈
     * 57,000,000 bytes, so the 90,000 ms cap ends a recording before the 100,000,000-byte cap.
     */
    private void setVideoParameters() {
        camera.setVideoCodec(VideoCodec.H_264);
        camera.setAudio(Audio.ON);
        camera.setAudioBitRate(64000);
        camera.setVideoMaxSize(100000000L);//100M
        camera.setVideoMaxDuration(90000);
        camera.setVideoBitRate(5000000);
    }

    //拍摄图片
    private void capturePicture() {
        // Nothing happens in video mode or while a picture is still being taken.
        if (camera.getMode() == Mode.VIDEO) return;
        if (camera.isTakingPicture()) return;
        // getFreeDisk must exceed 40 for a photo, compared with 100 for a video; the unit is
        // whatever SDCardUtils reports.
        if (SDCardUtils.getInstance().getFreeDisk() > 40) {
            camera.takePicture();
        } else {
            showMemoryEnoughDialog();
        }
    }

    //录制视频
    private void captureVideoSnapshot() {
        // takeVideoSnapshot needs a GL_SURFACE preview; with any other preview the tap is ignored.
        if (camera.getPreview() != Preview.GL_SURFACE) return;
        // A second tap stops the recording and resets the UI at once; onVideoTaken repeats the
        // same resets when the result arrives.
        if (camera.isTakingVideo()) {
            camera.stopVideo();
            stopTimer();
            turnCamera.setClickable(true);
            ivTakePhoto.setImageResource(R.mipmap.room_takephoto);
        } else {
            if (SDCardUtils.getInstance().getFreeDisk() > 100) {
                turnCamera.setClickable(false);
                ivTakePhoto.setImageResource(R.mipmap.room_video_starting);
                //开始录制
                camera.takeVideoSnapshot(new File(FileUtil.getVideoSavePath(mContext), fileName + ".mp4"));
                // Starts the countdown only after the recording has been requested.
                timerRecord();
            } else {
                showMemoryEnoughDialog();
            }
        }
    }

    /**
     * 绑定MediaPlayer播放器
     */
    private void initMediaPlayer() {
        // The path is built by appending the resource's integer id to the raw path.
        String url = FileUtil.getRawPath(mContext) + R.raw.uploadwork1;
        mediaPlayer = new MediaPlayerManager();
        mediaPlayer.play(this, url);
    }

    //进入VideoPreviewActivity
    private void onVideoPreview(VideoResult result) {
        // The VideoResult is handed over through a static setter, not an intent extra.
        VideoPreviewActivity.setVideoResult(result);
        Intent intent = new Intent(this, VideoPreviewActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("bean", paragraphListBean);
        startActivity(intent);
    }

    //打开相册
    private void openAlbum() {
        // An openable content picker limited to images; the pick comes back to onActivityResult
        // under CHOOSE_PHOTO.
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");//设置类型 只允许图片格式
        intent.setAction(Intent.ACTION_GET_CONTENT);//设置action
        startActivityForResult(intent, CHOOSE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_PHOTO && resultCode == RESULT_OK) {
            // A cancelled pick, an unrelated result, or a missing data URI is ignored.
            if (data == null || data.getData() == null) return;
            Uri selectedImage = data.getData();
            LoggerUtil.e("onActivityResult:>>>>>>>>>" + selectedImage);
            String mPath = FileManager.convertUri2FilePath(this, selectedImage);
            float input = BmpCombineTool.getBmpMinScaleWh(mPath);
            // Same ratio threshold and toast as the camera path.
            if (input < 0.13333334f) {
                MyToast.getInstance().showShortToast(this, getResources().getString(R.string.select_photo_sizee_illegal_txt));
                return;
            }
            LoggerUtil.e("onActivityResult: 图库图片路径" + mPath);
            // The same deferred navigation as the camera path, but with a 10 ms delay instead of 5
            // ms.
            mTimerDisposable = Observable.timer(10, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
                skipDistingActivity(mPath);
            }, Throwable::printStackTrace);
        }
    }

    /**
     * Both photo routes end here and pass the file path to DistingActivity.
     */
    private void skipDistingActivity(String mPath) {
        LoggerUtil.e("fff");
        startActivity(DistingActivity.buildIntent(this, mPath));
    }

    //录像最后十秒倒计时
    public void timerRecord() {
        // The first item arrives 80 s after recording starts, then one per second for 10 items: l
        // = 0..9 maps to 9..0. The last item, 0, shows at about 89 s, just before the 90,000 ms
        // cap.
        mTimerDisposable = Observable.interval(80, 1, TimeUnit.SECONDS).take(10).map(l -> Math.abs(10 - l - 1)).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
            tvTimer.setVisibility(View.VISIBLE);
            tvTimer.setText(getString(R.string.room_remaining_time, l));
        }, Throwable::printStackTrace);
    }

    /**
     * The null checks let this run before the timer exists, as onDestroy and onVideoTaken may do;
     * it can also cancel a pending navigation.
     */
    public void stopTimer() {
        if (tvTimer != null) {
            tvTimer.setVisibility(View.GONE);
        }
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }
    }

    @Override
    public boolean isEyeCareOpenSupport() {
        return false;
    }

    /**
     * sd卡内存不足对话框
     */
    protected void showMemoryEnoughDialog() {
        // A new dialog is built only when none exists or the previous one is no longer showing.
        if (mDialog == null || !mDialog.isShowing()) {
            CommonCenterDialog.Builder mbBuilder = new CommonCenterDialog.Builder(mContext);
            mbBuilder.setTitle(getString(R.string.public_tips))
                    .setDescription(getString(R.string.room_not_enough_sdcard_to_take));

            mbBuilder.setSingleButton()
                    .setSingleText(getString(R.string.public_i_know));
            mDialog = mbBuilder.build();
            mDialog.showDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics page tracking; onPause makes the matching call.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The player is released rather than paused; the field keeps the released reference.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the countdown or pending navigation so neither touches views after destruction.
        stopTimer();
    }

    //不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so throw passes any Throwable while the signature declares
        // no checked exception; the return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
