/*
 * Declares refresh and load-more requests for one works id at an offset, plus a getTercher request
 * keyed by access token.
 */
package com.drabero.works.mvp.presenter;

public interface IListOfWorksDetailsPersenter {

    void getRefreshData(String accessToken, int offset, String worksId);

    void getLoadMoreData(String accessToken, int offset, String worksId);

    void getTercher(String accessToken);
}
