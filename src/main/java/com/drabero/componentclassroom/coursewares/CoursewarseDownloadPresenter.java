/*
 * Downloads a course's content.json, parses it, and then fetches each file it lists, one at a
 * time. setCourseDetail derives the local course root and the remote root from the content URL. If
 * content.json is already on disk, it is parsed right away; otherwise startDownload fetches it
 * first, and callbackSuccess parses it once it arrives. Parsing hands the steps to
 * ParseCoursewaresAnswerUtils, and its download list is queued in the TaskManager singleton.
 * startDownload takes the head of that queue, downLoad writes it under a temporary name, and a
 * complete fetch leads to callbackSuccess, which renames the file, unzips archives, dequeues the
 * file and starts the next. mContenJsonExist switches startDownload between fetching content.json
 * and working through the queue, and taskEnd reports completion once TaskManager's list is empty.
 */
package com.drabero.componentclassroom.coursewares;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.drabero.component.model.bean.FilePathBean;
import com.drabero.component.util.CommonUtil;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.FlagUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.SDCardUtils;
import com.drabero.component.util.TaskManager;
import com.drabero.component.util.ThreadUtils;
import com.drabero.componentclassroom.coursewares.mvp.view.ICourseWebgameView;
import com.drabero.componentclassroom.coursewares.mvp.view.ICoursewaresView;
import com.drabero.componentclassroom.model.bean.CourseDetailBean;
import com.drabero.componentclassroom.model.bean.CoursePlayStepBean;
import com.drabero.componentclassroom.module.ClassRoomApp;
import com.drabero.componentclassroom.util.JsonUtil;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Each constructor sets only one of the two views and leaves the other null, so every view
 * callback below checks both views for null.
 */
public class CoursewarseDownloadPresenter {
    private Context mContext;
    private ICoursewaresView mView;

    /**
     * The remote root and the local root plus course folder are fixed per course.
     * mRealDownloadUrl, mSaveCoursePath, mRealFileName and mTempFileName describe the file
     * currently downloading and are overwritten by each startDownload.
     */
    private String mContentJsonPath, mDownloadRootUrl, mSaveRootPath, mCourseRootFolderName, mRealDownloadUrl, mSaveCoursePath, mCourseId, mRealFileName, mTempFileName;
    /**
     * Relative path of the queued file being fetched. It starts as null, and while it is empty
     * startDownload fetches content.json instead.
     */
    private String mJsonFilePath;
    /**
     * Appended to the name while a file downloads; reNameFile removes it after a complete fetch,
     * so a partial file never sits under its real name.
     */
    private static final String TEMP = "_temp";
    private CoursePlayStepBean mCoursePlayStepBean;
    /**
     * False until content.json is on disk; while false, startDownload ignores the queue and
     * targets content.json.
     */
    private boolean mContenJsonExist;
    private ICourseWebgameView mWebgameView;

    private DownloadTask mDownloadTask;
    /**
     * Byte counters for the current file, used for the percentage. mStartSize is reset in
     * taskStart and accumulated in fetchProgress.
     */
    private long fileContentLength, mStartSize;

    public CoursewarseDownloadPresenter(ICoursewaresView view) {
        mView = view;
    }

    public CoursewarseDownloadPresenter(ICourseWebgameView view) {
        mWebgameView = view;
    }

    @MVP_Itr
    public void setCourseDetail(Context context, CourseDetailBean courseDetailBean, String courseId) {
        mContext = context;
        mCourseId = courseId;
        if (courseDetailBean != null && !TextUtils.isEmpty(courseDetailBean.getContentUrl())) {
            // The trailing separator lets later code append file names directly to both roots.
            mCourseRootFolderName = CommonUtil.getCourseRootFolderName(courseDetailBean.getContentUrl().trim()) + File.separator;
            FlagUtil.setCourseRootPath(mCourseRootFolderName);
            mDownloadRootUrl = CommonUtil.replaceZip(courseDetailBean.getContentUrl()) + File.separator;
        }
        mSaveRootPath = FileUtil.getCourseSavePath(mContext);
        mContentJsonPath = mSaveRootPath + mCourseRootFolderName + "content.json";
        // 判断content.json文件是否已存在
        mContenJsonExist = CommonUtil.isFileExist(mContentJsonPath);
        if (mContenJsonExist) {
            parseJson();
        } else {
            // Json文件不存在，需要从网上下载
            startDownload();
        }
    }

    private void parseJson() {
        mCoursePlayStepBean = JsonUtil.parseJson(mContentJsonPath);
        if (mView != null) {
            mView.getRootFilePath(mSaveRootPath + mCourseRootFolderName);
        }
        if (mWebgameView != null) {
            mWebgameView.getRootFilePath(mSaveRootPath + mCourseRootFolderName);
        }
        // ParseCoursewaresAnswerUtils keeps the parsed steps, and both the game view's answer list
        // and the download list in downLoadAnswer are read from it.
        ParseCoursewaresAnswerUtils.getInstance().setCoursePlayStepBean(mCoursePlayStepBean);
        if (mWebgameView != null) {
            List<CoursePlayStepBean.StepsBean> saves = ParseCoursewaresAnswerUtils.getInstance().getAnswerList();
            // 课程内容数据解析
            mWebgameView.shoWebgame(saves);
        }
        downLoadAnswer();
    }

    /**
     * 下载答案资源
     */
    private void downLoadAnswer() {
        TaskManager.getInstance().clearTask();
        // A null or empty list ends here with nothing queued, so no courseWaresDownSuccess is sent
        // from this path.
        List<String> downlist = ParseCoursewaresAnswerUtils.getInstance().getDownloadedList();
        // 判断是否需要下载资源文件
        if (downlist == null || downlist.isEmpty()) {
            return;
        }
        TaskManager.getInstance().addTaskList(downlist);
        startDownload();
    }

    /**
     * start download
     */
    @MVP_Itr
    public void startDownload() {

        // Once content.json exists, the target is the head of the queue. Before that,
        // mJsonFilePath keeps its earlier value, initially null, which selects content.json.
        if (mContenJsonExist) {
            mJsonFilePath = TaskManager.getInstance().getTaskListFirst();
        }

        if (TextUtils.isEmpty(mJsonFilePath)) {
            mRealDownloadUrl = mDownloadRootUrl + "content.json";
            mSaveCoursePath = mSaveRootPath + mCourseRootFolderName;
            mRealFileName = "content.json";
        } else {
            // Only paths containing Chinese are encoded. URLEncoder encodes the whole path, so "/"
            // is restored from %2F afterwards and the "+" for a space is turned into %20.
            if (CommonUtil.hasChineseByReg(mJsonFilePath)) {
                // 处理中文路径，URL编码
                try {
                    // For example, a/中 b.png becomes a/%E4%B8%AD%20b.png.
                    String filenewName = URLEncoder.encode(mJsonFilePath, "utf-8").replace("%2F", "/").replace("+", "%20");
                    mRealDownloadUrl = mDownloadRootUrl + filenewName;
                } catch (UnsupportedEncodingException e) {
                    // If UTF-8 encoding is unavailable, the raw path is used.
                    mRealDownloadUrl = mDownloadRootUrl + mJsonFilePath;
                    e.printStackTrace();
                }
            } else {
                mRealDownloadUrl = mDownloadRootUrl + mJsonFilePath;
            }
            // Splits the relative path into a directory and a name; the directory goes under the
            // course root to form the save location.
            FilePathBean filePathBean = CommonUtil.getFilPathBean(mJsonFilePath);
            mRealFileName = filePathBean.getName();
            mSaveCoursePath = mSaveRootPath + mCourseRootFolderName + filePathBean.getPath();
            // A path whose canonical form leaves the course root, for example through ../, is
            // dropped and the next queued file is tried. When nothing remains and the overall list
            // is empty, the same completion as in taskEnd is reported.
            if (!isInCourseFolder(mSaveCoursePath + mRealFileName)) {
                LoggerUtil.e("skip file outside course folder ====" + mJsonFilePath);
                TaskManager.getInstance().removeTaskListFirst();
                if (TaskManager.getInstance().getCurrentTaskListSize() != 0) {
                    startDownload();
                } else if (TaskManager.getInstance().getAllList().size() == 0) {
                    stopDownload();
                    if (mView != null) {
                        mView.courseWaresDownSuccess();
                    }
                    if (mWebgameView != null) {
                        mWebgameView.courseWaresDownSuccess();
                    }
                }
                return;
            }
        }
        LoggerUtil.e("download URL ====" + mRealDownloadUrl);
        // 临时文件名
        mTempFileName = mRealFileName + TEMP;
        downLoad();
    }

    /**
     * new download
     */
    private void downLoad() {
        // Uses one connection, no pre-allocation and a progress callback at most every 30 ms.
        // setPassIfAlreadyCompleted lets a task whose target is already fully downloaded end
        // without fetching it again.
        mDownloadTask = new DownloadTask.Builder(mRealDownloadUrl, new File(mSaveCoursePath))
                .setFilename(mTempFileName).setMinIntervalMillisCallbackProcess(30) // 每30毫秒回调一次fetchProgress
                .setPassIfAlreadyCompleted(true).setConnectionCount(1).setPreAllocateLength(false).build();
        mDownloadTask.enqueue(new DownloadListener() {

            @Override
            public void taskStart(@NonNull DownloadTask task) {
                // Reset on each task, because the counter is shared across the sequential
                // downloads.
                mStartSize = 0;
            }

            @Override
            public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {
            }

            @Override
            public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {
            }

            @Override
            public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex,
                                   int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
                // Kept so that fetchProgress can turn byte counts into a percentage; with a single
                // connection there is one block.
                fileContentLength = contentLength;
            }

            @Override
            public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
                mStartSize = mStartSize + increaseBytes;
                // Percent of the current file, for example 300 of 1200 bytes gives 25. The second
                // value passed to the view is TaskManager's overall list size minus one.
                long progress = mStartSize * 100L / fileContentLength;
                if (mWebgameView != null) {
                    // 返回当前线程进度和资源总进度
                    mWebgameView.downloadCallback((int) progress, TaskManager.getInstance().getAllList().size() - 1);
                }
            }

            @Override
            public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
                // A file counts as done only when the counted bytes equal the reported length;
                // otherwise there is no rename and no next download from here.
                if (mStartSize == contentLength) {
                    callbackSuccess();
                    fileContentLength = 0;
                    if (mWebgameView != null) {
                        // The 100 report passes the full list size, instead of size minus one as
                        // during progress.
                        mWebgameView.downloadCallback(100, TaskManager.getInstance().getAllList().size());
                    }
                }
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {

                // taskEnd runs for every end cause, including a cancel from stopDownload;
                // completion is reported only when TaskManager's overall list is empty.
                if (TaskManager.getInstance().getAllList().size() == 0) {
                    // 如果全部json和资源都下载完关闭
                    stopDownload();
                    if (mView != null) {
                        mView.courseWaresDownSuccess();
                    }
                    if (mWebgameView != null) {
                        mWebgameView.courseWaresDownSuccess();
                    }
                }
            }
        });
    }

    private void callbackSuccess() {
        reNameFile();
        // When content.json was the target (an empty mJsonFilePath), the queue is left untouched;
        // otherwise the finished head is removed.
        if (!TextUtils.isEmpty(mJsonFilePath) && !mJsonFilePath.contains("content.json")) {
            TaskManager.getInstance().removeTaskListFirst();
        }
        int currentPosition = TaskManager.getInstance().getCurrentTaskListSize();
        int totalPositon = TaskManager.getInstance().getTotalTaskListSize();
        //如果相等则全部遍历结束，没有相等则继续下载
        if (totalPositon - currentPosition == totalPositon || !mContenJsonExist) {
            if (!mContenJsonExist) {
                // content.json刚下载完成，解析content.json
                mContenJsonExist = true;
                parseJson();
            }
        } else {
            startDownload();
        }
    }

    /**
     * Resolves both paths canonically, so ../ segments and links are resolved before the prefix
     * test. The added separator keeps a sibling folder whose name starts with the root's name from
     * matching. An IOException counts as outside, and the file is skipped.
     */
    private boolean isInCourseFolder(String filePath) {
        try {
            String base = new File(mSaveRootPath + mCourseRootFolderName).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Does nothing if either name is empty. Otherwise the finished temporary file takes its real
     * name, and .zip files are unpacked into the game resource folder for mCourseId.
     */
    private void reNameFile() {
        if (TextUtils.isEmpty(mRealFileName) || TextUtils.isEmpty(mTempFileName)) {
            return;
        }
        File realFile = new File(mSaveCoursePath + mRealFileName);
        File tempFile = new File(mSaveCoursePath + mTempFileName);
        tempFile.renameTo(realFile);
        if(mRealFileName.endsWith(".zip")) {
            // 解压到指定目录
            unZipResourceFile(mSaveCoursePath + mRealFileName);
        }
    }

    /**
     * 下载完成后，执行解压
     *
     * @param zipFilePath
     */
    private void unZipResourceFile(@NonNull String zipFilePath) {
        // The unzip runs off the UI thread; both outcomes are only logged, and the archive stays
        // in the course folder.
        ThreadUtils.doOnIOThread(() -> {
            LoggerUtil.e("msb", "unZip========000=======" + zipFilePath);
            SDCardUtils.getInstance().unZip(zipFilePath,
                    FileUtil.getCourseResourceGamePath(ClassRoomApp.getApplication()) + mCourseId,
                    new SDCardUtils.IProgress() {
                        @Override
                        public void onDone() {
                            ThreadUtils.runOnUiThread(() -> {
                                LoggerUtil.e("msb", "解压完成");
                            });
                        }

                        @Override
                        public void onProgress(int percent) {
                        }

                        @Override
                        public void onError(String error) {
                            ThreadUtils.runOnUiThread(() -> {
                                LoggerUtil.e("msb", "解压失败：" + error);
                            });
                        }
                    });
        });
    }

    @MVP_Itr
    public String getCourseName() {
        // Returns the current queued path with every .zip removed, so games/a.zip gives games/a.
        // It returns null when the target is content.json or not an archive.
        if (!TextUtils.isEmpty(mJsonFilePath) && mJsonFilePath.contains(".zip")) {
            return mJsonFilePath.replace(".zip", "");
        }
        return null;
    }

    @MVP_Itr
    public void stopDownload() {
        // Cancelling makes okdownload call taskEnd for the current task.
        if (mDownloadTask != null) {
            mDownloadTask.cancel();
        }
    }

    @MVP_Itr
    public boolean getContentJsonExist() {
        return mContenJsonExist;
    }

    /**
     * With false, startDownload stops reading the queue and reuses the last mJsonFilePath, and it
     * fetches content.json only if that path is empty.
     */
    @MVP_Itr
    public void setContentJsonExist(boolean contentJsonExist) {
        mContenJsonExist = contentJsonExist;
    }

    @MVP_Itr
    public boolean isDownload() {
        // Always returns false, whatever the download state.
        return false;
    }

}
