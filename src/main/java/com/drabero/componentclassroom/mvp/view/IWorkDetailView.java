/*
 * Callbacks to a work detail screen: the detail loaded, or failed with a message. A comment posted
 * or cancelled is reported with its comment bean.
 */
package com.drabero.componentclassroom.mvp.view;

import com.drabero.componentclassroom.model.bean.WorkWallCommentBean;
import com.drabero.componentclassroom.model.bean.WorkWallDetailBean;

public interface IWorkDetailView {
    void requestNetWorkSuccess(WorkWallDetailBean bean);

    void requestNetWorkFailed(String msg);

    void requestCommentSuccess(WorkWallCommentBean bean);

    void requestCommentCancelSuccess(WorkWallCommentBean bean);
}
