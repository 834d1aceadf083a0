/*
 * Callbacks a view implements to receive list results and follow outcomes, each failure given as a
 * string. The overloads with an int position mirror the position overloads of
 * IAttentionFragmentPresenter.
 */
package com.drabero.works.mvp.view;

import com.drabero.works.myattention.bean.AttentionBean;
import com.drabero.works.myattention.bean.AttentionFansListBean;

public interface IAttentionFragmentView {

    /**
     * 获取我的关注、我的粉丝列表
     *
     * @param countBean
     */
    void getListSuccess(AttentionFansListBean countBean);

    void getListFail(String e);

    /**
     * 关注接口
     *
     * @param attentionBean
     */
    void setAttentionStatusSuccess(AttentionBean attentionBean);

    /**
     * 关注接口
     *
     * @param attentionBean
     */
    void setAttentionStatusSuccess(AttentionBean attentionBean, int position);

    void setAttentionStatusFailed(String e);

    void setAttentionStatusFailed(String e, int position);

    /**
     * Cancelling has only failure callbacks; no success method for a cancel is declared here.
     */
    void cancelAttentionFailed(String e);

    void cancelAttentionFailed(String e, int position);
}
