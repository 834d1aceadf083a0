/*
 * Declares the home page requests: user and personal info, attention counts, follow checks, work
 * numbers, share info, and a background image path through upLoadBgImage, setUpLoadBgImage and
 * uploadBgImageToOss.
 */
package com.drabero.works.mvp.presenter;

import com.drabero.component.oss.OssKeys;

public interface IMyHomePagePresenter {
    void getUserInfo(String token,String targetUid);
    void getPersonalInfo(String token);
    void getOssKey(String token);
    void getAttentionCount(String targetUid, int type);
    void checkIsFollowUser(String token, String targetUid);
    void upLoadBgImage(String token, String file);
    void setUpLoadBgImage(String token, String file);
    void getUserWorkNum(String targetUid);
    void getWeChatShareInfo(String token, String type, String id);

    /**
     * Takes OssKeys, the same type that IMyHomePageView.getOssKeySuccess receives, so a key fetch
     * can feed this upload.
     */
    void uploadBgImageToOss(OssKeys ossKeys, String file);
}
