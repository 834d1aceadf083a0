/*
 * Callbacks paired with most IMyHomePagePresenter requests, each as a success method and a failure
 * method that takes an error string. upLoadBgImage and setUpLoadBgImage have no callbacks here.
 */
package com.drabero.works.mvp.view;

import com.drabero.component.oss.OssKeys;
import com.drabero.works.bean.MyHomePageBean;
import com.drabero.works.bean.UserWorkInfoBean;
import com.drabero.works.myattention.bean.AttentionBean;
import com.drabero.works.myattention.bean.CountsBean;
import com.drabero.works.worksTwo.bean.PersonalInfoBean;
import com.drabero.works.worksTwo.bean.ShareTwoBean;

public interface IMyHomePageView {
    void getUserInfoSuccess(MyHomePageBean myHomePageBean);

    void getUserInfoFailed(String error);

    void getPersonalInfoSuccess(PersonalInfoBean myHomePageBean);

    void getPersonalInfoFailed(String error);

    /**
     * Delivers the OssKeys type that uploadBgImageToOss takes, so a background upload can follow a
     * key fetch.
     */
    void getOssKeySuccess(OssKeys myHomePageBean);

    /**
     * Success arrives as a plain String rather than a bean.
     */
    void uploadBgImageToOssSuccess(String myHomePageBean);

    void getOssKeyFailed(String error);

    void uploadBgImageToOssFailed(String error);

    void getAttentionCountSuccess(CountsBean countBean);

    void getAttentionCountFailed(String e);

    void checkIsFollowUserSuccess(AttentionBean attentionBean);

    void checkIsFollowUserFailed(String attentionBean);

    /**
     * Pairs with the presenter's getUserWorkNum request despite the different spelling.
     */
    void getUserWorkNumsSucc(UserWorkInfoBean userWorkInfoBean);

    void getUserWorkNumsFailed(String e);

    void getWeChatShareSuccess(ShareTwoBean bean);

    void getWeChatShareFailed(String e);

}
