/*
 * Shows the end-of-chapter overlay of the course player, which is either a download progress bar
 * while the chapter's resources are still being fetched, or an icon, two buttons and a seconds
 * countdown that moves on to the next chapter. checkChapterIsDownload picks the mode from three
 * inputs: the missing-file check, the progress stored under "current_course_down_progress", and
 * the network flag. In download mode the view listens on the RxBus "downloadProgress" channel, and
 * a matching success event switches it to the countdown. setViewVisible switches between the two
 * modes. Button clicks and the countdown's step at 1 are reported to the IClassEndListener, and
 * onDestory releases the views and Rx subscriptions.
 */
package com.drabero.componentclassroom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.libs.tools.DoubleUtils;
import com.drabero.commonlib.widget.MyToast;
import com.drabero.component.event.RxEvent;
import com.drabero.component.rx.RxBus;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.FlagUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.NetWorkUtil;
import com.drabero.componentclassroom.R;
import com.drabero.componentclassroom.R2;
import com.drabero.componentclassroom.event.DownloadEvent;
import com.drabero.componentclassroom.impl.IClassEndListener;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;
import com.drabero.componentclassroom.ui.activity.CoursePlayerActivity;
import com.drabero.componentclassroom.ui.activity.UploadSuccessActivity;
import com.drabero.componentclassroom.util.CourseDetailUtil;
import com.drabero.network.utils.RxUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CoursePlayerEndView extends FrameLayout {
    /**
     * Used for resources and Glide, and on close to finish the hosting activity.
     */
    private final Context mContext;
    private Drawable drawable;
    /**
     * Countdown length in seconds, taken from the room_time attribute (default 3) or from setTime;
     * it is read only when startTimer begins.
     */
    private int mTime;
    private IClassEndListener mListener;
    /**
     * Releases the view bindings; unbind throws if it runs twice, and in this class only onDestory
     * calls it.
     */
    private Unbinder bind;
    /**
     * Countdown ticks; disposed by stopTimer.
     */
    private Disposable mTimerDisposable;
    /**
     * Pending re-enable of the buttons after an automatic chapter change; also disposed by
     * stopTimer.
     */
    private Disposable mEnabledDisposable;
    /**
     * Subscription to download events; disposed on success or in onDestory.
     */
    private Disposable mDownloadProgressDisposable;


    /**
     * Type of the chapter last checked; compared with the event's chapter type to recognise a
     * finished download.
     */
    private int mChapterType;
    /**
     * Position of the chapter last checked; set to -1 once its download succeeds, so later
     * in-progress events for that position no longer update the bar.
     */
    private int mChapterIndex;
    /**
     * Directory prefix to which image file names are appended directly.
     */
    private String mCourseResourceFilePath;
    /**
     * Last known connectivity; decides between live download events and the progress FlagUtil
     * recorded.
     */
    private boolean mNetConnect;

    @BindView(R2.id.rl_endview)
    RelativeLayout rlEndView;
    @BindView(R2.id.iv_close_page)
    ImageView ivClosePage;
    @BindView(R2.id.iv_icon)
    ImageView ivIcon;
    @BindView(R2.id.tv_icon)
    TextView mTvIcon;
    @BindView(R2.id.tv_classend_goon)
    TextView tvClassendGoon;
    @BindView(R2.id.rl_classend_goon)
    RelativeLayout rlClassendGoon;
    @BindView(R2.id.tv_classend_reset)
    TextView tvClassendReset;
    @BindView(R2.id.rl_classend_reset)
    RelativeLayout rlClassendReset;
    @BindView(R2.id.tv_timer)
    TextView tvTimer;
    @BindView(R2.id.tv_timer_desc)
    TextView tvDesc;
    @BindView(R2.id.anim_progress_bar)
    AnimProgressBar animProgressBar;

    /**
     * Progress read from MMKV; a value from 1 to 99 means a download is under way, so the end
     * controls are hidden.
     */
    private int progress;


    public CoursePlayerEndView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Attributes are read before initView because initView puts the attribute drawable into
        // ivIcon.
        initAttrs(context.getTheme().obtainStyledAttributes(attrs, R.styleable.room_CoursePlayerEndView, 0, 0));
        initView();
    }

    private void initAttrs(TypedArray typedArray) {
        if (typedArray != null) {
            try {
                mTime = typedArray.getInteger(R.styleable.room_CoursePlayerEndView_room_time, 3);
                drawable = typedArray.getDrawable(R.styleable.room_CoursePlayerEndView_room_icon);
            } finally {
                // The TypedArray is recycled even if reading a value fails.
                typedArray.recycle();
            }
        }
    }

    private void initView() {
        //view
        View view = View.inflate(mContext, R.layout.room_include_class_end, null);
        //butterknife
        bind = ButterKnife.bind(CoursePlayerEndView.this, view);
        ivIcon.setImageDrawable(drawable);
        addView(view);

        // Starts in download mode, with the controls hidden and the bar shown, until a check
        // chooses the countdown.
        setViewVisible(false);

        mCourseResourceFilePath = FileUtil.getCourseResourcePath(mContext);
        mNetConnect = NetWorkUtil.isNetworkAvailable(mContext);

        // A stored non-zero value restores the bar; for example, 45 shows 45 percent before any
        // download event arrives.
        progress = MMKVUtil.getInstance().getInt("current_course_down_progress", 0);
        if (progress != 0) {
            setDownloadProgress(progress);
        }
    }

    /**
     * 网络变化监听
     *
     * @param connect
     */
    public void initNetConnect(boolean connect) {
        mNetConnect = connect;
        if (connect) {
            //Rx监听下载进度 -》已经在下载的时候
            if (animProgressBar != null && animProgressBar.getVisibility() == VISIBLE) {
                onNetDownloadProgress();
            }
        } else {
            MyToast.getInstance().showLongToast(mContext, mContext.getString(R.string.public_net_error_tips));
        }
    }

    /**
     * 设置结束图片
     */
    public void setHeaderImage(String fileName, Type type) {
        // A stored value from 1 to 99 hides the end controls; 0 and 100 leave the current mode as
        // it is.
        progress = MMKVUtil.getInstance().getInt("current_course_down_progress", 0);
        if ((progress > 0) && (progress != 100)) {
            setViewVisible(false);
        }
        if (null != ivIcon && null != mContext) {
            // DEFAULT enlarges the icon, while COURSEPLAY and null keep the layout size; the cast
            // requires ivIcon's parent to be a LinearLayout.
            if (type != null && type != Type.COURSEPLAY) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
                params.width = mContext.getResources().getDimensionPixelSize(R.dimen.dp_190);
                params.height = mContext.getResources().getDimensionPixelSize(R.dimen.dp_200);
                ivIcon.setLayoutParams(params);
            }
            // The path is the resource directory and the file name joined without adding a
            // separator.
            Glide.with(mContext).load(mCourseResourceFilePath + fileName).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    LoggerUtil.e("课程结束图片加载失败===" + (e != null ? e.getMessage() : null));
                    // Posts a resource-failure flag on RxBus; returning false lets Glide go on to
                    // show the error image.
                    RxBus.getDefault().post(RxEvent.COURSERESOURCEFAILEVENT, true);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).error(R.mipmap.public_app_logo).into(ivIcon);
        }
    }

    /**
     * 显示文字和默认图片
     */
    public void setHeaderImage(String text) {
        progress = MMKVUtil.getInstance().getInt("current_course_down_progress", 0);
        if ((progress > 0) && (progress != 100)) {
            setViewVisible(false);
        }
        // Null or empty text leaves both the label and the image unchanged.
        if (null != ivIcon && null != mContext && !TextUtils.isEmpty(text)) {
            mTvIcon.setVisibility(View.VISIBLE);
            mTvIcon.setText(text);
            //加载默认图片
            Glide.with(mContext).load(R.mipmap.room_course_upload_img_success).into(ivIcon);
        }
    }

    /**
     * 设置倒计时
     *
     * @param time
     */
    public void setTime(int time) {
        // Takes effect at the next startTimer; a countdown already running keeps its length.
        mTime = time;
    }

    /**
     * 设置重新学习文案
     *
     * @param text
     */
    public void setResetText(String text) {
        if (tvClassendReset != null) {
            tvClassendReset.setText(text);
        }
    }

    /**
     * 设置继续学习文案
     *
     * @param text
     */
    public void setGoonText(String text) {
        if (tvClassendGoon != null) {
            tvClassendGoon.setText(text);
        }
    }

    public void setViewVisible(boolean visible) {
        // These fields are all null after unbind, so calls made after onDestory do nothing.
        if (ivIcon == null ||
                tvTimer == null ||
                tvDesc == null ||
                animProgressBar == null ||
                rlClassendGoon == null ||
                rlClassendReset == null) {
            return;
        }
        // true shows the countdown mode and hides the bar, and false does the opposite; mTvIcon
        // and the root view are not touched.
        ivIcon.setVisibility(visible ? VISIBLE : GONE);
        tvTimer.setVisibility(visible ? VISIBLE : GONE);
        tvDesc.setVisibility(visible ? VISIBLE : GONE);
        rlClassendReset.setVisibility(visible ? VISIBLE : GONE);
        rlClassendGoon.setVisibility(visible ? VISIBLE : GONE);

        animProgressBar.setVisibility(visible ? GONE : VISIBLE);
    }


    /**
     * 检测课程资源是否已下载
     *
     * @param chapterIndex
     */
    public void checkChapterIsDownload(int chapterIndex, String chapterId, ParagraphListBean paragraphListBean) {
        // Clears the bar first so a previous chapter's percentage is not shown.
        resetSeekBar();
        progress = MMKVUtil.getInstance().getInt("current_course_down_progress", 0);
        LoggerUtil.e("onDownloadProgress11111>>>>>>>>>>>>>1111>>>>>>>" + progress);


        if ((progress > 0) && (progress != 100)) {
            setViewVisible(false);
        }
        if (paragraphListBean != null) {

            mChapterType = paragraphListBean.getChapterType();
            int isStudyFlag = paragraphListBean.getIsStudy() == 1 ? 1 : 0;
            mChapterIndex = chapterIndex;
            // A download is needed when CourseDetailUtil reports any missing video file for this
            // chapter.
            boolean needDownload = checkNeedDownload(chapterIndex);
            // Stored progress of 90 or more counts as downloaded; for example, 95 with a missing
            // file still goes straight to the countdown and reports "Yes".
            if (needDownload && progress >= 90) {
                needDownload = false;
            }

            String isCourseResource = needDownload ? "No" : "Yes";
            if (needDownload) {
                // Online, the view waits for live events; offline, it shows the last progress
                // FlagUtil recorded for this chapter.
                if (mNetConnect) {
                    onNetDownloadProgress();
                } else {
                    setCutNetDownloadProgress();
                }
            } else {
                showCountDownTimer();
            }
            // The analytics event is sent only for chapters whose getIsStudy is not 1.
            if (isStudyFlag == 0) {
                SensorsDataEvent.addChapterfinishEvent(isCourseResource, chapterId);
            }
        }
    }

    /**
     * 检测是否需要下载
     *
     * @param chapterIndex
     * @return
     */
    private boolean checkNeedDownload(int chapterIndex) {
        List<String> checkVideoExist = CourseDetailUtil.getInstance().checkVideoExist(mContext, CourseDetailUtil.getInstance().checkChapterDownloadOssUrl(chapterIndex));
        // A null list counts as nothing missing, so no download is needed.
        if (null != checkVideoExist) {
            return checkVideoExist.size() > 0;
        }
        return false;
    }

    /**
     * 监听课程资源下载
     */
    private void onNetDownloadProgress() {
        mDownloadProgressDisposable = RxBus.getDefault().register("downloadProgress", DownloadEvent.class).subscribe(event -> {
            int progress = (int) event.getProgress();
            int position = event.getPosition();
            int type = event.getChapterType();
            LoggerUtil.e("onDownloadProgress11111>>>>>>>>>>>2222>>>>>>>>>");
            LoggerUtil.i("mChapterIndex====" + mChapterIndex + "===" + "position====" + position + "===progress===" + progress);
            LoggerUtil.i("mChapterType====" + mChapterType + "===" + "type====" + type);
            // Each in-progress event for the current chapter updates the bar and removes the
            // stored progress, so later reads fall back to 0.
            if (mChapterIndex == position && !event.getDownloadSuccess()) {
                setViewVisible(false);
                setDownloadProgress(progress);
                MMKVUtil.getInstance().removeKey("current_course_down_progress");
            } else {
                // A positive event type is compared as 0, so types 1 and 2 both match a chapter of
                // type 0, while 0 or negative types must match exactly; a success event does not
                // need the position to match.
                if (mChapterType == (type > 0 ? 0 : type) && event.getDownloadSuccess()) {
                    // Stops the first branch from matching again, then shows 100 percent for 1.2
                    // seconds before the countdown.
                    mChapterIndex = -1;
                    stopDownloadProgress();//先停止监听
                    setDownloadProgress(100);//刷新下载
                    postDelayed(this::showCountDownTimer, 1200);
                }
            }
        });
    }

    /**
     * 设置当前课程资源下载进度
     *
     * @param progress
     */
    private void setDownloadProgress(int progress) {
        setProgress(progress);
    }

    private void setProgress(int progress) {
        if (animProgressBar != null) {
            animProgressBar.setProgress(progress);
        }
    }

    /**
     * 断网时显示已下载进度
     */
    public void setCutNetDownloadProgress() {
        if (mChapterIndex == FlagUtil.getDownloadPos()) {
            setViewVisible(false);
            setProgress(FlagUtil.getDownloadPro());
        }
    }


    /**
     * 显示倒计时
     */
    public void showCountDownTimer() {
        setViewVisible(true);
        //开启定时器
        startTimer();
    }


    @OnClick(value = {R2.id.rl_classend_reset, R2.id.rl_classend_goon, R2.id.iv_close_page, R2.id.rl_endview})
    public void onClick(View view) {
        // Ignores a click that comes too soon after the previous one.
        if (DoubleUtils.isFastLoubleClick()) {
            return;
        }
        // rl_endview matches no branch; its listener only makes the background clickable, so taps
        // are consumed here instead of reaching views beneath.
        int i = view.getId();
        if (i == R.id.rl_classend_reset) { // 重新学习
            stopTimer();
            if (mListener != null) {
                mListener.onChapterRest();
            }
        } else if (i == R.id.rl_classend_goon) { // 下一步
            stopTimer();
            if (mListener != null) {
                mListener.onChapterNext();
            }
        } else if (i == R.id.iv_close_page) { // 关闭
            stopTimer();
            if (mContext != null) {
                // Only these two activities are finished; in any other context, close just stops
                // the countdown.
                if (mContext instanceof CoursePlayerActivity) {
                    ((CoursePlayerActivity) mContext).finish();
                }
                if (mContext instanceof UploadSuccessActivity) {
                    ((UploadSuccessActivity) mContext).finish();
                }
            }
        }
    }

    /**
     * 启动定时器
     */
    @SuppressLint("StringFormatMatches")
    private void startTimer() {
        // For example, mTime 3 gives time 4, and the ticks 0 to 3 at 0, 1, 2 and 3 seconds map to
        // 3, 2, 1 and 0, so the count starts immediately.
        int time = mTime + 1;
        mTimerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).take(time).map(aLong -> Math.abs(time - aLong - 1)).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (tvTimer != null && mContext != null) {
                tvTimer.setText(mContext.getString(R.string.room_class_jump, aLong));
            }
            // The next chapter starts on the tick showing 1, which is two seconds in for mTime 3,
            // not on 0; with mTime 0 only 0 is shown and nothing advances, and without a listener
            // the count just runs out.
            if (aLong == 1) {
                if (mListener != null) {
                    // The buttons become unclickable so a tap cannot cause a second chapter
                    // change; timer() restores them 1.5 seconds later.
                    viewEnabled(false);
                    mListener.onChapterNext();
                    timer();
                }
            }
        }, Throwable::printStackTrace);
    }

    private void timer() {
        mEnabledDisposable = Observable.timer(1500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).compose(RxUtil.netUI()).subscribe(aLong -> viewEnabled(true));
    }

    /**
     * 重置进度条
     */
    public void resetSeekBar() {
        if (animProgressBar != null) {
            animProgressBar.setProgress(0);
        }
    }

    public void setClassEndListener(IClassEndListener listener) {
        mListener = listener;
    }

    /**
     * Call this only once, because a second call reaches unbind, which throws; after unbinding the
     * view fields are null, so later setters do nothing.
     */
    public void onDestory() {
        if (null != bind) {
            bind.unbind();
        }
        stopDownloadProgress();//停止课程下载
        stopTimer();//停止倒计时
    }

    /**
     * 停止Rx监听下载出度
     */
    private void stopDownloadProgress() {
        if (mDownloadProgressDisposable != null) {
            mDownloadProgressDisposable.dispose();
        }
    }


    /**
     * Only clickability changes; the buttons stay visible.
     */
    private void viewEnabled(boolean enabled) {
        if (rlClassendGoon != null) {
            rlClassendGoon.setClickable(enabled);
        }
        if (rlClassendReset != null) {
            rlClassendReset.setClickable(enabled);
        }
    }

    public void stopTimer() {
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }
        if (mEnabledDisposable != null) {
            mEnabledDisposable.dispose();
        }
    }

    /**
     * Chooses the icon sizing in setHeaderImage: any value other than COURSEPLAY applies the
     * dp_190 by dp_200 size.
     */
    public enum Type {
        DEFAULT,
        COURSEPLAY
    }
}
