/*
 * Declares the home page presenter requests: profile and follow data, share info, and background
 * image methods that take a token, OssKeys or an image path in separate calls.
 */
package com.drabero.works.worksTwo.mvp.presenter;

import com.drabero.component.oss.OssKeys;

public interface IMyHomePagePresenter {
    void getPersonalInfo(String personalId);
    void getWeChatShareInfo(String adDesc, String worksId, String channelName);
    void checkIsFollowUser(String fansUserId, String followUserId);
    void getAttentionCount(String userId, int followType);
    void getOssKey(String token);
    void uploadBgImageToOss(OssKeys keys, String imagePath);
    void getUserInfo(String userId,String token);
    void upLoadBgImage(String userId, String imagePath);
    void setUpLoadBgImage(String token, String bgImage);
}
