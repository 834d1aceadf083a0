/*
 * Declares the requests for fetching a page of an attention list and for setting or cancelling a
 * follow, with overloads that also carry an int position.
 */
package com.drabero.works.mvp.presenter;

public interface IAttentionFragmentPresenter {
    void getAttentionListData(String type, int index, int count, int caozuo);
    void setAttentionStatus(String token, String targetUid, String from, String status);
    void setAttentionStatus(String token, String targetUid, String from, String status, int position);
    void cancelAttention(String token, String targetUid);
    void cancelAttention(String token, String targetUid, int position);
}
