/*
 * Declares one course sup fetch keyed by student id.
 */
package com.drabero.main.mvp.presenter;

public interface IMyCourseListSupPresenter {
    void getCourseSup(String studentId);
}
