/*
 * Makes sure a course resource archive is present locally and unpacked. checkResourceExist strips
 * the public bucket prefix from the URL to get the relative path, derives the file name and save
 * directory from it, and downloads when the file is missing or a download is forced. The download
 * callback starts the unzip on an IO thread once the downloaded size equals the total, and the
 * archive is deleted after a successful unzip. The fields mFileName and mSavePath are set by the
 * check and read later by those callbacks. mLoading blocks new checks from the start of a download
 * until it fails or the unzip finishes or fails.
 */
package com.drabero.componentclassroom.coursewares;

import android.text.TextUtils;

import com.drabero.component.util.CommonUtil;
import com.drabero.component.util.FileUtil;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.SDCardUtils;
import com.drabero.component.util.ThreadUtils;
import com.drabero.componentclassroom.coursewares.mvp.view.ICoursewaresView;
import com.drabero.componentclassroom.module.ClassRoomApp;
import com.drabero.network.RxNet;
import com.drabero.network.request.IRequest;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import io.reactivex.disposables.Disposable;

public class CoursewaresResourcePresenter {
    /**
     * Overwritten on each accepted check and read later by the download and unzip callbacks, which
     * is why checkResourceExist returns early while mLoading is true.
     */
    String mFileName, mSavePath;
    private ICoursewaresView mView;
    /**
     * Set true in the download start callback and set false on download failure, unzip success or
     * unzip error; it is not cleared when the download itself succeeds, because the unzip still
     * follows.
     */
    boolean mLoading;
    /**
     * subStringFileName removes this prefix from a resource URL to get the file's path inside the
     * bucket.
     */
    private String ALIYUN_PUB = "https://pub-bucket.example/";
    private String ALIYUN_PRIVATE = "https://private-bucket.example/";
    private String mFilePath; // 文件在OSS中得位置

    public CoursewaresResourcePresenter(ICoursewaresView view) {
        mView = view;
    }

    /**
     * 判断文件是否存在
     *
     * @param force      为true时强制重新下载资源包
     * @param urlInAliyun 资源在阿里云上的路径
     */
    @MVP_Itr
    public void checkResourceExist(String urlInAliyun, boolean force) {

        // A call made while a download or unzip is running is ignored, even when force is true.
        if (mLoading) {
            return;
        }

        // The OSS path, and with it the file name, is derived from the URL of each call.
        mFilePath = subStringFileName(urlInAliyun);
        mFileName = CommonUtil.getCourseName(mFilePath);
        mSavePath = FileUtil.getCourseResourcePath(ClassRoomApp.getApplication());

        boolean exist = CommonUtil.isFileFolderExit(mSavePath, mFileName);


        LoggerUtil.e("checkResourceExist  mSavePath==" + mSavePath);
        LoggerUtil.e("checkResourceExist  FileName==" + mFileName + "==是否存在===" + exist);
        // With force true the existence check is bypassed, and the archive is fetched again to the
        // same file name.
        if (!exist || force) {
            downloadResource(urlInAliyun);
        }
    }

    private void downloadResource(String urlInAliyun) {
        // The archive is written straight to mSavePath + mFileName, the same path that
        // unZipResourceFile reads and later deletes.
        RxNet.getInstance().downloadFile(urlInAliyun, mSavePath + mFileName, 0, new IRequest.DownloadCallback<String>() {
            @Override
            public void success(String result) {
            }

            @Override
            public void failed(String code, String msg) {
                ThreadUtils.runOnUiThread(() -> {
                });
                // Clearing the flag lets a later checkResourceExist retry the download.
                mLoading = false;
            }

            @Override
            public void start(Disposable disposable) {
                mLoading = true;
            }

            @Override
            public void complete() {
            }

            // The unzip is started from progress rather than from success: once the downloaded
            // size equals the total, for example 5000 of 5000 bytes, the archive is unpacked.
            @Override
            public void onProgress(long progress, long totals) {
                // progress/totals 为已下载大小/总大小
                if (progress == totals) {
                    //下载完成，解压文件
                    unZipResourceFile();
                }
            }
        });
    }


    /**
     * 下载完成后，执行解压
     */
    private void unZipResourceFile() {
        // The unzip runs off the UI thread and unpacks into mSavePath, the folder that holds the
        // archive.
        ThreadUtils.doOnIOThread(() -> {
            SDCardUtils.getInstance().unZip(
                    mSavePath + mFileName,
                    mSavePath,
                    new SDCardUtils.IProgress() {
                        @Override
                        public void onDone() {
                            // On success the flag is cleared so that a new check can start, and
                            // the archive is then removed.
                            mLoading = false;
                            ThreadUtils.runOnUiThread(() -> {
                            });
                            // 删除压缩包
                            SDCardUtils.getInstance().deleteFile(mSavePath + mFileName);
                        }

                        @Override
                        public void onProgress(int percent) {
                        }

                        @Override
                        public void onError(String error) {
                            // On error the flag is also cleared, but the archive stays on disk.
                            mLoading = false;
                            ThreadUtils.runOnUiThread(() -> {
                            });
                        }
                    });
        });

    }

    /**
     * Returns the trimmed URL with the prefix cut off, so the prefix followed by course/a.zip
     * gives course/a.zip. It returns null when the URL is empty or does not contain the prefix.
     */
    private String subStringFileName(String url) {
        String relativePath = null;
        if (!TextUtils.isEmpty(url) && url.contains(ALIYUN_PUB)) {
            try {
                int size = ALIYUN_PUB.length();
                relativePath = url.trim().substring(size);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return relativePath;
    }
}
