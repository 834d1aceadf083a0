/*
 * Turns a learning report into a shareable poster image. setWorkData fills the inflated layout
 * with counters, the user's name and the course title, then loads the work image. createQrCode or
 * createQrCodeFailed sets the QR code from outside. After the image loads, and after each QR code
 * is set, createReport renders the whole layout to a bitmap, saves it, stores its path in mPoster
 * and compresses it on the IO thread. When it has finished, it calls ToUploadListener.request() on
 * the main thread. setWorkData has to run before the QR methods, because their local fallback
 * encodes mTaskUrl, which setWorkData sets.
 */
package com.drabero.componentclassroom.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.component.util.Base64Object;
import com.drabero.component.util.BitmapUtil;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.ImagePathUtil;
import com.drabero.component.util.StringToCode;
import com.drabero.component.util.ThreadUtils;
import com.drabero.component.util.UIUtils;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.model.bean.LearnReportBean;
import com.drabero.componentclassroom.ui.activity.PicturePreviewActivity;
import com.drabero.componentclassroom.ui.activity.VideoPreviewActivity;

import java.io.File;

public class CreatePosterView extends FrameLayout {
    @BindView(R2.id.iv_avatar)
    ImageView ivHeader;
    @BindView(R2.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R2.id.tv_user_name)
    TextView mUserName;
    private Context mContext;
    private ToUploadListener mListener;

    private Bitmap mRootViewBitmap;
    private boolean isCodeExist = false;
    private Unbinder bind;
    private String mPoster;
    private String mTaskUrl;
    private String mTaskVideo;
    private String mTaskImage;
    private String mTaskImageBox;
    private String mUsername;
    private String mHead;
    private String mImageWidth;
    private String mImageHeight;
    private String mReportImage;
    private String mCourseName;
    private View mView;
    @BindView(R2.id.work_video_view)
    ImageView videoCover;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.iv_code)
    ImageView mIvCode;
    @BindView(R2.id.iv_complex_image)
    ImageView ivComplexImage;
    @BindView(R2.id.tv_learn_day)
    TextView tvLearnDay;
    @BindView(R2.id.tv_interact_num)
    TextView tvInteractNum;
    @BindView(R2.id.tv_works_num)
    TextView tvWorksNum;

    public CreatePosterView(Context context) {
        this(context,null);
    }

    public CreatePosterView(Context mContext,@Nullable AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        initView();
    }
    /**
     * True when the screen layout size class is LARGE or bigger, read from the size bits of the
     * current configuration.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        }


    /**
     * The inflated layout is kept in mView because createReport later draws this same view into
     * the poster bitmap. ButterKnife resolves the fields against mView, and the Unbinder is kept
     * for isDestroy.
     */
    private void initView() {
        mView = View.inflate(mContext, R.layout.room_view_create_poster,null);
        bind = ButterKnife.bind(CreatePosterView.this, mView);
        addView(mView);
    }

    /**
     * Fields from the student and the task are only assigned when those objects are present, so
     * missing parts keep their earlier values. With no video and no image box, no name, image or
     * report is produced here. With a video, mTaskImage is loaded into the video cover view.
     */
    public void setWorkData(LearnReportBean learnReportBean){
        mCourseName = learnReportBean.getCourseName();
        mTaskUrl = learnReportBean.getTaskUrl();
        tvLearnDay.setText(mContext.getString(R.string.room_learn_daynum,learnReportBean.getStudyDay()));
        tvInteractNum.setText(mContext.getString(R.string.room_interact_num,learnReportBean.getInteractNumber()));
        tvWorksNum.setText(mContext.getString(R.string.room_works_num,learnReportBean.getTaskNumber()));
        UIUtils.setTextSpannable(mContext,R.color.public_color_FF6E00,tvLearnDay,tvInteractNum,tvWorksNum);
        if (learnReportBean.getStudent() != null) {
            mUsername = learnReportBean.getStudent().getUsername();
            mHead = learnReportBean.getStudent().getHead();
        }
        LearnReportBean.TaskBean task = learnReportBean.getTask();
        if (task != null){
            mTaskVideo = task.getTaskVideo();
            mTaskImage = task.getTaskImage();
            mTaskImageBox = task.getTaskImageBox();
            mImageWidth = task.getTaskImageWidth();
            mImageHeight = task.getTaskImageHeight();
            mReportImage = task.getTaskReportImage();
        }
        if (TextUtils.isEmpty(mTaskVideo)){
            if (!TextUtils.isEmpty(mTaskImageBox)){
            setVisible(false);
            ivComplexImage.setVisibility(VISIBLE);
            setSameData();
            setWorkImage(mTaskImageBox,ivComplexImage);
            }

        }else {
            ivComplexImage.setVisibility(GONE);
            setSameData();
            setWorkImage(mTaskImage,videoCover);
        }
    }

    private void setVisible(boolean k) {

    }

    private void setSameData(){

        setVisible(false);
        loadHead(mHead, ivHeader);
        // Names longer than 10 characters keep their first 10 and get "..." added, so a
        // 12-character name becomes 13 characters.
        if (mUsername != null && mUsername.length() > 10){
            mUsername = mUsername.substring(0,10)+"...";
            mUserName.setText(mUsername);
        }else {
            mUserName.setText(mUsername);
        }
        // mCourseName is dereferenced here, so a report without a course name throws. A title that
        // already contains both bracket strings from the resources is shown as it is; any other
        // title is wrapped in 《》.
        if(mCourseName.contains(mContext.getString(R.string.room_book_open)) && mCourseName.contains(mContext.getString(R.string.room_book_close))) {
            tvContent.setText(mCourseName);
        }else {
            tvContent.setText("《"+mCourseName+"》");
        }
    }

    private void setWorkImage(String imageUrl, ImageView videoCover) {
        // Without both dimensions, nothing is loaded, so this path never triggers createReport.
        if(TextUtils.isEmpty(mImageWidth) || TextUtils.isEmpty(mImageHeight)){
            return;
        }
        int screenWidth = Dimensions.getScreenWidth(mContext);
        // The display height keeps the image's aspect ratio at screen width. For example, a width
        // of "800", a height of "600" and a 1080-pixel screen give 1080 × 0.75 = 810. Non-numeric
        // strings make Float.valueOf throw.
        int imageHeight = (int) (screenWidth*(Float.valueOf(mImageHeight)/Float.valueOf(mImageWidth)));
        Glide.with(mContext).load(imageUrl)
                .placeholder(R.drawable.public_icon_default_color)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The drawable is set before createReport so that the rendered poster
                        // already contains the image. Returning false still lets Glide deliver it
                        // to the target as well.
                        videoCover.setImageDrawable(resource);
                        createReport();
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .error(R.drawable.public_icon_default_color)
                .override(screenWidth,imageHeight)
                .into(videoCover);
    }

    /**
     * Asks the hosting activity's report presenter to build the QR code for mTaskUrl. This only
     * happens when the context is one of the two preview activities and the URL is non-empty.
     */
    private void initPresenter(){
        if (!TextUtils.isEmpty(mTaskUrl)){

            if(mContext instanceof PicturePreviewActivity){
                ((PicturePreviewActivity)mContext).getReportPresenter().createQRcode(mTaskUrl);
            }else if (mContext instanceof VideoPreviewActivity){
                ((VideoPreviewActivity)mContext).getReportPresenter().createQRcode(mTaskUrl);
            }
        }
    }

    private void loadHead(String url, ImageView mHeadImageView) {
        Glide.with(this).load(url).error(R.mipmap.public_user_icon_bg).placeholder(R.mipmap.public_user_icon_bg).circleCrop().into(mHeadImageView);
    }

    /**
     * Everything up to the first comma is dropped, as with a data-URI prefix. With no comma,
     * indexOf gives -1, so the whole string is decoded. If decoding yields null or throws, for
     * example on a null argument, a QR code is generated locally from mTaskUrl instead.
     */
    public void createQrCode(String string) {
        Bitmap bitmap;
        try {
            string = string.substring(string.indexOf(",")+1);
            bitmap =  Base64Object.base64ToBitmap(string);
            if (null == bitmap && mIvCode != null && !TextUtils.isEmpty(mTaskUrl)) {
                bitmap = StringToCode.createQRImage(mTaskUrl, mIvCode);

            }
        }catch (Exception e){
            bitmap = StringToCode.createQRImage(mTaskUrl, mIvCode);

        }
        if (mIvCode != null) {
            mIvCode.setImageBitmap(bitmap);
            isCodeExist = true;
            createReport();

        }
    }


    /**
     * This is the fallback when the presenter could not supply a code: it encodes mTaskUrl
     * locally. It does nothing if the view is unbound or the URL is empty.
     */
    public void createQrCodeFailed() {
        if (mIvCode != null && !TextUtils.isEmpty(mTaskUrl)) {
            Bitmap bitmap = StringToCode.createQRImage(mTaskUrl, mIvCode);
            mIvCode.setImageBitmap(bitmap);
            isCodeExist = true;
            createReport();
        }
    }

    /**
     * The method runs only when the task has no ready-made report image. It may run several times,
     * once for the image and once for each QR code, and each run overwrites the saved poster and
     * mPoster.
     */
    public void createReport() {
        if (TextUtils.isEmpty(mReportImage)){
            // The layout is rendered on every call, so each call from the image load and the QR
            // code uses the current state of the views.
            if (mView != null) {
                //把布局转化为Bitmap
            mView.measure(0, 0);
            // measure(0, 0) passes UNSPECIFIED specs, so the detached layout is sized to its own
            // content before it is drawn.
            mRootViewBitmap = BitmapUtil.convertViewToBitmap(mView, mView.getMeasuredWidth(), mView.getMeasuredHeight());
            }
            if (mRootViewBitmap != null){
                // The bitmap is saved into the study folder, and the returned path is resolved to
                // an absolute path for getPoster.
                String savePath = FileUtil.getStudySavePath(mContext);
                //存储到本地
                String path = BitmapUtil.saveBitmap2Album(mContext, mRootViewBitmap, savePath);
                //绝对路径
                mPoster = ImagePathUtil.getImageAbsolutePath(mContext, path);
            }
            //压缩图片
            if (!TextUtils.isEmpty(mPoster)) {
                // Compression runs on the IO thread; the listener is called once it has finished.
                compressImage(mRootViewBitmap, new File(mPoster));
            } else if (mListener != null) {
                // The listener is also called when no poster path was produced.
                mListener.request();
            }
        }
    }


    /**
     * 压缩图片
     */
    private void compressImage(Bitmap bitmap, File outputFile) {
        try {
            // The bitmap is compressed on the IO thread. Callers return at once and learn about
            // completion only through the listener.
            ThreadUtils.doOnIOThread(() -> {
                try {
                    // The lock on this view serialises compressions when createReport runs again
                    // before an earlier compression has finished.
                    synchronized (CreatePosterView.this) {
                        BitmapUtil.mixCompress2(bitmap, outputFile, 200);
                    }
                } finally {
                    // The listener is posted from finally, so it runs on the main thread even when
                    // compression throws.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (mListener != null) {
                            mListener.request();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Only failures while scheduling the task land here; failures inside the IO task are
            // not caught by this block.
            e.printStackTrace();
        }
    }

    public String getPoster() {
        // An empty path is reported as null, meaning no poster has been saved yet.
        return TextUtils.isEmpty(mPoster) ? null : mPoster;
    }

    public void setListener(ToUploadListener listener) {
        this.mListener = listener;
    }

    /**
     * Unbinding nulls every bound view (see CreatePosterView_ViewBinding). The null checks on
     * mIvCode then skip QR work, and a second unbind throws.
     */
    public void isDestroy() {
        if (bind != null) {
            bind.unbind();
        }
    }

    public interface ToUploadListener {
        void request();
    }
}
