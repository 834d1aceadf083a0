/*
 * Loads the service page: one GET returns FAQ questions and a list of buttons, and the success
 * handler fans them out to separate IServicesView callbacks so each screen slot is filled on its
 * own. The uid is optional, empty lists produce no callback, and a failure sends only the message
 * to onFail.
 */
package com.drabero.main.presenter;

import android.text.TextUtils;

import com.drabero.main.model.bean.QuestionsBean;
import com.drabero.main.model.bean.ServiceDataBean;
import com.drabero.main.mvp.view.IServicesView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicesPresenter {
    private IServicesView mView;

    public ServicesPresenter(IServicesView mView) {
        this.mView = mView;
    }

    @MVP_Itr
    public void getServicesHomeData(String uid) {
        Map<String, String> map = new HashMap<>();
        // A null or empty uid leaves the parameter out entirely, so the request is still made
        // without a user.
        if(!TextUtils.isEmpty(uid)){
            map.put("uid", uid);
        }
        RxNet.getInstance().get("home/v1/config/home4Init", map, ServiceDataBean.class, new DefaultCallBack<ServiceDataBean>() {
            @Override
            public void success(ServiceDataBean bean) {
                if(bean !=null){
                    List<QuestionsBean> questions = bean.getQuestions();
                    List<ServiceDataBean.ButtonsBean> buttons = bean.getButtons();
                    // An empty question list produces no callback, so the view keeps whatever it
                    // showed before.
                    if(questions !=null && questions.size()>0){
                        mView.onServiceQuestionData(questions);
                    }
                    // Buttons map by position: indexes 0 to 3 fill button slots 1 to 4 and index 4
                    // fills the more-questions slot; extra entries are ignored. For example, a
                    // list of three buttons calls slots 1 to 3 only, and slot 4 and more-questions
                    // get nothing.
                    if(buttons !=null && buttons.size()>0){
                        // 按钮数量不足时缺失的按钮视为空
                        ServiceDataBean.ButtonsBean button0 = buttons.get(0);
                        ServiceDataBean.ButtonsBean button1 = buttons.size() > 1 ? buttons.get(1) : null;
                        ServiceDataBean.ButtonsBean button2 = buttons.size() > 2 ? buttons.get(2) : null;
                        ServiceDataBean.ButtonsBean button3 = buttons.size() > 3 ? buttons.get(3) : null;
                        ServiceDataBean.ButtonsBean button4 = buttons.size() > 4 ? buttons.get(4) : null;
                        // The null checks also skip entries that are themselves null inside the
                        // list.
                        if(button0 !=null){
                            mView.onServiceButton1Data(button0);
                        }
                        if(button1 !=null){
                            mView.onServiceButton2Data(button1);
                        }
                        if(button2 !=null){
                            mView.onServiceButton3Data(button2);
                        }
                        if(button3 !=null){
                            mView.onServiceButton4Data(button3);
                        }
                        if(button4 !=null){
                            mView.onServiceMoreQuestionData(button4);
                        }
                    }
                }
            }

            @Override
            public void failed(String errorCode, String errorMsg) {
                mView.onFail(errorMsg);
            }
        });
    }
}
