/*
 * Downloads a course's content.json and then, chapter by chapter, the resource files it lists, and
 * afterwards caches the start of each of the chapter's videos, reporting progress to an
 * ICourseDetailView. setCourseDetail must run first, because it derives the download root URL, the
 * local save folder and the content.json path that every later step reads. Resource files are
 * taken one at a time from the shared TaskManager queue and downloaded by okdownload into a temp
 * file. Each file is renamed (and unzipped if it is a .zip) once complete, and callbackSuccess
 * then starts the next file until the queue is empty. That file phase fills 0–50 of the posted
 * progress. The video phase fills 50–100: it pulls videos from TaskVideoManager through a local
 * HttpProxyCacheServer, and the chapter index, retry count and progress totals it shares with the
 * file phase live in fields updated by all the callbacks.
 */
package com.drabero.componentclassroom.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.drabero.component.base.BaseApp;
import com.drabero.component.model.bean.FilePathBean;
import com.drabero.component.sensorsdata.SensorsDataEvent;
import com.drabero.component.util.CommonUtil;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.FlagUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.MMKVUtil;
import com.drabero.component.util.NetWorkUtil;
import com.drabero.component.util.SDCardUtils;
import com.drabero.component.util.TaskManager;
import com.drabero.component.util.TaskVideoManager;
import com.drabero.component.util.ThreadUtils;
import com.drabero.componentclassroom.event.DownloadEvent;
import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.model.bean.ParagraphListBean;
import com.drabero.componentclassroom.module.ClassRoomApp;
import com.drabero.componentclassroom.mvp.view.ICourseDetailView;
import com.drabero.componentclassroom.util.CourseDetailUtil;
import com.drabero.componentclassroom.util.CourseRealDownUtils;
import com.drabero.componentclassroom.util.JsonUtil;
import com.drabero.network.RxNet;
import com.drabero.network.request.IRequest;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DownloadPresenter {

    private static final int DOWN_CHAPTER_INDEX = 0;
    /**
     * Suffix of the file okdownload writes into; reNameFile drops it only after fetchEnd counted
     * the full length, so a partial download never carries the real name.
     */
    private static final String TEMP = "_temp";

    private ICourseDetailView mView;
    private List<ParagraphListBean> mParagraphList;
    private CourseDetailBean mCourseDetailBean;
    private DownloadTask mDownloadTask;
    /**
     * Retry limit for tryDownload and for the empty-path retry in startDownload; downloadNum
     * counts against it and is reset after a successful file or a reported failure.
     */
    public static final int TRY_NUM = 3;
    private String mCourseId;
    private DownloadEvent mDownloadEvent;
    private String mRealDownloadUrl;
    private String mTempFileName;
    private String mRealFileName;
    private String mSaveRootPath;
    private String mContentJsonPath;
    private String mSaveCoursePath;
    private String mJsonFilePath;
    private String mDownloadRootUrl;
    private Context mContext;
    private String mCourseRootFolderName;
    private long mTotalSize;
    private long mStartSize;
    /**
     * Share of the 0–100 file-phase progress that one file is worth, set in taskStart as 100
     * divided by the queue's total size.
     */
    private float mProgressRatio;
    private boolean isDownload;
    /**
     * Sum of the shares of files already finished in this chapter, kept to one decimal; reset when
     * a chapter is checked or completes.
     */
    private float totalProgress;
    private DecimalFormat mDecimalFormat;
    private float currentProgress;
    /**
     * Retries used for the current file.
     */
    private int downloadNum;
    /**
     * While false, startDownload fetches content.json itself instead of a chapter file.
     */
    private boolean mContenJsonExist;
    /**
     * -1 marks the content.json download, which postProgress never reports; otherwise the chapter
     * whose files are being fetched.
     */
    private int mChapterIndex = -1;
    /**
     * Last value sent by postCacheProgress, so the same percent is not posted twice; mLastProgress
     * below does the same for postProgress.
     */
    private int lastCacheProgress = -1;
    private int mLastProgress = -1;
    /**
     * Percent of each video that must be cached before the next video starts; read in
     * setCourseDetail and never below 20.
     */
    private int mRemoteIndex = 0;
    private int totalTaskListSize;
    /**
     * Number of queued videos times mRemoteIndex, the denominator for one video's partial percent.
     */
    private int totalSpaceSize;
    /**
     * Set when a download ends with a 404; the next startDownload then uses the queued path
     * without the "h265-" prefix.
     */
    private boolean h265ReourceNotFound;
    private boolean cacheDirectory;
    private long mStartDownloadTime;
    /**
     * Event actually sent to the view, carrying progress already scaled into the file half or the
     * video half; one instance is reused for both phases.
     */
    DownloadEvent postDownloadEvent;

    /**
     * Failure kind passed to onDownloadFail; the code here passes only DEFAULT.
     */
    public static enum DownloadFileType {
        DEFAULT,
        OOM
    }

    public interface IDownloadStatusListener {
        void onProgress(int chapterIndex, int current, String url);
    }

    /**
     * Receives cache percents from onExecuteVideoDownLoad and forwards them only for the chapter
     * currently tracked.
     */
    public IDownloadStatusListener callback = new IDownloadStatusListener() {

        @Override
        public void onProgress(int chaptIndex, int percent, String url) {
            LoggerUtil.e("chaptIndex>>>>>>>>>>>>>>>>>2222>>>>>" + chaptIndex + ">>>>>>>>>>>>>>>>>>" + percent);
            if(mChapterIndex == chaptIndex) {
                // Clamps to mRemoteIndex because a video counts as done at that percent; with
                // mRemoteIndex 20, a reported 60 becomes 20.
                percent = percent >= mRemoteIndex? mRemoteIndex : percent;
                postCacheProgress(chaptIndex, percent);
            }
        }
    };

    public DownloadPresenter(ICourseDetailView view) {
        mView = view;

    }

    /**
     * Must be called before any download: stores the course and chapter list and builds every path
     * and URL the other methods use.
     */
    @MVP_Itr
    public void setCourseDetail(Context context, CourseDetailBean courseDetailBean, ArrayList<ParagraphListBean> paragraphListBeans, String courseId) {
        mCourseDetailBean = courseDetailBean;
        mCourseId = courseId;
        mContext = context;
        mParagraphList = paragraphListBeans;
        mRemoteIndex = MMKVUtil.getInstance().getInt("courseDownDetailProgress", 5);
        // Stored values up to 20 become 20, so the default 5 gives 20, while 30 stays 30.
        if(mRemoteIndex <= 20) mRemoteIndex = 20;
        cacheDirectory = CourseDetailUtil.getInstance().getCacheDirectory();
        if (courseDetailBean != null && !TextUtils.isEmpty(courseDetailBean.getContentUrl())) {
            // Root folder name derived from the content URL, with a trailing separator so file
            // names can be appended directly.
            mCourseRootFolderName = CommonUtil.getCourseRootFolderName(courseDetailBean.getContentUrl().trim()) + File.separator;
            FlagUtil.setCourseRootPath(mCourseRootFolderName);
            // Download root URL with the ".zip" handled by CommonUtil.replaceZip and a trailing
            // separator; relative resource paths are appended to it.
            mDownloadRootUrl = CommonUtil.replaceZip(courseDetailBean.getContentUrl()) + File.separator;
        }
        mSaveRootPath = FileUtil.getCourseSavePath(mContext);
        mContentJsonPath = mSaveRootPath + mCourseRootFolderName + "content.json";
        // Decides whether startDownload begins with content.json or with chapter files.
        mContenJsonExist = CommonUtil.isFileExist(mContentJsonPath);
        mDownloadEvent = new DownloadEvent();
        // US symbols keep '.' as the decimal separator, so the formatted text can be read back by
        // Float.parseFloat in any device locale.
        mDecimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        CourseRealDownUtils.setH265ReourceNotFound(h265ReourceNotFound);
        CourseRealDownUtils.setmCourseDetailBean(mCourseDetailBean);
        CourseRealDownUtils.setmDownloadRootUrl(mDownloadRootUrl);

        LoggerUtil.e("CourseDetail>>>>>>>>>>>>>>mCourseRootFolderName===" + mCourseRootFolderName + ">>>>>>" + mRemoteIndex);
        LoggerUtil.e("CourseDetail>>>>>>>>>>>>>>mDownloadRootUrl===" + mDownloadRootUrl);
        LoggerUtil.e("CourseDetail>>>>>>>>>>>>>>mContenJsonExist===" + mContenJsonExist);
        LoggerUtil.e("CourseDetail>>>>>>>>>>>>>>mRootPath===" + mSaveRootPath + mCourseRootFolderName);
    }

    /**
     * Parses the local content.json, hands the result and the course folder to the view, and
     * stores it in CourseDetailUtil for other chapter checks.
     */
    @MVP_Itr
    public void parseJson() {
        // 解析
        CoursePlayStepBean coursePlayStepBean = JsonUtil.parseJson(mContentJsonPath);

        mView.onParseJson(coursePlayStepBean, mSaveRootPath + mCourseRootFolderName);
        CourseDetailUtil.getInstance().setCoursePlayStepBean(coursePlayStepBean);
    }

    /**
     * 根据索引值检查该章节 是否下载完整
     * @param isAgain
     * @param chaptIndex
     */
    @MVP_Itr
    public boolean checkCourseChapterByPosition(boolean isAgain, int chaptIndex) {
        // Local flag that shadows the field: true only when the chapter still has public resources
        // to fetch, and it is the return value.
        boolean isDownload = false;
        mChapterIndex = chaptIndex;
        // Empties the queue so files from a previously checked chapter are not downloaded under
        // this index.
        TaskManager.getInstance().clearTask();
        // 单个章节 文件总进度
        totalProgress = 0;
        if (mParagraphList != null && mParagraphList.size() > 0 && chaptIndex <= mParagraphList.size()) {
            // Returns the chapter's resource paths that are not yet complete on disk; an empty or
            // null list means the file phase is already done.
            List<String> fileResourceList = CourseDetailUtil.getInstance().checkPublicResourceDownloadCompleteByChaptIndex(chaptIndex);
            if (fileResourceList != null && fileResourceList.size() > 0){
                TaskManager.getInstance().addTaskList(fileResourceList);
                isDownload = true;
            }
            if (isDownload) {
                // Without isAgain, and with content.json present, the files are only queued; the
                // caller must then call startDownload itself.
                if (isAgain || !mContenJsonExist) {
                    // 开始下载
                    startDownload();
                }
            } else {
                // Nothing to fetch, so a 100% success is posted; postProgress turns that into 50
                // and starts the video phase.
                mDownloadEvent.setPosition(chaptIndex);
                mDownloadEvent.setDownloadSuccess(true);
                mDownloadEvent.setProgress(100);
                postProgress();
            }
        }
        return isDownload;
    }

    /**
     * Picks the next file (or content.json), builds its URL and save location, and hands off to
     * downLoad; it is re-entered after each finished file and on every retry.
     */
    @MVP_Itr
    public void startDownload() {
        isDownload = true;
        if(mContenJsonExist) {
            if(h265ReourceNotFound) {
                // After a 404 the plain queued path is used; otherwise setH265DownloadUrl may
                // prefix "h265-" to an .mp4 path.
                mJsonFilePath = TaskManager.getInstance().getTaskListFirst();
            } else {
                mJsonFilePath = setH265DownloadUrl(TaskManager.getInstance().getTaskListFirst());
            }
            // An empty head of queue re-runs the chapter check with isAgain, up to TRY_NUM times,
            // to refill the queue.
            if(TextUtils.isEmpty(mJsonFilePath) && downloadNum < TRY_NUM) {
                downloadNum ++;
                checkCourseChapterByPosition(true, mChapterIndex);
                return;
            }
        } else {
            // Content.json phase: -1 keeps postProgress silent, and the start time feeds the
            // first-chapter timing event.
            mChapterIndex = -1;
            mStartDownloadTime = System.currentTimeMillis();
            if(mCourseDetailBean != null) {
                SensorsDataEvent.addCourseUploadClickEvent(mCourseDetailBean.getCourseName(), mCourseDetailBean.getStageNo(), mCourseDetailBean.getTerm());
            }
        }
        if (!TextUtils.isEmpty(mJsonFilePath) ) {
            // Only paths with Chinese characters are URL-encoded. The whole relative path is
            // encoded, so "/" is restored from "%2F" afterwards and the "+" for a space is turned
            // into "%20".
            if (CommonUtil.hasChineseByReg(mJsonFilePath)) {
                try {
                    String encode = URLEncoder.encode(mJsonFilePath, "utf-8").replace("%2F", "/").replace("+", "%20");
                    mRealDownloadUrl = mDownloadRootUrl + encode;
                } catch (UnsupportedEncodingException e) {
                    mRealDownloadUrl = mDownloadRootUrl + mJsonFilePath;
                    e.printStackTrace();
                }
            } else {
                mRealDownloadUrl = mDownloadRootUrl + mJsonFilePath;
            }
            // Save name and folder come from the unprefixed queue head, so an h265 download is
            // still stored under the name the chapter expects.
            FilePathBean filPathBean = CommonUtil.getFilPathBean(TaskManager.getInstance().getTaskListFirst());
            mRealFileName = filPathBean.getName();
            mSaveCoursePath = mSaveRootPath + mCourseRootFolderName + filPathBean.getPath();
        } else {
            // No file path yet (first run without content.json), so content.json is fetched into
            // the course root folder.
            mRealDownloadUrl = mDownloadRootUrl + "content.json";
            mSaveCoursePath = mSaveRootPath + mCourseRootFolderName;
            mRealFileName = "content.json";
        }

        // For example, "content.json" is written as "content.json_temp" until fetchEnd confirms
        // the length.
        mTempFileName = mRealFileName + TEMP;

        downLoad();
    }


    /**
     * Builds and enqueues one okdownload task for the current URL; its listener drives progress,
     * success and retries. It does nothing after stopDownload cleared isDownload.
     */
    private void downLoad() {
        if (!isDownload) return;
        LoggerUtil.e("最后资源真正的下载地址：" + "download URL ====" + mRealDownloadUrl + ">>>>>>>>>>" + mChapterIndex);
        mDownloadTask = new DownloadTask.Builder(mRealDownloadUrl, new File(mSaveCoursePath)).
                setFilename(mTempFileName)
                .setMinIntervalMillisCallbackProcess(30)
                // the minimal interval millisecond for callback progress
                .setPassIfAlreadyCompleted(true)
                .setConnectionCount(1)
                .setPreAllocateLength(false)
                // 预分配空间
                .build();


        mDownloadTask.enqueue(new DownloadListener() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
                LoggerUtil.e("downLoad>>>>>>>>>>>>>>>>>>>>>>>taskStart>>>");
                int taskListSize = TaskManager.getInstance().getTotalTaskListSize();
                // Each file's equal share of the chapter, e.g. 4 queued files gives 25 each; an
                // empty queue gives 100 for content.json.
                mProgressRatio = taskListSize > 0 ? 100f / TaskManager.getInstance().getTotalTaskListSize() : 100f;
                // Bytes are counted from zero for each task, since a fresh task is built per file.
                mStartSize = 0;
            }

            @Override
            public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaders) {

            }

            @Override
            public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaders) {

            }

            @Override
            public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

            }

            @Override
            public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

            }

            @Override
            public void connectStart(@NonNull DownloadTask task,
                                     int blockIndex,
                                     @NonNull Map<String, List<String>> requestHeaders) {
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task,
                                   int blockIndex,
                                   int responseCode,
                                   @NonNull Map<String, List<String>> responseHeaders) {

                // An HTTP 500 stops the task and goes through the retry path.
                if (responseCode == 500) {
                    tryDownload(mRealDownloadUrl, "服务器异常，请稍后重试：" + responseCode);
                }
            }

            @Override
            public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
                LoggerUtil.e("downLoad>>>>>>>>>>>>>>>>>>>>>>>fetchStart>>>");
                mTotalSize = contentLength;
            }

            @Override
            public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
                LoggerUtil.e("downLoad>>>>>>>>>>>>>>>>>>>>>>>fetchProgress>>>");
                // Any received bytes show the chosen URL exists, so the 404 fallback is cleared.
                h265ReourceNotFound = false;
                mStartSize += increaseBytes;
                callbackProgress();
            }

            @Override
            public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
                LoggerUtil.e("downLoad>>>>>>>>>>>>>>>>>>>>>>>fetchEnd>>>");
                // Only a byte count equal to the content length counts as success; a short count
                // is retried as an incomplete file.
                if(mStartSize == contentLength)  {
                    h265ReourceNotFound = false;
                    callbackSuccess();
                } else {
                    // 文件大小
                    tryDownload(mRealDownloadUrl, mRealDownloadUrl + " 文件不完整，文件大小：" + contentLength);
                }
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                // Only ends with an exception act here; success is handled in fetchEnd.
                if(realCause != null) {
                    if(realCause.getMessage() != null && realCause.getMessage().contains("404")) {
                        h265ReourceNotFound = true;
                        // mJsonFilePath already carries any prefix, so this leaves it unchanged;
                        // the flag is what makes the retry drop the prefix.
                        mJsonFilePath = setH265DownloadUrl(mJsonFilePath);
                    }
                    tryDownload(mJsonFilePath, realCause.getMessage() + " path:" + mJsonFilePath);
                    LoggerUtil.e("taskEnd====" + realCause.getMessage() + " jsonFilePath = " + mJsonFilePath);
                }
            }
        });
    }

    /**
     * Throws IllegalArgumentException on null so a missing proxy fails at once instead of later.
     */
    private static <T> T checkNull(final T reference) {
        if (reference == null) {
            throw new IllegalArgumentException(" must not be null");
        }

        return reference;
    }

    /**
     * Starts the video phase for a chapter: queues the videos not yet cached and fetches the first
     * one, or posts 100% at once when none are missing.
     */
    private void cacheCourseChapter(int chapterIndex) {
        if(chapterIndex < mParagraphList.size()) {
            // 单个章节 文件总进度
            TaskVideoManager.getInstance().clearTask();
            totalTaskListSize = 0;
            totalSpaceSize = 0;
            lastCacheProgress = -1;
            // Videos whose cache is already present are filtered out, so only missing ones are
            // queued.
            List<String> videoList =  CourseDetailUtil.getInstance().checkVideoExist(mContext,
                    CourseDetailUtil.getInstance().checkChapterDownloadOssUrl(chapterIndex));
            LoggerUtil.e("chaptIndex>>>>>>>>>>>>>>>>>>>>>111>>>>>>>>>>>>>" + chapterIndex + ">>>>>>>>>" + videoList.size());
            if(videoList.size() == 0) {
                if(postDownloadEvent == null) {
                    postDownloadEvent = new DownloadEvent();
                }
                postDownloadEvent.setPosition(chapterIndex);
                postDownloadEvent.setChapterType(mParagraphList.get(chapterIndex).getChapterType());
                postDownloadEvent.setProgress(100);
                postDownloadEvent.setDownloadSuccess(true);
                mView.onDownloadProgress(postDownloadEvent);
            } else {
                TaskVideoManager.getInstance().addTaskList(videoList);
                totalTaskListSize = TaskVideoManager.getInstance().getTotalTaskListSize();
                // For example, 4 videos with mRemoteIndex 20 give 80.
                totalSpaceSize = totalTaskListSize * mRemoteIndex;
                LoggerUtil.e("chaptIndex>>>>>>>>>>>>>>>>>>>>>111>>>>>>>aaa>>>>>>>>>>>>>>>>" + chapterIndex + ">>>>>>>>>>>" + totalTaskListSize + ">>>>>>>>>" + totalSpaceSize);
                onExecuteVideoDownLoad(chapterIndex, TaskVideoManager.getInstance().getTaskListFirst(), callback);
            }
        }
    }

    /**
     * Caches one video through a new local proxy and chains to the next queued video when enough
     * is cached. Progress goes to the listener, which is the callback field.
     */
    private void onExecuteVideoDownLoad(int chaptIndex, String remoteUrl, IDownloadStatusListener listener) {
        HttpProxyCacheServer proxy = checkNull(ProxyCacheManager.instance().newProxy(mContext.getApplicationContext()));
        proxy.registerCacheListener(new CacheListener() {
            @Override
            public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
                LoggerUtil.e("Video url" + url + " percentsAvailable = " + percentsAvailable + ">>>>>>" + cacheFile);
                // The listener also serves other URLs, so events for other videos are ignored.
                if(listener != null && percentsAvailable >= 0 && remoteUrl.equals(url)) {
                    listener.onProgress(chaptIndex, percentsAvailable, remoteUrl);
                    if(percentsAvailable == 100 || percentsAvailable > mRemoteIndex) {
                        // A video counts as done at 100%, or once past mRemoteIndex with more than
                        // 3 MiB cached; a small file past the threshold keeps loading until 100.
                        if(cacheFile.length() > 3 * 1024 * 1024 || percentsAvailable == 100) {
                            proxy.shutdown();
                            proxy.unregisterCacheListener(this, remoteUrl);
                            // The queue is advanced only when this video is still at its head, so
                            // a late event cannot skip another video.
                            if(TaskVideoManager.getInstance().getTaskListFirst() != null &&
                                    TaskVideoManager.getInstance().getTaskListFirst().equals(url)) {
                                TaskVideoManager.getInstance().removeTaskListFirst();
                                if(TaskVideoManager.getInstance().getTaskListFirst() != null) {
                                    // Recursion through the listener walks the queue one video at
                                    // a time until it is empty.
                                    onExecuteVideoDownLoad(chaptIndex, TaskVideoManager.getInstance().getTaskListFirst(), callback);
                                }
                            }
                        }
                    }
                }
            }
        }, remoteUrl);

        String proxyUrl = proxy.getProxyUrl(remoteUrl);
        // Requesting the proxy URL is what makes the proxy fill its cache. The downloaded result
        // itself is only logged; a failure while the video still heads the queue is reported.
        onExecuteRxDownload(proxyUrl, remoteUrl);
    }

    /**
     * Requests the proxy URL into a local "video-cache" folder; the folder root depends on the
     * cacheDirectory setting.
     */
    private void onExecuteRxDownload(String remoteUrl, String videoUrl) {
        RxNet.getInstance().downloadFile( remoteUrl, cacheDirectory? FileUtil.getCacheDir(mContext) + "video-cache" :
                mContext.getCacheDir() + "video-cache", new IRequest.DownloadCallback<String>() {
            @Override
            public void start(Disposable disposable) {

            }

            @Override
            public void onProgress(long currentProgress, long totalProgress) {
                LoggerUtil.e("Video,onProgress : " + currentProgress + ">>>>>>>>>>>>>>>>>>" + totalProgress);
            }

            @Override
            public void success(String result) {
                LoggerUtil.e("Video,success : " + result.toString());

            }

            @Override
            public void failed(String url, String errorMsg) {
                LoggerUtil.e("Video,  failed : " + errorMsg.toString());
                // A request cut off after its video was moved past (or the chapter finished) is
                // not the chapter's failure.
                if (videoUrl.equals(TaskVideoManager.getInstance().getTaskListFirst())) {
                    mView.onDownloadFail(DownloadFileType.DEFAULT, videoUrl, errorMsg);
                }
            }

            @Override
            public void complete() {
                LoggerUtil.e("Video, complete : ");

            }
        });
    }

    /**
     * Maps video progress to 50–100. With 4 videos, mRemoteIndex 20, one finished and percent 10:
     * 1/4*100 + 10/80*100 = 37.5, shown as (int)(37.5*0.5+50) = 68.
     */
    private void postCacheProgress(int chaptIndex, int percent) {
        if(chaptIndex < mParagraphList.size()) {
            double progress = (totalTaskListSize - TaskVideoManager.getInstance().getCurrentTaskListSize()) * 1f / totalTaskListSize * 100f +
                             percent * 1f / totalSpaceSize * 100f;
            int showProgress = (int) (progress * 0.5 + 50);
            if(postDownloadEvent == null) {
                postDownloadEvent = new DownloadEvent();
            }
            postDownloadEvent.setPosition(chaptIndex);
            postDownloadEvent.setChapterType(mParagraphList.get(chaptIndex).getChapterType());
            postDownloadEvent.setProgress(showProgress);
            // At 99 or above the chapter is marked complete and the remaining video queue is
            // dropped.
            if(showProgress >= 99) {
                postDownloadEvent.setDownloadSuccess(true);
                TaskVideoManager.getInstance().clearTask();
            }
            // Posts only when the integer value changes, to avoid flooding the view with identical
            // updates.
            if(showProgress != lastCacheProgress) {
                mView.onDownloadProgress(postDownloadEvent);
                lastCacheProgress = (int) postDownloadEvent.getProgress();
            }
        }
    }

    /**
     * Progress of the current file within the chapter. With a 25 share and 512 of 1024 bytes, this
     * gives 12.5, which is added to the shares of finished files.
     */
    private void callbackProgress() {
        float progress = mStartSize * mProgressRatio / mTotalSize;
        mDownloadEvent.setPosition(mChapterIndex);
        // Rounds to one decimal through the US-locale format before parsing back to float.
        currentProgress = Float.parseFloat(mDecimalFormat.format(progress));
        if (totalProgress > 0) {
            mDownloadEvent.setProgress(Float.parseFloat(mDecimalFormat.format(totalProgress + currentProgress)));
        } else {
            mDownloadEvent.setProgress(currentProgress);
        }
        mDownloadEvent.setDownloadSuccess(false);
        postProgress();
    }

    /**
     * Runs after a file is fully fetched: renames it, then either parses content.json or counts
     * the file as done and starts the next one.
     */
    private void callbackSuccess() {
        // 下载成功后 会有重命名
        reNameFile();
        LoggerUtil.e("callbackSuccess>>>>>>>>>>>>>>>>>>>>>>>" + mChapterIndex);
        // The content.json phase ends by parsing it; no chapter progress is posted for this file.
        if(mChapterIndex == -1 && !mContenJsonExist) {
            mContenJsonExist = true;
            parseJson();
        } else {
            // Folds this file's share into the chapter total, e.g. 25 + 12.5 style values that
            // reach about 100 when all files are done.
            totalProgress = Float.parseFloat(mDecimalFormat.format(totalProgress + currentProgress));
            // Content.json was not taken from the queue, so only chapter files are removed from
            // its head.
            if (!TextUtils.isEmpty(mJsonFilePath) && !mJsonFilePath.contains("content.json")) {
                TaskManager.getInstance().removeTaskListFirst();
            }
            int currentTaskListSize = TaskManager.getInstance().getCurrentTaskListSize();
            int totalTaskListSize = TaskManager.getInstance().getTotalTaskListSize();
            int downloadSum = totalTaskListSize - currentTaskListSize;
            mDownloadEvent.setPosition(mChapterIndex);
            mDownloadEvent.setProgress((int)totalProgress);
            // Success is set only when every queued file is done, which routes postProgress into
            // the video phase.
            mDownloadEvent.setDownloadSuccess(downloadSum == totalTaskListSize);
            LoggerUtil.e("downloadSum==" + downloadSum + "==totalTaskListSize===" + totalTaskListSize + "==post success ===" + mChapterIndex);
            if(downloadSum == totalTaskListSize) {
                // Only chapter 0 reports the first-download timing event.
                if(mChapterIndex == 0) {
                    firstChapterDownloadSuc();
                }
                postProgress();
                totalProgress = 0;
            } else {
                // More files remain, so the next queue head is downloaded.
                startDownload();
            }
            downloadNum = 0;
        }

    }

    /**
     * Posts file-phase progress scaled to 0–50 for a valid chapter. On success it hands over to
     * the video phase instead of posting 100.
     */
    private void postProgress() {
        // Index -1 (content.json) and out-of-range indexes are never reported.
        if(mChapterIndex >= 0 && mParagraphList != null && mChapterIndex < mParagraphList.size()) {
            int progress = (int) mDownloadEvent.getProgress();
            boolean config =  mDownloadEvent.getDownloadSuccess();
            if (postDownloadEvent == null) {
                postDownloadEvent = new DownloadEvent();
            }
            postDownloadEvent.setPosition(mChapterIndex);
            postDownloadEvent.setDownloadSuccess(false);
            postDownloadEvent.setChapterType(mParagraphList.get(mChapterIndex).getChapterType());
            LoggerUtil.e("chaptIndex>>>>>>>>>>>>>>pro>>>>>>>>000>>>>>>>" + progress + ">>>>>>>" + config + ">>>>>>>" + mChapterIndex);
            if (config) {
                // 50 is recorded but not posted here; cacheCourseChapter posts either 100 or the
                // video progress that continues from 50.
                postDownloadEvent.setProgress(50);
                cacheCourseChapter(mChapterIndex);
            } else {
                // For example, a file-phase value of 62 is shown as 31 and posted only if it
                // differs from the last posted integer.
                postDownloadEvent.setProgress((float) (progress * 0.5));
                if (mLastProgress != (int) postDownloadEvent.getProgress()) {
                    LoggerUtil.e("chaptIndex>>>>>>>>>>>>>>pro>>>>>>>>111>>>>>>>>>>>>>>" + mLastProgress + ">>>>>>" + (int) postDownloadEvent.getProgress() + ">>>>>>" + mChapterIndex);
                    mView.onDownloadProgress(postDownloadEvent);
                    mLastProgress = (int) postDownloadEvent.getProgress();
                }
            }
        }
    }

    /**
     * Moves the temp file to its real name in the save folder; a .zip is unpacked afterwards into
     * the course's game resource folder.
     */
    private void reNameFile() {
        if (TextUtils.isEmpty(mRealFileName) || TextUtils.isEmpty(mTempFileName)) return;
        File realFile = new File(mSaveCoursePath + mRealFileName);
        File tempFile = new File(mSaveCoursePath + mTempFileName);
        tempFile.renameTo(realFile);
        if (mRealFileName.endsWith(".zip")) {
            unZipResourceFile(mSaveCoursePath + mRealFileName);
        }
    }

    /**
     * Strips every ".zip" from the current file path, e.g. "game/a.zip" gives "game/a"; null when
     * the path has none.
     */
    @MVP_Itr
    public String getCourseName() {
        if(!TextUtils.isEmpty(mJsonFilePath) && mJsonFilePath.contains(".zip")) {
            return mJsonFilePath.replace(".zip","");
        }
        return null;
    }


    /**
     * Clearing the flag makes downLoad a no-op until startDownload sets it again; the running task
     * is cancelled.
     */
    @MVP_Itr
    public void stopDownload() {
        isDownload = false;
        if (mDownloadTask != null)
            mDownloadTask.cancel();
    }

    @MVP_Itr
    public boolean getContentJsonExist() {
        return mContenJsonExist;
    }

    @MVP_Itr
    public void setContentJsonExist(boolean contenJsonExist) {
        this.mContenJsonExist = contenJsonExist;
    }

    @MVP_Itr
    public boolean isDownload() {
        return isDownload;
    }

    /**
     * Reports how long the first chapter took since the content.json start, in whole seconds. 2500
     * ms gives 2, and runs of 1000 ms or less are not reported.
     */
    private void firstChapterDownloadSuc() {
        if(mChapterIndex == 0) {
            if(mStartDownloadTime <= 0 || mCourseDetailBean == null)return;
            long endDownTime = System.currentTimeMillis();
            long downTime = endDownTime - mStartDownloadTime;
            if(downTime > 1000) {
                // 毫秒转化为秒
                long seconds = (endDownTime - mStartDownloadTime) / 1000;
                if(seconds > 0) {
                    SensorsDataEvent.addCourseUploadResultEvent(mCourseDetailBean.getCourseName(), mCourseDetailBean.getStageNo(), mCourseDetailBean.getTerm(), String.valueOf(endDownTime), "Yes", "Null", seconds);
                }
            }
        }
    }

    /**
     * Stops the current task, then retries the same file while the network is up and fewer than
     * TRY_NUM retries are used. Otherwise it reports the failure and resets the counter.
     */
    private void  tryDownload(String jsonFilePath, String errorMsg) {
        stopDownload();
        if(NetWorkUtil.isNetworkAvailable( mContext != null? mContext : BaseApp.getApplication()) && downloadNum < TRY_NUM) {
            downloadNum++;
            startDownload();
        } else {
            mView.onDownloadFail(DownloadFileType.DEFAULT, jsonFilePath, errorMsg);
            downloadNum = 0;
        }
    }

    /**
     *
     * @param name
     * 检查拼接名字h265-
     * @return
     */
    private String setH265DownloadUrl(String name) {
        // Adds "h265-" to the front of the whole relative path, e.g. "video/a.mp4" becomes
        // "h265-video/a.mp4". This happens only when the course reports existDeviceInfo "1", the
        // path ends with ".mp4" and it is not already prefixed.
        if(
            (mCourseDetailBean != null
            && !TextUtils.isEmpty(mCourseDetailBean.getExistDeviceInfo()))
            && ("1".equals(mCourseDetailBean.getExistDeviceInfo()))
            && (name != null
            && name.endsWith(".mp4")
            && !name.contains("h265-"))) {
            return "h265-" + name;
        }

        return name;
    }

    /**
     * 解压下载完成的资源文件
     *
     */
    private void unZipResourceFile( String path) {
        // Unzipping runs on an IO thread so a large archive does not block the caller, which is
        // the download callback.
        ThreadUtils.doOnIOThread(() -> {
            LoggerUtil.e("msb", "unZip========000=======" + path);
            // Extracts into the game resource folder under the course id, so each course gets its
            // own folder.
            SDCardUtils.getInstance().unZip(path,
                    FileUtil.getCourseResourceGamePath(ClassRoomApp.getApplication()) + mCourseId,
                    new SDCardUtils.IProgress() {
                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onDone() {
                            ThreadUtils.runOnUiThread(()-> {
                                LoggerUtil.e("msb", "解压完成");
                            });
                        }

                        @Override
                        public void onError(String message) {
                            // Errors are reported to the view on the UI thread, with the zip path
                            // as the failed file.
                            ThreadUtils.runOnUiThread(()-> {
                                LoggerUtil.e("msb", "解压失败：" + message);
                                mView.onDownloadFail(DownloadFileType.DEFAULT, path, message);
                            });
                        }
                    });
        });
    }
}
