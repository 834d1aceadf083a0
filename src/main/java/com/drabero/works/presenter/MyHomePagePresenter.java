/*
 * Drives a personal home page screen: each public method builds a parameter map, sends one request
 * through RxNet or, for images, an OSS upload, and hands the parsed result or the error message to
 * view. Apart from view there is no shared state, so calls are independent, except that
 * uploadBgImageToOss needs the OssKeys that getOssKey delivers through getOssKeySuccess.
 * setUpLoadBgImage and upLoadBgImage only log their outcome and tell view nothing. Failures pass
 * the second callback string, the message, while the first, the code, is dropped.
 */
package com.drabero.works.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.drabero.component.oss.OssCallBack;
import com.drabero.component.oss.OssKeys;
import com.drabero.component.oss.OssService;
import com.drabero.component.util.LoggerUtil;
import com.drabero.component.util.ThreadUtils;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.drabero.works.bean.MyHomePageBean;
import com.drabero.works.bean.UserWorkInfoBean;
import com.drabero.works.mvp.view.IMyHomePageView;
import com.drabero.works.myattention.bean.AttentionBean;
import com.drabero.works.worksTwo.bean.PersonalInfoBean;
import com.drabero.works.worksTwo.bean.ShareTwoBean;
import com.drabero.works.worksTwo.mvp.view.IListOfWorksActivityTwoView;
import com.mvp.plugin.dependent.annotation.MVP_Itr;
import com.mvp.plugin.dependent.delegate.ViewDelegateInvocationHandler;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each method sends one request and reports the outcome to view.
 */
public class MyHomePagePresenter {
    /**
     * Package-private and set only by a constructor; every callback of this class goes through it.
     */
    IMyHomePageView view;

    public MyHomePagePresenter(IMyHomePageView view){
        this.view = view;
    }


    /**
     * Lets a screen that implements IListOfWorksActivityTwoView reuse these requests without
     * implementing IMyHomePageView.
     */
    public MyHomePagePresenter(IListOfWorksActivityTwoView view) {
        // this.view forwards each callback to the method of the same name and parameters that the
        // given view carries; the callbacks it does not carry are dropped.
        this.view = (IMyHomePageView) Proxy.newProxyInstance(IMyHomePageView.class.getClassLoader(), new Class[]{IMyHomePageView.class}, new ViewDelegateInvocationHandler(view));
    }

    /**
     * roleSessionName is the only query parameter. On success view receives the parsed OssKeys,
     * which callers then pass to uploadBgImageToOss.
     */
    @MVP_Itr
    public void getOssKey(String roleSessionName){
        HashMap<String, String> map = new HashMap<>();
        map.put("roleSessionName",roleSessionName);
        RxNet.getInstance().get("home/v1/ossconfig/getStsPubWriteToken", map, OssKeys.class, new DefaultCallBack<OssKeys>() {
            @Override
            public void success(OssKeys ossKeys) {
                view.getOssKeySuccess(ossKeys);
            }

            @Override
            public void failed(String s, String s1) {
                view.getOssKeyFailed(s1);
            }
        });
    }

    @MVP_Itr
    public void uploadBgImageToOss(OssKeys ossKeys,String url){
        // syncUploadFile is a synchronous upload, so it is started with ThreadUtils.doOnIOThread
        // to keep it off the caller's thread; the OssCallBack methods do not switch back to the
        // main thread before calling view.
        ThreadUtils.doOnIOThread(()->{
            new OssService(ossKeys).syncUploadFile(url, new OssCallBack() {
                @Override
                public void onSuccess(String url) {
                    // This url is the OssCallBack parameter, which shadows the method's url
                    // argument, so view receives the value reported by the upload.
                    view.uploadBgImageToOssSuccess(url);
                }

                @Override
                public void onFailuer(int errorType, String url) {
                    // errorType is discarded; view learns only the url that failed.
                    view.uploadBgImageToOssFailed(url);
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        });
    }

    /**
     * Posts userId and wallBackground as the body; the result goes only to the log under tag
     * "gss".
     */
    @MVP_Itr
    public void setUpLoadBgImage(String userId,String wallBackground){
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("wallBackground", wallBackground);
        RxNet.getInstance().post("u/v1/user/updateWallBackground", map, JSONObject.class, new DefaultCallBack<JSONObject>() {
            @Override
            public void success(JSONObject jsonObject) {
                Log.i("gss","success: 成功了");
            }

            @Override
            public void failed(String s, String s1) {
                Log.i("gss","failed: 失败了");
            }
        });
    }


    /**
     * A null body is dropped silently: neither getUserInfoSuccess nor getUserInfoFailed is called,
     * so the view gets no callback.
     */
    @MVP_Itr
    public void getUserInfo(String userId,String shareUserId){
        HashMap<String,String> map = new HashMap<>();
        map.put("userId",userId);
        map.put("shareUserId",shareUserId);
        RxNet.getInstance().get("u/v1/user/task/user/detail", map, MyHomePageBean.class, new DefaultCallBack<MyHomePageBean>() {
            @Override
            public void success(MyHomePageBean myHomePageBean) {
                if(myHomePageBean != null){
                    view.getUserInfoSuccess(myHomePageBean);
                }
            }

            @Override
            public void failed(String s, String s1) {
                view.getUserInfoFailed(s1);
            }
        });
    }


    @MVP_Itr
    public void getPersonalInfo(String userId){
        HashMap<String,String> map = new HashMap<>();
        map.put("userId",userId);
        RxNet.getInstance().get("https://ums.works.example/api/works/u/v1/user/painting/getUserInfo", map, PersonalInfoBean.class, new DefaultCallBack<PersonalInfoBean>() {
            @Override
            public void success(PersonalInfoBean personalInfoBean) {
                view.getPersonalInfoSuccess(personalInfoBean);
            }

            @Override
            public void failed(String s, String s1) {
                view.getPersonalInfoFailed(s1);
            }
        });
    }


    /**
     * Posts userId and mineCover to a different endpoint than setUpLoadBgImage; like that method,
     * it only logs the outcome.
     */
    @MVP_Itr
    public void upLoadBgImage(String userId,String mineCover){
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("mineCover", mineCover);
        RxNet.getInstance().post("https://ums.works.example/api/works/u/v1/user/upUserImg", map, JSONObject.class, new DefaultCallBack<JSONObject>() {
            @Override
            public void success(JSONObject jsonObject) {
                Log.i("gss","success: 成功了");
            }

            @Override
            public void failed(String s, String s1) {
                Log.i("gss","failed: 失败了");
            }
        });
    }

    @MVP_Itr
    public void getWeChatShareInfo(String userId,String worksId,String shareUserId){
        HashMap<String,String> map = new HashMap<>();
        map.put("userId",userId);
        map.put("worksId",worksId);
        map.put("shareUserId",shareUserId);
        // fromType is fixed to "PAINTING" and does not depend on any argument.
        map.put("fromType","PAINTING");
        Log.w("分享","userId="+userId);
        Log.w("分享","worksId="+worksId);
        Log.w("分享","shareUserId="+shareUserId);
        RxNet.getInstance().get("https://ums.works.example/api/works/w/v1/weixin/getShareInfo", map, ShareTwoBean.class, new DefaultCallBack<ShareTwoBean>() {
            @Override
            public void success(ShareTwoBean shareBean) {
                // The Gson serialisation is only for the log line; view gets the bean itself.
                LoggerUtil.e("ShareTwoBean===="+new Gson().toJson(shareBean));
                view.getWeChatShareSuccess(shareBean);
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                view.getWeChatShareFailed(errorMsg);
            }
        });
    }


    @MVP_Itr
    public void checkIsFollowUser(String followUserId,String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("followUserId", followUserId);
        LoggerUtil.e("userId===="+userId+"====followUserId===="+followUserId);
        RxNet.getInstance().get("https://ums.works.example/api/works/u/v1/user/getUserIsFollowUser", map, AttentionBean.class, new DefaultCallBack<AttentionBean>() {
            @Override
            public void success(AttentionBean attentionBean) {
                LoggerUtil.e("AttentionBean===="+new Gson().toJson(attentionBean));
                view.checkIsFollowUserSuccess(attentionBean);
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                view.checkIsFollowUserFailed(errorMsg);
            }
        });
    }



    @MVP_Itr
    public void getUserWorkNum(String userId){
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // isOtherUser is always sent as "0", whatever userId is passed.
        map.put("isOtherUser","0");
        LoggerUtil.e("userId===="+userId);
        RxNet.getInstance().get("https://ums.works.example/api/works/u/v1/user/painting/getUserCountInfo", map, UserWorkInfoBean.class, new DefaultCallBack<UserWorkInfoBean>() {
            @Override
            public void success(UserWorkInfoBean attentionBean) {
                LoggerUtil.e("AttentionBean===="+new Gson().toJson(attentionBean));
                view.getUserWorkNumsSucc(attentionBean);
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                // Failure reaches view through getAttentionCountFailed, so that callback handles
                // both the work-count request and any attention-count errors.
                view.getAttentionCountFailed(errorMsg);
            }
        });
    }

    @MVP_Itr
    public void getAttentionCount(String userId,int type){

    }
}
