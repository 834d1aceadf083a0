/*
 * Declares the profile editing steps: picking a date from a calendar, fetching OssKeys for a file,
 * uploading the avatar with those keys, and submitting an UpdateProfileRequestBean.
 */
package com.drabero.main.mvp.presenter;

import android.content.Context;

import com.drabero.component.oss.OssKeys;
import com.drabero.main.model.bean.UpdateProfileRequestBean;

import java.util.Date;

public interface IModifyUserInfoPresenter {

    void selectCalendar(Context context, Date date);

    void dimissByCaledar();

    void getOssKey(String filePath);

    void uploadAvatarToOss(OssKeys ossKey, String filePath);

    void modifySubmit(UpdateProfileRequestBean updateProfileRequestBean);
}
