/*
 * Declares unread count and paged message requests, plus batch reads by type or by id list.
 */
package com.drabero.main.mvp.presenter;

public interface IMessagePresenter {
    void getReadNoNumber();

    void getAllMessage(String type, int pageNo, boolean isRefresh);

    void readTypeNoticeBatch(String type, boolean isSoftAndImpor);

    void readNoticeBatch(String ids);
}
