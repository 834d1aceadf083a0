/*
 * Interface of the view proxy that WeeklyReportMvpManager gives WeeklyReportPresenter, with report
 * list success or failure.
 */
package com.drabero.main.mvp.view;

import com.drabero.main.model.bean.WeeklyReportBean;

public interface IWeeklyReportView {

    void getReportListSuccess(WeeklyReportBean weeklyReportBean);

    void getReportListFailed(String errorMsg);
}
