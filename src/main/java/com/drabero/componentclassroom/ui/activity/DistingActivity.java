/*
 * Lets the user straighten and crop a photo of student work, then opens PhotoComposeActivity with
 * the result. At start the image path from the intent is compressed on a background thread into a
 * JPEG scaled to 1500 px on its longer side. That JPEG is shown in a CorrectImgView added to the
 * container, and the toolbar rotate item replaces it with turned copies. Both buttons end in
 * distingComplete, which gives a path to the CropView, waits 800 ms, crops to a PNG in the cache
 * folder on a background thread, and opens the compose screen only if the crop area has no NaN
 * bound. The path fields form a fallback chain: manual crop, then rotated copy, then compressed
 * copy.
 */
package com.drabero.componentclassroom.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.util.ActManager;
import com.drabero.component.util.BitmapUtil;
import com.drabero.component.util.FileManager;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.IoAction;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.util.ThreadUtils;
import com.drabero.component.util.UiAction;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.util.FullScreenUtil;
import com.drabero.componentclassroom.widget.CorrectImgView;
import com.drabero.componentclassroom.widget.crop.CropAreaData;
import com.drabero.componentclassroom.widget.crop.CropOperation;
import com.drabero.componentclassroom.widget.crop.CropView;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.util.BitmapLoadUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class DistingActivity extends BaseActivity implements MediaPlayerManager.OnPlayListener{
    @BindView(R2.id.fl_dis_container)
    FrameLayout flDisContainer;
    @BindView(R2.id.ll_dis_tip)
    LinearLayout llDisTip;
    @BindView(R2.id.iv_dis_tip)
    ImageView mIvDisTip;
    @BindView(R2.id.view_dis_cpv)
    CropView mViewCropview;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tv_toolbar_right2)
    TextView tvToolbarRight2;
    @BindView(R2.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R2.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R2.id.v_line)
    View v_line;
    /**
     * Set from the intent, then replaced by the path that compressBigBmp returns.
     */
    private String mOriginalWorkPath;
    /**
     * JPEG written by comopressOrignalImg; every rotation starts again from this file, and the
     * skip button crops it directly.
     */
    private String mCompressWorkPath;
    /**
     * Image currently shown for correction; it equals mCompressWorkPath until rotationBmp writes a
     * rotated copy.
     */
    private String mRotationWorkPath;
    /**
     * JPEG saved by the confirm button; onResume clears it.
     */
    private String mDistingBmpPath;
    /**
     * Number of quarter turns for the next rotation; it starts at 1 so the first tap turns the
     * image by -90 degrees.
     */
    private int mRotationCount = 1;
    private CorrectImgView mCorrectIv;
    private CropOperation mCropOperation;
    private MediaPlayerManager mPlayerManager;
    /**
     * True once the tip was tapped away or the guide audio finished; when true the tip overlay is
     * never shown.
     */
    private boolean isPlayedUserGuide;
    /**
     * Holds only the latest 800 ms timer, because each new timer overwrites it, so onDestroy can
     * dispose it.
     */
    private Disposable mTimerDisposable;
    /**
     * Output PNG of the last CropBmp call, passed on as "key_croped_img_path".
     */
    private String mClipPath;
    /**
     * Kept in a field so onDestroy can recycle it.
     */
    private Bitmap mCorrectBitmap;


    /**
     * initData reads the path back under the same "DISING_IMG_PATH" key.
     */
    public static Intent buildIntent(Context context, String stuWorkPath){
        Intent intent = new Intent(context, DistingActivity.class);
        intent.putExtra("DISING_IMG_PATH", stuWorkPath);
        return intent;
    }
    @Override
    public void setStatusBar(View rootView) {
        super.setStatusBar(rootView);
        FullScreenUtil.getInstance().fullScreen(this, false);

    }
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
    @Override
    public boolean isEyeCareOpenSupport() {
        return false;
    }
    @Override
    public int initLayoutResID() {
        return R.layout.room_activity_disting;
    }

    @Override
    protected void setToolbar() {
        super.settingToolbar(R.id.toolbar, R.id.toolbar_title, R.mipmap.room_decorated_finish, R.string.room_class_comp, R.color.public_c_ffffff);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ActManager.Instance().pushActivity(this);
        initData();
        v_line.setVisibility(View.GONE);
        toolbar.setBackgroundColor(Color.parseColor("#000000"));
        isPlayedUserGuide = MMKVUtil.getInstance().getBoolean("user_guide", false);
        // Sent unchanged to PhotoComposeActivity as "crop_type".
        mCropOperation = new CropOperation(CropOperation.SOURCE_TYPE.CROPSHAPE, "rectangle");

    }

    private void initMediaPlayer() {
        mPlayerManager = new MediaPlayerManager();
        mPlayerManager.setOnPlayListener(this);
        mPlayerManager.play(this, FileUtil.getRawPath(mContext) + R.raw.user_guide);
    }

    private void initData() {
        if(getIntent() == null) return;
        mOriginalWorkPath = getIntent().getStringExtra("DISING_IMG_PATH");
        LoggerUtil.e("ffff>>>>>>>>>>>>>>>>" + mOriginalWorkPath);
        // Empties the compress cache before comopressOrignalImg writes a new file there.
        FileManager.deleteCompressImgCachePath(this);
        mCorrectIv = new CorrectImgView(DistingActivity.this);
        startCompressImg();
    }

    /**
     * Shows the loading dialog and compresses on a background thread. The UI callback then
     * attaches the correction view and loads the image into it. It runs these steps whatever the
     * throwable is, and setDivViewBmp returns early when no file decodes.
     */
    void startCompressImg() {

        LoadingUtils.getInstance().showLoading(this);

        ThreadUtils.doOnBackThread(new IoAction(){

            @Override
            public Object run() {
                comopressOrignalImg();
                return null;
            }
        }, new UiAction() {
            @Override
            public void getResult(Object o, Throwable throwable) {
                initCorrectedView();
                setDivViewBmp();
            }
        });
    }

    /**
     * Adds the correction view at full container size. If the guide was already seen it only hides
     * the loading dialog. Otherwise, after 800 ms on the main thread, it shows the tip with its
     * arrow placed 8 px up and left of the view's first point.
     */
    @SuppressLint("CheckResult")
    void initCorrectedView() {
        if(mCorrectIv == null){
            mCorrectIv = new CorrectImgView(DistingActivity.this);
        }
        if(mCorrectIv != null && flDisContainer != null){
            flDisContainer.addView(mCorrectIv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        if(mCorrectIv == null ) return;
        if(isPlayedUserGuide){
            LoadingUtils.getInstance().dissmiss();
        }else {
            if(mCorrectIv == null) return;
            DistingActivity activity = this;
            mTimerDisposable =  Observable.timer(800, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                                LoadingUtils.getInstance().dissmiss();
                                // A zero coordinate means the view has no first point, so the tip
                                // stays hidden.
                                if(activity.mCorrectIv.getFristX() == 0 || activity.mCorrectIv.getFristY() == 0){
                                    return;
                                }
                                activity.llDisTip.setVisibility(View.VISIBLE);
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.mIvDisTip.getLayoutParams();
                                // Example: container top 100 and first point (200, 300) give a top
                                // margin of 392 and a left margin of 192.
                                lp.topMargin = activity.flDisContainer.getTop() + activity.mCorrectIv.getFristY()-8;
                                lp.leftMargin = activity.mCorrectIv.getFristX() - 8;
                                activity.mIvDisTip.setLayoutParams(lp);
                            },
                            Throwable::printStackTrace);
        }
    }

    /**
     * Decodes mRotationWorkPath with a sample size from uCrop's BitmapLoadUtils, capped by the
     * device's maximum bitmap size. It then hands the result to the correction view and leaves the
     * view unchanged if decoding fails.
     */
    void setDivViewBmp() {
        Bitmap divViewBitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int maxBitmapSize = BitmapLoadUtils.calculateMaxBitmapSize(this);
        int inSampleSize = BitmapLoadUtils.calculateInSampleSize(options, maxBitmapSize, maxBitmapSize);
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;

        divViewBitmap = BitmapFactory.decodeFile(mRotationWorkPath, options);
        if(divViewBitmap == null || divViewBitmap.isRecycled()) return;
        if(mCorrectIv == null) return;
        mCorrectIv.setImageToCrop(divViewBitmap);
    }




    /**
     * Skip button: crops the unrotated compressed copy with no corner correction.
     */
    private void corroectIvLeftClick() {
        distingComplete(1);
    }

    /**
     * Confirm button: if the view's crop returns null it falls back to the skip path. Otherwise it
     * saves a timestamped JPEG in the crop folder and records it so that getDistingBmpPath picks
     * it.
     */
    private void corroectIvRightClick() {
        mCorrectBitmap = mCorrectIv.crop();
        if (mCorrectBitmap == null) {
            corroectIvLeftClick();
            return;
        }
        String cropedFilePath = FileManager.getCropedFilePath(this);
        File file = new File(cropedFilePath, System.currentTimeMillis() + "_crop.jpg");
        FileManager.saveImageAsJpg(mCorrectBitmap, file);
        mDistingBmpPath = file.getPath();

        distingComplete(2);
    }


    /**
     * Runs on a background thread. It scales the image to fit 1500 px on its longer side, keeping
     * the aspect ratio, and also enlarges smaller images. If decoding or rotating yields null it
     * returns before any path is set.
     */
    void comopressOrignalImg() {
        // The degree is read from the intent's file before compressBigBmp replaces the path.
        int bitmapDegree = BitmapUtil.getBitmapDegree(mOriginalWorkPath);
        mOriginalWorkPath = BitmapUtil.compressBigBmp(this, mOriginalWorkPath);
        Bitmap bitmap = BitmapFactory.decodeFile(mOriginalWorkPath);
        Bitmap decodeImage = BitmapUtil.rotateBitmapByDegree(bitmap, bitmapDegree);
        if(decodeImage == null) return;
        final int outWidth = decodeImage.getWidth();
        final int outHeight = decodeImage.getHeight();
        int viewWidth = 1500;
        int viewHeight = 1500;
        float decodeScaleRate = 1;
        int newWidth = viewWidth;
        int newHeight = viewHeight;
        final float rate = outWidth * 1.0f / outHeight;
        // Example: 4000x3000 gives rate 1.33, so height becomes 1500*3000/4000 = 1125. 3000x4000
        // takes the else branch and gives 1125x1500, and a square image stays 1500x1500.
        if (rate > decodeScaleRate) {
            newHeight = (int) (viewWidth * decodeScaleRate * outHeight / outWidth);
        } else {
            newWidth = (int) (viewWidth * decodeScaleRate * outWidth / outHeight);
        }
        Bitmap tempBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempBitmap);
        canvas.drawBitmap(decodeImage, null, new RectF(0,0,newWidth, newHeight), null);
        LoggerUtil.e("lll>>>>>>>>>>>>111>>>>>>>>>>>" + FileManager.getInternalCompressImgCachePath(this) + ">>>>>>>>>" + System.currentTimeMillis() + "_compress.jpg");
        File compressImageFile = new File(FileManager.getInternalCompressImgCachePath(this), System.currentTimeMillis() + "_compress.jpg");
        mCompressWorkPath = compressImageFile.getPath();
        // Resets the shown image to the new unrotated copy.
        mRotationWorkPath = mCompressWorkPath;
        FileManager.saveImageAsJpg(tempBitmap, compressImageFile);
        PicturePreviewActivity.setOriginalImage(compressImageFile);
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
        if(decodeImage != null && !decodeImage.isRecycled()){
            decodeImage.recycle();
        }
    }

    /**
     * Value 1 crops the compressed copy, and value 2 uses the fallback chain in getDistingBmpPath.
     * The loading dialog opened here is closed only by readyNext.
     */
    @SuppressLint("CheckResult")
    private void distingComplete(int which){
        mViewCropview.setImgPath(which == 1 ? mCompressWorkPath : getDistingBmpPath());
        LoadingUtils.getInstance().showLoading(this);
        DistingActivity activity = this;
        mTimerDisposable =  Observable.timer(800, TimeUnit.MILLISECONDS)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(aLong -> activity.shipAc(),
                           Throwable::printStackTrace);
    }

    /**
     * Builds a timestamped PNG path in the cache folder, registers it with PicturePreviewActivity
     * and crops the CropView into it off the main thread. It then calls readyNext on the UI thread
     * whatever the crop returned.
     */
    private void shipAc(){
        ThreadUtils.doOnBackThread(new IoAction(){

            @Override
            public Object run() {
                String cachePath = FileManager.getCacheFilePath(DistingActivity.this);
                // The leading separator makes the plain concatenation below a valid child path of
                // cachePath.
                String cropName = File.separator + "_clip_" + System.currentTimeMillis() + "_.png";
                PicturePreviewActivity.setOriginalImage(new File(cachePath, cropName));
                mClipPath = cachePath + cropName;
                return mViewCropview.CropBmp(mClipPath);
            }
        }, new UiAction() {
            @Override
            public void getResult(Object o, Throwable throwable) {
                readyNext();
            }
        });
    }
    /**
     * Returns silently, leaving the loading dialog open, when the view, its crop data or any
     * source bound is missing or NaN.
     */
    private void readyNext(){
        if(mViewCropview == null) return;
        CropAreaData cropAreaData = mViewCropview.getCropAreaData();
        if(cropAreaData == null) return;
        if(Float.isNaN(cropAreaData.mSourceRt.left) || Float.isNaN(cropAreaData.mSourceRt.right)
                 || Float.isNaN(cropAreaData.mSourceRt.top)|| Float.isNaN(cropAreaData.mSourceRt.bottom)){
            return;
        }
        LoadingUtils.getInstance().dissmiss();
        Intent intent = new Intent(this, PhotoComposeActivity.class);
        intent.putExtra("key_croped_img_path", mClipPath);
        intent.putExtra("crop_type", mCropOperation);
        intent.putExtra("key_croped_mode", mViewCropview.getCropAreaData());
        startActivity(intent);
    }
    private String getDistingBmpPath() {
        // Picks the manual crop first, then the rotated copy, then the compressed copy, skipping
        // any that are null or empty.
        return TextUtils.isEmpty(mDistingBmpPath) ? TextUtils.isEmpty(mRotationWorkPath) ? mCompressWorkPath : mRotationWorkPath : mDistingBmpPath;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.drabero.componentclassroom.R.menu.picture_menu_rotate, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_rotate) {
            rotationBmp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * 旋转图片
     */
    private void rotationBmp() {
        Bitmap originBmp  = BitmapFactory.decodeFile(mCompressWorkPath);
        if(originBmp == null) return;
        Matrix matrix = new Matrix();
        // Turns are measured from the compressed original, not stacked. Counts 1 to 4 give -90,
        // -180, -270 and -360. Count 5 gives -450, which the modulo reduces to -90.
        int deltaDegrees = mRotationCount * -90;
        if (Math.abs(deltaDegrees) > 360) {
            deltaDegrees = deltaDegrees % 360;
        }
        matrix.postRotate(deltaDegrees);
        Bitmap bmp = Bitmap.createBitmap(originBmp, 0, 0, originBmp.getWidth(), originBmp.getHeight(), matrix, true);

        // Each rotation writes a new timestamped file to the external cache.
        mRotationWorkPath = FileManager.getExternalTkImgCachePath() + File.separator + "rotation_" + System.currentTimeMillis() + "_.jpg";
        FileManager.saveImageAsJpg(bmp, new File(mRotationWorkPath));
        Bitmap newOBmp = BitmapFactory.decodeFile(mRotationWorkPath);
        mCorrectIv.setImageToCrop(newOBmp);
        mRotationCount++;
        LoggerUtil.e("rotationBmp: " + "mRotationCount = " + (mRotationCount-1) + " degree = " + deltaDegrees);
    }

    @OnClick({R2.id.ll_dis_tip, R2.id.iv_correct_skip, R2.id.iv_corroect})
    public void onViewClicked(View view) {

        int id = view.getId();
        // Tapping the tip hides it for good by storing the same flag that finishing the audio
        // stores.
        if (id == R.id.ll_dis_tip) {
            llDisTip.setVisibility(View.GONE);
            MMKVUtil.getInstance().putBoolean("user_guide", true);
        } else if (id == R.id.iv_correct_skip) {
            corroectIvLeftClick();
        } else if (id == R.id.iv_corroect) {
            corroectIvRightClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Coming back to this screen drops the previous manual crop, so the fallback chain starts
        // over.
        if (!TextUtils.isEmpty(mDistingBmpPath)) {
            mDistingBmpPath = "";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Null unless a player was created.
        if(mPlayerManager != null){
            mPlayerManager.release();
        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onPlayError() {

    }

    @Override
    public void onPlayCompleted() {
        // Finishing the guide audio counts as having seen the guide.
        MMKVUtil.getInstance().putBoolean("user_guide", true);
    }


    /**
     * 清除相关
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending timer so it cannot show the tip or start a crop after destruction.
        if(mTimerDisposable != null){
            mTimerDisposable.dispose();
        }
        if(null != mCorrectBitmap) {
            mCorrectBitmap.recycle();
            mCorrectBitmap=null;
        }

    }
}
