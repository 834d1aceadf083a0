/*
 * Declares a list query by type, data, offset, limit and user id, a load-more query by category
 * and tag, and a user info lookup by uid.
 */
package com.drabero.works.mvp.presenter;

public interface IListOfWorksPersenter {

    void getWorks_ListOf(String type, String data, int offset, int limit, int u_id);

    void reqeustDataLoadMore(String category, String tag, int offset, int limit, int flag);

    void getWorks_UserInfo(String uid);

}
