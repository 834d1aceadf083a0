/*
 * Declares one report list fetch with a page number and page size.
 */
package com.drabero.main.mvp.presenter;

public interface IWeeklyReportPresenter {
    void getReportList(String studentId, int pageNo, int pageSize);
}
