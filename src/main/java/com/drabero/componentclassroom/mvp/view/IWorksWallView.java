/*
 * Callbacks for a works-wall screen: the wall data or its failure, opening a work's detail either
 * as a web page by URL or natively, network errors, and comment or comment-cancel results.
 */
package com.drabero.componentclassroom.mvp.view;

import com.drabero.componentclassroom.model.bean.WorkWallCommentBean;
import com.drabero.componentclassroom.model.bean.WorksWallBean;

public interface IWorksWallView {
  void getWorksWallSuccess(WorksWallBean data);

  void getWorksWallFailed(String msg);

  void jumpH5WorkDetail(String url);

  void jumpNativeWorkDetail();

  void requestNetWorkFailed(String msg);

  void requestCommentSuccess(WorkWallCommentBean bean);

  void requestCommentCancelSuccess(WorkWallCommentBean bean);
}
