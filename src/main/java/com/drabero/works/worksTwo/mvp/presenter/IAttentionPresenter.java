/*
 * Declares the attention actions a presenter offers; the overloads that add a position match the
 * view callbacks that report a position back.
 */
package com.drabero.works.worksTwo.mvp.presenter;

public interface IAttentionPresenter {
    void setAttentionStatus(String token, String NickName, String userId, String status);

    void cancelAttention(String token, String userId);

    void setAttentionStatus(String token, String NickName, String userId, String status, int position);

    void cancelAttention(String token, String userId, int position);

    void getAttentionListData(String token, int pageIndex, int pageSize, int type);
}
