/*
 * Callbacks for messages: unread counts arrive as a NoReadBean list, message pages as one
 * TotalMessageBeaan, and batch reads report a boolean.
 */
package com.drabero.main.mvp.view;

import com.drabero.main.model.bean.NoReadBean;
import com.drabero.main.model.bean.TotalMessageBeaan;

import java.util.List;

public interface IAllMessageView {
    void readNoNumberSuccess(List<NoReadBean> noReadBeans);

    void readNoNumberError();

    void readNoticeSuccess(boolean result);

    void allMessageSuccess(TotalMessageBeaan bean);

    void allMessageError();
}
