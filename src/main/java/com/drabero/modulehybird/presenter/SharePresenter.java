/*
 * Runs the web view's share-related requests through RxNet. The share-info lookup and the URL
 * blacklist check report results through IWebViewView. The share report, weekly-report share and
 * click-record calls are sent without notifying the view, and only clickRecord logs its result.
 * Each method builds its own parameter map, and no state is kept except the view.
 */
package com.drabero.modulehybird.presenter;

import com.google.gson.Gson;
import com.drabero.component.base.BaseResponse;
import com.drabero.component.model.bean.ShareInfoTypeBean;
import com.drabero.component.util.LoggerUtil;
import com.drabero.modulehybird.mvp.view.IWebViewView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Its public methods correspond to ISharePresenter and are reached through the proxy from
 * WebViewMvpManager.
 */
public class SharePresenter {
    private IWebViewView mView;

    public SharePresenter(IWebViewView view) {
        this.mView = view;
    }

    @MVP_Itr
    public void getShareInfoType(String shareType, String redirectUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("shareType", shareType);
        params.put("url", redirectUrl);
        // GET of the share config; the response is parsed into ShareInfoTypeBean and handed to the
        // view.
        RxNet.getInstance().get("home/v1/config/getShareInfoByType"
                , params
                , ShareInfoTypeBean.class
                , new DefaultCallBack<ShareInfoTypeBean>() {
                    @Override
                    public void success(ShareInfoTypeBean shareInfoTypeBean) {
                        mView.getShareImage(shareInfoTypeBean);
                    }

                    @Override
                    public void failed(String code, String msg) {
                        mView.getShareImageFaild(msg);
                    }
                });
    }

    @MVP_Itr
    public void checkOtherUrl(String redirectUrl) {
        Map<String, String> params = new HashMap<>();
        // The check type is fixed to "SHARE", and only the URL varies per call.
        params.put("type", "SHARE");
        params.put("url", redirectUrl);
        RxNet.getInstance().get("home/v1/config/getUrlInBlackList"
                , params
                , Boolean.class
                , new DefaultCallBack<Boolean>() {
                    @Override
                    public void success(Boolean isInBlackList) {
                        // checkOtherUrlSuccess takes a primitive boolean, so the Boolean is
                        // unboxed here, and a null result would throw NullPointerException.
                        mView.checkOtherUrlSuccess(isInBlackList);
                    }

                    @Override
                    public void failed(String code, String msg) {
                        // Failure reason and code are dropped; the view only learns that the check
                        // failed.
                        mView.checkOtherUrlFaild();
                    }
                });
    }

    @MVP_Itr
    public void shareReport(String studentId, String courseId, String taskId, String pageSource) {
        Map<String, Object> body = new HashMap<>();
        body.put("studentId", studentId);
        body.put("courseId", courseId);
        body.put("taskId", taskId);
        // The pageSource argument is sent under the key "currency".
        body.put("currency", pageSource);
        RxNet.getInstance().post("ts/v1/teaching/student/course/task/share"
                , body
                , JSONObject.class
                , new DefaultCallBack<JSONObject>() {
                    // Both callbacks are empty, so the outcome of this POST is not reported
                    // anywhere.
                    @Override
                    public void success(JSONObject response) {

                    }

                    @Override
                    public void failed(String code, String msg) {

                    }
                });
    }

    @MVP_Itr
    public void weekReportShare(String studentId, int weekReportId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("studentId", studentId);
        // The int id is autoboxed to Integer because the body map holds Object values.
        body.put("weekReportId", weekReportId);
        // The response is parsed as BaseResponse, but the callbacks ignore it.
        RxNet.getInstance().post("ts/v1/teaching/weekReport/share", body, BaseResponse.class
                , new DefaultCallBack<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse) {

                    }

                    @Override
                    public void failed(String code, String msg) {

                    }
                });
    }

    @MVP_Itr
    public void clickRecord(String studentId, int weekReportId) {
        // Builds the same body as weekReportShare but posts it to the click-record endpoint.
        HashMap<String, Object> body = new HashMap<>();
        body.put("studentId", studentId);
        body.put("weekReportId", weekReportId);
        RxNet.getInstance().post("ts/v1/teaching/weekReport/clickRecord", body, BaseResponse.class
                , new DefaultCallBack<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse) {
                        // Success is logged as the response serialized back to JSON with Gson.
                        LoggerUtil.e("====" + new Gson().toJson(baseResponse));
                    }

                    @Override
                    public void failed(String code, String msg) {
                        // Failure logs both the code and the message; the view is not told.
                        LoggerUtil.e("====" + code + "====" + msg);
                    }
                });
    }
}
