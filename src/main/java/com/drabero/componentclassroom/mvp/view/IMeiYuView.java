/*
 * Callbacks for a class-list request: the list bean on success, or a code and message.
 */
package com.drabero.componentclassroom.mvp.view;

import com.drabero.component.model.bean.MeiYuClassListBean;

public interface IMeiYuView {
    void getMeiyuListSuccess(MeiYuClassListBean bean);

    void getMeiyuListFaild(String code, String errmsg);
}
