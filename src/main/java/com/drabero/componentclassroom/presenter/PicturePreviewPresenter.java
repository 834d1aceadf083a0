/*
 * Drives a work-upload flow for a view: fetch temporary write keys, push local picture, audio or
 * video files to object storage with those keys, then submit the work record as JSON. getOssKey
 * must succeed first, because every upload method needs the OssKeys it hands to getOssKeySuccess.
 * Each upload builds a fresh OssService from the keys it is given, so the presenter keeps no
 * storage state of its own. Results go back through paired success and failed methods on
 * IPicturePreviewView, and on failure only the message, never the code, is passed on.
 */
package com.drabero.componentclassroom.presenter;

import com.google.gson.Gson;
import com.drabero.component.model.bean.OssFileEntity;
import com.drabero.component.oss.OssCallBack;
import com.drabero.component.oss.OssKeys;
import com.drabero.component.oss.OssService;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.ThreadUtils;
import com.drabero.componentclassroom.model.bean.UploadWorksBean;
import com.drabero.componentclassroom.model.bean.WorksReturnBean;
import com.drabero.componentclassroom.mvp.view.IPicturePreviewView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.sobot.chat.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

public class PicturePreviewPresenter {
    /**
     * Receives every callback; it is assigned only in the constructor.
     */
    IPicturePreviewView mView;

    public PicturePreviewPresenter(IPicturePreviewView view) {
        this.mView = view;
    }

    @MVP_Itr
    public void getOssKey(String roleSessionName) {
        HashMap<String, String> params = new HashMap<>();
        // roleSessionName is the only query parameter, and the returned keys are not kept here, so
        // the caller must hold on to them for the upload calls.
        params.put("roleSessionName", roleSessionName);
        RxNet.getInstance().get("home/v1/ossconfig/getStsPubWriteToken", params, OssKeys.class, new DefaultCallBack<OssKeys>() {
            @Override
            public void success(OssKeys ossKeys) {
                LoggerUtil.e("getOssKey>>>>>>>>>>>>>>>>>>>success");
                mView.getOssKeySuccess(ossKeys);
            }

            @Override
            public void failed(String errorCode, String msg) {
                mView.getOssKeyFailed(msg);
            }
        });
    }

    @MVP_Itr
    public void uploadSubmit(UploadWorksBean uploadWorksBean) {
        // The whole bean is serialized with Gson and sent as the raw JSON body; the subject is
        // fixed in the URL query string rather than carried in the body.
        String params = new Gson().toJson(uploadWorksBean);
        RxNet.getInstance().postJson("ts/v2/teaching/subject/course/task?subject=CALLIGRAPHY_APP", params, WorksReturnBean.class, new DefaultCallBack<WorksReturnBean>() {
            @Override
            public void success(WorksReturnBean worksReturnBean) {
                LogUtils.e("uploadSubmit-success-------");
                mView.uploadSubmitSuccess(worksReturnBean);
            }

            @Override
            public void failed(String errorCode, String msg) {
                LogUtils.e("uploadSubmit-failed---" + msg);
                mView.uploadSubmitFailed(msg);
            }
        });
    }

    @MVP_Itr
    public void uploadPicToOss(OssKeys keys, String picPath) {
        // syncUploadFile is called inside the ThreadUtils.doOnIOThread task, not directly on the
        // caller's thread.
        ThreadUtils.doOnIOThread(() -> {
            OssService ossService = new OssService(keys);
            ossService.syncUploadFile(picPath, new OssCallBack() {
                @Override
                public void onSuccess(String url) {
                    mView.uploadPicToOssSuccess(url);
                }

                @Override
                public void onFailuer(int i, String msg) {
                    mView.uploadPicToOssFailed(msg);
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        });
    }

    @MVP_Itr
    public void uploadPicsToOss(OssKeys keys, List<OssFileEntity> picsPath) {
        ThreadUtils.doOnIOThread(() -> {
            OssService ossService = new OssService(keys);
            // Several files go through asyncUploadFile with a single callback, and results use the
            // same uploadPicToOss view methods as the single-picture path; each callback carries
            // only a URL or a message, not the file entry it came from.
            ossService.asyncUploadFile(picsPath, new OssCallBack() {
                @Override
                public void onSuccess(String url) {
                    mView.uploadPicToOssSuccess(url);
                }

                @Override
                public void onFailuer(int i, String msg) {
                    mView.uploadPicToOssFailed(msg);
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        });
    }

    @MVP_Itr
    public void uploadAudioToOss(OssKeys keys, String audioPath) {
        ThreadUtils.doOnIOThread(() -> {
            OssService ossService = new OssService(keys);
            // Same pattern as the single-picture upload, but the outcome goes to the
            // audio-specific view methods.
            ossService.syncUploadFile(audioPath, new OssCallBack() {
                @Override
                public void onSuccess(String url) {
                    mView.uploadAudioToOssSuccess(url);
                }

                @Override
                public void onFailuer(int i, String msg) {
                    mView.uploadAudioToOssFailed(msg);
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        });
    }

    @MVP_Itr
    public void uploadVideoToOss(OssKeys ossKeys, String videoPath) {
        ThreadUtils.doOnIOThread(() -> {
            OssService ossService = new OssService(ossKeys);
            // On success the resulting URL is handed to uploadVideoToOssSuccess.
            ossService.syncUploadFile(videoPath, new OssCallBack() {
                @Override
                public void onSuccess(String videoUrl) {
                    mView.uploadVideoToOssSuccess(videoUrl);
                }

                @Override
                public void onFailuer(int i, String msg) {
                    mView.uploadVideoToOssFailed(msg);
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        });
    }


}
