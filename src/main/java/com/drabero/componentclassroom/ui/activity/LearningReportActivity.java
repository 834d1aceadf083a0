/*
 * Shows a learner's study report for a course chapter, builds a shareable poster from it and sends
 * that poster to the server. initView reads the intent extras and creates both presenters, then
 * asks for the last report. The reply reaches checkReport and then showData, which fills in the
 * text, shows a work picture, a video or neither, and then asks the presenter for a QR code. The
 * QR code arrives in createQRcode or createQRcodeFaild; that turns the share buttons on and starts
 * upLoadReport. upLoadReport captures the layout as a bitmap, gets storage keys, uploads the image
 * and then registers it with the report.
 */
package com.drabero.componentclassroom.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drabero.commonlib.widget.Dimensions;
import com.drabero.commonlib.widget.LoadingUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.base.BaseActivity;
import com.drabero.component.oss.OssKeys;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.share.ShareInfo;
import com.drabero.component.share.Utils;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.ActManager;
import com.drabero.component.util.Base64Object;
import com.drabero.component.util.BitmapUtil;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.ImagePathUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.MediaPlayerManager;
import com.drabero.component.util.ShareReportUtil;
import com.drabero.component.util.StringToCode;
import com.drabero.component.util.UIUtils;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.model.bean.LearnReportBean;
import com.drabero.componentclassroom.mvp.manager.LearningReportMvpManager;
import com.drabero.componentclassroom.mvp.manager.PicturePreviewMvpManager;
import com.drabero.componentclassroom.mvp.presenter.ILearningReportPresenter;
import com.drabero.componentclassroom.mvp.presenter.IPicturePreviewPresenter;
import com.drabero.componentclassroom.presenter.LearningReportPresenter;
import com.drabero.componentclassroom.presenter.PicturePreviewPresenter;
import com.drabero.componentclassroom.widget.CustomWorkVideoView;
import com.mvp.plugin.dependent.annotation.ExecuteOn;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.annotation.MVP_V;
import com.mvp.plugin.dependent.thread.ThreadMode;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.util.ScreenUtils;

/**
 * 学习报告
 */
@MVP_V(key = "LearningReport", packaged = "com.drabero.componentclassroom.mvp",presenters = { LearningReportPresenter.class,PicturePreviewPresenter.class})
public class LearningReportActivity extends BaseActivity implements CustomWorkVideoView.LoadVideoImageListener{

    @BindView(R2.id.iv_avatar)
    ImageView ivHeader;
    @BindView(R2.id.iv_code)
    ImageView mIvCode;
    @BindView(R2.id.tv_learn_day)
    TextView mTvLearnDay;
    @BindView(R2.id.tv_interact_num)
    TextView mTvInteractNum;
    @BindView(R2.id.tv_works_num)
    TextView mTvWorksNum;
    @BindView(R2.id.tv_user_name)
    TextView mUserName;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.tv_unit_s)
    TextView tv_unit_s;
    @BindView(R2.id.rl_save_image)
    RelativeLayout rlSaveImage;
    @BindView(R2.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R2.id.rl_wechat_circle)
    RelativeLayout rlWechatCircle;
    @BindView(R2.id.con_root_view)
    ConstraintLayout constraintLayout;
    @BindView(R2.id.work_video_view)
    CustomWorkVideoView videoPlayer;
    @BindView(R2.id.rl_video_progress)
    RelativeLayout rl_video_progress;
    // Hidden in the layout except while xmlToImage captures the poster; it is shown only for the
    // length of that capture.
    @BindView(R2.id.cl_code)
    ConstraintLayout clCode;

    @BindView(R2.id.iv_draw)
    ImageView mIvDraw;

    // Local path of the poster saved to the album by upLoadReport; getOssKeySuccess uploads from
    // it only when it is non-empty.
    private String mPoster;
    // Width and height arrive as strings and are parsed with Float when a size is worked out, so
    // each must be numeric whenever it is non-empty.
    private String mImageWidth;//图片宽
    private String mImageHeight;//图片高
    // Task id from the report; both the share reward request and the report upload are skipped
    // while it is empty.
    private String mShareAndSendTaskId;

    private String mTaskImage;
    private String mTaskVideo;
    private String mUsername;
    private String mHead;
    private String mTaskImageBox;

    private String studentId;
    private String courseId;
    // Empty until the report has an uploaded image. upLoadReport does nothing once it is set, and
    // uploadPicToOssSuccess sets it, so each poster is uploaded at most once.
    private String mReportImage;
    private LearnReportBean payloadBean;
    private String mCourseName;
    // Poster bitmap, captured at most once by xmlToImage and then reused by upLoadReport and by
    // every click.
    private Bitmap mScrollViewBitmap;

    // Set once a QR code is on screen; xmlToImage captures nothing until it is true.
    private boolean isExistCode = false;
    // Makes the share callbacks send shareReport at most once per activity instance, whichever
    // share button is used.
    private boolean isShareSuccess = false;
    private ILearningReportPresenter mPresenter;
    private IPicturePreviewPresenter mPicturePresenter;
    // Passed unchanged to shareReport.
    private String currency = "0";
    private String chapterId;
    private String courseType;
    private String courseStartTime;
    private String courseTerm;//当前为第几期课程
    private String courseSup;
    private String courseLevel;
    // Created only by initMediaPlayer; onPause and onDestroy check it for null.
    private MediaPlayerManager mediaPlayer;
    // Link taken from the report. The presenter turns it into a QR code, and it is also drawn
    // locally when the server's code can't be used.
    private String mTaskUrl;

    @Override
    public int initLayoutResID(){
        return R.layout.room_activity_learning_report_image_video;
    }

    // The presenters must exist before initData runs, because initData calls mPresenter at once.
    // The share buttons start disabled and are enabled only when a QR code is set.
    @Override
    public void initView(Bundle savedInstanceState){
        super.initView(savedInstanceState);
        tv_unit_s.setText(R.string.room_study_report_title);

        courseId = getIntent().getStringExtra("courseId");
        chapterId = getIntent().getStringExtra("nextChapterId");
        studentId = UserManager.getInstance().getUserEntity().getId();
        //神策数据添加
        courseType = getIntent().getStringExtra("courseType");
        courseStartTime = getIntent().getStringExtra("courseStartTime");
        courseTerm = getIntent().getStringExtra("term");
        courseSup = getIntent().getStringExtra("courseSup");
        courseLevel = getIntent().getStringExtra("courseLevel");
        // The MVP managers create delegates that route presenter results back to the @MVP_Itr
        // methods of this activity.
        mPresenter = LearningReportMvpManager.createLearningReportPresenterDelegate(this);
        mPicturePresenter= PicturePreviewMvpManager.createPicturePreviewPresenterDelegate(this);
        initData();
        // For a video report, loadImageSuccess is the hook that later asks for the QR code.
        videoPlayer.setVideoControl();
        //监听图片导入完成
        videoPlayer.setLoadVideoImageListener(this);
        //按钮设置先禁用
        setButtonClick(false);
        //保存至相册的回调
        saveImageListener();
        //获取是否领取过美蜀币（10个）
        setGetTenCoinShow();
    }

    private void setGetTenCoinShow() {
        int isShare = MMKVUtil.getInstance().getInt("isShare");

    }

    // Toggles only the two share buttons and rlSaveImage; iv_save_image and iv_back are not
    // changed here.
    private void setButtonClick(boolean isClick) {
        rlWechatCircle.setEnabled(isClick);
        rlWechat.setEnabled(isClick);
        rlSaveImage.setEnabled(isClick);
    }

    // The loading dialog stays up until showData or requestNetworkFailed closes it.
    private void initData() {
        LoadingUtils.getInstance().showLoading(this);
        mPresenter.checkLastReport(studentId,courseId,chapterId);
    }

    private void initMediaPlayer() {
        // The raw resource id is added to the raw directory path to form the file path that
        // MediaPlayerManager plays.
        String path = FileUtil.getRawPath(mContext) + R.raw.share1;
        mediaPlayer = new MediaPlayerManager();
        mediaPlayer.play(this, path);
    }

    // Presenter callback with the fetched report; all the drawing is done in showData.
    @MVP_Itr
    public void checkReport(LearnReportBean bean) {
        showData(bean);
    }

    @MVP_Itr
    @ExecuteOn(thread = ThreadMode.MAIN)
    public void requestNetworkFailed(String message) {
        LoadingUtils.getInstance().dissmiss();
        MyToast.getInstance().showShortToast(this, getString(R.string.room_data_fail));
    }

    // Takes a data-URL style string and keeps only what follows the first comma: "prefix,ABC"
    // becomes "ABC". With no comma, indexOf gives -1, so substring(0) keeps the whole string. If
    // decoding returns null or throws, the code is drawn locally from mTaskUrl.
    @MVP_Itr
    public void createQRcode(String bitmap) {
        Bitmap bit;
        try {
            String code = bitmap;
            code = code.substring(code.indexOf(",") + 1);
            bit = Base64Object.base64ToBitmap(code);
            if (bit == null && mIvCode != null && !TextUtils.isEmpty(mTaskUrl)) {
                bit = StringToCode.createQRImage(mTaskUrl, mIvCode);
            }
        } catch (Exception e) {
            bit = StringToCode.createQRImage(mTaskUrl, mIvCode);
        }
        // The steps after this happen only while the view is bound: setting isExistCode before
        // upLoadReport lets xmlToImage include the code in its capture.
        if (mIvCode != null) {
            mIvCode.setImageBitmap(bit);
            isExistCode = true;
            setButtonClick(true);
            upLoadReport();
        }
    }

    // Presenter callback when the server gives no QR code. It draws one from mTaskUrl and then
    // goes on as createQRcode does, but only when mTaskUrl is non-empty.
    @MVP_Itr
    public void createQRcodeFaild() {
        if (mIvCode != null && !TextUtils.isEmpty(mTaskUrl)) {
            Bitmap bitmap = StringToCode.createQRImage(mTaskUrl, mIvCode);
            mIvCode.setImageBitmap(bitmap);
            setButtonClick(true);
            isExistCode = true;
            upLoadReport();
        }
    }

    // Stores the report, fills in the counts and names, then picks a layout. With no video and a
    // work picture, the picture is loaded and its success callback asks for the QR code. With
    // neither, the QR code is asked for at once. With a video, the frame image is handed to the
    // player and loadImageSuccess asks for it.
    private void showData(LearnReportBean payloadBean) {
        LoadingUtils.getInstance().dissmiss();
        this.payloadBean = payloadBean;
        //课程名称埋点
        mCourseName = payloadBean.getCourseName();
        mTaskUrl = payloadBean.getTaskUrl();
        mTvLearnDay.setText(getString(R.string.room_learn_daynum, payloadBean.getStudyDay()));
        mTvInteractNum.setText(getString(R.string.room_interact_num, payloadBean.getInteractNumber()));
        mTvWorksNum.setText(getString(R.string.room_works_num, payloadBean.getTaskNumber()));
        UIUtils.setTextSpannable(mContext, R.color.public_color_666666, mTvLearnDay, mTvInteractNum, mTvWorksNum);
        if (payloadBean.getStudent() != null) {
            mUsername = payloadBean.getStudent().getUsername();
            mHead = payloadBean.getStudent().getHead();
        }
        // With a null task the task fields keep their earlier values, which are null on the first
        // call, so the code takes the branch with no video and no picture.
        LearnReportBean.TaskBean task = payloadBean.getTask();

        if (task != null) {
            mShareAndSendTaskId = task.getId();
            mTaskVideo = task.getTaskVideo();// 视频地址
            mTaskImage = task.getTaskImage();// 视频帧图片
            mTaskImageBox = task.getTaskImageBox(); // 单张图片地址
            mImageWidth = task.getTaskImageWidth();//图片宽
            mImageHeight = task.getTaskImageHeight();//图片高
            mReportImage = task.getTaskReportImage();//分享后的图片
        }
        // 判读是视频还是图片
        if (TextUtils.isEmpty(mTaskVideo)) {
            if (!TextUtils.isEmpty(mTaskImageBox)) {
                mIvDraw.setVisibility(View.VISIBLE);
                setViewVisible(false);
                setSameData();
                if (mIvDraw != null) {
                    setWorkImage(mTaskImageBox, mIvDraw);
                }
            } else {
                mIvDraw.setVisibility(View.GONE);
                setViewVisible(false);
                setSameData();
                // With no work picture to wait for, the QR code is requested at once.
                if (!TextUtils.isEmpty(mTaskUrl)) {
                    mPresenter.createQRcode(mTaskUrl);
                }
            }
        } else {
            // 视频
            mIvDraw.setVisibility(View.GONE);
            setViewVisible(false);
            setSameData();

            mIvDraw.setVisibility(View.GONE);
            // The player's own layout params are changed in place; the width is set on every video
            // report.
            ViewGroup.LayoutParams p = videoPlayer.getVideoPlayer().getLayoutParams();
            // The video is as wide as the screen minus 30dp, and its height follows the frame
            // aspect ratio. Example: 990px wide with a 1080x1920 frame gives 1920 * (990/1080) =
            // 1760px. The height is only set when mImageWidth and mImageHeight are given.
            p.width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 30);
            if (!TextUtils.isEmpty(mImageWidth) && !TextUtils.isEmpty(mImageHeight)) {
                p.height = (int) (Float.parseFloat(mImageHeight) * (p.width / Float.parseFloat(mImageWidth)));
            }
            // When the frame image has loaded, the player calls loadImageSuccess, which goes on to
            // the QR code request.
            videoPlayer.setFrameImagePath(mTaskImage, mImageWidth, mImageHeight);
            videoPlayer.startPlayVideoPlayer(mTaskVideo);
        }
    }

    private void setSameData(){
        loadHead(mHead, ivHeader);
        // Names longer than 10 characters are cut to 10 and followed by "...". This expects
        // showData to have set mCourseName.
        if (mUsername != null && mUsername.length() > 10) {
            mUsername = mUsername.substring(0, 10) + "...";
            mUserName.setText(mUsername);
        } else {
            mUserName.setText(mUsername);
        }
        // The course name is shown as it is only when it already holds both bracket strings;
        // otherwise the open and close strings are placed around it.
        if (mCourseName.contains(mContext.getString(R.string.room_book_open))
                && mCourseName.contains(mContext.getString(R.string.room_book_close))){
            tvContent.setText(mCourseName);
        }else{
            tvContent.setText(mContext.getString(R.string.room_book_open) + mCourseName + mContext.getString(R.string.room_book_close));

        }
    }
    /**
     * 设定宽高，并且将宽度设置为屏幕宽度
     */
    private void setWorkImage(String urlImg, final ImageView imageView) {
        if (TextUtils.isEmpty(mImageWidth) || TextUtils.isEmpty(mImageHeight)) {
            Glide.with(this).load(urlImg).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    LoadingUtils.getInstance().dissmiss();
                    imageView.setImageResource(R.drawable.public_icon_default_color);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    imageView.setImageDrawable(drawable);
                    LoadingUtils.getInstance().dissmiss();
                    if (mPresenter != null && !TextUtils.isEmpty(mTaskUrl)){
                        mPresenter.createQRcode(mTaskUrl);
                    }
                    return false;
                }
            }).into(imageView);
        } else {
            int screenWidth = Dimensions.getScreenWidth(this);
            Float value = Float.valueOf(mImageHeight) / Float.valueOf(mImageWidth);
            int screenHeight = (int) (screenWidth * value);

            Glide.with(this).load(urlImg).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    LoadingUtils.getInstance().dissmiss();
                    imageView.setImageResource(R.drawable.public_icon_default_color);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    imageView.setImageDrawable(drawable);
                    LoadingUtils.getInstance().dissmiss();
                    if (mPresenter != null && !TextUtils.isEmpty(mTaskUrl)){
                        mPresenter.createQRcode(mTaskUrl);
                    }
                    return false;
                }
            })
                    .override(screenWidth, screenHeight)
                    .into(imageView);
        }
    }

    /**
     * 头像
     */
    private void loadHead(String url, ImageView ivHeader) {
        // The same avatar bitmap serves as placeholder and error picture, and the result is
        // cropped to a circle.
        Glide.with(this).load(url).error(R.mipmap.public_user_icon_bg).placeholder(R.mipmap.public_user_icon_bg).circleCrop().into(ivHeader);
    }

    /**
     * 上传分享图片
     */
    private void upLoadReport() {
        // Runs only when the report has no uploaded image yet. If the capture gives no bitmap,
        // mPoster stays empty, and the storage key is still requested but getOssKeySuccess then
        // skips the upload.
        if (TextUtils.isEmpty(mReportImage)) {
            xmlToImage();
            if (mScrollViewBitmap != null) {
                String studySavePath = FileUtil.getStudySavePath(mContext);
                String imageAbsolutePath = BitmapUtil.saveBitmap2Album(mContext, mScrollViewBitmap, studySavePath);
                mPoster = ImagePathUtil.getImageAbsolutePath(mContext, imageAbsolutePath);
            }
            mPicturePresenter.getOssKey(studentId);
        }
    }

    // Draws constraintLayout at its measured size, so it must already have been laid out; no
    // capture is made until a QR code is present.
    private void xmlToImage() {
        if (mScrollViewBitmap == null) {
            // clCode is shown for the capture and hidden afterwards.
            if (isExistCode) {
                clCode.setVisibility(View.VISIBLE);
                mScrollViewBitmap = BitmapUtil.convertViewToBitmap(constraintLayout, constraintLayout.getMeasuredWidth(), constraintLayout.getMeasuredHeight());
                clCode.setVisibility(View.GONE);
            }
        }
    }

    // Second step of the upload: the storage keys arrive and the saved poster file is uploaded
    // with them.
    @MVP_Itr
    public void getOssKeySuccess(OssKeys ossKey) {
        if(!TextUtils.isEmpty(mPoster)) {
            mPicturePresenter.uploadPicToOss(ossKey, mPoster);
        }
    }

    @MVP_Itr
    @ExecuteOn(thread = ThreadMode.MAIN)
    public void getOssKeyFailed(String message) {
        if (!TextUtils.isEmpty(message)) {
            MyToast.getInstance().showShortToast(this, message);
        }
    }

    // Last step: the remote path is kept in mReportImage, so later upLoadReport calls skip the
    // upload and the save button uses this path, and it is then registered against the task.
    @MVP_Itr
    public void uploadPicToOssSuccess(String imagePath) {
        if (!TextUtils.isEmpty(mShareAndSendTaskId) && !TextUtils.isEmpty(imagePath)) {
            mReportImage = imagePath;
            mPresenter.getUpLoadReport(mShareAndSendTaskId, imagePath);
        }
    }

    @MVP_Itr
    @ExecuteOn(thread = ThreadMode.MAIN)
    public void uploadPicToOssFailed(String message) {
        if (!TextUtils.isEmpty(message)) {
            MyToast.getInstance().showShortToast(this, message);
        }
    }
    // Each click pauses the video and makes sure the poster bitmap exists before branching, so
    // both share paths get it in shareInfo.bitmap when a capture was possible. The share callbacks
    // send the reward request only once, through isShareSuccess.
    @OnClick({R2.id.rl_wechat, R2.id.rl_wechat_circle, R2.id.iv_save_image, R2.id.iv_back})
    public void onClick(View view) {
        ShareInfo shareInfo = new ShareInfo();
        videoPlayer.pausePlayer();
        xmlToImage();
        if (mScrollViewBitmap != null) {
            shareInfo.bitmap = mScrollViewBitmap;
        }
        int i = view.getId();
        if (i == R.id.rl_wechat) {
            ShareReportUtil.shareWeChat(this, shareInfo, rlWechat, () -> {
                if (!isShareSuccess && !TextUtils.isEmpty(mShareAndSendTaskId)) {
                    mPresenter.shareReport(studentId, courseId, mShareAndSendTaskId, currency);
                    isShareSuccess = true;
                }
            });
            if (!TextUtils.isEmpty(mCourseName)) {
                sensorData();
            }
        } else if (i == R.id.rl_wechat_circle) {
            ShareReportUtil.shareWeChatCircle(this, shareInfo, rlWechatCircle, () -> {
                if (!isShareSuccess && !TextUtils.isEmpty(mShareAndSendTaskId)) {
                    mPresenter.shareReport(studentId, courseId, mShareAndSendTaskId, currency);
                    isShareSuccess = true;
                }
            });
            if (!TextUtils.isEmpty(mCourseName)) {
                sensorData();
            }
        } else if (i == R.id.iv_save_image) {
            // Saves the remote report image in mReportImage, which comes from the report or from a
            // finished upload, not the local bitmap.
            Utils.savePicUrl(this, mReportImage);
        } else if (i == R.id.iv_back) {
            finish();
        }
    }

    // The course type label is the experience label when courseType contains it, otherwise the
    // system label when it contains "-", otherwise empty. A start time holding the week string is
    // cut to its first space-separated part, so "A B" becomes "A"; the field itself is
    // overwritten, so later calls see the short value.
    private void sensorData() {
        String courseTypeName = "";
        if (!TextUtils.isEmpty(courseType)) {
            if (courseType.contains(getString(R.string.room_exp_course))) {
                courseTypeName = getString(R.string.room_exp_course);
            } else if (courseType.contains("-")) {
                courseTypeName = getString(R.string.room_sys_course);
            }
        }

        if (!TextUtils.isEmpty(courseStartTime)) {
            if (courseStartTime.contains(getString(R.string.room_week))) {
                String[] split = courseStartTime.split(" ");
                if (split.length > 0) {
                    courseStartTime = split[0];
                }
            }
        }
        SensorsDataEvent.learningReportShareResults(getString(R.string.room_share_to_wechat), courseId, mCourseName,
                courseTypeName, getString(R.string.room_course_term, courseTerm), courseSup, courseLevel, courseStartTime);
    }
    /**
     * 返回时，缓存的课程信息齐全则跳转到详情页
     */
    @Override
    public void onBackPressed() {
        // After super.onBackPressed the code still reads cached values. payloadBean supplies the
        // teacher id, so the jump needs a loaded report and all four MMKV strings to be non-empty.
        super.onBackPressed();
        String lessonType = MMKVUtil.getInstance().getString("lessonType");
        String type = MMKVUtil.getInstance().getString("type");
        String term = MMKVUtil.getInstance().getString("term");
        String date = MMKVUtil.getInstance().getString("date");
        if (payloadBean != null && !TextUtils.isEmpty(lessonType) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(term) && !TextUtils.isEmpty(date)) {
            startActivity(TVShowDetailActivity.buildIntent(mContext, courseId, (String) payloadBean.getTeacherId(), lessonType, type, term, date));
            // When the detail page opens, the player and ranking screens are removed from the
            // activity stack so that back does not return to them.
            ActManager.Instance().popActivity(TvShowPlayerActivity.class);
            ActManager.Instance().popActivity(TvShowRankingActivtiy.class);
        }
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (videoPlayer != null) {
            // Tells the video view it is back in the foreground after onStop called
            // runInBackground.
            videoPlayer.runInForeground();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page analytics sessions are paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Pauses both players while the page is not in front; mediaPlayer is null unless
        // initMediaPlayer has run.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (videoPlayer != null) {
            videoPlayer.pausePlayer();
        }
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
        super.onDestroy();
        if (mediaPlayer != null) {
            // Releases the players when the activity is destroyed; both are checked for null
            // first.
            mediaPlayer.release();
        }
        if (videoPlayer != null) {
            videoPlayer.destoryVideo();
        }
    }

    @Override
    public void loadImageSuccess() {
        if (!TextUtils.isEmpty(mTaskUrl)){
            mPresenter.createQRcode(mTaskUrl);
        }
    }
    // Registers the result callbacks used by Utils.savePicUrl, reporting the save as success, or
    // as failure with its message.
    public void saveImageListener(){
        Utils.setSaveImage(new Utils.SaveImage() {
            @Override
            public void onSuccess() {
                SensorsDataEvent.shareResultEvent(getString(R.string.room_course_detail), getString(R.string.room_study_report),
                        getString(R.string.room_save_picture), getString(R.string.room_success), null);
            }

            @Override
            public void onFailed(String msg) {
                SensorsDataEvent.shareResultEvent(getString(R.string.room_course_detail), getString(R.string.room_study_report),
                        getString(R.string.room_save_picture), getString(R.string.room_failed), msg);
            }
        });
    }

    private void setViewVisible(boolean visible) {

    }

    @Override
    public boolean isEyeCareOpenSupport() {
        return false;
    }
}
