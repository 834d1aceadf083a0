/*
 * Declares course page requests: first page, mould list, join introduction, works check, and paged
 * load more.
 */
package com.drabero.main.mvp.presenter;

public interface IMyCoursePresenter {

    void requestData(String userId);

    void getAllCourseMould();

    void requestJionIntroduce(String userId,String my_life_id);

    void reqeustgetWorksCheck(String id);

    void reqeustDataLoadMore(String userId,int pageNo);
}
