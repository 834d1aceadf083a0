/*
 * Makes sure a course resource archive is on local storage and unpacked before the detail view
 * goes on. checkResourceExist takes the file name from the URL and either tells the view at once
 * when the file is already there or starts a download through RxNet. Reaching full progress starts
 * an unzip on an IO thread. The view's onUnZipResourceBack is called after a failed download and
 * after a successful or failed unzip alike, and mLoading, shared across these callbacks, drops new
 * checks while one is running.
 */
package com.drabero.componentclassroom.presenter;

import android.text.TextUtils;

import com.drabero.component.util.CommonUtil;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.SDCardUtils;
import com.drabero.component.util.ThreadUtils;
import com.drabero.componentclassroom.module.ClassRoomApp;
import com.drabero.componentclassroom.mvp.view.IBaseCourseDetailView;
import com.drabero.componentclassroom.mvp.view.ICourseDetailView;
import com.drabero.network.RxNet;
import com.drabero.network.request.IRequest;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import io.reactivex.disposables.Disposable;

public class CourseResourcePresenter {

    private String mFilePath;
    String mFileName;
    String mSavePath;
    ICourseDetailView mView;
    boolean mLoading;

    /**
     * These prefixes are read only by subStringFileName, which strips them.
     */
    private String ALIYUN_PUB = "https://assets-pub.example/";
    private String ALIYUN_PRIVATE = "https://assets-private.example/";

    /**
     * This constructor leaves mView unset; only the ICourseDetailView constructor stores a view.
     */
    public CourseResourcePresenter(IBaseCourseDetailView view) {

    }

    public CourseResourcePresenter(ICourseDetailView view) {
        mView = view;
    }

    /**
     * 检测资源是否存在
     *
     * @param downLoadUrl
     */
    @MVP_Itr
    public void checkResourceExist(String downLoadUrl, boolean isFailtryAgain) {
        // Ignores calls while a download is running; mLoading is cleared when it ends.
        if (mLoading) {
            return;
        }
        // The local file name comes from the URL of each call, the one downloaded.
        mFilePath = downLoadUrl;
        mFileName = CommonUtil.getCourseName(mFilePath);

        mSavePath = FileUtil.getCourseResourcePath(ClassRoomApp.getApplication());

        boolean isExit = CommonUtil.isFileFolderExit(mSavePath, mFileName);
        LoggerUtil.e("checkResourceExist  mFilePath==" + mFilePath);
        LoggerUtil.e("checkResourceExist  mSavePath==" + mSavePath);
        LoggerUtil.e("checkResourceExist  FileName==" + mFileName + "==是否存在===" + isExit + ">>>>>" + isFailtryAgain);
        // An existing file is reused only when isFailtryAgain is false; a retry always downloads
        // again.
        if (isExit && !isFailtryAgain) {//存在
            mView.onUnZipResourceBack();
        } else {
            downloadResource(downLoadUrl);
        }
    }

    /**
     * 资源下载
     *
     * @param downLoadUrl
     */
    private void downloadResource(String downLoadUrl) {
        RxNet.getInstance().downloadFile(downLoadUrl, mSavePath
                        + mFileName, 0L,
                new IRequest.DownloadCallback<String>() {
                    @Override
                    public void start(Disposable d) {
                        mLoading = true;
                    }

                    @Override
                    public void onProgress(long total, long progress) {
                        // The unzip starts when progress reaches the total, not from success or
                        // complete, which are empty.
                        if (total == progress) {
                            unZipResourceFile();
                        }
                    }

                    @Override
                    public void success(String o) {

                    }

                    @Override
                    public void failed(String code, String msg) {
                        // A failed download still calls onUnZipResourceBack, the same callback
                        // used after an unzip, and clears mLoading so a later check can run.
                        ThreadUtils.runOnUiThread(() -> mView.onUnZipResourceBack());
                        mLoading = false;
                    }

                    @Override
                    public void complete() {

                    }
                });
    }

    /**
     * 资源解压缩
     */
    final void unZipResourceFile() {
        ThreadUtils.doOnIOThread(() ->
                SDCardUtils.getInstance().unZip(
                        mSavePath + mFileName,
                        mSavePath,
                        new SDCardUtils.UnZipCallback() {
                            @Override
                            public void onUnZipResponse(boolean isSuccess, String s) {
                                LoggerUtil.e("解压缩回调" + isSuccess);
                                if (isSuccess) {
                                    mLoading = false;
                                    ThreadUtils.runOnUiThread(() -> mView.onUnZipResourceBack());
                                } else {
                                    // A failed unzip deletes the archive before the view is told,
                                    // so the broken file is not left in the save folder.
                                    SDCardUtils.getInstance().deleteFile(mSavePath, mFileName);
                                    ThreadUtils.runOnUiThread(() -> mView.onUnZipResourceBack());
                                    mLoading = false;
                                    LoggerUtil.e("解压缩失败");
                                }
                            }
                        }));
    }

    /**
     * Returns the trimmed URL with the first prefix-length characters removed when it contains
     * either prefix, with the public prefix checked first. Otherwise, or on an exception, it
     * returns null.
     */
    private String subStringFileName(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(ALIYUN_PUB)) {
            try {
                return url.trim().substring(ALIYUN_PUB.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(url) && url.contains(ALIYUN_PRIVATE)) {
            try {
                return url.trim().substring(ALIYUN_PRIVATE.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
