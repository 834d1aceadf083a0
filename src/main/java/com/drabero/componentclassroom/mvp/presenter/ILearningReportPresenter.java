/*
 * Presenter contract for a learning report: find the last report, make a QR code from a URL, share
 * the report, and upload a report image.
 */
package com.drabero.componentclassroom.mvp.presenter;

public interface ILearningReportPresenter {
    void checkLastReport(String studentId, String courseId, String chapterId);

    void createQRcode(String url);

    void shareReport(String studentId, String courseId, String taskId, String currency);

    void getUpLoadReport(String taskId, String reportImage);
}
