/*
 * Callbacks for the service page. Four button slots and a more-questions entry each receive one
 * ServiceDataBean.ButtonsBean, and the questions arrive as a QuestionsBean list. A single onFail
 * with a message covers failures.
 */
package com.drabero.main.mvp.view;

import com.drabero.main.model.bean.QuestionsBean;
import com.drabero.main.model.bean.ServiceDataBean;

import java.util.List;

public interface IServicesView {
    void onFail(String msg);

    void onServiceButton1Data(ServiceDataBean.ButtonsBean data);
    void onServiceButton2Data(ServiceDataBean.ButtonsBean data);
    void onServiceButton3Data(ServiceDataBean.ButtonsBean data);
    void onServiceButton4Data(ServiceDataBean.ButtonsBean data);

    void onServiceMoreQuestionData(ServiceDataBean.ButtonsBean data);

    void onServiceQuestionData(List<QuestionsBean> dataList);
}
