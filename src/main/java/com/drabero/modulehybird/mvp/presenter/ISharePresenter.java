/*
 * Share-related requests: share config lookup, URL blacklist check, and fire-and-forget share and
 * click reports.
 */
package com.drabero.modulehybird.mvp.presenter;

public interface ISharePresenter {
    void getShareInfoType(String key, String shareUrl);

    void checkOtherUrl(String shareUrl);

    void shareReport(String studentId, String courseId, String taskId, String currency);

    void weekReportShare(String studentId, int weekReportId);

    void clickRecord(String studentId, int weekReportId);
}
