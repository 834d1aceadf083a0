/*
 * Callbacks for a learning-report screen: the report itself, the upload outcome, QR code creation
 * from a URL, network errors and sharing success.
 */
package com.drabero.componentclassroom.mvp.view;

import com.drabero.componentclassroom.model.bean.LearnReportBean;

public interface ILearningReportView {
  void checkReport(LearnReportBean data);

  void upLoadReportSuccess();

  void upLoadReportFailed();

  void createQRcode(String url);

  void createQRcodeFaild();

  void requestNetworkFailed(String msg);

  void shareReportSuccess();
}
