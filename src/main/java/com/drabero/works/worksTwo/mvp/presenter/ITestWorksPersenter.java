/*
 * Declares the works list presenter requests for the first page, refresh, load-more, personal
 * center pages and a work detail URL.
 */
package com.drabero.works.worksTwo.mvp.presenter;

public interface ITestWorksPersenter {
    void getWorksListTWO(int pageIndex, int pageSize, int orderType, String token, String userId, String sort, String keywords, String tagId);
    void getRefreshDataTWO(int pageIndex, String userId, int status, int pageSize, String sort, String keywords);
    /**
     * The int and String arguments sit in a different order in each method, so a swapped pageSize
     * and status still compiles.
     */
    void getLoadMoreDataTWO(int pageIndex, String userId, String token, String sort, String keywords, String tagId, int status, int pageSize);
    void getLoadMoreData4PersonalCenter(int pageIndex, String userId, String token, int status, int pageSize);
    void requestWorkDetailURL(String id);
}
