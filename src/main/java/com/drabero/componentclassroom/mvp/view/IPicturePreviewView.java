/*
 * Callbacks a presenter reports back to a picture preview screen, in success and failure pairs.
 * They cover fetching storage keys, submitting an upload, and sending pictures, audio or video to
 * storage. Each failure carries a message string.
 */
package com.drabero.componentclassroom.mvp.view;

import com.drabero.component.oss.OssKeys;
import com.drabero.componentclassroom.model.bean.WorksReturnBean;

public interface IPicturePreviewView {
    void getOssKeySuccess(OssKeys ossKeys);

    void getOssKeyFailed(String msg);

    void uploadSubmitSuccess(WorksReturnBean worksReturnBean);

    void uploadSubmitFailed(String msg);

    void uploadPicToOssSuccess(String url);

    void uploadPicToOssFailed(String msg);

    void uploadAudioToOssSuccess(String url);

    void uploadAudioToOssFailed(String msg);

    void uploadVideoToOssSuccess(String videoUrl);

    void uploadVideoToOssFailed(String msg);
}
