/*
 * Requests one page of a student's weekly reports and forwards the result or error message to an
 * IWeeklyReportView. The page number and size are sent as decimal strings, e.g. 2 and 10 become
 * "2" and "10".
 */
package com.drabero.main.presenter;

import com.drabero.main.model.bean.WeeklyReportBean;
import com.drabero.main.mvp.view.IWeeklyReportView;
import com.drabero.network.RxNet;
import com.drabero.network.request.DefaultCallBack;
import com.mvp.plugin.dependent.annotation.MVP_Itr;

import java.util.HashMap;
import java.util.Map;

public class WeeklyReportPresenter {
    private IWeeklyReportView mView;

    public WeeklyReportPresenter(IWeeklyReportView view) {
        this.mView = view;
    }

    @MVP_Itr
    public void getReportList(String studentId, int pageNumber, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        RxNet.getInstance().get("ts/v1/teaching/weekReport/list", params, WeeklyReportBean.class, new DefaultCallBack<WeeklyReportBean>() {
            @Override
            public void success(WeeklyReportBean result) {
                // Forwarded without the null check the other presenters apply, so the view
                // receives whatever the callback delivers.
                mView.getReportListSuccess(result);

            }

            @Override
            public void failed(String code, String errorMessage) {
                mView.getReportListFailed(errorMessage);
            }
        });
    }


}
