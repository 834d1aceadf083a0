/*
 * Fetches, shares and uploads a student's learning report through the teaching service and passes
 * each outcome to the report view. Each method builds a parameter map, calls RxNet and forwards
 * the result to one view method. There is no state besides the view, so the methods can be called
 * in any order.
 */
package com.drabero.componentclassroom.presenter;

import com.drabero.componentclassroom.model.bean.LearnReportBean;
import com.drabero.componentclassroom.model.bean.ShareReportBean;
import com.drabero.componentclassroom.mvp.view.ILearningReportView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LearningReportPresenter {
    private ILearningReportView mView;

    public LearningReportPresenter(ILearningReportView view) {
        mView = view;
    }

    /**
     * 查询最近一次的学习报告
     *
     * @param studentId
     * @param courseId
     * @param chapterId
     */
    @MVP_Itr
    public void checkLastReport(String studentId, String courseId, String chapterId) {
        Map<String, String> param = new HashMap<>();
        param.put("studentId", studentId);
        param.put("courseId", courseId);
        param.put("chapterId", chapterId);
        // This is the only GET request here, so its map holds String values only.
        param.put("subject", "CALLIGRAPHY_APP");
        RxNet.getInstance().get("ts/v2/teaching/student/course/last/report", param,
                LearnReportBean.class, new DefaultCallBack<LearnReportBean>() {
                    @Override
                    public void success(LearnReportBean learnReportBean) {
                        // A null report is dropped without telling the view, so neither
                        // checkReport nor requestNetworkFailed is called.
                        if (learnReportBean != null) {
                            mView.checkReport(learnReportBean);
                        }
                    }

                    @Override
                    public void failed(String code, String msg) {
                        // Only the message is passed on; the code is dropped.
                        mView.requestNetworkFailed(msg);
                    }
                });
    }

    @MVP_Itr
    public void createQRcode(String url) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("url", url);
        RxNet.getInstance().post("f/v1/ercode/createErcode", map,
                String.class, new DefaultCallBack<String>() {
                    @Override
                    public void success(String content) {
                        // The server reply is read as a plain string and handed to the view as it
                        // stands.
                        mView.createQRcode(content);
                    }

                    @Override
                    public void failed(String code, String msg) {
                        mView.createQRcodeFaild();
                    }
                });
    }

    /**
     * 分享学习报告
     *
     * @param studentId
     * @param courseId
     * @param taskId
     * @param currency
     **/
    @MVP_Itr
    public void shareReport(String studentId, String courseId, String taskId, String currency) {
        Map<String, Object> param = new HashMap<>();
        param.put("studentId", studentId);
        param.put("courseId", courseId);
        param.put("taskId", taskId);
        param.put("currency", currency);
        RxNet.getInstance().post("ts/v1/teaching/student/course/task/share", param,
                ShareReportBean.class, new DefaultCallBack<ShareReportBean>() {

                    @Override
                    public void success(ShareReportBean shareReportBean) {
                        mView.shareReportSuccess();
                    }

                    // A failed share is ignored, so the view hears only of success.
                    @Override
                    public void failed(String code, String msg) {
                    }
                });
    }

    /**
     * 上传成绩单图片
     *
     * @param taskId
     * @param reportImage
     */
    @MVP_Itr
    public void getUpLoadReport(String taskId, String reportImage) {
        Map<String, Object> param = new HashMap<>();
        param.put("taskId", taskId);
        param.put("reportImage", reportImage);
        // The reply is read as a JSONObject, but only its arrival matters; success and failure
        // each map to one view callback.
        RxNet.getInstance().post("ts/v1/teaching/student/course/update/report/image", param,
                JSONObject.class, new DefaultCallBack<JSONObject>() {

                    @Override
                    public void success(JSONObject json) {
                        mView.upLoadReportSuccess();
                    }

                    @Override
                    public void failed(String code, String msg) {
                        mView.upLoadReportFailed();
                    }
                });
    }
}
