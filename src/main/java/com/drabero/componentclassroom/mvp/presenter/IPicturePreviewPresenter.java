/*
 * Uploads picture, audio and video files using OssKeys, then submits an UploadWorksBean. getOssKey
 * returns void, so the keys each upload needs must reach the caller some other way.
 */
package com.drabero.componentclassroom.mvp.presenter;

import com.drabero.component.model.bean.OssFileEntity;
import com.drabero.component.oss.OssKeys;
import com.drabero.componentclassroom.model.bean.UploadWorksBean;

import java.util.List;

public interface IPicturePreviewPresenter {

    void getOssKey(String userName);

    void uploadPicToOss(OssKeys ossKeys, String file_path);

    void uploadPicsToOss(OssKeys ossKeys, List<OssFileEntity> uploadFileList);

    void uploadAudioToOss(OssKeys ossKeys, String audio_path);

    void uploadVideoToOss(OssKeys ossKeys,String video_path);

    void uploadSubmit(UploadWorksBean submitData);

}
