/*
 * Drives the profile-editing screen: a birthday picker, fetching upload credentials, uploading an
 * avatar file to OSS, and submitting the edited profile. For an avatar, getOssKey comes first, and
 * the keys the view receives are then passed to uploadAvatarToOss. After a successful submit, the
 * returned profile is copied on a new thread into the cached UserDetailBean row and the login user
 * in UserManager. mDefaultBrithday carries the last picked date across picker openings, and
 * mTimePickerView holds the latest picker so dimissByCaledar can close it.
 */
package com.drabero.main.presenter;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.drabero.component.model.bean.LoginBean;
import com.drabero.component.model.bean.UserDetailBean;
import com.drabero.component.oss.OssCallBack;
import com.drabero.component.oss.OssKeys;
import com.drabero.component.oss.OssService;
import com.drabero.component.user.UserManager;
import com.drabero.component.util.GreenDaoManager;
import com.drabero.main.model.bean.UpdateProfileRequestBean;
import com.drabero.main.model.bean.UpdateProfileResponeBean;
import com.drabero.main.mvp.view.IModifyUserInfoView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ModifyUserInfoPresenter {
    IModifyUserInfoView mView;

    private TimePickerView mTimePickerView;
    /**
     * Assigned in the constructor and afterwards only changed through setTime, so it stays
     * non-null.
     */
    private Calendar mDefaultBrithday;

    public ModifyUserInfoPresenter(IModifyUserInfoView view) {
        this.mView = view;
        if (mDefaultBrithday == null) {
            this.mDefaultBrithday = Calendar.getInstance();
        }
    }

    @MVP_Itr
    public void selectCalendar(Context context, Date currDate) {
        Calendar endDay = Calendar.getInstance();
        Calendar startDay = Calendar.getInstance();
        // Calendar months are zero-based, so the range starts on 1 January 1900 and ends at the
        // current date.
        startDay.set(1900, 0, 1);
        endDay.setTime(new Date());
        // A null currDate keeps the previous choice, so reopening the picker shows the last date
        // picked in it.
        if (currDate != null && mDefaultBrithday != null) {
            mDefaultBrithday.setTime(currDate);
        }

        // Each call builds a new picker; its confirm callback stores the date first, so the next
        // opening starts from it, then tells the view.
        mTimePickerView = new TimePickerBuilder(context, (date, v) -> {
            mDefaultBrithday.setTime(date);
            mView.selectoredCalendar(date);
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("完成")
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(mDefaultBrithday != null ? mDefaultBrithday : Calendar.getInstance())
                .setRangDate(startDay, endDay)
                .setLabel("年", "月", "日", "", "", "")
                .build();

        mTimePickerView.show();
    }

    @MVP_Itr
    public void getOssKey(String msgId) {
        String url = "home/v1/ossconfig/getStsPubWriteToken";
        HashMap<String, String> params = new HashMap<>();
        // msgId is passed through as the STS role session name.
        params.put("roleSessionName", msgId);
        RxNet.getInstance().get(url, params, OssKeys.class, new DefaultCallBack<OssKeys>() {
            @Override
            public void success(OssKeys ossKeysBaseResponse) {
                mView.getOssKeySuccess(ossKeysBaseResponse);
            }

            @Override
            public void failed(String s, String s1) {
                mView.getOssKeyFaild(s1);
            }
        });
    }

    @MVP_Itr
    public void modifySubmit(UpdateProfileRequestBean body) {
        String modifySubmitUrl = "u/v2/user/updateProfile?subject=CALLIGRAPHY_APP";
        String gsonBody = new Gson().toJson(body);
        RxNet.getInstance().postJson(modifySubmitUrl, gsonBody, UpdateProfileResponeBean.class, new DefaultCallBack<UpdateProfileResponeBean>() {
            @Override
            public void success(UpdateProfileResponeBean bean) {
                // The view hears of success before the local copies are updated, which happens on
                // a separate thread.
                mView.modifySubmitSuccess();
                updataByUserDetailDB(bean);
            }

            @Override
            public void failed(String s, String s1) {
                mView.modifySubmitFaild(s1);
            }
        });
    }

    @MVP_Itr
    public void uploadAvatarToOss(OssKeys ossKeys, String path) {
        // The upload runs on a new plain thread so this call returns at once; the OssCallBack
        // results go straight to the view from whatever thread OssService calls them on.
        new Thread(() -> {
            new OssService(ossKeys).syncUploadFile(path, new OssCallBack() {
                @Override
                public void onSuccess(String objName) {
                    mView.uploadAvatarToOssSuccess(objName);
                }

                @Override
                public void onFailuer(int errCode, String errMessage) {
                    mView.uploadAvatarToOssFaild(errCode, errMessage);
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }).start();

    }

    @MVP_Itr
    public void dimissByCaledar() {
        // Does nothing before the first selectCalendar call or when the picker is already closed.
        if (mTimePickerView != null && mTimePickerView.isShowing()) {
            mTimePickerView.dismiss();
        }

    }

    private void updataByUserDetailDB(UpdateProfileResponeBean entity) {
        new Thread(() -> {
            List<UserDetailBean> list = GreenDaoManager.getInstance().getDaoSession().getUserDetailBeanDao().loadAll();
            // Only the first cached row is updated, with username, sex and head; an empty table
            // skips the database step. Deleting and reinserting keeps a single row.
            if (!list.isEmpty()) {
                UserDetailBean userDetailBean = list.get(0);
                userDetailBean.setUsername(entity.getUsername());
                userDetailBean.setSex(entity.getSex());
                userDetailBean.setHead(entity.getHead());
                GreenDaoManager.getInstance().getDaoSession().getUserDetailBeanDao().deleteAll();
                GreenDaoManager.getInstance().getDaoSession().getUserDetailBeanDao().insert(userDetailBean);
            }

            LoginBean loginBean = UserManager.getInstance().getLoginBean();
            LoginBean.UserBean user = loginBean.getUser();
            // The login user also gets birthday and basePainting, which the cached detail row does
            // not; with no user object UserManager is left unchanged.
            if (user != null) {
                user.setUsername(entity.getUsername());
                user.setHead(entity.getHead());
                user.setSex(entity.getSex());
                user.setBirthday(entity.getBirthday());
                user.setBasePainting(entity.getBasePainting());

                loginBean.setUser(user);
                UserManager.getInstance().setUserEntity(loginBean);
            }


        }).start();
    }
}
