/*
 * Void calls keyed by course id, and requestNetwork also takes a user name, a data type index and
 * a currentPage int.
 */
package com.drabero.componentclassroom.mvp.presenter;

public interface IWorksWallPresenter {

    void getTeacherReview(String course_id, String mUserName);

    void requestWorkDetailURL(String course_id);
    void requestNetwork(String course_id, String userName,int data_type_index,int currentPage);
}
