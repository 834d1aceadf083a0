/*
 * Callbacks for each profile editing step: the picked date, the OssKeys result, the avatar upload
 * result with either a path or a code and message, and the final submit result.
 */
package com.drabero.main.mvp.view;

import com.drabero.component.oss.OssKeys;

import java.util.Date;

/**
 * 描述：设置个人资料，相关View
 */
public interface IModifyUserInfoView {
    void selectoredCalendar(Date date);

    void getOssKeyFaild(String result);

    void getOssKeySuccess(OssKeys ossKey);

    void uploadAvatarToOssSuccess(String uploadPath);

    void uploadAvatarToOssFaild(int code, String result);

    void modifySubmitSuccess();

    void modifySubmitFaild(String result);

}
