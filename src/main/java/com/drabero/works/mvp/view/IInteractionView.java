/*
 * Callbacks for the interaction list request: a bean on success, an error string on failure.
 */
package com.drabero.works.mvp.view;

import com.drabero.works.myattention.bean.InteractionListBean;

public interface IInteractionView{

    /**
     * 获取互动消息列表
     * @param countBean
     */
    void getListSuccess(InteractionListBean countBean);

    void getListFailed(String e);
}
