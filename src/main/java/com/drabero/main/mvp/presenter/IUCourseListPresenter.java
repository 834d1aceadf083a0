/*
 * Declares one list fetch keyed by class, level, unit and user ids.
 */
package com.drabero.main.mvp.presenter;

public interface IUCourseListPresenter {

    void getListData(String classId, String levelId, String unitId, String userId);
}
