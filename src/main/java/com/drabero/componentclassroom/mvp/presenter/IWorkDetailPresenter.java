/*
 * Void calls keyed by a course id, plus one that takes a topic id and comment text.
 */
package com.drabero.componentclassroom.mvp.presenter;

public interface IWorkDetailPresenter {
    void getNetWork(String course_id);
    void getComment(String course_id, String id);
    void getCommentCancel(String course_id, String id);

    void getTeacherReview(String course_id, String mUserName);
    void upLoadTeacherComment(String topic_id, String comment);
}
