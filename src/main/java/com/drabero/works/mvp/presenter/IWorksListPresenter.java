/*
 * Declares refresh and load-more requests for a works list, one load-more variant taking a
 * location and another taking a token for the personal center, plus share info lookups with an
 * optional source.
 */
package com.drabero.works.mvp.presenter;

public interface IWorksListPresenter {

    void getRefreshData(int category, double latitude, double longitude);

    void getLoadMoreData(int category, int offset, double latitude, double longitude, String lastId, String userPhone);

    void getLoadMoreData4PersonalCenter(int offset, int category, String lastId, String userPhone, String token);

    void getShareInfo(String accessToken, String worksId);
    void getShareInfo(String accessToken, String worksId, String source);
}
