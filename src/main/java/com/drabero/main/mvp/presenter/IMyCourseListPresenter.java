/*
 * Declares one course list fetch keyed by user id.
 */
package com.drabero.main.mvp.presenter;

public interface IMyCourseListPresenter {
    void getMyCourseList(String userId);
}
