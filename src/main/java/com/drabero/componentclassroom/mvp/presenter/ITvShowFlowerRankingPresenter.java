/*
 * Requests a ranking for a course, chapter and user, all given as strings.
 */
package com.drabero.componentclassroom.mvp.presenter;

public interface ITvShowFlowerRankingPresenter {

    void getRanking(String course_id,String chapterId,String userName);


}
